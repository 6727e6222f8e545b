/*
 * Runs the player sprite as a numbered state machine: update() counts ticks per state, advances
 * frame, moves top and calls setState to change state, while draw() picks a sprite-sheet cell from
 * state and frame and paints it, often as a five-copy fading trail. setState zeroes frameCounter
 * and resets size, position, frame and delays for the new state, and state 6 calls
 * level.triggerGameOver(). Weapons run on their own path: the pickUp methods and updateAll replace
 * the current Behavior, keeping the outgoing one as previousWeapon while it is still active so
 * both keep updating and drawing. Callers read health, kills, ammo and distance through getters.
 */
package com.obvelin.game.feiassault.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.obvelin.game.feiassault.SLDemoApplication;

public final class Role extends Sprite {
	
	private ScrollingBackground background;
	private int health;
	/**
	 * Lowered by UIModel.scrollSpeed on every active tick; getDistance divides it by 20.
	 */
	private int scrollOffset;
	private int bonus;
	/**
	 * Ticks since the last frame change; setState zeroes it on every real state change.
	 */
	private int frameCounter;
	private int hitTimer ;
	/**
	 * Ground baseline: the resting top is groundY - height + 60, e.g. 170 - 66 + 60 = 164.
	 */
	private int groundY;
	/**
	 * When set, each state-2 frame lasts 3 or 4 ticks longer, and the falling frames move 5 pixels
	 * per tick instead of 8.
	 */
	private boolean fastMode ;
	private int pauseTicks;
	private int stage;
	private int comboCount;
	private int kills;
	/**
	 * Bounding box; getRight and getBottom derive from it, and draw uses it as the destination
	 * rectangle.
	 */
	private int left;
	private int top;
	private int width;
	private int height;
	/**
	 * Ticks per frame: frameDelay for state 1, landDelay for 5, swingDelay for 3 (also a drift
	 * factor in draw), actionDelay for 4, 8 and 11, flyDelay for 9, 10 and 12.
	 */
	private int frameDelay;
	private int hitDelay;
	private int swingDelay;
	private int landDelay;
	private int actionDelay;
	private int flyDelay;
	/**
	 * State 0 is inactive: update() and draw() both skip everything.
	 */
	private int state;
	/**
	 * 1-based frame index; draw subtracts 1 to get the sheet column.
	 */
	private int frame;
	/**
	 * Ticks for each of the six state-2 frames, indexed by frame - 1.
	 */
	private int frameDurations[];

	private Bitmap jumpBitmap;
	private Bitmap runBitmap;
	private Bitmap fallBitmap;
	private Bitmap hurtBitmap;
	private Bitmap attackBitmap;
	private Bitmap flyBitmap;
	
	/**
	 * Starts as a Cannon and is only ever replaced by a new weapon, so getWeaponKind, getAmmo and
	 * updateAll dereference it without checks.
	 */
	private Behavior weapon;
	/**
	 * Outgoing weapon kept only while isActive() is true, so its effects can finish.
	 */
	private Behavior previousWeapon;
	private Explosion2 shield;
	
	private UIModel level;

	/**
	 * Read only when entering state 3, so it must be set through setSoundEffect before
	 * setState(3).
	 */
	private SoundEffect soundEffect;
	
	/**
	 * Starts in state 0, so nothing updates or draws until setState moves it to another state.
	 */
	public Role(Bitmap jumpImage, Bitmap runImage,
			Bitmap flyImage, UIModel m) {
		health = 3;
		scrollOffset = 0;
		bonus = 0;
		frameCounter = 0;
		hitTimer = 0;
		groundY = 170;
		fastMode = false;
		pauseTicks = 0;
		stage = 1;
		comboCount = 0;
		kills = 0;

		jumpBitmap = jumpImage;
		runBitmap = runImage;
		fallBitmap = null;
		hurtBitmap = null;
		attackBitmap = null;
		flyBitmap = flyImage;

		left = 50;
		top = 90;
		width = 50;
		height = 66;

		frameDelay = 8;
		hitDelay = 6;
		swingDelay = 3;
		landDelay = 5;
		actionDelay = 6;
		flyDelay = 6;
		state = 0;
		frame = 1;
		// The six durations total 24 ticks in normal mode.
		frameDurations = new int[6];
		frameDurations[0] = 3;
		frameDurations[1] = 4;
		frameDurations[2] = 5;
		frameDurations[3] = 5;
		frameDurations[4] = 4;
		frameDurations[5] = 3;

		kills = 0;
		level = m;
		
		weapon = new Cannon(SLDemoApplication.gun01Image, this, level);
		previousWeapon = null;
		shield = null;
	}

	/**
	 * Alpha for trail copy index i: 5, 10, 20 and 30 for indices 0 to 3, and 225 for index 4 or
	 * any other value.
	 */
	private static int trailAlpha(int val) {
		int alpha = 225;
		switch (val) {
		case 0: {
			alpha = 5;
			break;
		}
		case 1: {
			alpha = 10;
			break;
		}
		case 2: {
			alpha = 20;
			break;
		}
		case 3: {
			alpha = 30;
			break;
		}
		default: {
			alpha = 225;
			break;
		}
		}

		return alpha;
	}

	public final int getKills() {
		return kills;
	}

	/**
	 * Returns the new health, clamped at 0. E.g. health 1 with modifier -2 gives -1, clamped to 0,
	 * then setState(6), which has no effect if the state is already 6.
	 */
	public final int changeHealth(int healthModifier) {
		health += healthModifier;

		if (health == 0) {
			setState(6);
		} else if (health < 0) {
			health = 0;
			setState(6);
		}

		return health;
	}

	@Override
	public final void draw(Canvas aGraphics) {
		// State 0 draws nothing, not even the weapons or the shield.
		if (state != 0) {
			int displayFrame = frame - 1;
			Rect srcRect;
			Rect destRect;
			int i, x;

			// displayFrame = 0, 1, ... frameCount - 1
			if (state == 1) {
				// Run sheet columns are 50 wide: frame 3 reads x 100 to 150.
				x = (50 * displayFrame);

				srcRect = new Rect(x, 0, x + 50, height);
				// The top edge comes from groundY, not from top.
				destRect = new Rect(left, groundY - height + 60, getRight(),
						getBottom());
				// The trail appears only while scrollSpeed is below scrollSpeedBase, which states
				// 4 and 9 cause by lowering scrollSpeed.
				if (UIModel.scrollSpeedBase > UIModel.scrollSpeed) {
					// fading trail of copies
					Paint p = new Paint();
					p.setColor(Color.BLACK);
					for (i = 0; i < 5; i++) {
						p.setAlpha(trailAlpha(i));
						// Copies step 8 pixels apart: i = 0 sits 32 left of left and i = 4 lands
						// exactly at left, so the most opaque copy is at the true position.
						destRect = new Rect(left - (3 - i) * 8 - 8, groundY
								- height + 60, getRight() - (3 - i) * 8 - 8,
								getBottom());
						aGraphics.drawBitmap(runBitmap, srcRect, destRect, p);
					}
				} else {
					aGraphics.drawBitmap(runBitmap, srcRect, destRect, null);
				}
			} else if (state == 2) {
				// initially jump
				x = (50 * displayFrame);
				srcRect = new Rect(x, 0, x + 50, height);
				destRect = new Rect(left, top, getRight(), getBottom());
				if (UIModel.scrollSpeedBase > UIModel.scrollSpeed) {
					// fading trail of copies
					Paint p = new Paint();
					p.setColor(Color.BLACK);
					for (i = 0; i < 5; i++) {
						p.setAlpha(trailAlpha(i));
						destRect = new Rect(left - (3 - i) * 8 - 8, top,
								getRight() - (3 - i) * 8 - 8, getBottom());
						aGraphics.drawBitmap(jumpBitmap, srcRect, destRect, p);
					}
				} else {
					aGraphics.drawBitmap(jumpBitmap, srcRect, destRect, null);
				}
			} else if (state == 3) {
				// Only frames 1 to 11 draw. Each frame moves the single cell 20 down and
				// swingDelay * scrollSpeed right, e.g. frame 4 at speed 2 gives 3 * 2 * 3 = 18
				// right and 60 down.
				if (displayFrame < 11) {
					srcRect = new Rect(0, 0, 50, height);
					// 11 frames.
					destRect = new Rect(left + swingDelay * UIModel.scrollSpeed
							* displayFrame, top + 20 * displayFrame, getRight()
							+ swingDelay * UIModel.scrollSpeed * displayFrame,
							20 * displayFrame + getBottom());
					aGraphics.drawBitmap(fallBitmap, srcRect, destRect, null);
				}
			} else if (state == 5) {
				x = (50 * displayFrame);
				srcRect = new Rect(x, 0, x + 50, height);
				destRect = new Rect(left, top, getRight(), getBottom());
				if (UIModel.scrollSpeedBase > UIModel.scrollSpeed) {
					// fading trail of copies
					Paint p = new Paint();
					p.setColor(Color.BLACK);
					for (i = 0; i < 5; i++) {
						p.setAlpha(trailAlpha(i));
						// These offsets leave out the extra 8, so i = 3 sits at left and the
						// opaque i = 4 copy is 8 to the right.
						destRect = new Rect(left - (3 - i) * 8, top, getRight()
								- (3 - i) * 8, getBottom());
						aGraphics.drawBitmap(hurtBitmap, srcRect, destRect, p);
					}
				} else {
					aGraphics.drawBitmap(hurtBitmap, srcRect, destRect, null);
				}
			} else if (state == 4 || state == 8 || state == 11) {
				Paint p = new Paint();
				p.setColor(Color.BLACK);
				// State 11 steps through 70-wide columns; setState(11) starts it at frame 6, so x
				// runs 350 to 490. States 4 and 8 play columns 0, 70 and 140, then alternate 210
				// and 280: displayFrame 6 gives (6 - 3) % 2 = 1, so x = 280.
				if (state == 11) {
					x = displayFrame * 70;
				} else if (state == 4 || state == 8) {
					// special, a special case ;-(
					if (displayFrame < 3) {
						x = displayFrame * 70;
					} else {
						if((displayFrame-3)%2==0) {
							x = 210;
						} else {
							x = 280;
						}
					}
				} else {
					x = 0;
				}
				Log.v("Role", "Draw():- set  x= " + x);
				srcRect = new Rect(x, 0, x + 70, 70);
				// Unlike states 1, 2 and 5, this trail is drawn whatever the scroll speed.
				for (i = 0; i < 5; i++) {
					p.setAlpha(trailAlpha(i));
					destRect = new Rect(left - (3 - i) * 8, top,
							getRight() - (3 - i) * 8, getBottom());
					aGraphics.drawBitmap(attackBitmap, srcRect, destRect, p);
				}
			} else if (state == 9 || state == 10 || state == 12) {
				Paint p = new Paint();
				p.setColor(Color.BLACK);
				// States 9 and 10 play columns 0 and 70, then alternate 140 and 210; state 12
				// enters at frame 5, so x = 280 and then 350.
				if (state == 12) {
					x = displayFrame * 70;
				} else if (state == 9 || state == 10) {
					if (displayFrame < 2) {
						x = displayFrame * 70;
					} else {
						if (((displayFrame - 2) % 2) == 0) {
							x = 140;
						} else {
							x = 210;
						}
					}
				} else {
					x = 0;
				}
				srcRect = new Rect(x, 0, x + 70, 66);

				for (i = 0; i < 5; i++) {
					p.setAlpha(trailAlpha(i));
					destRect = new Rect(left - (3 - i) * 8, top,
							getRight() - (3 - i) * 8, getBottom());
					aGraphics.drawBitmap(flyBitmap, srcRect, destRect, p);
				}
			}

			// Weapons are drawn in every visible state except 6. The shield is hidden during
			// states 9, 10 and 12.
			if (state != 6) {
				if (previousWeapon != null)
					previousWeapon.draw(aGraphics);
				if (weapon != null)
					weapon.draw(aGraphics);
				if (shield != null && state != 9 && state != 12 && state != 10) {
					shield.draw(aGraphics);
				}
			}
		}
	}

	public final void pickUpLauncher(Powerup powerup) {
		// Hitting the same weapon type only adds ammo. Any other type swaps in a Launcher, and
		// the old weapon keeps running as previousWeapon if active.
		if (weapon.kind == 3) {
			SLDemoApplication.soundManager.playEffect(6);
			weapon.addAmmo(powerup.getAmmo());
		} else {
			if (weapon.isActive()) {
				previousWeapon = weapon;
			} else
				previousWeapon = null;
			SLDemoApplication.soundManager.playEffect(22);
			// The Launcher holds only the powerup's ammo; nothing is carried over from the
			// replaced weapon.
			weapon = new Launcher(SLDemoApplication.gun03Image,
					powerup.getAmmo(), this, level);
		}
	}
	
	public final void setSoundEffect(SoundEffect e) {
		soundEffect = e;
	}

	/**
	 * Works like pickUpLauncher for kind 2: the same kind adds ammo; otherwise the active weapon
	 * moves to previousWeapon and a Turret takes over.
	 */
	public final void pickUpTurret(Pickup p) {
		if (weapon.kind == 2) {
			SLDemoApplication.soundManager.playEffect(6);
			weapon.addAmmo(p.getAmmo());
		} else {
			if (weapon.isActive()) {
				previousWeapon = weapon;
			} else
				previousWeapon = null;
			SLDemoApplication.soundManager.playEffect(22);
			weapon = new Turret(SLDemoApplication.gun02Image,
					SLDemoApplication.gunLightImage, p.getAmmo(), this,
					level);
		}
	}

	public final void setBackground(ScrollingBackground sl) {
		background = sl;
	}

	public final void setFastMode(boolean fastOn) {
		fastMode = fastOn;
	}

	public final void addKill() {
		kills++;
	}
	
	/**
	 * Ignored when newState equals state. The first if blocks (12, 11, 9, 10, 8, 4) are not
	 * exclusive of the else-if chain below, so 12 and 11 set only frame and delay there and get
	 * state from the final else.
	 */
	public final void setState(int newState) {
		int oldState = state;
		if (oldState != newState) {

			frameCounter = 0;
			if(newState==12) {
				frame = 5;
				flyDelay = 3;
				SLDemoApplication.soundManager.playEffect(16);
			} 
			if(newState==11) {
				actionDelay = 3;
				frame = 6;
			}
			if (newState == 9) {
				state = newState;
				width = 70;
				height = 66;
				frame = 1;
				top = 67;
				flyDelay = 6;
				frameCounter = 0;
				SLDemoApplication.soundManager.playEffect(15);
			} 
			if (newState == 10) {
				state = newState;
				frameCounter = 0;
			} 
			if(newState==8) {
				state = newState;
				frameCounter = 0;
			}
			if(newState==4) {
				state = newState;
				width = 70;
				height = 70;
				frame = 1;
				top = 127;
				actionDelay = 6;
				frameCounter = 0;
				SLDemoApplication.soundManager.playEffect(14);
			}
			if (newState == 1) {
				state = newState;
				width = 50;
				height = 66;
				frame = 1;
				// E.g. 170 - 66 + 60 = 164.
				top = groundY - height + 60;
			} else if (newState == 2) {
				state = newState;
				width = 50;
				height = 66;
				frame = 1;
				frameCounter = 0;
				SLDemoApplication.soundManager.playEffect(2);
				// Starts above the resting line: 170 - 66 - 17 = 87, against 164.
				top = groundY - height - 17;
			} else if(newState==3) {
				state = newState;
				soundEffect.playEffect(4);
				width = 50;
				height = 66;
				frame = 1;
				frameCounter = 0;
			} else if(newState==5) {
				// Entering 5 works only from state 1; from any other state only frameCounter
				// changes.
				if(oldState ==1) {
					state = newState;
					width = 50;
					height = 66;
					frame = 1;
					frameCounter = 0;
				}
			} else if(newState==0) {
				state = newState;
				width = 50;
				height = 66;
				frame = 1;
			} else if(newState==6) {
				state = newState;
				// Only one call per entry, since a repeat setState(6) is ignored by the equality
				// check.
				level.triggerGameOver();
			} else {
				state = newState;
			}
		}
	}
	
	public final int getWeaponKind() {
		return weapon.kind;
	}

	@Override
	public final void update() {
		// Mr. Role is always running, i.e. animating.
		// so if his state is 0, he is considered inactive.
		// and we should not go around monkeying with his
		// state.

		if (state != 0) {
			frameCounter++;
			// for every clock tick, regardless of his current state
			// update his position to reflect the scrolling.
			scrollOffset -= UIModel.scrollSpeed;

			// once frameCounter reaches the state's delay, advance the frame
			if (state == 1) {
				// Re-derived every tick, so the box stays on the ground line.
				top = groundY - height + 60;
				if (frameCounter >= frameDelay) {
					frameCounter = 0;
					frame++;

					// Five frames loop, and each wrap plays effect 13; at frameDelay 8 a cycle is
					// 40 ticks.
					if (frame > 5) {
						SLDemoApplication.soundManager.playEffect(13);
						frame = 1;
					}
				}
			} else if (state == 2) {
				// Frames 1 to 3 rise 4, 3 and 2 pixels per tick, and frames 4 to 6 fall. A frame
				// moves for duration - 1 ticks and uses one more tick to advance, e.g. normal
				// frame 1 (duration 3) rises 4 on ticks 1 and 2 and advances on tick 3.
				if (frame == 1) {
					if (fastMode) {
						if (frameCounter < frameDurations[frame - 1] + 3) {
							top -= 4;
						} else {
							frameCounter = 0;
							frame++;
						}
					} else {
						if (frameCounter < frameDurations[frame - 1]) {
							top -= 4;
						} else {
							frameCounter = 0;
							frame++;
						}
					}
				} else if (frame == 2) {
					if (fastMode) {
						if (frameCounter < frameDurations[frame - 1] + 4) {
							top -= 3;
						} else {
							frameCounter = 0;
							frame++;
						}
					} else {
						if (frameCounter < frameDurations[frame - 1]) {
							top -= 3;
						} else {
							frameCounter = 0;
							frame++;
						}
					}
				} else if (frame == 3) {
					if (fastMode) {
						if (frameCounter < frameDurations[frame - 1] + 4) {
							top -= 2;
						} else {
							frameCounter = 0;
							frame++;
						}
					} else {
						if (frameCounter < frameDurations[frame - 1]) {
							top -= 2;
						} else {
							frameCounter = 0;
							frame++;
						}
					}
				} else if (frame == 4) {
					if (fastMode) {
						if (frameCounter < frameDurations[frame - 1] + 4) {
							top += 5;
						} else {
							frameCounter = 0;
							frame++;
						}
					} else {
						if (frameCounter < frameDurations[frame - 1]) {
							top += 8;
						} else {
							frameCounter = 0;
							frame++;
						}
					}
				} else if (frame == 5) {
					if (fastMode) {
						if (frameCounter < frameDurations[frame - 1] + 4) {
							top += 5;
						} else {
							frameCounter = 0;
							frame++;
						}
					} else {
						if (frameCounter < frameDurations[frame - 1]) {
							top += 8;
						} else {
							frameCounter = 0;
							frame++;
						}
					}
				} else if (frame == 6) {
					if (fastMode) {
						if (frameCounter < frameDurations[frame - 1] + 3) {
							top += 5;
							if (top > groundY - height + 60) {
								top = groundY - height + 60;
							}
						} else {
							frameCounter = 0;
							SLDemoApplication.soundManager
									.playEffect(12);
							SLDemoApplication.soundManager.vibrate();
							// setState(1) sets top to the resting line, so the landing snaps to
							// the ground even if the clamp was never reached.
							setState(1);
						}
					} else {
						if (frameCounter < frameDurations[frame - 1]) {
							top += 8;
							if (top > groundY - height + 60) {
								top = groundY - height + 60;
							}
						} else {
							frameCounter = 0;
							// landing sound
							SLDemoApplication.soundManager
									.playEffect(12);
							SLDemoApplication.soundManager.vibrate();
							setState(1);
						}
					}
				}
			} else if (state == 5) {
				// Three frames at landDelay 5, then back to state 1.
				if (frameCounter >= landDelay) {
					frameCounter = 0;
					frame++;

					if (frame > 3) {
						setState(1);
					}
				}
			} else if (state == 3) {
				if (frameCounter >= swingDelay) {
					frameCounter = 0;
					frame++;

					// After frame 11, health above 1 loses one and the sprite goes inactive (state
					// 0); otherwise it enters state 6 without a decrement.
					if (frame > 11) {
						if (health > 1) {
							--health;
							setState(0);
						} else {
							setState(6);
						}
					}
				}
			} else if (state == 4) {
				// Over 64 frames at actionDelay 6, scrollSpeed drops by 2 at frames 8, 16 and 24
				// and rises by 2 at 48, 56 and 64, a net change of zero before frame 65 switches
				// to state 8.
				if (frameCounter >= actionDelay) {
					frameCounter = 0;
					frame++;
					if (frame % 8 == 0) {
						SLDemoApplication.soundManager.playEffect(14);
					}

					if (frame == 8 || frame == 16 || frame == 24) {
						UIModel.scrollSpeed -= 2;
					}

					if (frame == 64 || frame == 56 || frame == 48) {
						UIModel.scrollSpeed += 2;
					}

					if (frame > 64) {
						setState(8);
					}
				}
			} else if (state == 8) {
				// State 8 has no exit here; only an outside setState call ends it.
				if (frameCounter >= actionDelay) {
					frameCounter = 0;
					frame++;
					if (frame % 8 == 0) {
						SLDemoApplication.soundManager.playEffect(14);
					}
				}
			} else if (state == 11) {
				if (frameCounter >= actionDelay) {
					frameCounter = 0;
					frame++;

					if (frame > 8) {
						SLDemoApplication.soundManager
								.playEffect(12);
						SLDemoApplication.soundManager.vibrate();
						setState(1);
					}
				}
			} else if (state == 9) {
				// scrollSpeed drops by 2 at frames 6, 12 and 18 and rises by 2 at 48, 54 and 60;
				// frame 62 switches to state 10, which, like 8, has no exit here.
				if (frameCounter >= flyDelay) {
					frameCounter = 0;
					frame++;

					if (frame == 6 || frame == 12 || frame == 18) {
						UIModel.scrollSpeed -= 2;
					}

					if (frame == 8) {
						SLDemoApplication.soundManager
								.playEffect(18);
					}

					if (frame == 60 || frame == 54 || frame == 48) {
						UIModel.scrollSpeed += 2;
					}

					if (frame > 61) {
						setState(10);
					}
				}
			} else if (state == 10) {
				if (frameCounter >= flyDelay) {
					frameCounter = 0;
					frame++;
				}
			} else if (state == 12) {
				if (frameCounter >= flyDelay) {
					frameCounter = 0;
					frame++;
					// setState(12) starts at frame 5, so this exits after two steps. With
					// flyDelay 3 that is 6 ticks.
					if (frame > 6) {
						// falldown and sound
						SLDemoApplication.soundManager
								.playEffect(12);
						SLDemoApplication.soundManager.vibrate();
						setState(1);
					}
				}
			}
		}
	}
	
	public final int getAmmo() {
		return weapon.getAmmo();
	}

	public final boolean hasShield() {
		return shield != null;
	}

	public final void addLife() {
		SLDemoApplication.soundManager.playEffect(6);
		changeHealth(1);
	}
	
	public final void startShield() {
		
		SLDemoApplication.soundManager.playEffect(6);
		shield = new Explosion2(SLDemoApplication.protectImage, this);
	}
	
	/**
	 * Java division truncates toward zero, e.g. an offset of -45 gives -2.
	 */
	public final int getDistance() {
		return (scrollOffset/20);
	}

	public final int getHealth() {
		return health;
	}

	public final int getLeft() {
		return left;
	}

	public final int getRight() {
		return left + width;
	}

	public final int getTop() {
		return top;
	}

	public final int getBottom() {
		return top + height;
	}

	/**
	 * No firing in state 6.
	 */
	public final void fire() {
		if (state != 6 && weapon!=null) {
			weapon.fire();
		}
	}
	
	public final int getState() {
		return state;
	}
	
	//for each drawing phase
	//we can updateAll like this, so that once an effect fades
	//it can be ripped up and replaced with null, and GC
	public final void updateAll() {
		
		// Any weapon not of kind 1 for which hasAmmo() is false is replaced by a Cannon. The
		// outgoing weapon is kept as previousWeapon only while it is still active, so it can finish.
		weapon.update();
		// Kind 1 is exempt, so the Cannon is never replaced for lack of ammo.
		if(weapon.kind!=1 && !weapon.hasAmmo())
		{
			if(weapon.isActive())
			{
				previousWeapon = weapon;
			} else previousWeapon = null;
			SLDemoApplication.soundManager.playEffect(22);
			weapon = new Cannon(SLDemoApplication.gun01Image, this, level);
		}
		// An idle previousWeapon is dropped, and an active one keeps updating until it goes idle.
		if(previousWeapon!=null) {
			if(!previousWeapon.isActive()) {
				previousWeapon = null;
			} else previousWeapon.update();
		}
		if(shield!=null) {
			// The shield is dropped once its frame passes 150.
			if (shield.frame <= 150) {
				shield.update();
			} else shield = null;
		}
	}

};
