/*
 * A 25-pixel-square obstacle. In hitState 1 it moves each update by UIModel.scrollSpeed, and in
 * hitState 2 it moves by its own dx and dy. Touching the role plays sound effect 6. A role in
 * state 1 or 2 is also switched to state 9.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.obvelin.game.feiassault.SLDemoApplication;

/**
 * Dart item that scrolls with the level; only hitState 1 is drawn.
 */
public final class Bullet extends Obstacle {

    private int x;
    private int y;
    private int dx;
    private int dy;
    private int speed;
    private int delay;
    private Bitmap bitmap;

    public Bullet(Bitmap bitmap, int x, int y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.speed = 10;
        this.delay = 0;
        this.hitState = 1;
        this.dx = 0;
        this.dy = 0;
    }

    @Override
    public final int getX() {
        return this.x;
    }

    @Override
    public final void draw(Canvas c) {
        if( this.hitState==1 ) {
            // Takes the top-left 25 by 25 pixels of the bitmap and draws them unscaled at x, y.
            Rect src = new Rect(0, 0, 25, 25);
            Rect dst = new Rect(this.x, this.y, this.x + 25, this.y + 25);
            c.drawBitmap(this.bitmap, src, dst, null);
        }
    }

    @Override
    public final void hitPlayer(Role role) {
        SLDemoApplication.soundManager.playEffect(6);
        // A role in any other state keeps its state, although the sound has already played.
        if( role.getState()==1 || role.getState()==2 ) {
            role.setState(9);
        }
    }

    @Override
    public final int getRight() {
        return this.x + 25;
    }

    @Override
    public final int getY() {
        return this.y;
    }

    @Override
    public final void update() {
        if( this.hitState==1 ) {
            // With hitState 1 the bullet keeps its place relative to the level. For example, a
            // scrollSpeed of -5 takes x from 300 to 295 in one update.
            this.x += UIModel.scrollSpeed;
        } else if( this.hitState==2 ){
            this.x += this.dx;
            this.y += this.dy;
        }
    }

}
