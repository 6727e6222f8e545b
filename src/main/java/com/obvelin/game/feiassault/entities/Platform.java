/*
 * Lays out a horizontal row of tileCount tiles, each 40 by 35 px and all cut from the same column
 * spriteIndex of the sheet, and moves the whole row by UIModel.scrollSpeed on each update. Its
 * collision box spans getX to getRight; state stays 0 until activate sets it to 1.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Platform extends Obstacle {
    /**
     * This field is static, so every platform shares it; each constructor call replaces it with
     * its own speed.
     */
    private static int baseSpeed = -4;
    private int spriteIndex;
    private Bitmap sheet;
    private int state;
    private int tileCount;
    private int x;
    private int y;

    public Platform(Bitmap bitmap, int x, int y, int speed, int spriteIndex, int tileCount) {
        this.sheet = bitmap;
        this.x = x;
        this.y = y;
        baseSpeed = speed;
        this.state = 0;
        this.spriteIndex = spriteIndex;
        this.tileCount = tileCount;
    }

    @Override
    public int getX() {
        return this.x;
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < this.tileCount; i++) {
            Rect rect = new Rect(this.spriteIndex * 40, 0, (this.spriteIndex + 1) * 40, 35);
            Rect rect2 = new Rect((i * 40) + this.x, this.y, (i + 1) * 40 + this.x, this.y + 35);
            canvas.drawBitmap(this.sheet, rect, rect2, null);
        }
    }

    @Override
    public int getRight() {
        // For example, x 100 with 3 tiles gives 220.
        return this.x + (this.tileCount * 40);
    }

    @Override
    public int getY() {
        return this.y;
    }

    @Override
    public void update() {
        this.x += UIModel.scrollSpeed;
    }

    public int getState() {
        return this.state;
    }

    public void activate() {
        this.state = 1;
    }
}
