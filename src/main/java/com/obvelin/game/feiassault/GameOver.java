/*
 * Shows the run's distance and kills from the "score" and "killnum" extras and wires the
 * play-again and settings buttons. Whenever AdManager holds a current ad, it also opens AdSplash
 * on top.
 */
package com.obvelin.game.feiassault;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the finished run's distance and kills, with play again and settings.
 */
public final class GameOver extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing extra shows as 0, so a screen started without a run shows zero distance and kills.
    setContentView(R.layout.gameover);
    ((TextView) findViewById(R.id.score))
        .setText(getString(R.string.distance, getIntent().getIntExtra("score", 0)));
    ((TextView) findViewById(R.id.killnum))
        .setText(getString(R.string.kills, getIntent().getIntExtra("killnum", 0)));
    findViewById(R.id.play_again).setOnClickListener(new PlayAgainClickListener(this));
    findViewById(R.id.settings).setOnClickListener(new SettingsClickListener(this));

    if (AdManager.currentAd != null) {
      startActivity(new Intent(this, AdSplash.class));
    }
  }
}
