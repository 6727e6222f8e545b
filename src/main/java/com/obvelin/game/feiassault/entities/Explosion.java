/*
 * A five-frame explosion animation placed 60 pixels right of and 26 pixels above the owner's
 * top-left corner. Each 200 by 113 cell is drawn at full size. frame advances every frameMax (3)
 * updates, so after 15 updates frame reaches 6. At that point isActive turns false and draw stops.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Explosion extends BaseEntity {

  public int x;
  public int y;
  public int frame;
  private int frameMax;
  private int tick;
  private Bitmap bitmap;

  public Explosion(Bitmap bitmap, Role owner) {
    this.bitmap = bitmap;
    x = owner.getLeft() + 60;
    y = owner.getTop() - 26;
    frame = 1;
    frameMax = 3;
    tick = 0;
  }

  @Override
  public final void draw(Canvas c) {
    if( frame>5 ) {
      return;
    }

    int x1 = (frame-1)*200;
    int x2 = frame*200;

    Rect src = new Rect(x1, 0, x2, 113);
    Rect dst = new Rect(x, y, x + 200, y + 113);
    c.drawBitmap(bitmap, src, dst, null);
  }

  @Override
  public final boolean isActive() {
    return this.frame<=5;
  }

  @Override
  public final int getRight() {
      // The reported right edge is narrower than the 200-pixel cell: x+170, x+180 and x+190 for
      // frames 1 to 3, then x+100.
      if( frame==1 ) {
          return x + 170;
      } else if( frame==2 ) {
          return x + 180;
      } else if( frame==3 ) {
          return x + 190;
      } else if( frame==4 ) {
          return x + 100;
      } else {
          return x + 100;
      }
  }

  @Override
  public final void update() {
    tick++;
    if( tick>=frameMax ) {
      tick = 0;
      frame++;
    }
  }
}
