/*
 * A 40-pixel-square pickup that moves with the level by UIModel.scrollSpeed on each update while
 * hitState is 1. It is drawn only in that state. On contact it passes itself to the role's
 * pickUpLauncher.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Pickup that scrolls with the level; the role takes the Launcher ammo from getAmmo.
 */
public final class Powerup extends Obstacle {

    private int x;
    private int y;
    private int speed;
    private int frame;
    private int ammo;
    private Bitmap bitmap;

    public Powerup(Bitmap bitmap, int x, int y, int ammo) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.speed = 10;
        this.frame = 0;
        this.ammo = ammo;
        this.hitState = 1;
    }

    @Override
    public final int getX() {
        return this.x;
    }

    @Override
    public final void draw(Canvas c) {
        if( this.hitState==1 ) {
            // Takes the top-left 40 by 40 pixels of the bitmap and draws them unscaled at x, y.
            Rect src = new Rect(0, 0, 40, 40);
            Rect dst = new Rect(this.x, this.y, this.x + 40, this.y + 40);
            c.drawBitmap(this.bitmap, src, dst, null);
        }
    }

    @Override
    public final void hitPlayer(Role role) {
        // Neither checks nor changes hitState, so what happens to the pickup afterwards is left to
        // the role.
        role.pickUpLauncher(this);
    }

    @Override
    public final int getRight() {
        return this.x + 40;
    }

    @Override
    public final int getY() {
        return this.y;
    }

    @Override
    public final void update() {
        // In any other hitState the pickup stays where it is.
        if( this.hitState==1 ) {
            this.x += UIModel.scrollSpeed;
        }
    }

    public final int getAmmo() {
        return this.ammo;
    }

}
