/*
 * Checks the level rules without a loop thread. Each test builds a fresh 480 by 320 UIModel with
 * UIModel.random seeded to 7 so spawns repeat. It puts walkers, flyers, items or blocks straight
 * into the level's lists, runs a counted number of updates and checks the runner's state, health,
 * ammo, kills and distance. handlePress returns the codes the touch path uses, and private lists
 * and panels are read through GameHost.field.
 */
package com.obvelin.game.feiassault.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;

import static com.obvelin.game.feiassault.GameHost.field;

import com.obvelin.game.feiassault.GameHost;
import com.obvelin.game.feiassault.R;
import com.obvelin.game.feiassault.SLDemoApplication;

import java.util.LinkedList;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game rules, driven through a UIModel as the game loop drives it, after the Application has
 * loaded the images; UIModel.random is seeded. The runner stands at x 50 to 100, y 164 to 230.
 */
@RunWith(RobolectricTestRunner.class)
public class GameModelTest {
  private UIModel level;
  private Role player;

  @Before
  public void newLevel() throws Exception {
    GameHost.addMedia();
    UIModel.random = new Random(7);
    level = new UIModel(new Position(480, 320), RuntimeEnvironment.getApplication());
    player = level.player;
    level.update();
  }

  private void run(int updates) {
    for (int i = 0; i < updates; i++) {
      level.update();
    }
  }

  @SuppressWarnings("unchecked")
  private void place(Obstacle item) throws Exception {
    ((LinkedList<Obstacle>) field(level, "items")).add(item);
  }

  private Enemy3 walker(int x, int y) {
    Enemy3 enemy = new Enemy3(SLDemoApplication.enemyImage, SLDemoApplication.enemyDeadImage, x, y, 0);
    level.enemies.add(enemy);
    return enemy;
  }

  @Test
  public void runScrollsTheRoadSpawnsWalkersAndDraws() {
    // Two hundred updates give 40 metres, five updates a metre at the starting speed, and the
    // runner stays on the ground.
    run(200);
    assertEquals(1, player.getState());
    assertEquals(40, player.getDistance());
    assertFalse(level.enemies.isEmpty());
    level.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
  }

  @Test
  public void jumpArcsAndLandsWithSoundAndVibration() throws Exception {
    // Press 100,300 is the jump (returns 1); the top falls within three updates, and within 60 the
    // runner lands back at 164 with the land sound and a 25 ms vibration.
    assertEquals(1, level.handlePress(100, 300));
    assertEquals(2, player.getState());
    int top = player.getTop();
    run(3);
    assertTrue(player.getTop() < top);
    for (int i = 0; i < 60 && player.getState() == 2; i++) {
      level.update();
    }
    assertEquals(1, player.getState());
    assertEquals(164, player.getTop());
    assertTrue(GameHost.played(R.raw.land));
    Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    assertEquals(25, shadowOf(vibrator).getMilliseconds());
  }

  @Test
  public void cannonBeamKillsAWalkerInReachOnce() throws Exception {
    // A walker at x 150 is in the cannon's reach: it reaches state 3 two updates after the shot
    // and is counted as a kill later.
    Enemy3 enemy = walker(150, 167);
    assertEquals(2, level.handlePress(400, 300));
    run(2);
    assertEquals(3, enemy.getState());
    run(10);
    assertEquals(1, player.getKills());
    assertTrue(GameHost.played(R.raw.laifu));
  }

  @Test
  public void pickupGivesTurretWhoseBurstKillsAndTheSameItemAddsAmmo() throws Exception {
    // The pickup at 60,187 overlaps the runner, so one update gives the turret, kind 2, with 100
    // rounds. Forty updates spend 10 while killing the walker, and a second turret pickup adds 200
    // to the 90 left, giving 290.
    place(new Pickup(SLDemoApplication.gun02FootImage, 60, 187, 100));
    level.update();
    assertEquals(2, player.getWeaponKind());
    assertEquals(100, player.getAmmo());
    Enemy3 enemy = walker(250, 167);
    level.handlePress(400, 300);
    run(40);
    assertEquals(90, player.getAmmo());
    assertTrue(enemy.getState() > 1);
    assertEquals(1, player.getKills());
    place(new Pickup(SLDemoApplication.gun02Foot2Image, 60, 187, 200));
    level.update();
    assertEquals(2, player.getWeaponKind());
    assertEquals(290, player.getAmmo());
  }

  @Test
  public void powerupGivesLauncherAndAnEmptyWeaponFallsBackToCannon() throws Exception {
    // Two launcher powerups give kind 3 with 2 rounds; one shot leaves 1 and kills the walker, and
    // the next fire leaves the cannon, kind 1, with no further kill.
    place(new Powerup(SLDemoApplication.gun03FootImage, 60, 187, 1));
    level.update();
    assertEquals(3, player.getWeaponKind());
    place(new Powerup(SLDemoApplication.gun03Foot2Image, 60, 187, 1));
    level.update();
    assertEquals(2, player.getAmmo());
    Enemy3 enemy = walker(250, 167);
    level.handlePress(400, 300);
    level.update();
    assertEquals(1, player.getAmmo());
    run(2);
    assertEquals(3, enemy.getState());
    run(22);
    level.handlePress(400, 300);
    level.update();
    assertEquals(1, player.getWeaponKind());
    assertEquals(1, player.getKills());
  }

  @Test
  public void itemsGiveShieldLifeAndFlight() throws Exception {
    // Both items are taken in one update, giving a shield and health 4. A jump then meets a Bullet
    // at y 80 (state 9), and the loop allows 3000 updates to see flight (state 10) and then a
    // landing.
    place(new Powerup2(SLDemoApplication.protectFootImage, 60, 187));
    place(new Missile(SLDemoApplication.numImage, 60, 187));
    level.update();
    assertTrue(player.hasShield());
    assertEquals(4, player.getHealth());

    level.handlePress(100, 300);
    place(new Bullet(SLDemoApplication.dartImage, 60, 80));
    level.update();
    assertEquals(9, player.getState());
    boolean flew = false;
    boolean landed = false;
    for (int i = 0; i < 3000 && !landed; i++) {
      level.update();
      flew |= player.getState() == 10;
      landed = flew && player.getState() == 1;
    }
    assertTrue(landed);
  }

  @Test
  public void walkersFlyersAndBlocksCostALifeAndDeathFadesToTheEnd() throws Exception {
    // Each hazard costs one life, taking health from 3 to 0: a walker on the runner, which also
    // starts the status bar's tick, then a flyer placed over it, then a road block, which sets
    // level state 5. The fade finishes on the 389th update after that.
    walker(75, 167);
    level.update();
    assertEquals(2, player.getHealth());
    assertEquals(1, field(field(level, "mStatusBar"), "tick"));

    Enemy flyer = new Enemy(SLDemoApplication.enemyFlyImage, SLDemoApplication.flyDeadImage, player, 0, 480, 320);
    flyer.x = 60;
    flyer.y = 100;
    level.flyEnemies.add(flyer);
    level.update();
    assertEquals(1, player.getHealth());

    Platform block = new Platform(SLDemoApplication.roadblockImage, 60, 197, UIModel.scrollSpeed, 0, 1);
    ((LinkedList<Platform>) field(level, "blocks")).add(block);
    level.update();
    assertEquals(0, player.getHealth());
    assertEquals(5, level.state);
    run(388);
    assertFalse(level.isFinished());
    level.update();
    assertTrue(level.isFinished());
  }

  @Test
  public void jumpingOrShieldedRunnerKillsInsteadOfLosingALife() throws Exception {
    // A jumping runner kills a walker it meets instead of losing a life, and a shielded runner
    // does the same to a flyer.
    level.handlePress(100, 300);
    Enemy3 enemy = walker(75, 100);
    level.update();
    assertEquals(3, enemy.getState());
    assertEquals(3, player.getHealth());

    player.startShield();
    Enemy flyer = new Enemy(SLDemoApplication.enemyFlyImage, SLDemoApplication.flyDeadImage, player, 0, 480, 320);
    flyer.x = 60;
    flyer.y = player.getTop() - 10;
    level.flyEnemies.add(flyer);
    level.update();
    assertEquals(2, flyer.state);
    assertEquals(3, player.getHealth());
    assertEquals(2, player.getKills());
  }

  @Test
  public void levelRisesEvery1000Metres() throws Exception {
    // A thousand extra lives keep the run going; the level must rise exactly as distance reaches
    // 1000 metres.
    player.changeHealth(1000);
    for (int i = 0; i < 6000 && UIModel.level == 1; i++) {
      level.update();
    }
    assertEquals(2, UIModel.level);
    assertEquals(1000, player.getDistance());
    assertTrue(GameHost.played(R.raw.nextlevel));
  }

  @Test
  public void pauseFreezesTheRunAndShowsItsFiguresUntilAnyTouch() throws Exception {
    // Press 20,20 pauses (returns 3); fifty paused updates leave distance unchanged, and the pause
    // panel shows it with the kills. Any press while paused returns 0 and resumes.
    run(99);
    assertEquals(3, level.handlePress(20, 20));
    assertEquals(2, level.state);
    int distance = player.getDistance();
    run(50);
    assertEquals(distance, player.getDistance());
    Object panel = field(level, "pausePanel");
    assertEquals(distance, field(panel, "meters"));
    assertEquals(player.getKills(), field(panel, "kills"));
    assertEquals(0, level.handlePress(300, 100));
    assertEquals(1, level.state);
    level.pauseGame();
    assertEquals(2, level.state);
  }

  @Test
  public void speedButtonScrollsFasterWithTrailUntilPressedAgain() {
    // Press 90,15 (returns 5) sets scroll speed -5: 100 updates give 25 metres, four updates a
    // metre against five before, and a second press restores -4.
    assertEquals(5, level.handlePress(90, 15));
    assertEquals(-5, UIModel.scrollSpeed);
    assertTrue(UIModel.scrollSpeedBase > UIModel.scrollSpeed);
    run(100);
    assertEquals(25, player.getDistance());
    assertEquals(5, level.handlePress(90, 15));
    assertEquals(-4, UIModel.scrollSpeed);
  }
}
