/*
 * A 40x40 pickup that scrolls with the screen. It is drawn and moved only while hitState is 1, and
 * hitPlayer() starts the player's shield.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Powerup2 extends Obstacle {
	private Bitmap sheet;
	private int x;
	private int y;
	private int lifetime;
	private int age;

	public Powerup2(final Bitmap sheet, final int x, final int y) {
		this.sheet = sheet;
		this.x = x;
		this.y = y;
		this.lifetime = 10;
		this.age = 0;
		this.hitState = 1;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public int getRight() {
		// The right edge matches the 40 px width used in draw().
		return x + 40;
	}

	@Override
	public void draw(final Canvas canvas) {
		if (hitState == 1) {
			final Rect src = new Rect(0, 0, 40, 40);
			final Rect dst = new Rect(x, y, x + 40, y + 40);
			canvas.drawBitmap(sheet, src, dst, null);
		}
	}

	@Override
	public void update() {
		// Once hitState leaves 1, the pickup stops moving and is no longer drawn.
		if (hitState == 1) {
			x += UIModel.scrollSpeed;
		}
	}

	@Override
	public void hitPlayer(final Role player) {
		player.startShield();
	}
}
