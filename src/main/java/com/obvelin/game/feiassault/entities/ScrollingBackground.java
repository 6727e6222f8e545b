/*
 * Scrolls a looping strip of the tile bitmap. A window width pixels wide moves along a 3380 px
 * loop by scrollSpeed each update, and draw copies it to the left of the screen at 1:1 scale.
 * segmentLeft and segmentRight are the window edges in loop coordinates. When the window crosses
 * the loop end, segmentRight becomes smaller than segmentLeft, and draw stitches the tail and head
 * of the tile together. Nothing moves until startScrolling sets the speed.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class ScrollingBackground extends Sprite {
    private float distance;
    private int height;
    private int loopWidth;
    private float pixelDelta;
    private float pixelOffset;
    private float scrollOffset;
    private float scrollSpeed;
    private float segmentBottom;
    private float segmentLeft;
    private float segmentRight;
    private float segmentTop;
    private float startOffset;
    private Bitmap tile;
    private int viewWidth;
    private int width;

    public ScrollingBackground(Bitmap bitmap, int width, int height) {
        this.scrollSpeed = 0.0f;
        this.scrollOffset = 0.0f;
        this.pixelOffset = 0.0f;
        this.pixelDelta = 0.0f;
        this.loopWidth = 3380;
        this.viewWidth = 320;
        this.height = height;
        this.width = width;
        this.segmentLeft = 0.0f;
        this.segmentRight = this.segmentLeft + this.width;
        this.segmentTop = 0.0f;
        this.segmentBottom = this.segmentTop + this.height;
        this.startOffset = 0.0f;
        this.distance = 0.0f;
        this.tile = bitmap;
    }

    // Width of the tile part visible before the loop wraps around.
    private float computeSegmentWidth() {
        if (this.segmentRight > this.segmentLeft) {
            return this.width;
        }
        return this.loopWidth - this.segmentLeft;
    }

    public void startScrolling() {
        // This gives 0.3 px per update; distance grows by the same amount, so it counts the pixels
        // scrolled.
        this.scrollSpeed = 0.3f;
    }

    @Override
    public void draw(Canvas canvas) {
        float left = this.segmentLeft;
        float right = this.segmentRight;
        int h = this.height;
        if (right >= left) {
            float segmentWidth = computeSegmentWidth();
            Rect rect = new Rect((int) left, 0, ((int) left) + ((int) segmentWidth), h);
            Rect rect2 = new Rect(0, 0, (int) segmentWidth, h);
            canvas.drawBitmap(this.tile, rect, rect2, null);
            return;
        }
        // In the wrapped case, with width 480 and segmentLeft 3200, segmentRight is 300, so tile x
        // 3200 to 3380 fills screen x 0 to 180 and tile x 0 to 300 fills screen x 180 to 480.
        float segmentWidth = computeSegmentWidth();
        Rect rect3 = new Rect((int) left, 0, ((int) left) + ((int) segmentWidth), h);
        Rect rect4 = new Rect(0, 0, (int) segmentWidth, h);
        canvas.drawBitmap(this.tile, rect3, rect4, null);
        float wrapWidth = this.segmentRight > this.segmentLeft ? 0.0f : this.segmentRight;
        Rect rect5 = new Rect(0, 0, (int) wrapWidth, h);
        Rect rect6 = new Rect((int) segmentWidth, 0, ((int) segmentWidth) + ((int) wrapWidth), h);
        canvas.drawBitmap(this.tile, rect5, rect6, null);
    }

    @Override
    public void update() {
        float next = this.segmentLeft + this.scrollSpeed;
        this.distance += this.scrollSpeed;
        // If the left edge passes the loop end, it restarts near 0; otherwise the right edge is
        // folded back into the loop when it overshoots.
        if (next > this.loopWidth) {
            this.segmentLeft = next - this.loopWidth;
            this.segmentRight = this.segmentLeft + this.width;
        } else if (next <= this.loopWidth) {
            this.segmentLeft = next;
            float end = this.segmentLeft + this.width;
            if (end > this.loopWidth) {
                this.segmentRight = end - this.loopWidth;
            } else {
                this.segmentRight = end;
            }
        }
    }
}
