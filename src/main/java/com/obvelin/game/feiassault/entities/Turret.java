/*
 * Fires bursts of bullets from the player's ship and resolves their hits. fire spends one ammo,
 * starts a burst of 9 and launches the first bullet. Each later update launches another once the
 * newest bullet is more than 25 px past drawX, until the burst runs out, so a full burst launches
 * 10 bullets and costs 10 ammo. update also advances the flash frame, drops bullets whose x
 * exceeds world.screen.posX, and lets at most one bullet hit a walking enemy and one a flying
 * enemy per update. draw rewrites drawX, which update reads for its spacing tests.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.obvelin.game.feiassault.SLDemoApplication;

import java.util.Iterator;
import java.util.LinkedList;

public final class Turret extends Behavior {
    private Bitmap barrelSheet;
    private Bitmap flashSheet;
    private LinkedList bullets;
    private int ammo;
    private int burst;
    private int drawX;
    private int drawY;
    private LinkedList expiredBullets;
    private int fireInterval;
    private int frame;
    private Role player;
    private int shotTick;
    private UIModel world;

    /**
     * kind is set to 2, where Cannon uses 1; both bullet lists are created once here and reused on
     * every update.
     */
    public Turret(Bitmap bitmap, Bitmap bitmap2, int ammo, Role role, UIModel levelEntity) {
        this.barrelSheet = bitmap;
        this.flashSheet = bitmap2;
        this.drawX = role.getLeft() + 22;
        this.drawY = role.getTop() + 26;
        this.player = role;
        this.shotTick = 0;
        this.world = levelEntity;
        this.ammo = ammo;
        this.burst = 0;
        this.fireInterval = 3;
        this.kind = 2;
        this.bullets = new LinkedList();
        this.expiredBullets = new LinkedList();
        this.frame = 0;
    }

    @Override
    public void addAmmo(int amount) {
        this.ammo += amount;
    }

    @Override
    public void draw(Canvas canvas) {
        // The barrel is hidden while the player state is 9, 10 or 12.
        if (!(this.player.getState() == 9 || this.player.getState() == 12 || this.player.getState() == 10)) {
            Rect rect = new Rect(0, 0, 34, 15);
            this.drawX = this.player.getLeft() + 22;
            this.drawY = this.player.getTop() + 26;
            Rect rect2 = new Rect(this.drawX, this.drawY, this.drawX + 34, this.drawY + 15);
            canvas.drawBitmap(this.barrelSheet, rect, rect2, null);
        }
        // Bullets are drawn only while the player state is 1 or 2, only once they are more than 25
        // px ahead of drawX, and only while their bottom (y + 24) is at or above screen.posY; any
        // exception while drawing them is logged and draw continues.
        try {
            if (!this.bullets.isEmpty() && this.player.getState() == 1) {
                Iterator it = this.bullets.iterator();
                while (it.hasNext()) {
                    Drone drone = (Drone) it.next();
                    if (drone.x - this.drawX > 25 && drone.y + 24 <= this.world.screen.posY) {
                        drone.draw(canvas);
                    }
                }
            } else if (!this.bullets.isEmpty() && this.player.getState() == 2) {
                Iterator it = this.bullets.iterator();
                while (it.hasNext()) {
                    Drone drone2 = (Drone) it.next();
                    if (drone2.x - this.drawX > 25 && drone2.y + 24 <= this.world.screen.posY) {
                        drone2.draw(canvas);
                    }
                }
            }
        } catch (Exception e) {
            Log.v("JiGun", String.valueOf(e.getMessage()));
        }
        // During a burst, the flash alternates between the two 27 px cells of its sheet as frame
        // changes parity, drawn 6 px past the ship's right edge and 23 px below its top; this also
        // moves drawX there, and update's spacing tests then use that value.
        if (this.burst > 0 && this.player.getState() == 1) {
            if (this.frame % 2 == 0) {
                Rect rect3 = new Rect(0, 0, 27, 15);
                this.drawX = (this.player.getRight() + 20) - 14;
                this.drawY = (this.player.getTop() + 20) + 3;
                Rect rect4 = new Rect(this.drawX, this.drawY, this.drawX + 27, this.drawY + 15);
                canvas.drawBitmap(this.flashSheet, rect3, rect4, null);
                return;
            }
            Rect rect = new Rect(27, 0, 54, 15);
            this.drawX = (this.player.getRight() + 20) - 14;
            this.drawY = (this.player.getTop() + 20) + 3;
            Rect rect2 = new Rect(this.drawX, this.drawY, this.drawX + 27, this.drawY + 15);
            canvas.drawBitmap(this.flashSheet, rect, rect2, null);
        } else if (this.burst > 0 && this.player.getState() == 2) {
            if (this.frame % 2 == 0) {
                Rect rect5 = new Rect(0, 0, 27, 15);
                this.drawX = (this.player.getRight() + 20) - 14;
                this.drawY = (this.player.getTop() + 20) + 3;
                Rect rect6 = new Rect(this.drawX, this.drawY, this.drawX + 27, this.drawY + 15);
                canvas.drawBitmap(this.flashSheet, rect5, rect6, null);
                return;
            }
            Rect rect = new Rect(27, 0, 54, 15);
            this.drawX = (this.player.getRight() + 20) - 14;
            this.drawY = (this.player.getTop() + 20) + 3;
            Rect rect2 = new Rect(this.drawX, this.drawY, this.drawX + 27, this.drawY + 15);
            canvas.drawBitmap(this.flashSheet, rect, rect2, null);
        }
    }

    @Override
    public boolean isActive() {
        return !this.bullets.isEmpty();
    }

    @Override
    public boolean hasAmmo() {
        return this.ammo > 0;
    }

    @Override
    public int getAmmo() {
        return this.ammo;
    }

    @Override
    public void update() {
        Iterator it;
        this.shotTick++;
        // frame advances once per 3 updates, so each flash cell shows for 3 updates.
        if (this.shotTick >= this.fireInterval) {
            this.shotTick = 0;
            this.frame++;
        }
        // expiredBullets is only scratch space, emptied before and after each use.
        if (!this.expiredBullets.isEmpty()) {
            this.expiredBullets.clear();
        }
        it = this.bullets.iterator();
        // Bullets are in launch order, oldest first. Those beyond screen.posX are collected and
        // removed after the loop rather than during it, so the iterator stays valid. The first
        // bullet still within 25 px of drawX is updated and the loop stops, so later bullets are
        // not moved this update.
        while (it.hasNext()) {
            Drone drone = (Drone) it.next();
            if (drone.x > this.world.screen.posX) {
                this.expiredBullets.add(drone);
            } else if (drone.x - this.drawX > 25) {
                drone.update();
            } else {
                drone.update();
                break;
            }
        }
        it = this.expiredBullets.iterator();
        while (it.hasNext()) {
            this.bullets.remove(it.next());
        }
        if (!this.expiredBullets.isEmpty()) {
            this.expiredBullets.clear();
        }
        // At most one bullet hits one walking enemy per frame.
        it = this.bullets.iterator();
        while (it.hasNext()) {
            Drone drone2 = (Drone) it.next();
            Iterator enemyIterator = this.world.enemies.iterator();
            boolean hit = false;
            while (enemyIterator.hasNext()) {
                Enemy3 enemy = (Enemy3) enemyIterator.next();
                // An enemy counts only while walking (state 1) and while its right edge is more
                // than 10 px left of screen.posX.
                if (enemy.getState() == 1 && Sprite.intersects(drone2.x, drone2.y, drone2.x + 24, drone2.y + 24, enemy.getX(), enemy.getY(), enemy.getRight(), enemy.getBottom()) && enemy.getRight() < this.world.screen.posX - 10) {
                    enemy.explode();
                    this.player.addKill();
                    // Removing the bullet from the list being iterated is followed at once by
                    // breaking out of both loops, so the outer iterator is never advanced after
                    // the change.
                    this.bullets.remove(drone2);
                    hit = true;
                    break;
                }
            }
            if (hit) {
                break;
            }
        }
        // At most one bullet hits one flying enemy per frame.
        it = this.bullets.iterator();
        while (it.hasNext()) {
            Drone drone = (Drone) it.next();
            Iterator enemyIterator = this.world.flyEnemies.iterator();
            boolean hit = false;
            while (enemyIterator.hasNext()) {
                Enemy enemy2 = (Enemy) enemyIterator.next();
                // Flying enemies in state 1 are set to state 2 instead of exploding; the same 10
                // px limit from screen.posX applies, and removal is again followed directly by
                // breaking out.
                if (enemy2.state == 1 && Sprite.intersects(drone.x, drone.y, drone.x + 24, drone.y + 24, enemy2.x, enemy2.y, enemy2.getRight(), enemy2.getBottom()) && enemy2.getRight() < this.world.screen.posX - 10) {
                    enemy2.setState(2);
                    this.player.addKill();
                    this.bullets.remove(drone);
                    hit = true;
                    break;
                }
            }
            if (hit) {
                break;
            }
        }
        // A burst bullet is added only when the list is empty or the newest bullet is more than 25
        // px past drawX. The third argument is burst % 3 taken before the decrement, so after fire
        // the bullets get 0, 0, 2, 1, 0, 2, 1, 0, 2, 1.
        if (this.burst > 0) {
            if (!this.bullets.isEmpty()) {
                Drone last = (Drone) this.bullets.getLast();
                if (last != null && last.x - this.drawX > 25) {
                    this.bullets.add(new Drone(SLDemoApplication.bulletImage, this.player, this.burst % 3));
                    this.burst--;
                    this.ammo--;
                    return;
                }
                return;
            }
            this.bullets.add(new Drone(SLDemoApplication.bulletImage, this.player, this.burst % 3));
            this.burst--;
            this.ammo--;
        }
    }

    @Override
    public void fire() {
        boolean canFire = true;
        // A new burst starts only when the previous one has finished and at least one ammo is
        // left; update launches and charges the other 9 shots.
        if (this.burst > 0 || this.ammo <= 0) {
            canFire = false;
        }
        if (canFire) {
            this.ammo--;
            this.burst = 9;
            SLDemoApplication.soundManager.playEffect(20);
            this.bullets.add(new Drone(SLDemoApplication.bulletImage, this.player, 0));
        }
    }
}
