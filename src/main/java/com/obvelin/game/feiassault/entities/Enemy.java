/*
 * Flying enemy that moves with the level and explodes when hit. The constructor places it
 * according to kind. Kind 0 starts 5 pixels right of startX with y from 0 to 49. Kind 1 starts up
 * to 149 pixels left of startX at y -5. Both pick a lowest height, limitY, between 20 and 119
 * pixels above the target's bottom. update moves it and advances animation frames every frameDelay
 * updates. setState(2) plays a random death sound and restarts the frames, and after two frames
 * the enemy moves to state 3. In state 3, getRight returns -50 and getBottom returns 0, which puts
 * its box off the left edge.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.obvelin.game.feiassault.SLDemoApplication;

/**
 * Flying enemy: state 1 flies using flyImage, state 2 plays a two-frame explosion from
 * deadImage, then state 3.
 */
public final class Enemy extends Sprite {

  private Bitmap flyImage;
  private Bitmap deadImage;
  private Role target;
  public int x;
  public int y;
  private int kind;
  private int frame;
  private int frameDelay;
  private int frameTick;
  public int state;
  private int targetMidX;
  private int limitY;
  private int startX;
  private int startY;
  /**
   * Set only by kill and read by isDead. It is separate from state, so killing does not change the
   * animation.
   */
  private int dead;

  public Enemy(Bitmap flyImage, Bitmap deadImage, Role target, int kind, int x, int y) {
    this.flyImage = flyImage;
    this.deadImage = deadImage;
    this.target = target;
    frameDelay = 5;
    this.kind = kind;
    this.startX = x;
    this.startY = y;
    this.frameTick = 0;
    this.frame = 1;
    this.dead = 0;
    this.state = 1;

    if (this.kind == 0) {
      this.x = this.startX + 5;
      this.y = UIModel.random.nextInt(50);
      this.targetMidX = (this.target.getLeft() + this.target.getRight()) / 2;
      // For example, with a target bottom of 300 this gives a limitY from 181 to 280.
      this.limitY = this.target.getBottom() - 20 - UIModel.random.nextInt(100);
    } else if (this.kind == 1) {
      this.x = this.startX - UIModel.random.nextInt(150);
      this.y = -5;
      this.targetMidX = (this.target.getLeft() + this.target.getRight()) / 2;
      this.limitY = this.target.getBottom() - 20 - UIModel.random.nextInt(100);
    }

  }

  public final void kill() {
      this.dead = 1;
  }

  public final void setState(int state) {
    // Asking for the current state again does nothing, so a second hit in state 2 neither replays
    // a sound nor restarts the explosion frames.
    if( this.state==state ) {
      return;
    }

    switch(state) {
      case 1: {
        this.state = state;
        this.frame = 1;
        this.frameTick = 0;

        break;
      }
      case 2: {
        // Picks one of six death effects with equal chance.
        switch(UIModel.random.nextInt(6)) {
          case 0: {
            SLDemoApplication.soundManager.playEffect(11);
            break;
          }
          case 1: {
            SLDemoApplication.soundManager.playEffect(23);
            break;
          }
          case 2: {
            SLDemoApplication.soundManager.playEffect(24);
            break;
          }
          case 3: {
            SLDemoApplication.soundManager.playEffect(25);
            break;
          }
          case 4: {
            SLDemoApplication.soundManager.playEffect(26);
            break;
          }
          case 5: {
            SLDemoApplication.soundManager.playEffect(27);
            break;
          }
        }

        this.state = state;
        this.frame = 1;
        this.frameTick = 0;

        break;
      }
      case 3: {
        this.state = state;

        break;
      }
    }
  }

  @Override
  public final void draw(Canvas c) {
    // frame starts at 1, so the first drawn cell has index 0.
    int frameActual = this.frame - 1;

    if( frameActual<0 ) {
      return;
    }

    if( this.state==1 ) {

      // The fly sheet has four 80-pixel cells, chosen by index modulo 4. For example, frame 6
      // gives index 5, which is cell 1 at x 80 to 160. The cell is drawn into a 70 by 100 box that
      // matches getRight and getBottom.
      int x1 = (frameActual%4)*80;
      int x2 = x1 + 80;
      Rect src = new Rect(x1, 0, x2, 114);
      Rect dst = new Rect(this.x, this.y, this.getRight(), this.getBottom());
      c.drawBitmap(this.flyImage, src, dst, null);

    } else if( this.state==2 ) {
      // The explosion sheet has two 86-pixel cells, drawn scaled into a 75-pixel square.
      int x1 = (frameActual%2)*86;
      int x2 = x1 + 86;

      Rect src = new Rect(x1, 0, x2, 114);
      Rect dst = new Rect(this.x, this.y, this.x + 75, this.y + 75);
      c.drawBitmap(this.deadImage, src, dst, null);
    }
  }

  public final int isDead() {
    return this.dead;
  }

  public final int getRight() {
    if( this.state==1 ) {
      return this.x + 70;
    } else if( this.state==2 ) {
      return this.x + 75;
    } else {
      return -50;
    }
  }

  @Override
  public final void update() {
    if( this.state==1 || this.state==2 ) {
      // Each update adds scrollSpeed and also moves the enemy 0 to 2 pixels further left.
      this.x = this.x - UIModel.random.nextInt(3) + UIModel.scrollSpeed;

      // y grows by 0 or 1 per update. If that would take it past limitY, y drops by 0 or 1
      // instead, so the enemy hovers near its limit.
      int ty = this.y + UIModel.random.nextInt(2);
      if( ty > this.limitY ) {
        this.y -= UIModel.random.nextInt(2);
      } else {
        this.y = ty;
      }
    }

    this.frameTick++;
    // With frameDelay 5, frame advances on every fifth update. In state 2, frames 1 and 2 each
    // last five updates, and the update that reaches frame 3 switches to state 3.
    if( this.frameTick>=this.frameDelay ) {
      this.frameTick = 0;
      this.frame++;

      if( this.state==2 && this.frame>2 ) {
        this.setState(3);
      }
    }
  }

  public final int getBottom() {
    if( this.state==1 ) {
      return this.y + 100;
    } else if( this.state==2 ) {
      return this.y + 100;
    } else {
      return 0;
    }
  }

}
