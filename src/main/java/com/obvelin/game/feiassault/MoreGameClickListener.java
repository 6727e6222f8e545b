/*
 * Click handler for AdSplash that logs the more-games URL and opens it through a view intent.
 * Unlike the other ad listeners, it records no click and ignores any exception from parsing the
 * URL or starting the activity.
 */
package com.obvelin.game.feiassault;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class MoreGameClickListener implements View.OnClickListener {
    private AdSplash as;

    MoreGameClickListener(AdSplash as){
        this.as=as;
    }

    @Override
    public final void onClick(View v) {
      Log.v("AdSplash", "moreGame.click(), more url=" + AdManager.getMoreGameUrl());
      try {

        as.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdManager.getMoreGameUrl())));

      } catch (Exception e) {
        // do nothing...
      }
    }
  }
