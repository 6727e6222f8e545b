/*
 * Animates a 70x80 explosion that follows a Role. update() moves to the next frame on every fourth
 * call, and the frame picks one of three sheet columns in turn. From frame 120 the image flickers
 * in translucent black, and after frame 150 draw() shows nothing.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Explosion2 extends Sprite {
	private Bitmap sheet;
	private Paint paint;
	public int frame;
	private int tick;
	private int frameDelay;
	private int drawX;
	private int drawY;
	private Role target;

	public Explosion2(final Bitmap sheet, final Role with) {
		this.sheet = sheet;
		this.drawX = with.getLeft() - 25;
		this.drawY = with.getTop() - 15;
		this.frame = 1;
		this.frameDelay = 4;
		this.tick = 0;
		this.paint = new Paint();
		this.paint.setColor(Color.BLACK);
		this.target = with;
	}

	@Override
	public void draw(final Canvas canvas) {
		// Frames 1, 2 and 3 read columns 0, 1 and 2, then frame 4 wraps back to column 0.
		final int col = (frame - 1) % 3;

		// The position is recomputed on every draw, so the explosion tracks its target 25 px left
		// of and 15 px above its top-left corner.
		drawX = target.getLeft() - 25;
		drawY = target.getTop() - 15;

		if (frame > 150) {
			return;
		} else if (frame >= 120) {
			// Alpha alternates with each frame: frame 120 draws at 150, frame 121 at 225.
			final int phase = (150 - frame) % 2;
			paint.setColor(Color.BLACK);
			paint.setAlpha(150 + phase * 75);
			final Rect source = new Rect(col * 70, 0,
					(col + 1) * 70, 80);
			final Rect dest = new Rect(drawX, drawY, drawX + 70,
					drawY + 80);
			canvas.drawBitmap(sheet, source, dest, paint);
		} else {
			final Rect source = new Rect(col * 70, 0,
					(col + 1) * 70, 80);
			final Rect dest = new Rect(drawX, drawY, drawX + 70,
					drawY + 80);
			canvas.drawBitmap(sheet, source, dest, null);
		}
	}

	@Override
	public void update() {
		tick++;
		if (tick >= frameDelay) {
			tick = 0;
			frame++;
		}
	}
}
