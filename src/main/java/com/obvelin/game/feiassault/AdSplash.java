package com.obvelin.game.feiassault;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import java.util.Timer;

/**
 * The house-ad splash: the ad, download, more games and close. Once it has been left for another
 * app, the next timer tick closes it.
 */
public final class AdSplash extends Activity {
  boolean finishRequested = false;
  SplashFinishHandler handler;
  private Timer timer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.adsplash);
    Button ad = findViewById(R.id.ad);
    ad.setText(AdManager.currentAd);
    ad.setOnClickListener(new AdUrlClickListener(this));
    findViewById(R.id.download).setOnClickListener(new DownloadClickListener(this));
    findViewById(R.id.more_games).setOnClickListener(new MoreGameClickListener(this));
    findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));

    handler = new SplashFinishHandler(this);
    timer = new Timer();
    timer.schedule(new SplashTimerTask(this), 1000, 1000);
  }

  @Override
  protected void onStop() {
    super.onStop();
    finishRequested = true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    timer.cancel();
  }
}
