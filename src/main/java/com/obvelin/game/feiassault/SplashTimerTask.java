/*
 * Timer task that sends a message with what set to 1 to AdSplash's handler, so the finish check
 * runs on that handler's thread.
 */
package com.obvelin.game.feiassault;

import android.os.Message;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {
    private AdSplash as;

    SplashTimerTask(AdSplash as){
        this.as=as;
    }

    @Override
    public final void run() {
      Message msg = new Message();
      msg.what = 1;
      as.handler.sendMessage(msg);
    }
  }
