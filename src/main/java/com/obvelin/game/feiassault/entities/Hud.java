package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Heads-up overlay with five fixed slots, a score readout, a weapon badge and a tips image that
 * blinks only for a limited time.
 */
public final class Hud extends Sprite {
	private Bitmap slotOneSheet;
	private Bitmap slotTwoSheet;
	private Bitmap baseSheet;
	private Bitmap digitSheet;
	private Bitmap labelSheet;
	private Bitmap sideSheet;
	private Bitmap badgeSheet;
	private Bitmap tipsSprite;

	private int slotFiveX;
	private int badgeX;
	private int slotOneX;
	private int slotTwoX;
	private int slotThreeX;
	private int slotFourX;
	private int slotFiveY;
	private int badgeY;
	private int slotOneY;
	private int slotTwoY;
	private int slotThreeY;
	private int slotFourY;

	private int score;
	private int slotOneLevel;
	private int slotTwoLevel;
	private int slotThreeLevel;
	private int weaponKind;
	private int ammo;

	private boolean highlighted;

	private int timer;
	private int interval;
	private int phase;
	private boolean tipsVisible;
	private Paint paint;
	private int tick;
	private int advanceCounter;
	private boolean fading;
	private int targetCount;

	/**
	 * Arms advance(): after this, advance() returns 0 until it has been called 90 times.
	 */
	public void startFade() {
		fading = true;
		advanceCounter = 0;
		targetCount = 90;
	}

	public Hud(final Bitmap slotOneSheet, final Bitmap slotTwoSheet,
			final Bitmap baseSheet, final Bitmap digitSheet,
			final Bitmap labelSheet, final Bitmap sideSheet,
			final Bitmap badgeSheet, final Bitmap tipsSprite,
			final int slotOneStartX, final int slotOneStartY,
			final int slotTwoStartX, final int slotTwoStartY,
			final int slotThreeStartX, final int slotFourStartX) {

		// The first blink toggle comes 3 ticks into the blink window; later toggles wait 25 or 5
		// ticks.
		this.interval = 3;
		this.paint = new Paint();
		this.advanceCounter = 0;
		this.fading = false;
		this.targetCount = 0;
		this.slotOneSheet = slotOneSheet;
		this.slotTwoSheet = slotTwoSheet;
		this.baseSheet = baseSheet;
		this.digitSheet = digitSheet;
		this.labelSheet = labelSheet;
		this.sideSheet = sideSheet;
		this.badgeSheet = badgeSheet;
		this.tipsSprite = tipsSprite;
		this.slotFiveX = 80;
		this.slotFiveY = 5;
		this.badgeX = 160;
		this.badgeY = 10;

		this.slotOneX = slotOneStartX;
		this.slotOneY = slotOneStartY;
		this.slotTwoX = slotTwoStartX;
		this.slotTwoY = slotTwoStartY;
		this.slotThreeX = slotThreeStartX;
		// Slots three and four have fixed Y values; only their X comes from the caller.
		this.slotThreeY = 5;
		this.slotFourX = slotFourStartX;
		this.slotFourY = 2;

		this.score = 0;
		this.slotOneLevel = 1;
		this.slotTwoLevel = 1;
		this.slotThreeLevel = 1;
		this.weaponKind = 1;
		this.ammo = 0;

		paint.setColor(Color.YELLOW);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(16);
	}

	/**
	 * Slots are numbered 1 to 5; any other index falls back to slot one's position.
	 */
	public int getTargetX(final int slotIndex) {
		switch (slotIndex) {
		case 1:
			return slotOneX;
		case 2:
			return slotTwoX;
		case 3:
			return slotThreeX;
		case 4:
			return slotFourX;
		case 5:
			return slotFiveX;
		default:
			return slotOneX;
		}
	}

	public int getTargetY(final int slotIndex) {
		switch (slotIndex) {
		case 1:
			return slotOneY;
		case 2:
			return slotTwoY;
		case 3:
			return slotThreeY;
		case 4:
			return slotFourY;
		case 5:
			return slotFiveY;
		default:
			return slotOneY;
		}
	}

	@Override
	public void draw(final Canvas canvas) {
		// Base background
		canvas.drawBitmap(baseSheet, getTargetX(3), getTargetY(3),
				null);

		final Rect sourceRect = new Rect();
		final Rect targetRect = new Rect();

		// Slot one icon
		int variant = levelOf(1);
		// Frames are 60 px wide and side by side, so level 1 reads x 0..60 and level 2 reads x
		// 60..120.
		int frameOffset = (variant - 1) * 60;
		sourceRect.set(frameOffset, 0, frameOffset + 60,
				60);
		targetRect.set(getTargetX(1), getTargetY(1),
				rightOf(1), bottomOf(1));
		canvas.drawBitmap(slotOneSheet, sourceRect, targetRect, null);

		// Slot two icon
		variant = levelOf(2);
		frameOffset = (variant - 1) * 60;
		sourceRect.set(frameOffset, 0, frameOffset + 60,
				60);
		targetRect.set(getTargetX(2), getTargetY(2),
				rightOf(2), bottomOf(2));
		canvas.drawBitmap(slotTwoSheet, sourceRect, targetRect, null);

		// Slot five
		if (highlighted) {
			variant = levelOf(5);
			// levelOf(5) is always 1, so the highlighted branch shows the frame at x 0 and the
			// other branch the frame at x 28.
			frameOffset = (variant - 1) * 28;
			sourceRect.set(frameOffset, 0, frameOffset + 28,
					28);
			targetRect.set(getTargetX(5), getTargetY(5),
					rightOf(5), bottomOf(5));
			canvas.drawBitmap(sideSheet, sourceRect, targetRect, null);
		} else {
			variant = levelOf(5);
			frameOffset = variant * 28;
			sourceRect.set(frameOffset, 0, frameOffset + 28,
					28);
			targetRect.set(getTargetX(5), getTargetY(5),
					rightOf(5), bottomOf(5));
			canvas.drawBitmap(sideSheet, sourceRect, targetRect, null);
		}

		// Slot four label
		variant = levelOf(4);
		frameOffset = (variant - 1) * 130;
		sourceRect.set(frameOffset, 0, frameOffset + 130,
				40);
		targetRect.set(getTargetX(4), getTargetY(4),
				rightOf(4), bottomOf(4));
		canvas.drawBitmap(labelSheet, sourceRect, targetRect, null);

		// Digit rendering
		final String scoreStr = String.format("%05d", score);

		// Expects a score from 0 to 99999 so the padded string has exactly five digits; 42 becomes
		// "00042". Each digit picks a 19 px cell and sits 19 px right of the previous one, 3 px in
		// and 4 px down from slot four.
		for (int i = 0; i < 5; i++) {
			final int digit = Integer.parseInt(scoreStr.substring(i, i + 1));
			final int digitOffset = digit * 19;
			sourceRect.set(digitOffset, 0,
					digitOffset + 19,
					23);
			targetRect.set(
					getTargetX(4) + i * 19 + 3,
					getTargetY(4) + 4,
					getTargetX(4) + (i + 1) * 19
							+ 3,
							getTargetY(4) + 4
							+ 23);
			canvas.drawBitmap(digitSheet, sourceRect, targetRect, null);
		}

		// Weapon badge
		if (weaponKind == 2) {
			// Kind 2 uses the first 41 px cell and kind 3 the second; any other value draws no
			// badge.
			final Rect badgeSource = new Rect(0, 0, 41, 22);
			final Rect badgeTarget = new Rect(badgeX, badgeY, badgeX + 41,
					badgeY + 22);
			canvas.drawBitmap(badgeSheet, badgeSource, badgeTarget, null);
		} else if (weaponKind == 3) {
			final Rect badgeSource = new Rect(41, 0, 82, 22);
			final Rect badgeTarget = new Rect(badgeX, badgeY, badgeX + 41,
					badgeY + 22);
			canvas.drawBitmap(badgeSheet, badgeSource, badgeTarget, null);
		}

		// Ammo counter
		if (ammo > 0) {
			// Drawn only when positive, 45 px right of the badge position.
			canvas.drawText("X " + ammo, badgeX + 45, badgeY + 13,
					paint);
		}

		// Blinking tips
		if (tipsVisible) {
			// The tips image sits 4 px up and left of the base background's origin.
			final int finalX = getTargetX(3) - 4;
			final int finalY = getTargetY(3) - 4;
			canvas.drawBitmap(tipsSprite, finalX, finalY, null);
		}
	}

	/**
	 * Blinking runs only for ticks 50 to 300. Visible spells last 25 ticks and hidden ones 5. Each
	 * time the tips turn visible, phase grows; after the fourth showing it stays hidden.
	 */
	@Override
	public void update() {
		tick++;
		if (tick < 50 || tick > 300)
			return;

		if (phase > 3) {
			tipsVisible = false;
			return;
		}

		// Pressing slot three through press(3) jumps phase to 4, so blinking ends for good even if
		// release(3) later resets slotThreeLevel.
		if (slotThreeLevel == 2) {
			phase = 4;
			tipsVisible = false;
			return;
		}

		timer++;
		if (timer >= interval) {
			timer = 0;
			tipsVisible = !tipsVisible;
			if (tipsVisible) {
				interval = 25;
				phase++;
			} else {
				interval = 5;
			}
		}
	}

	/**
	 * Returns 0 until the count reaches targetCount, then 7, adding 7 every three calls. With a
	 * target of 90, calls 90 to 92 return 7 and call 93 returns 14. Before startFade() the target
	 * is 0, so the first call already returns 7.
	 */
	public int advance() {
		advanceCounter++;
		if (advanceCounter < targetCount)
			return 0;
		return ((advanceCounter - targetCount) / 3 + 1) * 7;
	}

	public void setHighlighted(final boolean highlighted) {
		this.highlighted = highlighted;
	}

	/**
	 * Right edge of each slot; an unknown index gives slot one's.
	 */
	public int rightOf(final int slotIndex) {
		switch (slotIndex) {
		case 1:
			return slotOneX + 60;
		case 2:
			return slotTwoX + 60;
		case 3:
			return slotThreeX + 30;
		case 4:
			return slotFourX + 130;
		case 5:
			return slotFiveX + 28;
		default:
			return slotOneX + 60;
		}
	}

	public int bottomOf(final int slotIndex) {
		switch (slotIndex) {
		case 1:
			return slotOneY + 60;
		case 2:
			return slotTwoY + 60;
		case 3:
			return slotThreeY + 30;
		case 4:
			return slotFourY + 40;
		case 5:
			return slotFiveY + 28;
		default:
			return slotOneY + 40;
		}
	}

	/**
	 * Slots one and two report any level other than 1 as 2; slots three to five always report 1;
	 * other indices report 0.
	 */
	private int levelOf(final int slotIndex) {
		if (slotIndex == 1) {
			return slotOneLevel == 1 ? 1 : 2;
		}
		if (slotIndex == 2) {
			return slotTwoLevel == 1 ? 1 : 2;
		}
		if (slotIndex == 3) {
			return 1;
		}
		if (slotIndex == 4) {
			return 1;
		}
		if (slotIndex == 5) {
			return 1;
		}
		return 0;
	}

	/**
	 * Pressing slot one or two resets the other to level 1, so at most one of them is pressed at
	 * a time.
	 */
	public void press(final int slotIndex) {
		if (slotIndex == 1) {
			slotOneLevel = 2;
			slotTwoLevel = 1;
		} else if (slotIndex == 2) {
			slotTwoLevel = 2;
			slotOneLevel = 1;
		} else if (slotIndex == 3) {
			slotThreeLevel = 2;
		}
	}

	/**
	 * Unlike press(), this leaves the other slot's level untouched.
	 */
	public void release(final int slotIndex) {
		if (slotIndex == 1) {
			slotOneLevel = 1;
		} else if (slotIndex == 2) {
			slotTwoLevel = 1;
		} else if (slotIndex == 3) {
			slotThreeLevel = 1;
		}
	}

	public void setScore(final int value) {
		this.score = value;
	}

	public void setWeapon(final int kind, final int ammo) {
		this.weaponKind = kind;
		this.ammo = ammo;
	}

	public boolean isFading() {
		return fading;
	}
}
