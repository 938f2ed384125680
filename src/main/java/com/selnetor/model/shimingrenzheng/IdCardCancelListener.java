/*
 * Empty negative-button handler for the ID card photo source dialog; the AlertDialog closes itself
 * after the click, so nothing more happens.
 */
package com.selnetor.model.shimingrenzheng;

import android.content.DialogInterface;

class IdCardCancelListener implements DialogInterface.OnClickListener {
    final IdCardPickListener chooser;

    IdCardCancelListener(IdCardPickListener chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
