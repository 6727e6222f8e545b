package com.obvelin.game.feiassault;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns raw gestures into game input: scrolls, flings and single taps all go to handleTouch.
 */
final class MainGestureListener extends GestureDetector.SimpleOnGestureListener {
  private MainActivity act;

  MainGestureListener(MainActivity act) {
    this.act = act;
  }

  /**
   * Double taps are consumed without any action.
   */
  @Override
  public final boolean onDoubleTap(MotionEvent e) {
    return true;
  }

  @Override
  public final boolean onDown(MotionEvent e) {
    int pos = act.gameView.hitTest((int)e.getX(), (int)e.getY());
    int state = act.gameView.getState();
    // Fast mode only changes in states 1 and 2: a touch on the jump (area 1) keeps it on while the
    // finger is down, and any other touch turns it off.
    if(state == 1 || state == 2) {
      if(pos == 1) {
        act.setFastMode(true);
      } else {
        act.setFastMode(false);
      }
    }
    return true;
  }

  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float vx,
      float vy) {
    act.gameView.handleTouch();
    return true;
  }

  @Override
  public final void onLongPress(MotionEvent e) {
  }

  @Override
  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float dx,
      float dy) {
    act.gameView.handleTouch();
    return true;
  }

  @Override
  public final void onShowPress(MotionEvent e) {
  }

  @Override
  public final boolean onSingleTapUp(MotionEvent e) {
    act.gameView.handleTouch();
    return true;
  }
}
