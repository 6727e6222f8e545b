/*
 * A 24-pixel sprite that starts 15 pixels right of and 20 pixels below the owner role's top-left
 * corner. It moves 10 pixels right on every update. In mode 1 it also moves down, and in mode 2
 * up, by one pixel per update while x is below 180. In mode 0 its height never changes.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Drone extends BaseEntity {

    public int x;
    public int y;
    private int step;
    private int stepMax;
    private int frame;
    private int mode;
    private Bitmap bitmap;

    public Drone(Bitmap bitmap, Role owner, int mode) {
        this.bitmap = bitmap;
        this.y = owner.getTop() + 20;
        this.x = owner.getLeft() + 15;
        this.step = 1;
        this.stepMax = 4;
        this.frame = 0;
        this.mode = mode;
    }

    @Override
    public final void draw(Canvas c) {
        Rect src = new Rect(0, 0, 24, 24);
        Rect dst = new Rect(x, y, x + 24, y + 24);
        c.drawBitmap(bitmap, src, dst, null);
    }

    @Override
    public final boolean isActive() {
        return this.step<=this.stepMax;
    }

    @Override
    public final int getRight() {
        return x + 24;
    }

    @Override
    public final void update() {
        if( mode==0 ) {
            this.x = this.x + 10;
        } else if( mode==1 ) {
            // The drift is checked before the move. For example, starting at x 120, y changes at x
            // 120, 130 and so on up to 170, which is six updates. After that, y stays fixed.
            if( this.x<180 ) {
                y++;
            }

            this.x = this.x + 10;
        } else if( mode==2 ) {
            if( this.x<180 ) {
                y--;
            }

            this.x = this.x + 10;
        }
    }

}
