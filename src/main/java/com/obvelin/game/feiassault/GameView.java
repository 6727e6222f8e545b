package com.obvelin.game.feiassault;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obvelin.game.feiassault.entities.Position;

/**
 * The game's surface: starts the loop thread once the surface exists and passes touches on to
 * the running level.
 */
final class GameView extends SurfaceView implements SurfaceHolder.Callback {
  Context context;
  MainActivity activity;
  GameLoopThread thread;

  GameView(MainActivity activity) {
    super(activity);
    this.context = activity;
    this.activity = activity;
    getHolder().addCallback(this);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // A surface made again after leaving the screen keeps the running game.
    if (thread == null) {
      thread = new GameLoopThread(this, holder, context, new GameOverHandler(this));
      thread.startLevel(new Position(getWidth(), getHeight()));
      thread.start();
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
  }

  /**
   * Presses the level's button under the touch: 1 jump, 2 fire, 3 pause, 5 speed, else 0.
   */
  final int hitTest(int x, int y) {
    return thread.getLevel().handlePress(x, y);
  }

  final int getState() {
    return thread.getLevel().state;
  }

  /**
   * The finger is up: the controls go back to rest.
   */
  final void handleTouch() {
    thread.getLevel().resetControls();
  }

  /**
   * Ends the loop, which then reports the run's distance and kills.
   */
  final void quitGame() {
    thread.stopRunning();
  }
}
