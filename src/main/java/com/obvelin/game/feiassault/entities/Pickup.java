/*
 * A 40 by 40 px weapon pickup that carries an ammo count. While hitState is 1 it scrolls with the
 * level and is drawn. On contact, hitPlayer passes the pickup itself to the player's pickUpTurret,
 * which can read the count through getAmmo.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Pickup extends Obstacle {
    private int delay;
    private Bitmap image;
    private int ammo;
    private int phase;
    private int posX;
    private int posY;

    public Pickup(Bitmap image, int x, int y, int ammo) {
        this.image = image;
        this.posX = x;
        this.posY = y;
        this.delay = 10;
        this.phase = 0;
        this.ammo = ammo;
        // Only hitState 1 is drawn and moved; any other value leaves the pickup invisible and
        // fixed in place.
        this.hitState = 1;
    }

    @Override
    public int getX() {
        return this.posX;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.hitState == 1) {
            Rect rect = new Rect(0, 0, 40, 40);
            Rect rect2 = new Rect(this.posX, this.posY, this.posX + 40, this.posY + 40);
            canvas.drawBitmap(this.image, rect, rect2, null);
        }
    }

    @Override
    public void hitPlayer(Role role) {
        role.pickUpTurret(this);
    }

    @Override
    public int getRight() {
        return this.posX + 40;
    }

    @Override
    public int getY() {
        return this.posY;
    }

    @Override
    public void update() {
        if (this.hitState == 1) {
            this.posX += UIModel.scrollSpeed;
        }
    }

    public int getAmmo() {
        return this.ammo;
    }
}
