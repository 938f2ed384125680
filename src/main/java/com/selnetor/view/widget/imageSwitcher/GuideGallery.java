/*
 * Runs an endlessly scrolling image carousel on top of the platform Gallery. init reads imageUrls
 * and adNameList, builds one indicator dot per image in pointLinear, installs an ImageAdapter and
 * posts startAniRun. startAniRun replaces the ImageTimerTask on the shared Timer, and each period
 * that task posts message 1 to autoGalleryHandler, which moves one item on the handler's thread.
 * Selection changes come back as message 2, which moves the dot and tip text, or message 3, which
 * jumps from position 0 to size*100. Flings and user scrolls cancel the task and repost
 * startAniRun, so the countdown restarts after each touch. The list setters must run before init,
 * because init reads their sizes.
 */
package com.selnetor.view.widget.imageSwitcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.selnetor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 图片轮播gallery
 */

public class GuideGallery extends Gallery {
	/**
	 * Static, so every gallery instance shares it; ImageAdapter fills it with downloaded bitmaps,
	 * and resumeAutoScroll restarts only when it holds at least one entry.
	 */
	public static HashMap<String, Bitmap> imagesCache = new HashMap<String, Bitmap>(); // 图片缓存，以图片路径为键
	List<String> imageUrls = new ArrayList<String>(); // 装要显示的图片的路径
	private List<String> imageLinkUrls = new ArrayList<String>(); // 装要显示的图片的点击链接的URL
	private List<String> appIdList = new ArrayList<String>(); // 装要显示的图片的点击链接的AppID
	private List<String> adNameList = new ArrayList<String>(); // 装要显示的图片名称
	private float gTouchStartX;// 点击的X
	private float gTouchStartY;// 点击的Y
	/**
	 * The handler passes this exact distanceX to onScroll for automatic steps, so onScroll can
	 * tell them apart from user drags and leave the timer alone.
	 */
	private final float ScrollValue = 60;// Gallery增加个延时的滚动自己定义的ScrollValue，不是真正的scroll滚值
    /**
     * Set in init when imageUrls holds exactly one entry; then no dots are built and
     * ImageTimerTask posts nothing.
     */
    private boolean isSingleImage = false;
    private int imageSize = 0;

	/**
	 * 在自定义Gallery的组件中拦截掉上下滚动的touch。增加Gallery的touch消化
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		onTouchEvent(ev);
		boolean canInterceptTouch = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.d("srcollview", "this is gallery on touch event");
			gTouchStartX = ev.getX();
			gTouchStartY = ev.getY();
			super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_UP:
			Log.d("srcollview", "this is gallery on touch event  up");
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d("srcollview", "this is gallery on touch event  move");
			float moveX = Math.abs(ev.getX() - gTouchStartX);
			float moveY = Math.abs(ev.getY() - gTouchStartY);
			// Keeps the event only when the horizontal move is more than twice the vertical one:
			// moveX 30, moveY 10 gives 20 < 30 and returns true; moveY 20 gives 40 >= 30 and
			// returns false, leaving the event to the child.
			canInterceptTouch = 2 * moveY >= moveX ? false : true;

			break;
		case MotionEvent.ACTION_CANCEL:
			Log.d("srcollview", "this is gallery on touch event  cancel");
			break;

		}
		// Down, up and cancel events leave this true.
		return canInterceptTouch;

	}

	/**
	 * gallery的滚动的fling的滚动前的处理左右滚动的logical： 重启自动轮播，并按方向只滚动一张
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.d("srcollview", "this is gallery onFling event");

		// Restarts the countdown: the current task is cancelled, and startAniRun schedules a fresh
		// one 10 ms later, so the next automatic step comes a full delay after the fling.
		if (this.timerTask != null) {

			this.timerTask.cancel();
			autoGalleryHandler.removeCallbacks(startAniRun);
			autoGalleryHandler.postDelayed(startAniRun, 10);
		}

		// A finger moving right shows the previous item, and a finger moving left shows the next
		// one, one item per fling whatever the velocity.
		if (e2.getX() > e1.getX()) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}

		// super.onFling is never called, so the gallery's own velocity fling does not run and only
		// the single step above applies.
		return false;
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		Log.d("srcollview", "this is gallery on scroll change event");
	}

	/**
	 * gallery的滚动的scroll的滚动前的处理左右滚动的logical： 手工滚动时重启自动轮播
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		try {
			Log.d("srcollview", "this is gallery on scroll event");

			// A distanceX equal to ScrollValue marks a call from handler message 1, so only real
			// drags restart the countdown.
			if (distanceX != ScrollValue) {
				if (this.timerTask != null) {
					this.timerTask.cancel();

					autoGalleryHandler.removeCallbacks(startAniRun);

					autoGalleryHandler.postDelayed(startAniRun, 10);

				}
			}

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideGallery(Context context) {
		super(context);
	}

	private Activity activity;
	public GifView loadingGif = null;
	public RelativeLayout bottomLinear = null;
	public LinearLayout pointLinear = null;
	public TextView tipV = null;
	/**
	 * Created with the no-argument constructor, so it runs on the thread that builds the view;
	 * messages sent from the Timer thread are handled there.
	 */
	public final Handler autoGalleryHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {

				case 1:
					// Message 1 comes from ImageTimerTask; the restart check in onScroll skips
					// this call because distanceX equals ScrollValue, then DPAD_RIGHT moves one
					// item.
					onScroll(null, null, ScrollValue, 0);
					onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
					break;
				case 2:
					int position = msg.getData().getInt("pos");
                    // Modulo maps the virtual position to a dot index: position 301 with 3 images
                    // gives dot 1. The size check avoids dividing by zero.
                    if(imageUrls.size() != 0 )
					changePointView(position % imageUrls.size());
					break;
				case 3:
					int galleryPosition = msg.getData().getInt("pos");
					setSelection(galleryPosition);
					break;
				default:
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}// end of handleMessage

	};

	/**
	 * Index of the highlighted dot, changed only when both the old dot and the new dot exist.
	 */
	private int currentPoint = 0;
	/**
	 * Passed to scheduleAtFixedRate as the wait before the first tick; period is the gap between
	 * later ticks.
	 */
	int delay = 5 * 1000;// 要延时的毫秒数
	int period = 5 * 1000;// 轮播间隔的毫秒数
	private int galleryposition = 0;
    private ImageAdapter imageAdapter = null;

	/**
	 * 切换当前显示的指示点
	 */
	public void changePointView(int position) {
		try {
			// Searches the activity on each call, not the pointLinear field that init may have
			// taken from viewRoot.
			LinearLayout linearLayout = activity
					.findViewById(R.id.pointLinear);
			if (linearLayout != null) {
				View oldImageView = linearLayout.getChildAt(currentPoint); // 这里判断一下，因为有时currentPoint为滚动后的数字，所以会有空的时候

				View newImageView = linearLayout.getChildAt(position); // 这里判断一下，因为有时position为滚动后的数字，所以会有空的时候

				// If either point is missing, nothing changes, including currentPoint.
				if (oldImageView != null && newImageView != null) {
					ImageView oldPointIv = (ImageView) oldImageView;
					ImageView newPointIv = (ImageView) newImageView;

					oldPointIv.setBackgroundResource(R.drawable.feature_point);
					newPointIv
							.setBackgroundResource(R.drawable.feature_point_cur);

					// adNameList needs at least as many entries as there are points.
					tipV.setText(adNameList.get(position));

					this.currentPoint = position;
				}
			}

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

    /**
    * Gallery自动滚动的定时任务
    * */
   public class ImageTimerTask extends TimerTask {

	@Override
	public void run() {
		try {
            if (!isSingleImage) {
                galleryposition = getSelectedItemPosition() + 1;

                /**
                 * 运行逻辑： 就是一开始的时候给image add一个定时启动的runnable
                 * 当定时器到了后，runnable去执行这个timeTask，这里的逻辑是Gallery滚动一下，并且发送一个runnable到handler。
                 * 这个handler就把原来的定时runnable删除，
                 * 并把指定的runnable（启动autoGallery的TimerTask） 加到同一个handler里面
                 * 再次到定时后，Gallery就再次滚动一下啊。
                 */
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("pos", galleryposition);
                // 发送数据
                msg.setData(bundle);

                msg.what = 1;

                // run executes on the Timer thread, and the handler moves the scroll step onto its
                // own thread.
                autoGalleryHandler.sendMessage(msg);
            }

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    }

   public void init(Activity activity) {
	   init(activity, null);
   }

   /**
    * When viewRoot is given, views are looked up in it; otherwise they are looked up in the
    * activity.
    */
   public void init(final Activity activity, View viewRoot) {
	this.activity = activity;
	// imageUrls must already be set, since its size decides single-image mode and the number of
	// dots.
	imageSize = imageUrls.size();
    if(imageSize == 1)
        isSingleImage = true;
    else
        isSingleImage = false;
	// Views are looked up only while their fields are null, so a repeated init keeps them but
	// rebuilds the dots and the adapter.
	if (loadingGif == null) {
		if(viewRoot!=null)
		loadingGif = viewRoot.findViewById(R.id.gif1);
		else
	    loadingGif = activity.findViewById(R.id.gif1);
		loadingGif.setGifImage(R.drawable.loading);
		loadingGif.setGifImageType(GifView.GifImageType.COVER);
		loadingGif.setVisibility(View.GONE);
		loadingGif.setShowDimension(70, 70);
	}

	if (bottomLinear == null || pointLinear == null || tipV == null) {
		if(viewRoot!=null){
		bottomLinear = viewRoot
				.findViewById(R.id.bottomLinear);
		pointLinear = viewRoot.findViewById(R.id.pointLinear);
		tipV = viewRoot.findViewById(R.id.tipV);
		}
		else{
		bottomLinear = activity
				.findViewById(R.id.bottomLinear);
		pointLinear = activity.findViewById(R.id.pointLinear);
		tipV = activity.findViewById(R.id.tipV);
		}

	}
	// Cleared first so that a repeated init does not add a second row of dots.
	pointLinear.removeAllViews();
	// Alpha 100 out of 255 gives a translucent grey bar behind the dots and tip text.
	bottomLinear.setBackgroundColor(Color.argb(100, 135, 135, 152));
    if(false == isSingleImage){
	for (int index = 0; index < imageSize; index++) {
		ImageView imageView = new ImageView(activity);
		if (index == 0) {
			imageView.setBackgroundResource(R.drawable.feature_point_cur);
		} else {
			imageView.setBackgroundResource(R.drawable.feature_point);
		}
		pointLinear.addView(imageView); // 在布局文件layout中播放tip点的view加一行

		// adNameList needs at least imageSize entries; the loop leaves the last name shown until
		// the first selection message replaces it.
		tipV.setText(adNameList.get(index));
	}
    }	
	// 设置Gallery View数据源
    imageAdapter = new ImageAdapter(activity, loadingGif, this);
	setAdapter(imageAdapter);

	setOnItemLongClickListener(new OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// A long press stops auto scroll until the next fling, drag or resume. Returning false
			// does not consume the long click.
			timerTask.cancel();

			autoGalleryHandler.removeCallbacks(startAniRun);

			return false;
		}
	});

	// 不触发滚动的时候item的onclick
	setCallbackDuringFling(false);

	/**
	 * 选中项变化时：第一项时跳到中间位置，否则更新指示点
	 */
	setOnItemSelectedListener(new OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			// Position 0 is the left edge of the adapter's Integer.MAX_VALUE items. Jumping to
			// size*100, which is 300 for 3 images and still image 0 because 300 % 3 = 0, leaves
			// room to scroll left. The jump is queued through the handler, so it runs after this
			// callback returns.
			if (position == 0) {

				try {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("pos", imageUrls.size() * 100);
					// 发送数据
					msg.setData(bundle);

					msg.what = 3;

					autoGalleryHandler.sendMessage(msg);

				} catch (Exception ex) {

					ex.printStackTrace();

				}
			} else {

				try {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("pos", position);
					// 发送数据
					msg.setData(bundle);

					msg.what = 2;

					autoGalleryHandler.sendMessage(msg);

				} catch (Exception ex) {

					ex.printStackTrace();

				}
			}

		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	});

	// The first auto-scroll schedule starts 10 ms after init.
	autoGalleryHandler.postDelayed(startAniRun, 10);
}

/**
 * 这是一个runnable，作用是定时启动Gallery的autoRunnable
 */
public Runnable startAniRun = new Runnable() {

	// A TimerTask can be scheduled only once, so the old one is cancelled and a new one is made
	// each time; this keeps only one task ticking on the Timer.
	public void run() {
		if (timerTask != null) {
			timerTask.cancel();
		}
		timerTask = new ImageTimerTask();
		autoGallery.scheduleAtFixedRate(timerTask, delay, period);

	}
};

/**
 * One Timer serves the whole life of the view. The initial task is not scheduled until startAniRun
 * runs, but it lets the null checks in onFling and onScroll pass from the start.
 */
Timer autoGallery = new Timer();
ImageTimerTask timerTask = new ImageTimerTask();

/**
 * Uses the activity stored by init, so call it only after init. It returns false when there is no
 * active network.
 */
public boolean isConn() {

	// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
	ConnectivityManager connectivity = (ConnectivityManager) activity
			.getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo info = connectivity.getActiveNetworkInfo();
	return info != null ? info.isAvailable() : false;
}

   public void resumeAutoScroll() {

	try {

        // Restarts only once some image is cached and there is more than one image.
        if (null != imagesCache.keySet() && imagesCache.keySet().size() > 0 && !isSingleImage) {
		autoGalleryHandler.removeCallbacks(startAniRun);
		autoGalleryHandler.postDelayed(startAniRun, 10);

	}

    }

	catch (Exception e) {
		e.printStackTrace();
	}
   }

   // 需要在Activity的onPause时调用
   public void pauseAutoScroll() {

	try {

		// Should be called from the Activity's onPause; it stops ticking and removes any pending
		// restart.
		if (timerTask != null)
			timerTask.cancel();
		autoGalleryHandler.removeCallbacks(startAniRun);

	}

	catch (Exception localException1) {
	}
}
public List<String> getImageUrls() {
	return imageUrls;
}

/**
 * Replaces the reference only; an adapter made by an earlier init keeps the list it read, so call
 * this before init.
 */
public void setImageUrls(List<String> imageUrls) {
	this.imageUrls = imageUrls;
}

public ImageTimerTask getTimerTask() {
	return timerTask;
}

/**
 * startAniRun replaces this task on its next run.
 */
public void setTimerTask(ImageTimerTask timerTask) {
	this.timerTask = timerTask;
}

public boolean isSingleImage() {
	return isSingleImage;
}

public void setSingleImage(boolean isSingleImage) {
	this.isSingleImage = isSingleImage;
}

public List<String> getImageLinkUrls() {
	return imageLinkUrls;
}

public void setImageLinkUrls(List<String> imageLinkUrls) {
	this.imageLinkUrls = imageLinkUrls;
}

public List<String> getAppIDList() {
	return appIdList;
}

public void setAppIDList(List<String> appIDList) {
	appIdList = appIDList;
}

public List<String> getAdNameList() {
	return adNameList;
}

public void setAdNameList(List<String> adNameList) {
	this.adNameList = adNameList;
}
}
