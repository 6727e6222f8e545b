package com.obvelin.game.feiassault;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadow.api.Shadow;

/**
 * Does the host's part of running the game under Robolectric: the media info for the raw sounds,
 * MainActivity set up, its surface created, the main looper idled. Input is left to the caller.
 */
public final class GameHost {
  private GameHost() {
  }

  /** Tells the host's media player that the raw sounds exist. */
  public static void addMedia() throws Exception {
    for (java.lang.reflect.Field sound : R.raw.class.getFields()) {
      ShadowMediaPlayer.addMediaInfo(
          DataSource.toDataSource("android.resource://com.obvelin.game.feiassault/" + sound.getInt(null)),
          new ShadowMediaPlayer.MediaInfo(2000, 0));
    }
  }

  static MainActivity start() throws Exception {
    addMedia();
    MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowSurfaceView surface = Shadow.extract(game.gameView);
    ShadowSurfaceView.FakeSurfaceHolder holder = surface.getFakeSurfaceHolder();
    for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
      callback.surfaceCreated(holder);
    }
    int first = FrameSurfaceView.frames;
    while (FrameSurfaceView.frames < first + 3) {
      Thread.sleep(5);
    }
    return game;
  }

  /** Idles the main looper until the game has started another activity, and returns its intent. */
  static Intent awaitNextActivity(MainActivity game, long millis) throws Exception {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Intent next = shadowOf(game).getNextStartedActivity();
      if (next != null) {
        return next;
      }
      Thread.sleep(10);
    }
    throw new AssertionError("no activity started in " + millis + " ms");
  }

  /** Reads a private field, for what the game keeps to itself. */
  public static Object field(Object owner, String name) throws Exception {
    java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(owner);
  }

  /** Whether the sound manager has played this raw sound. */
  public static boolean played(int sound) throws Exception {
    return shadowOf((android.media.SoundPool) field(SLDemoApplication.soundManager, "soundPool"))
        .wasResourcePlayed(sound);
  }

  /** Ends the game thread, if it still runs. */
  static void stop(MainActivity game) throws Exception {
    if (game.gameView.thread != null) {
      game.gameView.quitGame();
      game.gameView.thread.join(5000);
    }
  }
}
