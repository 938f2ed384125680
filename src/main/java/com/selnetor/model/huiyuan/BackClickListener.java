/*
 * Finishes the recommend-to-fans activity passed in at construction whenever the view it listens
 * on is clicked.
 */
package com.selnetor.model.huiyuan;

import android.view.View;

class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        	activity.finish();
        }
        
		final InnerRecomm2FansActivity activity;
		BackClickListener(InnerRecomm2FansActivity instance){
			activity = instance;
		}
    }
