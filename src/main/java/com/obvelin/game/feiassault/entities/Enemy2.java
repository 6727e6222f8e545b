package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Scrolling road block drawn with one of three sheets chosen by state, plus an optional decoration.
 */
public final class Enemy2 extends Sprite {
	private Bitmap leftEdgeSheet;
	private Bitmap rightEdgeSheet;
	private Bitmap midSheet;
	private Bitmap decorSheet;
	private int decorFrame;
	private int decorOffsetX;
	private int decorOffsetY;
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

	public Enemy2(final Bitmap leftEdgeSheet, final Bitmap rightEdgeSheet,
			final Bitmap midSheet, final Bitmap decorSheet,
			final int initialX, final int laneY,
			final int decorAnimFrame, final int decorXOffset) {
		this.leftEdgeSheet = leftEdgeSheet;
		this.rightEdgeSheet = rightEdgeSheet;
		this.midSheet = midSheet;
		this.decorSheet = decorSheet;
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
		this.decorFrame = decorAnimFrame;
		this.decorOffsetX = decorXOffset;
		this.decorOffsetY = -110;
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
		// A new block starts in state 2 and is drawn with the mid sheet; unknown states use the
		// left edge sheet.
		switch (state) {
		case 1:
		default:
			target = leftEdgeSheet;
			break;
		case 2:
			target = midSheet;
			break;
		case 3:
			target = rightEdgeSheet;
			break;
		}
		canvas.drawBitmap(target, posX / 10, posY, null);

		// decorFrame 0 means no decoration. Frame n reads the 84x150 cell at x (n-1)*84 and is drawn
		// 110 px above posY.
		if (decorFrame != 0) {
			final int idx = decorFrame - 1;
			final Rect src = new Rect(idx * 84, 0, idx * 84 + 84, 150);
			final Rect dst = new Rect(posX / 10 + decorOffsetX, posY + decorOffsetY,
					posX / 10 + decorOffsetX + 84, posY + decorOffsetY + 150);
			canvas.drawBitmap(decorSheet, src, dst, null);
		}
	}

	@Override
	public void update() {
		// Scaling by 10 keeps the tenths unit, so the on-screen shift per update equals
		// scrollSpeed pixels.
		posX += UIModel.scrollSpeed * 10;
	}
}
