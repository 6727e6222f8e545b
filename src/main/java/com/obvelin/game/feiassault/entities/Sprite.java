package com.obvelin.game.feiassault.entities;

import android.graphics.Canvas;

/**
 * Base class whose draw and update do nothing; subclasses override what they need.
 */
public class Sprite {
    public Sprite() {
    }

    // True when the two rectangles overlap; touching edges do not count.
    public static boolean intersects(int left1, int top1, int right1, int bottom1, int left2, int top2, int right2, int bottom2) {
        if (left1 < right2 && right1 > left2 && top1 < bottom2 && bottom1 > top2) {
            return true;
        }
        return false;
    }

    public void draw(Canvas canvas) {
    }

    public void update() {
    }
}
