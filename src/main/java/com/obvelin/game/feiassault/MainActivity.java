package com.obvelin.game.feiassault;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The launcher: shows the GameView and turns touches and the back key into game input.
 */
public final class MainActivity extends Activity {
  GameView gameView;
  private GestureDetector gestureDetector;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The settings saved by Prefs take effect here, at the start of each game.
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    SLDemoApplication.soundManager.setSoundOn(
        preferences.getBoolean("com.monkeytouch.game.deathgun.sound", true));
    SLDemoApplication.soundManager.setEffectOn(
        preferences.getBoolean("com.monkeytouch.game.deathgun.effect", true));
    SLDemoApplication.soundManager.setVibrateOn(
        preferences.getBoolean("com.monkeytouch.game.deathgun.vibrate", true));
    SLDemoApplication.setGameState(GameMode.NORMAL);

    gameView = new GameView(this);
    setContentView(gameView);
    gestureDetector = new GestureDetector(this, new MainGestureListener(this));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return gestureDetector.onTouchEvent(event);
  }

  final void setFastMode(boolean fastOn) {
    gameView.thread.getLevel().player.setFastMode(fastOn);
  }

  /**
   * Sent on every frame of the game-over fade: puts the controls back to rest.
   */
  final void resetControls() {
    gameView.handleTouch();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode != KeyEvent.KEYCODE_BACK) {
      return super.onKeyDown(keyCode, event);
    }
    gameView.thread.getLevel().pauseGame();
    new AlertDialog.Builder(this)
        .setMessage(R.string.quit_message)
        .setPositiveButton(R.string.yes, new ConfirmDialogListener(this))
        .setNegativeButton(R.string.no, new DismissDialogListener(this))
        .show();
    return true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Before the surface exists there is no level to pause.
    if (gameView.thread != null) {
      gameView.thread.getLevel().pauseGame();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SLDemoApplication.setGameState(GameMode.NONE);
  }
}
