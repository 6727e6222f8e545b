/*
 * Draws the life icons along the top right and, once reset starts it, a short two-frame overlay
 * stretched over the whole view; update advances the overlay and returns it to idle (tick -1) when
 * it ends.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class HudAnimation extends Sprite {
    private Bitmap icon;
    private int frame;
    private int frameDuration;
    private int height;
    private int lifeCount;
    private Bitmap sheet;
    private int tick;
    private int width;

    public HudAnimation(Bitmap sheet, Bitmap icon, int width, int height) {
        this.frameDuration = 4;
        // A tick of -1 means idle, so no overlay is shown until reset is called.
        this.tick = -1;
        this.frame = 0;
        this.sheet = sheet;
        this.icon = icon;
        this.width = width;
        this.height = height;
    }

    public void reset() {
        this.tick = 0;
        this.frame = 0;
    }

    public void setLifeCount(int lifeCount) {
        this.lifeCount = lifeCount;
    }

    @Override
    public void draw(Canvas canvas) {
        int i = 0;
        while (i < this.lifeCount) {
            Rect rect = new Rect(0, 0, 35, 30);
            // Icons are 35 px wide on a 37 px pitch from the right edge; with width 480 the first
            // spans 443 to 478 and the second 406 to 441.
            Rect rect2 = new Rect(this.width - ((i + 1) * 37), 45, this.width - (i * 37) - 2, 75);
            canvas.drawBitmap(this.icon, rect, rect2, null);
            i++;
        }
        if (this.tick >= 0 && this.frame > 0) {
            i = (this.frame - 1) * 180;
            Rect rect = new Rect(i, 0, i + 180, 120);
            Rect rect2 = new Rect(0, 0, this.width, this.height);
            canvas.drawBitmap(this.sheet, rect, rect2, null);
        }
    }

    @Override
    public void update() {
        if (this.tick >= 0) {
            // Each frame lasts 5 updates: four to count tick up to 4 and one to advance. Frame 0
            // is never drawn, so after reset the overlay is blank for 5 updates, shows frames 1
            // and 2, then goes idle.
            if (this.tick >= this.frameDuration) {
                this.frame++;
                this.tick = 0;
                if (this.frame > 2) {
                    this.tick = -1;
                    this.frame = 0;
                    return;
                }
                return;
            }
            this.tick++;
        }
    }
}
