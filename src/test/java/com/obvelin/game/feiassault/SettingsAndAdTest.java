/*
 * Checks the screens around the game without a game loop: the Prefs checkboxes saved to and reread
 * from the default shared preferences, the AdSplash buttons and its timer, and SLDemoApplication's
 * start-up, player-id saving and shutdown. AdManager, PlayerSession and SLDemoApplication hold
 * static state that outlives a test, so tests set or restore what they rely on.
 */
package com.obvelin.game.feiassault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings screen, the house-ad splash, and what the Application does at start-up and at the
 * end, through their screens and SLDemoApplication.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAdTest {

  @Test
  public void checkBoxChangedOnPrefsIsStoredAndReadBack() {
    Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
    CheckBox effect = (CheckBox) prefs.findViewById(R.id.effect);
    assertTrue(effect.isChecked());
    // The click toggles the box and its listener stores the change at once; a fresh Prefs then
    // shows effect off and sound still on.
    effect.performClick();
    assertFalse(prefs.preferences.getBoolean("com.monkeytouch.game.deathgun.effect", true));
    Prefs again = Robolectric.buildActivity(Prefs.class).setup().get();
    assertFalse(((CheckBox) again.findViewById(R.id.effect)).isChecked());
    assertTrue(((CheckBox) again.findViewById(R.id.sound)).isChecked());
  }

  @Test
  public void splashViewsOpenTheirPagesCountClicksAndClose() {
    AdManager.currentAd = "House ad 1";
    AdSplash splash = Robolectric.buildActivity(AdSplash.class).setup().get();
    // Read after setup so only the clicks below count: the three page buttons add two between
    // them, close adds one, and the ad and more-games buttons open the same page.
    int clicks = AdManager.clickCount;
    splash.findViewById(R.id.ad).performClick();
    Intent page = shadowOf(splash).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    assertEquals(AdManager.getMoreGameUrl(), page.getDataString());
    splash.findViewById(R.id.download).performClick();
    assertEquals(AdManager.getDownloadUrl(), shadowOf(splash).getNextStartedActivity().getDataString());
    splash.findViewById(R.id.more_games).performClick();
    assertEquals(AdManager.getMoreGameUrl(), shadowOf(splash).getNextStartedActivity().getDataString());
    assertEquals(clicks + 2, AdManager.clickCount);
    splash.findViewById(R.id.close).performClick();
    assertEquals(clicks + 3, AdManager.clickCount);
    assertTrue(splash.isFinishing());
  }

  @Test
  public void splashClosesOnATickOnlyOnceItWasLeft() throws Exception {
    ActivityController<AdSplash> splash = Robolectric.buildActivity(AdSplash.class).setup();
    // Ticks come every second after a one second delay, so 1.2 s covers one tick; a tick leaves a
    // started splash open, but after stop the next one finishes it.
    Thread.sleep(1200);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(splash.get().isFinishing());
    splash.pause().stop();
    Thread.sleep(1200);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(splash.get().isFinishing());
    splash.destroy();
  }

  /**
   * Joins every running StartupThread so the start-up work begun by the Application's onCreate is
   * done before AdManager is read.
   */
  private static void awaitStartupThreads() throws InterruptedException {
    for (Thread startup : Thread.getAllStackTraces().keySet()) {
      if (startup instanceof StartupThread) {
        startup.join();
      }
    }
  }

  @Test
  public void startUpPicksTheHouseAdOnce() throws Exception {
    awaitStartupThreads();
    // Clearing the shown record and the current ad forces onCreate to pick again, and the picked
    // id must then be marked shown.
    AdManager.resetAd();
    AdManager.currentAd = null;
    RuntimeEnvironment.getApplication().onCreate();
    awaitStartupThreads();
    assertEquals(AdManager.pickAd(AdManager.currentId), AdManager.currentAd);
    assertTrue(AdManager.isShown(AdManager.currentId));
  }

  @Test
  public void signedInPlayerIdIsSaved() {
    Context app = RuntimeEnvironment.getApplication();
    // With the empty default id nothing is written; once an id is set it is stored under pId, and
    // the finally block puts the empty id back.
    SLDemoApplication.savePlayerId();
    assertFalse(app.getSharedPreferences("com.obvelin.game.feiassault.id", 0).contains("pId"));
    PlayerSession.playerId = "player-7";
    try {
      SLDemoApplication.savePlayerId();
    } finally {
      PlayerSession.playerId = "";
    }
    assertEquals("player-7", app.getSharedPreferences("com.obvelin.game.feiassault.id", 0).getString("pId", ""));
  }

  @Test
  public void shutDownFreesTheImagesAndSounds() {
    RuntimeEnvironment.getApplication().onTerminate();
    assertNull(SLDemoApplication.bgImage);
    assertNull(SLDemoApplication.roleRunImage);
    assertTrue(((SLDemoApplication) RuntimeEnvironment.getApplication()).a());
    // The host ends each test with onTerminate too, so the Application starts again for it.
    RuntimeEnvironment.getApplication().onCreate();
  }
}
