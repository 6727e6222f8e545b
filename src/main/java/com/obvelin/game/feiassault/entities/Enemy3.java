/*
 * Animates a ground enemy through a state machine driven by update. State 1 walks with a
 * four-frame cycle, state 2 falls and drifts, state 3 plays a short explosion, and state 4 is
 * finished and draws nothing. Horizontal motion is derived from UIModel.scrollSpeed and the level,
 * and frames advance once every frameInterval updates. Weapons treat only getState() == 1 as a
 * live target and then call explode; markDestroyed and getDestroyed hold a separate 0/1 flag for
 * other code to read.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.obvelin.game.feiassault.SLDemoApplication;

public final class Enemy3 extends Sprite {
    private int animTick;
    private Bitmap explodeSheet;
    private Bitmap walkSheet;
    private int frame;
    private int frameInterval;
    private Bitmap hitSheet;
    private int height;
    private int maxStep;
    private int reserved;
    private int startY;
    private int state;
    private int width;
    private int x;
    private int y;
    private int destroyed;

    private int variant;

    /**
     * Starts in state 1 on frame 1; width and height are fixed at 50 by 66 whatever sheet is
     * passed, and they define the hit box behind getRight and getBottom.
     */
    public Enemy3(Bitmap walkSheet, Bitmap explodeSheet, int x, int y, int variant) {
        this.animTick = 0;
        this.reserved = 0;
        this.x = x;
        this.y = y;
        this.width = 50;
        this.height = 66;
        this.frameInterval = 4;
        this.state = 1;
        this.frame = 1;
        this.walkSheet = walkSheet;
        this.hitSheet = null;
        this.explodeSheet = explodeSheet;
        this.maxStep = UIModel.scrollSpeed - 1;
        this.destroyed = 0;
        this.variant = variant;
        this.startY = y;
    }

    private void moveBy(int dx) {
        this.x += dx;
    }

    public int getX() {
        return this.x;
    }

    @Override
    public void draw(Canvas canvas) {
        // Frame 0 is blank: states 3 and 4 reset frame to 0, so nothing is drawn until the next
        // advance, and state 4 never draws.
        int i = this.frame - 1;
        if (i < 0) {
            return;
        }
        Rect rect;
        Rect rect2;
        if (this.state == 1) {
            int i2 = i * 50;
            rect = new Rect(i2, 0, i2 + 50, 66);
            rect2 = new Rect(this.x, this.y, getRight(), getBottom());
            canvas.drawBitmap(this.walkSheet, rect, rect2, null);
        } else if (this.state == 2) {
            rect = new Rect(0, 0, 50, 66);
            rect2 = new Rect(this.x, this.y, getRight(), getBottom());
            canvas.drawBitmap(this.hitSheet, rect, rect2, null);
        } else if (this.state == 3) {
            // Explosion cells are 70 px wide in the sheet but are squeezed into the 50 px wide
            // box.
            int i3 = i * 70;
            rect = new Rect(i3, 0, i3 + 70, 66);
            rect2 = new Rect(this.x, this.y, getRight(), getBottom());
            canvas.drawBitmap(this.explodeSheet, rect, rect2, null);
        }
    }

    public int getRight() {
        return this.x + this.width;
    }

    public int getY() {
        return this.y;
    }

    public int getBottom() {
        return this.y + this.height;
    }

    @Override
    public void update() {
        if (this.state == 1) {
            // Walking speed is scrollSpeed minus an offset: 1, or 2 for variant 1, before level 4,
            // and one more from level 4 on; for example, if scrollSpeed were -4, variant 1 on
            // level 4 moves by -7 per update.
            if (UIModel.level < 4) {
                if (variant == 1) {
                    moveBy(UIModel.scrollSpeed - 2);
                } else {
                    moveBy(UIModel.scrollSpeed - 1);
                }
            } else {
                if (variant == 1) {
                    moveBy(UIModel.scrollSpeed - 3);
                } else {
                    moveBy(UIModel.scrollSpeed - 2);
                }
            }
        } else if (this.state == 2) {
            moveBy(UIModel.scrollSpeed);
            // A hit enemy drifts with the scroll and drops 25 px per update until it turns into an
            // explosion.
            this.y += 25;
        } else if (this.state == 3 && this.frame != 2) {
            moveBy(15);
        }
        this.animTick++;
        // With frameInterval 4, the walk cycle 1, 2, 3, 4 repeats every 16 updates.
        if (this.animTick == this.frameInterval) {
            this.animTick = 0;
            if (this.state == 1) {
                if (this.frame == 1) {
                    this.frame = 2;
                } else if (this.frame == 2) {
                    this.frame = 3;
                } else if (this.frame == 3) {
                    this.frame = 4;
                } else {
                    this.frame = 1;
                }
            } else if (this.state == 2) {
                this.frame++;
                // Once frame passes 11 the hit state ends, and the explosion starts from the blank
                // frame 0.
                if (this.frame > 11) {
                    this.frame = 0;
                    this.state = 3;
                }
            } else if (this.state == 3) {
                this.frame++;
                // The explosion shows frames 1 to 3, then plays effect 17 once and enters the
                // final state 4.
                if (this.frame > 3) {
                    this.frame = 0;
                    SLDemoApplication.soundManager.playEffect(17);
                    this.state = 4;
                }
            } else if (this.state == 4) {
                this.frame = 0;
            }
        }
    }

    public int getDestroyed() {
        return this.destroyed;
    }

    public void markDestroyed() {
        this.destroyed = 1;
    }

    public int getState() {
        return this.state;
    }

    public void explode() {
        // Because state is set to 3 before the checks, the call takes the explosion branch: one of
        // six effects is picked at random, and the animation restarts from blank frame 0 with a
        // fresh tick count.
        this.state = 3;
        if (this.state == 1) {
            this.frame = 1;
        } else if (this.state == 2 || this.state == 3) {
            if (this.state == 3) {
                switch (UIModel.random.nextInt(6)) {
                    case 0:
                        SLDemoApplication.soundManager.playEffect(11);
                        break;
                    case 1:
                        SLDemoApplication.soundManager.playEffect(23);
                        break;
                    case 2:
                        SLDemoApplication.soundManager.playEffect(24);
                        break;
                    case 3:
                        SLDemoApplication.soundManager.playEffect(25);
                        break;
                    case 4:
                        SLDemoApplication.soundManager.playEffect(26);
                        break;
                    case 5:
                        SLDemoApplication.soundManager.playEffect(27);
                        break;
                }
            }
            this.animTick = 0;
            this.frame = 0;
        }
    }
}
