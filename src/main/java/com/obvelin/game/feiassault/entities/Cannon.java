/*
 * Mounts a laser weapon on the player's ship. draw paints a short barrel that tracks the ship,
 * then the current laser. fire creates a laser only when none exists. update ages the laser and,
 * while it reports itself active, hits every enemy of the shared world in state 1 whose box
 * overlaps it: ground enemies explode, flying ones go to state 2, and each hit credits a kill.
 * Because the laser field is the only shot state, isActive and the one-shot rule in fire both
 * depend on whether it is null.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.obvelin.game.feiassault.SLDemoApplication;

import java.util.Iterator;

public final class Cannon extends Behavior {
    private Explosion laser;
    private Role player;
    private Bitmap sheet;
    private int shotCount;
    private UIModel world;
    private int posX;
    private int posY;

    /**
     * Places the barrel 23 px right of and 29 px below the ship's top-left, the same offsets draw
     * recomputes each frame; kind is set to 1, where Turret uses 2.
     */
    public Cannon(Bitmap bitmap, Role role, UIModel levelEntity) {
        this.sheet = bitmap;
        this.posX = role.getLeft() + 23;
        this.posY = role.getTop() + 29;
        this.player = role;
        this.shotCount = 0;
        this.world = levelEntity;
        this.kind = 1;
        this.laser = null;
    }

    @Override
    public void draw(Canvas canvas) {
        // The barrel is hidden while the player state is 9, 10 or 12, but an existing laser is
        // still drawn.
        if (!(this.player.getState() == 9 || this.player.getState() == 12 || this.player.getState() == 10)) {
            Rect rect = new Rect(0, 0, 36, 11);
            this.posX = this.player.getLeft() + 23;
            this.posY = this.player.getTop() + 29;
            Rect rect2 = new Rect(this.posX, this.posY, this.posX + 36, this.posY + 11);
            canvas.drawBitmap(this.sheet, rect, rect2, null);
        }
        if (this.laser != null) {
            this.laser.draw(canvas);
        }
    }

    @Override
    public boolean isActive() {
        return this.laser != null;
    }

    @Override
    public int getAmmo() {
        return 0;
    }

    @Override
    public void update() {
        if (this.laser != null) {
            // This is checked before update, so a laser is removed on the first update after its
            // frame passes 5 and does no more damage from then on.
            if (this.laser.frame > 5) {
                this.laser = null;
                return;
            }
            this.laser.update();
            if (this.laser.isActive()) {
                // Unlike a turret bullet, the laser can hit several enemies in one update; only
                // enemies in state 1 count, so one already hit is not credited again.
                Iterator it = this.world.enemies.iterator();
                while (it.hasNext()) {
                    Enemy3 enemy = (Enemy3) it.next();
                    // The hit box runs from x to getRight() and spans its height minus 15 px top and
                    // bottom, i.e. y+15 to y+98.
                    if (enemy.getState() == 1 && Sprite.intersects(this.laser.x, this.laser.y + 15, this.laser.getRight(), (this.laser.y + 113) - 15, enemy.getX(), enemy.getY(), enemy.getRight(), enemy.getBottom())) {
                        enemy.explode();
                        this.player.addKill();
                    }
                }
                it = this.world.flyEnemies.iterator();
                while (it.hasNext()) {
                    Enemy enemy2 = (Enemy) it.next();
                    if (enemy2.state == 1 && Sprite.intersects(this.laser.x, this.laser.y + 15, this.laser.getRight(), (this.laser.y + 113) - 15, enemy2.x, enemy2.y, enemy2.getRight(), enemy2.getBottom())) {
                        enemy2.setState(2);
                        this.player.addKill();
                    }
                }
            }
        }
    }

    @Override
    public void fire() {
        if (this.laser == null) {
            SLDemoApplication.soundManager.playEffect(19);
            this.laser = new Explosion(SLDemoApplication.gun01LightImage, this.player);
            return;
        }
        // A second press while a laser exists only logs and changes nothing.
        Log.v("LaiFU", "handlePressButton(Fire) invalid");
    }
}
