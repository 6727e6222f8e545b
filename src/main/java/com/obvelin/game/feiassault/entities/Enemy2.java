package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Scrolling enemy drawn with one of three sheets chosen by state, plus an optional flame overlay.
 */
public final class Enemy2 extends Sprite {
	private Bitmap idleSheet;
	private Bitmap leftSheet;
	private Bitmap rightSheet;
	private Bitmap flameSheet;
	private int flameFrame;
	private int flameOffsetX;
	private int flameOffsetY;
	private int posX;
	private int posY;
	private int width;
	private int targetId;
	private int state;
	private int counter;
	private int cooldown;
	private int flashTimer;
	private boolean dead;
	private boolean exploded;

	public Enemy2(final Bitmap idleSheet, final Bitmap leftSheet,
			final Bitmap rightSheet, final Bitmap flameSheet,
			final int initialX, final int laneY,
			final int flameAnimFrame, final int flameXOffset) {
		this.idleSheet = idleSheet;
		this.leftSheet = leftSheet;
		this.rightSheet = rightSheet;
		this.flameSheet = flameSheet;
		// X is stored in tenths of a pixel; the getters and draw divide by 10, so initialX 12 is
		// stored as 120 and read back as 12.
		this.posX = initialX * 10;
		this.posY = laneY;
		this.width = 100;
		this.targetId = -1;
		this.state = 2;
		this.counter = 0;
		this.cooldown = 10;
		this.flashTimer = 0;
		this.dead = false;
		this.exploded = false;
		this.flameFrame = flameAnimFrame;
		this.flameOffsetX = flameXOffset;
		this.flameOffsetY = -110;
	}

	public int getPosX() {
		return posX / 10;
	}

	public int getPosY() {
		return posY;
	}

	/**
	 * The right edge assumes a fixed width of 100 px.
	 */
	public int getRight() {
		return posX / 10 + width;
	}

	public int getState() {
		return state;
	}

	@Override
	public void draw(final Canvas canvas) {
		Bitmap target;
		// A new enemy starts in state 2 and is drawn with the right sheet; unknown states use the
		// idle sheet.
		switch (state) {
		case 1:
		default:
			target = idleSheet;
			break;
		case 2:
			target = rightSheet;
			break;
		case 3:
			target = leftSheet;
			break;
		}
		canvas.drawBitmap(target, posX / 10, posY, null);

		// flameFrame 0 means no flame. Frame n reads the 84x150 cell at x (n-1)*84 and is drawn
		// 110 px above posY.
		if (flameFrame != 0) {
			final int idx = flameFrame - 1;
			final Rect src = new Rect(idx * 84, 0, idx * 84 + 84, 150);
			final Rect dst = new Rect(posX / 10 + flameOffsetX, posY + flameOffsetY,
					posX / 10 + flameOffsetX + 84, posY + flameOffsetY + 150);
			canvas.drawBitmap(flameSheet, src, dst, null);
		}
	}

	@Override
	public void update() {
		// Scaling by 10 keeps the tenths unit, so the on-screen shift per update equals
		// scrollSpeed pixels.
		posX += UIModel.scrollSpeed * 10;
	}
}
