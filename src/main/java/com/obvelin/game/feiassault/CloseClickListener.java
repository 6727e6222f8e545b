/*
 * Click handler that records the click with AdManager and then finishes the AdSplash activity
 * passed to its constructor.
 */
package com.obvelin.game.feiassault;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private AdSplash as;

    CloseClickListener(AdSplash as){
        this.as=as;
    }

    @Override
    public final void onClick(View v) {
        AdManager.recordClick();
        as.finish();
    }
}
