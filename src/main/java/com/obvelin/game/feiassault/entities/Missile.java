/*
 * A 35 by 30 px obstacle that scrolls with the level while hitState is 1, and moves by its own
 * velocity in hitState 2; touching the player grants a life through hitPlayer.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Missile extends Obstacle {
    private int age;
    private Bitmap image;
    private int lifetime;
    private int posX;
    private int posY;
    private int velocityX;
    private int velocityY;

    public Missile(Bitmap bitmap, int x, int y) {
        this.image = bitmap;
        this.posX = x;
        this.posY = y;
        this.lifetime = 10;
        this.age = 0;
        // It starts in hitState 1, scrolling with the level; with zero velocity, hitState 2 leaves
        // it in place.
        this.hitState = 1;
        this.velocityX = 0;
        this.velocityY = 0;
    }

    @Override
    public int getX() {
        return this.posX;
    }

    @Override
    public void draw(Canvas canvas) {
        // It always draws the top-left 35 by 30 px of the image, whatever hitState is.
        Rect rect = new Rect(0, 0, 35, 30);
        Rect rect2 = new Rect(this.posX, this.posY, this.posX + 35, this.posY + 30);
        canvas.drawBitmap(this.image, rect, rect2, null);
    }

    @Override
    public void hitPlayer(Role role) {
        // Touching the player gives a life.
        role.addLife();
    }

    @Override
    public int getRight() {
        return this.posX + 35;
    }

    @Override
    public int getY() {
        return this.posY;
    }

    @Override
    public void update() {
        if (this.hitState == 1) {
            this.posX += UIModel.scrollSpeed;
        } else if (this.hitState == 2) {
            this.posX += this.velocityX;
            this.posY += this.velocityY;
        }
    }
}
