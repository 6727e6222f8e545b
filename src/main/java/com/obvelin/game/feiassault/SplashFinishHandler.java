/*
 * Handler for AdSplash that finishes the activity when a message arrives, but only if
 * finishRequested is set at that moment.
 */
package com.obvelin.game.feiassault;

import android.os.Handler;
import android.os.Message;

final class SplashFinishHandler extends Handler {

    private AdSplash as;

    SplashFinishHandler(AdSplash as){
        this.as=as;
    }

    @Override
    public final void handleMessage(Message msg) {
      if (as.finishRequested) {
        as.finish();

      }
    }
  }
