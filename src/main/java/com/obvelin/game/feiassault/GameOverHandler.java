package com.obvelin.game.feiassault;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class GameOverHandler extends Handler {
  private GameView v;

  GameOverHandler(GameView v) {
    this.v = v;
  }

  @Override
  public final void handleMessage(Message msg) {
    // Both values default to 0 when a key is missing from the bundle.
    int state = msg.getData().getInt("STATE");
    int killnum = msg.getData().getInt("KILLNUM");
    // Zero or above is the final distance and ends the run; -1 from the loop puts the controls
    // back to rest with fast mode off.
    if (state >= 0) {
      Intent intent = new Intent(v.context, GameOver.class);
      intent.putExtra("score", state);
      intent.putExtra("killnum", killnum);
      v.context.startActivity(intent);
      v.activity.finish();
    } else {
      v.activity.resetControls();
      v.activity.setFastMode(false);
    }
  }
}
