/*
 * Plays a four-frame, 300 by 62 px animation anchored 57 px right of and 3 px above the ship,
 * re-reading the ship position at each draw so it follows the ship. update advances one frame
 * every frameDelay ticks. Once frame passes 4 it stops drawing and isActive turns false, which
 * takes 16 updates from construction.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Explosion3 extends BaseEntity {
    public int frame;
    private int frameDelay;
    public int posX;
    public int posY;
    private Role ship;
    private Bitmap sheet;
    private int tick;

    public Explosion3(Bitmap bitmap, Role role) {
        this.sheet = bitmap;
        this.ship = role;
        this.posX = role.getLeft() + 57;
        this.posY = role.getTop() - 3;
        this.frame = 1;
        this.frameDelay = 4;
        this.tick = 0;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.frame <= 4) {
            this.posX = this.ship.getLeft() + 57;
            this.posY = this.ship.getTop() - 3;
            // Frame n is cut from x (n-1)*300 to n*300 of the sheet, so frame 1 is the left-most
            // strip.
            Rect rect = new Rect((this.frame - 1) * 300, 0, this.frame * 300, 62);
            Rect rect2 = new Rect(this.posX, this.posY, this.posX + 300, this.posY + 62);
            canvas.drawBitmap(this.sheet, rect, rect2, null);
        }
    }

    @Override
    public boolean isActive() {
        return this.frame <= 4;
    }

    @Override
    public int getRight() {
        return this.posX + 300;
    }

    @Override
    public void update() {
        this.tick++;
        if (this.tick >= this.frameDelay) {
            this.tick = 0;
            this.frame++;
        }
    }
}
