/*
 * Click handler for AdSplash that logs the press, records the click with AdManager, then opens
 * AdManager's download URL through a view intent. The click is counted before the activity is
 * started.
 */
package com.obvelin.game.feiassault;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
    private AdSplash as;

    DownloadClickListener(AdSplash as){
        this.as=as;
    }

    @Override
    public final void onClick(View v) {
      Log.v("AdSplash", "btnDownload, getShowGameId()");

      AdManager.recordClick();

      String url = AdManager.getDownloadUrl();
      as.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
  }
