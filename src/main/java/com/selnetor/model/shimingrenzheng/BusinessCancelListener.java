/*
 * Empty negative-button handler for the business photo source dialog; the AlertDialog closes
 * itself after the click, so nothing more happens.
 */
package com.selnetor.model.shimingrenzheng;

import android.content.DialogInterface;

class BusinessCancelListener implements DialogInterface.OnClickListener {
    final BusinessPickListener chooser;

    BusinessCancelListener(BusinessPickListener chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
