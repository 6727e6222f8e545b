/*
 * Runs the game's frame loop on its own thread. Each pass updates the UIModel level when its state
 * is 1, 2 or 5, then draws it on a canvas locked from the SurfaceHolder and posts that canvas.
 * startLevel must be called before start, because run reads the level on its first pass. When the
 * level finishes or stopRunning is called, the loop stops the music. It then sends the handler the
 * player's distance under STATE and the kill count under KILLNUM.
 */
package com.obvelin.game.feiassault;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.obvelin.game.feiassault.entities.Position;
import com.obvelin.game.feiassault.entities.SoundEffect;
import com.obvelin.game.feiassault.entities.UIModel;

final class GameLoopThread extends Thread {
  /**
   * Checked only at the top of each pass, so after stopRunning the frame in progress still
   * completes.
   */
  private boolean running = true;
  private UIModel level = null;
  private GameView view = null;
  private SurfaceHolder holder = null;
  private long startTime;
  private Handler handler;
  private Context context;
  private boolean paused;

  public GameLoopThread(GameView view
      , SurfaceHolder holder
      , Context context
      , Handler handler) {
    this.view = view;
    this.holder = holder;
    this.context = context;
    this.handler = handler;

    this.startTime = System.currentTimeMillis();
    paused = false;
  }

  public final UIModel getLevel() {
    return this.level;
  }

  public final void startLevel(Position fp) {
    // Replaces any earlier level with a fresh UIModel at the given position and restarts the first
    // background track.
    level = new UIModel(fp, context);
    SLDemoApplication.soundManager.playBackgroundMusic(SoundEffect.bgMusic[0]);
  }

  public final void stopRunning() {
    running = false;
  }

  @Override
  public final void run() {
    Canvas c = null;
    while (running) {
      // Cleared at the start of each pass so the finally block never unlocks a canvas that was
      // already posted on an earlier pass.
      c = null;
      try {

        // Leaving here skips drawing this frame and goes straight to the end-of-run message.
        if (level.isFinished()) {
          break;
        }

        // In any other state the level is still drawn each frame but does not advance.
        if ((level.state == 1)
            || (level.state == 2)
            || (level.state == 5)
            ) {
          level.update();
        }

        c = holder.lockCanvas(null);
        synchronized (holder) {
          level.draw(c);
        }

        // Sent every frame while in state 5, so the handler may receive several reset requests.
        if (level.state == 5) {
          // Report a negative state to the UI thread
          Message msg = handler.obtainMessage();
          Bundle bundle = new Bundle();
          bundle.putInt("STATE", -1);
          msg.setData(bundle);
          handler.sendMessage(msg);
        }

      } catch (Exception e) {
        // A failure in one frame is logged and the loop carries on with the next pass.
        Log.d("", "Error at 'run' method", e);
      } finally {

        try {
          // A canvas is unlocked and posted only if the lock succeeded.
          if (c != null) {
            holder.unlockCanvasAndPost(c);
          }
        } catch (Exception e) {
          Log.d("", "Error at 'run' method", e);
        }
      }
    }

    SLDemoApplication.soundManager.stopMusic();

    Message msg = handler.obtainMessage();
    Bundle bundle = new Bundle();
    // The handler treats a STATE of zero or above as the end of a run and opens the game-over
    // screen with these values.
    bundle.putInt("STATE", level.player.getDistance());
    bundle.putInt("KILLNUM", level.player.getKills());
    msg.setData(bundle);
    handler.sendMessage(msg);

    running = false;

    Log.v("", "Exit The Thread");
  }
}
