/*
 * Runs the whole game with no input until the runner dies. main runs this class through JUnitCore,
 * prints each failure's trace and exits with 0 or 1. The single test starts the game via GameHost,
 * waits up to five minutes for GameOver's intent, builds that screen and prints its distance and
 * kills text with the frame count. FrameSurfaceView saves every 200th frame as a PNG there.
 */
package com.obvelin.game.feiassault;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the game under Robolectric with no input until the runner's
 * lives are gone, prints what the GameOver screen shows and writes frames under target/frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land", shadows = FrameSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

  public static void main(String[] args) {
    Result result = JUnitCore.runClasses(StartGame.class);
    for (Failure failure : result.getFailures()) {
      System.out.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void playUntilGameOver() throws Exception {
    // Set before the surface exists so the first saved frame lands there; the path is relative to
    // the working directory.
    FrameSurfaceView.frameDir = new File("target/frames");
    MainActivity game = GameHost.start();
    Intent next = GameHost.awaitNextActivity(game, 300000);
    assertEquals(GameOver.class.getName(), next.getComponent().getClassName());
    GameOver over = Robolectric.buildActivity(GameOver.class, next).setup().get();
    System.out.println("GAME OVER  " + ((TextView) over.findViewById(R.id.score)).getText()
        + "  " + ((TextView) over.findViewById(R.id.killnum)).getText()
        + "  (" + FrameSurfaceView.frames + " frames, written to target/frames)");
  }
}
