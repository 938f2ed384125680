/*
 * Holds the state shared by the rewards screen's helpers: the activity, the preferences helper,
 * the bonus list, the current dialog and the rwdNo being opened. It creates each callback and the
 * row factory with a reference back to itself. The list callback fills bonusList, the row
 * listeners store the dialog and rwdNo here, and the open-bonus callback reads them. It also
 * defines the row holder and the flip animation used on the open button.
 */
package com.selnetor.model.gerenxinxi.adapter;

import android.app.AlertDialog;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.gerenxinxi.MyRwdActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RwdPanel {

    MyRwdActivity activity;
    String selectedRwdNo="";
    float pivotX;
    float pivotY;
    AlertDialog dialog;
    /**
     * BonusListCallback clears and refills this on every successful page, and its handler messages
     * carry this same object.
     */
    List<Map<String, String>> bonusList = new ArrayList<Map<String, String>>();
    ActivityHelper utils;

    /**
     * Field initializers run before the constructor body, so these objects exist before activity
     * and utils are set; they read those fields only later, when they are called.
     */
    public RequestTasks.RequestCallback rwdInfoCallback = new RwdInfoCallback(this);
    public RequestTasks.RequestCallback bonusListCallback = new BonusListCallback(this);
    public PullDownAdapter.ItemViewFactory bonusAdapter = new BonusListAdapter(this);
    public RequestTasks.RequestCallback openBonusCallback = new OpenBonusCallback(this);

    public RwdPanel(MyRwdActivity activity, ActivityHelper utils) {
        this.activity = activity;
        this.utils = utils;
    }

    class BonusViewHolder{
        TextView iconView;
        TextView stateView;
        TextView titleView;
        Button bonusButton;
    }

    class FlipAnimation extends Animation {

        private float pivotX = 0f;
        private float pivotY = 0f;

        public void setPivot(float x, float y) {
            pivotX = x;
            pivotY = y;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();
            // 初始化Camera对象
            Camera camera = new Camera();
            camera.save();
            // 围绕Y轴旋转360度
            camera.rotateY(360 * interpolatedTime);
            // 设置Matrix的封装。
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the pivot to the origin before the camera matrix and back afterwards makes
            // the view turn around the point set by setPivot instead of its top-left corner.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }

    }

}
