/*
 * Drives MainActivity as a player would under Robolectric. GameHost.start builds it, fires the
 * surface callbacks and waits for three drawn frames. Tests then send touches or the back key and
 * check the running UIModel, the sounds played, pixels in FrameSurfaceView.screen or the next
 * activity started. The loop thread runs alongside the test, so checks poll, sleep or idle the
 * main looper, and endGame stops that thread after each test.
 */
package com.obvelin.game.feiassault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obvelin.game.feiassault.entities.Role;
import com.obvelin.game.feiassault.entities.UIModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game screen as a user meets it: MainActivity on a 480 x 320 landscape screen, its surface
 * made by the host, touches and keys sent to the activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land", shadows = FrameSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreenTest {
  /**
   * Stays null in the test that builds only GameOver, and endGame then has no thread to stop.
   */
  private MainActivity game;

  @After
  public void endGame() throws Exception {
    if (game != null) {
      GameHost.stop(game);
    }
  }

  private UIModel level() {
    return game.gameView.thread.getLevel();
  }

  /**
   * A tap is a down, then an up 50 ms later at the same point, both through dispatchTouchEvent so
   * they reach the activity's gesture handling.
   */
  private void touch(int x, int y) {
    long now = SystemClock.uptimeMillis();
    game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    game.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
  }

  @Test
  public void gameStartsFromTheLauncherAndDrawsTheRun() throws Exception {
    game = GameHost.start();
    // The values 480 and 320 come from the view size the qualifiers give; player state 1 is
    // running on the ground.
    assertEquals(480, level().screen.posX);
    assertEquals(320, level().screen.posY);
    assertEquals(1, level().player.getState());
    // The jump button's pixels are drawn over the background.
    assertNotEquals(FrameSurfaceView.screen.getPixel(5, 300), FrameSurfaceView.screen.getPixel(70, 280));
  }

  @Test
  public void touchesJumpFireAndPause() throws Exception {
    game = GameHost.start();
    Role player = level().player;
    // Each tap lands on one button: 100,300 jumps (player state 2), 400,300 fires, 20,20 pauses
    // (level state 2), and 300,100 while paused resumes (state 1).
    touch(100, 300);
    assertEquals(2, player.getState());
    assertTrue(GameHost.played(R.raw.jump));
    touch(400, 300);
    assertTrue(GameHost.played(R.raw.laifu));
    touch(20, 20);
    assertEquals(2, level().state);
    touch(300, 100);
    assertEquals(1, level().state);
  }

  /**
   * Waits until a jump starts, then polls each millisecond while the state stays 2, keeping the
   * smallest top, which is the highest point since y grows downward.
   */
  private int jumpPeak(Role player) throws Exception {
    int peak = player.getTop();
    while (player.getState() != 2) {
      Thread.sleep(1);
    }
    while (player.getState() == 2) {
      peak = Math.min(peak, player.getTop());
      Thread.sleep(1);
    }
    return peak;
  }

  @Test
  public void heldJumpRisesHigherThanATap() throws Exception {
    game = GameHost.start();
    Role player = level().player;
    touch(100, 300);
    int tapped = jumpPeak(player);
    // The up for this down is sent only after the jump ends, so this jump is held throughout.
    long now = SystemClock.uptimeMillis();
    game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
    int held = jumpPeak(player);
    game.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 300, 0));
    // The poll may miss a tick at the top, so the held jump must rise clear of the tap.
    assertTrue(held + " < " + tapped, held < tapped - 16);
  }

  @Test
  public void backKeyYesEndsTheRunWithItsScore() throws Exception {
    game = GameHost.start();
    // Back pauses the level before the dialog shows, so the distance and kills read here cannot
    // change before Yes ends the run and reports them.
    game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals(2, level().state);
    int distance = level().player.getDistance();
    int kills = level().player.getKills();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Intent over = GameHost.awaitNextActivity(game, 5000);
    assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
    assertEquals(distance, over.getIntExtra("score", -1));
    assertEquals(kills, over.getIntExtra("killnum", -1));
    assertTrue(game.isFinishing());
  }

  @Test
  public void backKeyNoLeavesTheGamePaused() throws Exception {
    game = GameHost.start();
    game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    // The loop gets a moment and the main looper is drained before checking that No closed the
    // dialog without resuming.
    Thread.sleep(100);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
    assertEquals(2, level().state);
    assertTrue(game.gameView.thread.isAlive());
  }

  @Test
  public void deathFadeEndsInGameOver() throws Exception {
    game = GameHost.start();
    // Three lives lost at once empty a fresh runner's health, and level state 5 starts the death
    // fade, which needs many frames; hence the 20 second wait.
    level().player.changeHealth(-3);
    assertEquals(5, level().state);
    Intent over = GameHost.awaitNextActivity(game, 20000);
    assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
    assertTrue(level().isFinished());
    assertEquals(level().player.getDistance(), over.getIntExtra("score", -1));
  }

  @Test
  public void gameOverShowsTheRunAndOpensANewGameSettingsAndTheHouseAd() {
    // A non-null current ad makes GameOver start AdSplash in onCreate, so that is the first intent
    // recorded; each later check pops the intent its click started.
    AdManager.currentAd = "House ad 1";
    Intent run = new Intent(RuntimeEnvironment.getApplication(), GameOver.class)
        .putExtra("score", 123).putExtra("killnum", 4);
    GameOver over = Robolectric.buildActivity(GameOver.class, run).setup().get();
    assertEquals("Distance: 123M", ((android.widget.TextView) over.findViewById(R.id.score)).getText().toString());
    assertEquals("Kills: 4", ((android.widget.TextView) over.findViewById(R.id.killnum)).getText().toString());
    assertEquals(AdSplash.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
    over.findViewById(R.id.settings).performClick();
    assertEquals(Prefs.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
    over.findViewById(R.id.play_again).performClick();
    assertEquals(MainActivity.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
    assertTrue(over.isFinishing());
  }

  @Test
  public void savedSettingsReachTheSoundManager() throws Exception {
    // The commit writes these values before MainActivity is built, so its onCreate must pass sound
    // off, effect off and vibrate on to the sound manager.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putBoolean("com.monkeytouch.game.deathgun.sound", false)
        .putBoolean("com.monkeytouch.game.deathgun.effect", false)
        .putBoolean("com.monkeytouch.game.deathgun.vibrate", true).commit();
    SLDemoApplication app = (SLDemoApplication) RuntimeEnvironment.getApplication();
    assertTrue(app.a());
    org.robolectric.android.controller.ActivityController<MainActivity> screen =
        Robolectric.buildActivity(MainActivity.class).setup();
    assertFalse(app.a());
    for (String setting : new String[] {"soundOn", "effectOn", "vibrateOn"}) {
      assertEquals(setting, setting.equals("vibrateOn"), GameHost.field(SLDemoApplication.soundManager, setting));
    }
    screen.destroy();
    assertTrue(app.a());
  }
}
