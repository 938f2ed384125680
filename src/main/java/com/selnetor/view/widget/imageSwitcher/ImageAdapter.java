/*
 * Supplies the carousel's item views from a list of image URLs. It reports Integer.MAX_VALUE items
 * and maps each position onto the list with modulo, so the gallery seems endless. A new item view
 * starts a LoadImageTask download; the bitmap goes into the shared imagesCache and is saved
 * through BitmapStorage, and a handler message then calls notifyDataSetChanged. While a download
 * runs, the gallery's auto scroll is stopped. It restarts after a success or after falling back to
 * the locally saved copy. If both fail, the URL is freed for another try and a refresh is
 * scheduled two seconds later.
 */
package com.selnetor.view.widget.imageSwitcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ant.liao.GifView;
import com.selnetor.R;
import com.selnetor.controller.utils.AppConfig;
import com.selnetor.controller.utils.BitmapStorage;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

    ImageAdapter self;

    Intent intent;
    Uri uri;

    // 类成员变量
    private Context context;
	private Activity activity;
	ImageView imageView;
	private List<String> imageUrls;
    private GuideGallery.ImageTimerTask timerTask = null;
    private GuideGallery gallery = null;
    private GifView loadingGif = null;
    private SharedPreferences sharedPreferences;

	// 构造函数
    public ImageAdapter(Context context, GifView loadingGif, GuideGallery gallery){
		this.context=context;

        this.self = this;

		this.activity=(Activity)context;
        this.loadingGif = loadingGif;
        this.gallery = gallery;
        this.imageUrls = this.gallery.getImageUrls();
        // Captured once; startAniRun later replaces the gallery's task, so this keeps pointing at
        // the first one. A download therefore pauses the gallery's current task, not this one.
        this.timerTask = this.gallery.getTimerTask();

        this.sharedPreferences = activity.getSharedPreferences(
                AppConfig.packageName + "switcherimage_preferences",
                Context.MODE_PRIVATE);
	}

    /**
     * Reports an effectively endless count so the gallery can keep scrolling right; the modulo in
     * getItem and getView folds positions back onto the list.
     */
    public int getCount() {
	return Integer.MAX_VALUE;
    }

    public Object getItem(int position) {
	// With an empty list the modulo throws ArithmeticException.
	return this.imageUrls.get(position % this.imageUrls.size());
    }

    public long getItemId(int position) {
	return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View item;
        Bitmap bitmap;

		try {
            // 没有图片且没有可复用的view时，先生成一个空的item
            if ((this.imageUrls.size() == 0) && (convertView == null)) {
                item = LayoutInflater.from(context).inflate(R.layout.item_image_adapter, null);
            } else {
                item = convertView;
            }
		} catch (Exception e) {
			e.printStackTrace();
			return convertView;
		}

        // Reached only when the list is non-empty and there is no view to reuse.
        if (item == null) {
            View newItem;
            try {
                newItem = LayoutInflater.from(context).inflate(R.layout.item_image_adapter, null);
            } catch (Exception e) {
                e.printStackTrace();
                return item;
            }

            try {
                newItem.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                // Position 7 with 3 URLs gives index 1.
                String url = this.imageUrls.get(position % imageUrls.size());

                bitmap = GuideGallery.imagesCache.get(url);

                Log.d("switch", url);

                // A cached bitmap is shown directly below, so no download is started.
                if (bitmap == null) {

                    Log.d("switch", "image==null");

                    new LoadImageTask(newItem).execute(url);
                }

                // The tag holds the URL list until LoadImageTask's onPostExecute replaces it with
                // the bitmap.
                newItem.setTag(imageUrls);
                item = newItem;
            } catch (Exception e) {
                e.printStackTrace();
                return newItem;
            }
        } else {
            // 复用的view的tag中存放已下载的图片
            try {
                // A tag that is not a Bitmap throws ClassCastException; it is caught here, and the
                // view is returned without setting an image.
                bitmap = (Bitmap) item.getTag();
            } catch (Exception e) {
                e.printStackTrace();
                return item;
            }
        }

		try {
			imageView = item
					.findViewById(R.id.gallery_image);
			imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

    /**
     * Runs on the thread that built the adapter. Only message 0 triggers a refresh; other values,
     * such as the 2 sent by LoadImageTask, fall through.
     */
    public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
                    self.notifyDataSetChanged();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception ex) {
			}
		}
	};

    /**
     * URLs already fetched or being fetched; a success keeps the URL here, so it is never
     * downloaded again by this adapter.
     */
    private ArrayList<String> downloadList = new ArrayList<String>();

	/**
	 * 多线程 更新 界面
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 0;
			mHandler.sendMessage(message);

		}
	};

	/**
	 * 根据图片 下载路径 下载图片
	 * 
	 */
	class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
		private View resultView;

		LoadImageTask(View result) {
			resultView = result;
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
		}

		/**
		 * Runs on the UI thread and stores the bitmap as the tag of the view it was made for, so
		 * getView can reuse it; a null result leaves the tag unchanged.
		 */
		protected void onPostExecute(Bitmap bitmap) {

			// 用来在notifyDataSetChanged()时候减少图片资源的再次读取
			if (bitmap != null) {

				resultView.setTag(bitmap);

			}

		}

		protected Bitmap doInBackground(String... params) {

			Bitmap bitmap = null;
			// A duplicate returns null at once, so its onPostExecute changes nothing.
			if (downloadList.contains(params[0])) {
				return bitmap;
			} else {
				downloadList.add(params[0]);
			}
			// Auto scroll is stopped while the download runs; it is read from the gallery, so it
			// reaches whatever task is current.
			if (gallery.getTimerTask() != null) {
				gallery.getTimerTask().cancel();
				gallery.autoGalleryHandler
						.removeCallbacks(gallery.startAniRun);
			}
			try {

				// 根据获得的 图片下载路径 new URL()
				URL url = new URL(params[0]);
				URLConnection uc = url.openConnection();
				uc.connect();
				InputStream ins = uc.getInputStream();

				bitmap = BitmapFactory.decodeStream(ins);

				ins.close();

                GuideGallery.imagesCache.put(params[0], bitmap);

                BitmapStorage.saveBitmap(bitmap, sharedPreferences, params[0]);

				// The refresh is posted so that notifyDataSetChanged runs on mHandler's thread,
				// not on the background thread.
				mHandler.post(runnable);

                if (null != gallery) {
                    if (false == gallery.isSingleImage()) {
                        gallery.autoGalleryHandler.removeCallbacks(gallery.startAniRun);

                        // The countdown restarts only when there is more than one image.
                        gallery.autoGalleryHandler.postDelayed(gallery.startAniRun, 10);
                    }
                }
			} catch (Exception e) {
				// 下载失败时使用本地保存的图片
				bitmap=BitmapStorage.loadBitmap(sharedPreferences, params[0]);
				if (bitmap != null) {
					GuideGallery.imagesCache.put(params[0], bitmap);
					mHandler.post(runnable);

                    if (null != gallery) {
                        if (false == gallery.isSingleImage()) {
                            gallery.autoGalleryHandler.removeCallbacks(gallery.startAniRun);
		            		gallery.autoGalleryHandler.postDelayed(gallery.startAniRun, 10);
                        }
                    }

				} else {
					// Removing the URL lets a later getView start it again; the pending refresh is
					// removed first, so at most one is queued.
					downloadList.remove(params[0]);
					mHandler.removeCallbacks(runnable);
					mHandler.postDelayed(runnable, 2000);
				}

			}

			return bitmap;
		}

	}
}
