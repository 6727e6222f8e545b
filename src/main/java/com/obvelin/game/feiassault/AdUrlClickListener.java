/*
 * Click handler for the AdSplash screen. It records the click with AdManager, then opens
 * AdManager's more-games URL through a view intent.
 */
package com.obvelin.game.feiassault;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AdUrlClickListener implements View.OnClickListener {
    private AdSplash as;

    AdUrlClickListener(AdSplash as){
        this.as=as;
    }

    @Override
    public final void onClick(View v) {
        AdManager.recordClick();
        as.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdManager.getMoreGameUrl())));
    }
}
