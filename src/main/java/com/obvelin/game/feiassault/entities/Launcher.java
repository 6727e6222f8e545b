/*
 * Weapon behaviour attached to a Role. It draws a 35 by 14 launcher at the owner, and fire spends
 * one round of ammo to create an Explosion3 shell when none is in flight. Each update advances the
 * shell. While the shell is active, every Enemy3 in state 1 and every flying Enemy in state 1
 * whose box meets the shell's hit box is destroyed, and the owner gets one kill for each. Once
 * shell.frame passes 5, the shell is dropped so the next fire can succeed.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.obvelin.game.feiassault.SLDemoApplication;

public final class Launcher extends Behavior {

  private UIModel world;
  private Role owner;
  private Bitmap bitmap;
  private Explosion3 shell;
  private int x;
  private int y;
  private int frame;
  private int ammo;

  public Launcher(Bitmap bitmap, int ammo, Role owner, UIModel world) {
    this.bitmap = bitmap;
    x = owner.getLeft() + 23;
    y = owner.getTop() + 26;
    this.owner = owner;
    frame = 0;
    this.world = world;
    this.ammo = ammo;
    kind = 3;
    shell = null;
  }

  @Override
  public final void addAmmo(int ammo) {
    this.ammo = this.ammo + ammo;
  }

  @Override
  public final void draw(Canvas c) {
    // The launcher is hidden in owner states 9, 10 and 12, but a shell in flight is still drawn.
    if( owner.getState()!=9 &&
        owner.getState()!=12 &&
        owner.getState()!=10 ) {
      Rect src = new Rect(0, 0, 35, 14);
      // The position is recomputed on every draw so the launcher follows the owner.
      x = owner.getLeft() + 23;
      y = owner.getTop() + 26;
      Rect dst = new Rect(x, y, x + 35, y + 14);
      c.drawBitmap(bitmap, src, dst, null);
    }

    if( shell!=null ) {
      shell.draw(c);
    }
  }

  @Override
  public final boolean isActive() {
    // Reports whether a shell is in flight, not whether ammo remains.
    return shell != null;
  }

  @Override
  public final boolean hasAmmo() {
    return ammo > 0;
  }

  @Override
  public final int getAmmo() {
    return this.ammo;
  }

  @Override
  public final void update() {
    if( shell==null ) {
      return;
    }

    // The shell is dropped on the update after it passes frame 5, before it would be advanced
    // again.
    if( shell.frame>5 ) {
      shell = null;
    } else {
      shell.update();
      if( shell.isActive() ) {
          // Hit box spans shell.posX to getRight() - 10 across and posY + 10 to posY + 52 down.
          for (Enemy3 e : world.enemies) {
            if ( e.getState()==1 &&
                intersects(shell.posX, shell.posY+10, shell.getRight()-10, shell.posY+62-10,
                e.getX(), e.getY(), e.getRight(), e.getBottom()) ) {
              e.explode();
              owner.addKill();

            }
          }
        for (Enemy e : world.flyEnemies) {
          if ( e.state==1 &&
              intersects(shell.posX, shell.posY+10, shell.getRight()-10, shell.posY+62-10,
                  e.x, e.y, e.getRight(), e.getBottom()) ) {
              // Moving the enemy out of state 1 means later updates of the same shell do not count
              // it again.
              e.setState(2);
              owner.addKill();
          }
        }
      }
    }
  }

  @Override
  public final void fire() {
    // Firing while a shell is out or with no ammo does nothing, and no sound plays.
    if (shell == null && ammo > 0) {
      ammo--;
      SLDemoApplication.soundManager.playEffect(21);
      shell = new Explosion3(SLDemoApplication.gun03LightImage, owner);
    }
  }
}
