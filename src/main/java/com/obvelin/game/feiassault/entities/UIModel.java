/*
 * Runs one play session of a side-scrolling runner: it owns the scrolling background, the HUD, the
 * player Role and five lists holding road pieces, ground enemies, flying enemies, blocks and
 * pickups. Each update() call, unless the game is paused, retunes difficulty from the distance run
 * and advances every object and the player. It then drops objects that have left the screen,
 * spawns new ones on frame counters and random draws, and tests collisions against the player.
 * draw() paints the same lists back to front under the HUD. handlePress() maps touches to speed,
 * pause, jump and fire. The state field moves from 1 (running) to 2 (paused), or to 5 (fading out)
 * and then 3, which isFinished() reports.
 */
package com.obvelin.game.feiassault.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.obvelin.game.feiassault.SLDemoApplication;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;


public final class UIModel extends Sprite {
	/**
	 * Session state: 1 running, 2 paused, 5 counting down after triggerGameOver(), 3 finished.
	 * update() does no work at all while it is 2.
	 */
	public int state = 1;
	private ScrollingBackground background;
	/**
	 * This is static, so all UIModel instances share it. The constructor resets it to -4,
	 * adjustSpeed() moves it by one, and even levels from 6 up lower it by one more.
	 */
	public static int scrollSpeed = -4;
	public static int scrollSpeedBase = -4;	
	private Hud mHud;
	public Role player;
	

	private int[] jumpHeights;
	private ScorePanel pausePanel;
	private HudAnimation mStatusBar;
	public Position screen;
	/**
	 * Counts the frames left before state becomes 3. triggerGameOver() sets it to 390 and the end
	 * of update() counts it down.
	 */
	private int transitionTimer = 0;
	
	/**
	 * Static and reset to 1 by the constructor. update() derives it as distance / levelLength + 1.
	 */
	public static int level = 1;
	public static Random random = new Random();		
	/**
	 * The spawn tuning fields below are overwritten per level in update(). The timers count
	 * update() calls and fire when they reach their interval.
	 */
	private int maxEnemies = 6;
	private int enemyChance = 3;
	/**
	 * The minimum room, in pixels, between the last ground enemy's right edge and the screen's
	 * right edge before another enemy may spawn.
	 */
	private int spacing = 90;
	private int spawnOffset = -5;
	/**
	 * Road pieces are kept in left-to-right order. New pieces are appended at the last piece's
	 * right edge, so getLast() is always the rightmost.
	 */
	private LinkedList roadBlocks;
	public LinkedList<Enemy3> enemies;
	private LinkedList blocks;
	private LinkedList items;
	public LinkedList<Enemy> flyEnemies;
	private int enemyTimer = 0;
	private int enemyInterval = 80;
	private int roadWidthRand = 7;
	private int distanceRand = 2;
	private int brickBase = 4;
	private int itemChance;
	private int itemInterval = 300;
	private int itemTimer = 0;
	private int maxBlocks = 1;
	private int blockChance = 2;
	private int blockSpacing = 200;
	private int blockInterval = 150;
	private int blockTimer = 0;
	private int maxFlyEnemies = 2;
	private int flyCapacity = 2;
	private int flyInterval = 300;
	private int flyTimer = 0;
	private int levelLength = 1000;
	
	/**
	 * Static boost toggle, true after the speed button lowered scrollSpeed by one. It outlives
	 * this instance, and the next constructor re-applies the extra step.
	 */
	private static boolean speedFlag = false;
	
	
	
	public UIModel(Position size, Context context) {
		super();
		
		
		screen = size;
		jumpHeights = new int[3];
		jumpHeights[0] = 60;
		jumpHeights[1] = 80;
		jumpHeights[2] = 110;		
		
		scrollSpeed = -4;
		scrollSpeedBase = -4;
		spawnOffset = scrollSpeed - 1;
		level = 1;
		itemChance = 2;
		// A boost left on from an earlier session carries over, so scrollSpeed starts at -5
		// instead of -4.
		if(true==speedFlag) {
			scrollSpeed--;
		}
			
		roadBlocks = new LinkedList();
		enemies = new LinkedList();
		blocks = new LinkedList();
		items = new LinkedList();
		flyEnemies = new LinkedList();
 
		// 背景
		background =  new ScrollingBackground(SLDemoApplication.bgImage, screen.posX, screen.posY);
		background.startScrolling();  
		// 游戏控制器
		mHud = new Hud(SLDemoApplication.jumpButtonImage, SLDemoApplication.fireButtonImage,
				SLDemoApplication.pauseButtonImage, SLDemoApplication.disImage, SLDemoApplication.runPanelImage,
				SLDemoApplication.speedButtonImage, SLDemoApplication.gunDisImage, SLDemoApplication.gameScoreTipsImage,
				screen.timer + 40, screen.posY - 70, screen.posX - 100, screen.posY - 70,
				screen.timer + 10, screen.posX - 130 - 1
				);
		
		player = new Role(SLDemoApplication.roleJumpImage, SLDemoApplication.roleRunImage, SLDemoApplication.roleFlyImage, this);
		this.player.setBackground(background);
		mStatusBar = new HudAnimation(SLDemoApplication.hurtImage, SLDemoApplication.numImage, screen.posX, screen.posY);
		// The status bar starts from the player's health, and draw() refreshes it every frame.
		mStatusBar.setLifeCount(player.getHealth());	
		pausePanel = new ScorePanel(SLDemoApplication.pauseBgImage, SLDemoApplication.pauseResumeImage, screen.posX, screen.posY, context);	
		player.setSoundEffect(SLDemoApplication.soundManager);
	}
	
	/**
	 * Shifts the shared scroll speed and records whether the boost is on: a negative delta sets
	 * speedFlag and any other delta clears it. handlePress() alternates -1 and +1, so two presses
	 * return the speed to where it began.
	 */
	private static void adjustSpeed(int delta) {
		scrollSpeed += delta;
		if(delta < 0) {
			speedFlag = true;
		} else {
			speedFlag = false;
		}
	}
	
	/**
	 * Switches between running (1) and paused (2). On the way into pause it stops the music and
	 * snapshots kills and distance into the panel. Any other state is left unchanged.
	 */
	private void togglePause() {
		if(this.state == 1) {
			SLDemoApplication.soundManager.pauseMusic();
			pausePanel.setStats(player.getKills(), player.getDistance());
			this.state = 2;
		} else if(this.state == 2) {
			SLDemoApplication.soundManager.resumeMusic(SoundEffect.bgMusic[0]);
			this.state = 1;
		}
	}
	
	/**
	 * 判断人物是否碰到了障碍方块
	 */
	private void checkBlockHits() {
		// While the player is in state 6 no block can hit, and states 4 and 8 also pass through
		// blocks. Only blocks still in state 0 are tested.
		if(player.getState() != 6) {
			Iterator it = blocks.iterator();
			while(it.hasNext()) {
				Platform p = (Platform) it.next();
				if(p.getState() == 0) {
					//角色没有在特殊状态
					if((player.getState() != 4) && (player.getState() != 8)) {
						// A hit needs the player's centre x inside the block and the block's y strictly
						// between the player's top and bottom.
						if( (p.getX() <= (player.getRight() + player.getLeft()) / 2) && 
								(p.getRight() > (player.getRight() + player.getLeft()) / 2) ) {
							
							// Example: with player top 200 and bottom 260, a block at y 230 hits,
							// while a block at y 260 does not. With a shield nothing happens and
							// the block is not activated.
							if(p.getY() < player.getBottom() && p.getY() > player.getTop()) {
								//角色被打中
								if(!player.hasShield()) {
									mStatusBar.reset();
									SLDemoApplication.soundManager.playEffect(8);
									SLDemoApplication.soundManager.vibrate();
									player.changeHealth(-1);
									p.activate();
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * 判断人物是否被飞行敌人打中了
	 */
	private void checkFlyingHits() {
		if(player.getState() != 6) {
			//定义迭代器
			Iterator it = flyEnemies.iterator();
			//遍历list中的所有敌人
			while(it.hasNext()) {
				Enemy f = (Enemy) it.next();
				// Only flying enemies that are active (state 1) and not dead are tested. A touch
				// needs the enemy to straddle the player's top edge and start left of the player's
				// right edge.
				if(f.state == 1) {
					//该敌人处于活动状态中，判断游戏人物是否与该敌人接触了
					if(f.isDead() == 0) {
						
						//敌人的y<人物的top
						if((f.y < player.getTop()) && (f.getBottom() > player.getTop())) {
							
							//敌人的x<人物的right
							if(f.x < player.getRight()) {
								// In states 5, 9, 12 or 10, or with a shield, contact kills the
								// enemy and counts a kill instead of costing health.
								if((player.getState() == 5) || (player.getState() == 9) ||
										(player.getState() == 12) || (player.getState() == 10) ||
										player.hasShield()
									) {
									
									SLDemoApplication.soundManager.vibrate();
									f.kill();
									f.setState(2);
									player.addKill();
								} else {
									// Otherwise damage applies only in states 1 or 2, and only
									// when the overlap is at least 30 px. Example: player right
									// 300 and enemy x 275 overlap by 25, so no hit; enemy x 270
									// overlaps by 30, so one health is lost and the enemy is
									// killed.
									if((player.getState() == 1) || (player.getState() == 2)) {
										if((player.getRight() - f.x) >= 30) {
											SLDemoApplication.soundManager.playEffect(8);
											SLDemoApplication.soundManager.vibrate();
											mStatusBar.reset();
											player.changeHealth(-1);
											f.kill();
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 判断人物是否被敌人打中了
	 */
	private void checkEnemyHits() {
		if(player.getState() != 6) {
			//定义迭代器
			Iterator it = enemies.iterator();
			//遍历list中的所有敌人
			while(it.hasNext()) {
				Enemy3 e = (Enemy3) it.next();
				// A ground enemy must be active (state 1) and not destroyed. It must straddle the
				// player's right edge horizontally and have its y above the player's bottom; its
				// height is not used.
				if(e.getState() == 1) {
					//该敌人处于活动状态中，判断游戏人物是否与该敌人接触了
					if(e.getDestroyed() == 0) {
						
						//敌人的x<人物的right
						if((e.getX() < player.getRight()) && (e.getRight() > player.getRight())) {
							//敌人的y < 人物的bottom (敌人的高度要忽略)
							if(e.getY() < player.getBottom()) {
								
								//人物撞到敌人后，根据人物的状态决定结果
								if((player.getState() == 5) || (player.getState() == 4) ||
										(player.getState() == 8) || (player.getState() == 2) ||
										player.hasShield()
									) {	
									// In states 5, 4, 8 or 2, or with a shield, contact explodes
									// the enemy and counts a kill.
									SLDemoApplication.soundManager.vibrate();
									e.explode();
									player.addKill();
								} else {
									// Only in state 1 does the same 30 px overlap rule as for
									// flying enemies cost one health. The enemy is then marked
									// destroyed.
									if(player.getState() == 1) {
										if((player.getRight() - e.getX()) >= 30) {
											SLDemoApplication.soundManager.playEffect(8);
											SLDemoApplication.soundManager.vibrate();
											mStatusBar.reset();
											player.changeHealth(-1);
											e.markDestroyed();
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * An item is collected when the point 12 px right of and below its x,y lies strictly inside
	 * the player's box; for example, an item at (100,200) tests the point (112,212). The item is
	 * flagged with hitState 2, applies itself through hitPlayer(), and is removed through the
	 * iterator, so the list is not changed behind the loop.
	 */
	private void checkItemHits() {
		if(player.getState() != 6) {
			Iterator itr = items.iterator();
			while(itr.hasNext()) {
				Obstacle item = (Obstacle)itr.next();
				if((item != null) && (item.hitState != 2)){
					//判断是否碰撞中
					if((item.getY()+12> player.getTop()) && (item.getY()+12<player.getBottom())) {
						if((item.getX()+12 > player.getLeft()) && (item.getX()+12<player.getRight())) {
							item.hitState = 2;
							item.hitPlayer(player);
							itr.remove();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Moves a player in state 0 to state 1. In state 10 it checks that no active enemy or state-0
	 * block starts left of the player's right edge plus 50 px, and only then switches the player
	 * to state 12.
	 */
	private void checkLevelStart() {
		if(player.getState() == 0){ 
			player.setState(1);
		}
		if(player.getState() == 10 ) {
			//判断该关的所有敌人和障碍是否已经结束
			boolean found = false;
			//遍历list中的所有敌人
			Iterator itenemy = enemies.iterator();
			while(itenemy.hasNext()) {
				Enemy3 e = (Enemy3) itenemy.next();
				if(e.getState() == 1) {
					if(e.getX() < player.getRight() + 50) {
						found = true;
						break;
					}
				}
			}
			if(found == false) {
				//遍历list中的所有方块
				for(Iterator mit = blocks.iterator(); mit.hasNext();) {
					Platform p1 = (Platform)mit.next();
					if(p1.getState() == 0) {
						if(p1.getX() < player.getRight() + 50) {
							found = true;
							break;
						}
					}
				}
			}
			if(found == false) {
				if(player.getState() == 10) {
					player.setState(12);
				}
			}
		}
	}
	
	/**
	 * Returns the y of the last state-2 road piece whose x exceeds screen.posX - 5, or -1 when
	 * there is none. The loop never breaks, so the latest matching piece wins.
	 */
	private int findRoadTop() {
		int top = -1;
		Iterator it = roadBlocks.iterator();
		while(it.hasNext()) {
			Enemy2 r = (Enemy2) it.next();
			if(r.getState() == 2) {
				if(r.getPosX() > screen.posX - 5) {
					top = r.getPosY();
				}	
			}
		}
		return top;
	}
	
	/**
	 * 判断是否产生新的敌人
	 */
	private boolean shouldSpawnEnemy() {
		boolean generate = false;
		enemyTimer ++;
		if(enemyTimer >= enemyInterval) {
			enemyTimer = 0;
			boolean flag = true;
			
			//最后一个敌人离屏幕右边太近
			if(enemies.size() > 0) {
				Enemy3 last = enemies.getLast();
				// Example: with a screen width of 800 and spacing 90, a last enemy whose right
				// edge is at 710 or more blocks the spawn.
				if((last.getRight() + spacing) >= screen.posX) {
					flag = false;
				}
			}
			//敌人数量已经达到最大值
			if(enemies.size() >= maxEnemies) {
				flag = false;
			}
			
			//屏幕右边没有合适的公路块
			if(flag == true) {
				boolean found = false;
				Iterator it = roadBlocks.iterator();
				while(it.hasNext()) {
					Enemy2 r = (Enemy2) it.next();
					if(r.getState() == 2) {
						if(r.getPosX() > screen.posX - 5) {
							found = true;
						}
					}
					if(found == true) {
						break;
					}
				}
				if(found == false) {
					flag = false;
				}
				if(flag == true) {
					if(enemies.size() < 5) {
						generate = true;
					} else {
						int num = random.nextInt(enemyChance);
						if(num != 0) {
							generate = true;
						} else {
							generate = false;
						}
					}
				} else {
					generate = false;
				}
			} else {
				generate = false;
			}
		} else {
			generate = false;
		}
		return generate;
	}
	
	/**
	 * The road y is 167 px above the screen bottom, and blocks and items are placed relative to
	 * it.
	 */
	private int getGroundY() {
		return screen.posY - 167;
	}
	
	/**
	 * Returns which control was hit: 5 for the speed toggle, 3 for pause, 1 for jump (left lower
	 * half), 2 for fire (right lower half), else 0. Button rectangles are widened by 20 px on
	 * every side and tested first, in that order, so a button wins over the jump or fire halves.
	 * While paused, any touch resumes and returns 0.
	 */
	public final int handlePress(int x, int y) {
		if(state == 1) {
			Log.v("UIModel", "handlePressButton(), x=" + x + ",y=" + y);
			if( (x >= mHud.getTargetX(5) - 20) && (x <= mHud.rightOf(5) + 20) && 
				(y >= mHud.getTargetY(5) - 20) && (y <= mHud.bottomOf(5) + 20)
			  ) {
				if(speedFlag) {
					adjustSpeed(1);
					return 5;
				} else {
					adjustSpeed(-1);
					return 5;
				}
			} else if( (x >= mHud.getTargetX(3) - 20) && (x <= mHud.rightOf(3) + 20) && 
					(y >= mHud.getTargetY(3) - 20) && (y <= mHud.bottomOf(3) + 20)
				  ) {
				mHud.press(3);
				togglePause();
				Log.v("UIModel", "handlePressButton(Pause)");
				return 3;
			} else if( (x >= 0) && (x <= screen.posX / 2 - 2) && (y >= screen.posY / 2) && (y <= screen.posY) ) {
				mHud.press(1);
				int id = player.getState();
				// A jump starts only from states 1 or 5, switching the player to state 2 with fast
				// mode on. resetControls() later turns fast mode off.
				if(id == 1 || id == 5) {
					player.setFastMode(true);
					player.setState(2);
				}
				Log.v("UIModel", "handlePressButton(Jump)");
				return 1;
			} else if( (x >= screen.posX / 2 + 2) && (x <= screen.posX) && (y >= screen.posY / 2) && (y <= screen.posY) ) {
				mHud.press(2);
				Log.v("UIModel", "handlePressButton(Fire)");
				int id = this.player.getState();
				// Firing works only in player states 1 and 2.
				if (id == 1 || id == 2 ) {
					this.player.fire();
				}
				Log.v("UIModel", "handlePressButton(Jump)");
				return 2;
			}
		} else if (this.state==2){
			togglePause();
		} else {
			return 0;
		}
		return 0;
	}
		
	/**
	 * Acts only on a running or paused session: it enters state 5, starts the HUD fade and arms a
	 * 390-frame countdown that update() finishes. Later calls are ignored because state is then 5.
	 */
	public final void triggerGameOver() {
		if (state != 1 && state != 2) {
			return;
		}
		state = 5;
		transitionTimer = 390;
		mHud.startFade();
	}
	
	@Override
	public final void draw(Canvas g) {
		background.draw(g);
		for(Iterator it = roadBlocks.iterator(); it.hasNext(); ) {
			Enemy2 item = (Enemy2)it.next();
			if( (item.getPosX() <= (screen.posX)) && (item.getRight() >= 0) ) {
				item.draw(g);
			}
		}
		for(Iterator it = blocks.iterator(); it.hasNext(); ) {
			Platform platform = (Platform)it.next();
			
			if(platform.getX() <= (screen.posX)) {
				platform.draw(g);
			}
		}
		for(Iterator it = items.iterator(); it.hasNext(); ) {
			Obstacle item = (Obstacle)it.next();
			if(item.getX() <= (screen.posX)) {
				item.draw(g);
			}
		}
		for(Iterator it = enemies.iterator(); it.hasNext(); ) {
			Enemy3 item = (Enemy3)it.next();
			if(item.getX() <= (screen.posX)) {
				item.draw(g);
			}
		}
		Iterator it;
		for(it = flyEnemies.iterator(); it.hasNext(); ) {
			Enemy item = (Enemy)it.next();
			item.draw(g);
		}
		
		//绘制玩家
		player.draw(g);
		mStatusBar.setLifeCount(player.getHealth());
		mHud.setScore(player.getDistance());
		
		mHud.setWeapon(player.getWeaponKind(), player.getAmmo());
		mHud.setHighlighted(speedFlag);
		
		//绘制屏幕UI
		mHud.draw(g);
		mStatusBar.draw(g);
		if(state == 2) {
			pausePanel.draw(g);
		}
		// During the fade, advance() gives a width. A black rectangle at alpha 170 covers the
		// screen from the left up to that width, capped at screen.posX.
		if(mHud.isFading()) {
			int effectWidth = mHud.advance();
			if ( effectWidth > screen.posX) {
				effectWidth = screen.posX;
			}
			if ( effectWidth != 0) {
				Paint p = new Paint();
				p.setColor(Color.BLACK);
				p.setAlpha(170);
				Rect r = new Rect(0, 0, effectWidth, screen.posY);
				g.drawRect(r, p);
			}
		}
	}
	
	/**
	 * Pauses only a running session, so calling it while already paused does not resume.
	 */
	public final void pauseGame() {
		if(state == 1) {
			togglePause();
		}
	}
	
	/**
	 * Becomes true once the game-over countdown has run out.
	 */
	public final boolean isFinished() {
		return state == 3;
	}
	
	@Override
	public final void update() {
		//如果现在处于暂停状态
		if (this.state == 2) {
			return;
		} 
		
		//查找游戏进入那一关了
		int tmplevel = (player.getDistance() / levelLength) + 1;
		if(tmplevel != level) {
			//进入下一关
			SLDemoApplication.soundManager.playEffect(10);
			level = tmplevel;
			if(level == 2) {
				maxEnemies = 7;
				enemyInterval = 70;
				enemyChance = 3;
				roadWidthRand = 7;
				distanceRand = 3;
				brickBase = 3;
				maxBlocks = 1;
				blockChance = 2;
				blockSpacing = 200;
				maxFlyEnemies = 2;
				flyCapacity = 3;
				spacing = 80;
			} else if(level == 3) {
				maxEnemies = 8;
				enemyInterval = 60;
				enemyChance = 4;
				roadWidthRand = 6;
				brickBase = 2;
				distanceRand = 3;
				maxBlocks = 2;
				blockChance = 2;
				blockSpacing = 180;
				spacing = 70;
				maxFlyEnemies = 2;
				flyCapacity = 4;
			} else if(level == 4) {
				maxEnemies = 9;
				enemyInterval = 50;
				enemyChance = 5;
				roadWidthRand = 7;
				brickBase = 3;
				distanceRand = 3;
				maxBlocks = 2;
				blockChance = 3;
				blockSpacing = 160;
				spacing = 60;
				maxFlyEnemies = 3;
				flyCapacity = 5;
			} else {
				blockSpacing = 120;
				spacing -= 10;
				maxBlocks = 3;
				enemyInterval = 50;
				if(spacing < 50) {
					spacing = 50;
				}
				if(level % 2 == 0) {
					scrollSpeed --;
					scrollSpeedBase --;
					maxEnemies++;
					maxBlocks++;
				}
			}
		}
		//更新背景
		background.update();
		//更新Hub界面
		this.mHud.update();
		
		
		Iterator it;
		for(it = roadBlocks.iterator(); it.hasNext(); ) {
			Enemy2 item = (Enemy2)it.next();
			item.update();
		}
		
		for(it = enemies.iterator(); it.hasNext(); ) {
			Enemy3 item = (Enemy3)it.next();
			item.update();
		}
		for(it = flyEnemies.iterator(); it.hasNext(); ) {
			Enemy item = (Enemy)it.next();
			item.update();
		}
		for(it = blocks.iterator(); it.hasNext(); ) {
			Platform item = (Platform)it.next();
			item.update();
		}
		for(it = items.iterator(); it.hasNext(); ) {
			Obstacle item = (Obstacle)it.next();
			item.update();
		}
		//更新角色
		player.update();
		player.updateAll();
		// Removal runs only after all updates and goes through each iterator's remove(). Ground
		// enemies also leave at state 4, and flying enemies at state 3.
		Iterator it1;
		//清空要删除的数据
		
		for(it1 = roadBlocks.iterator(); it1.hasNext(); ) {
			Enemy2 item = (Enemy2)it1.next();
			if(item.getRight() < 0) {
				it1.remove();
			}
		}
		
		for(it1 = enemies.iterator(); it1.hasNext(); ) {
			Enemy3 item = (Enemy3)it1.next();
			
			if( (item.getRight() < 0) || (item.getState() == 4) ) {
				it1.remove();
			}
		}
		for(it1 = blocks.iterator(); it1.hasNext(); ) {
			Platform item = (Platform)it1.next();
			// A negative right edge means the item is fully off the left.
			if( (item.getRight() < 0)) {
				it1.remove();
			}
		}
		for(it1 = items.iterator(); it1.hasNext(); ) {
			Obstacle item = (Obstacle)it1.next();
			if( (item.getRight() < 0)) {
				it1.remove();
			}
		}
		for(it1 = flyEnemies.iterator(); it1.hasNext(); ) {
			Enemy item = (Enemy)it1.next();
			
			if( (item.getRight() < 0) || (item.state == 3)) {
				it1.remove();
			}
		}
		//产生新的公路块
		boolean needRoad;
		// Road is extended once the last piece's right edge is within 50 px of the screen edge.
		// Example: width 800 and last right edge 840 gives 790 < 800, so road is added. In player
		// states 9, 12 or 10, road waits until that edge is on screen.
		if(!roadBlocks.isEmpty()) {
			needRoad = false;
			Enemy2 last = (Enemy2) roadBlocks.getLast();
			int lastRoadEndPos = last.getRight();
			
			if((player.getState() == 9) || (player.getState() == 12) ||
					(player.getState() == 10)
				) {
				if(lastRoadEndPos < screen.posX) {
					needRoad = true;
				}
				
			} else if( (lastRoadEndPos - 50) < screen.posX ){
				needRoad = true;
			}
		}else {
			needRoad = true;
		}
		if(needRoad == true) {
			// An empty road gets 3 to 7 plain pieces (type 0, variant 0), starting at x 0 in steps
			// of 100.
			if(roadBlocks.isEmpty()) {
				int roadY = getGroundY();
				int cc = random.nextInt(5) + 3;
				int roadx = 0;
				for(int i=0; i < cc; i++) {
					
					Enemy2 item = new Enemy2(SLDemoApplication.roadLeftImage, SLDemoApplication.roadRightImage, SLDemoApplication.roadMidImage, SLDemoApplication.roadElementImage,
							roadx, roadY, 0,
							0
						);
					roadBlocks.add(item);
					//更新roadx
					roadx += 100;
				}
			} else {
				Enemy2 last = (Enemy2) roadBlocks.getLast();
				//下一公路块的起始x坐标
				int roadx = last.getRight();
				//公路的y坐标
				int roadY = getGroundY();
				//产生多少个公路块
				int cc = brickBase + random.nextInt(roadWidthRand);
				Log.v("UIModel", "generateRoad(): mBrickBase =" + brickBase + " mRoadWidth=" + roadWidthRand + 
						" mDisRand=" + distanceRand
						);			
				for(int i = 0; i < cc; i++) {
					int variant = random.nextInt(9);
					int rtype;
					// Types 1 to 5 each have a 1 in 12 chance, and the remaining 7 in 12 give type
					// 0.
					switch(random.nextInt(12)) {
					case 0:
						rtype = 1;
						break;
					case 1:
						rtype = 2;
						break;
					case 2:
						rtype = 3;
						break;
					case 3:
						rtype = 4;
						break;
					case 4:
						rtype = 5;
						break;
					default:
						rtype = 0;
						break;
					}
					Enemy2 item = new Enemy2(SLDemoApplication.roadLeftImage, SLDemoApplication.roadRightImage, SLDemoApplication.roadMidImage, SLDemoApplication.roadElementImage,
							roadx, roadY, rtype,
							variant
						);
					roadBlocks.add(item);
					//更新roadx
					roadx += 100;
				}
			}
		}
		//产生新的敌人
		boolean generate = shouldSpawnEnemy();
		if(generate) {
			Log.v("UIModel", "updateUIModel(): IsGenerateEnemy() = true");
			// Enemies spawn 5 px past the right edge at the road top plus 14 (-66 + 80); a road
			// top of 313 gives y 327. Nothing spawns without a matching road piece, and one spawn
			// in three gets kind 1.
			int enemyY = findRoadTop();
			if(enemyY != -1) {
				Enemy3 enemy;
				if(random.nextInt(3) == 0) {
					enemy = new Enemy3(SLDemoApplication.enemyImage, SLDemoApplication.enemyDeadImage, screen.posX + 5, enemyY - 66 + 80, 1);
				} else {
					enemy = new Enemy3(SLDemoApplication.enemyImage, SLDemoApplication.enemyDeadImage, screen.posX + 5, enemyY - 66 + 80, 0);
				}
				
				enemies.add(enemy);
			}
		}
		//产生新的障碍物
		generate = false;
		// The block timer resets at every interval, even when no block is then placed.
		blockTimer ++;
		if(blockTimer >= blockInterval) {
			blockTimer = 0;
			generate = true;
			if(blocks.size() >= maxBlocks) {
				generate = false;
			}
			if(generate == true) {
				if(blocks.size() > 0) {
					Platform last = (Platform)blocks.getLast();
					if( (last.getRight() + blockSpacing) >= screen.posX ) {
						generate = false;
					}
				}
			}
			if(generate == true) {
				// Unlike items, a nonzero draw spawns here, giving (blockChance-1)/blockChance.
				int num = random.nextInt(blockChance);
				if (num != 0){
					generate = true;
				} else {
					generate = false;
				}
			}
			
		} else {
			generate = false;
		}
		if(generate) {
			Log.v("UIModel", "updateUIModel(): IsGenerateBlock() = true");
			int blockx;
			if(!items.isEmpty()) {
				int lastItemRight = ((Obstacle)items.getLast()).getRight();
				// Keeps a 50 px gap after the latest item when that item is still near or past the
				// right edge.
				if( (lastItemRight + 50) >= screen.posX) {
					blockx = lastItemRight + 50;
				} else {
					blockx = screen.posX + 5;
				}
			} else {
				blockx = screen.posX + 5;
			}
			//随机选择障碍物的图片
			Bitmap img;
			// Each block gets one of the two roadblock images at even odds.
			if( random.nextInt(2) == 0 ) {
				img = SLDemoApplication.roadblockImage;
			} else {
				img = SLDemoApplication.roadblock1Image;
			}
			Platform block;
			int blockt = random.nextInt(10);
			// Draws 0..9: 0, 5 and 9 give kind 1, and 1, 2, 6 and 8 give kind 2. 3, 4 and 7 give
			// kind 3 from level 3 on, otherwise kind 1.
			switch(blockt) {
			case 0:
			case 5:
			case 9:
				block = new Platform(img, blockx, getGroundY() + 44, scrollSpeed, random.nextInt(1), 1);
				break;
			case 1:
			case 2:
			case 6:
			case 8:
				block = new Platform(img, blockx, getGroundY() + 44, scrollSpeed, random.nextInt(1), 2);
				break;
			case 3:
				// 这里创建的方块不会加入列表，随后按case 4的规则再创建一个
				if(level >= 3) {
					new Platform(img, blockx, getGroundY() + 44, scrollSpeed, random.nextInt(1), 3);
				} else {
					new Platform(img, blockx, getGroundY() + 44, scrollSpeed, random.nextInt(1), 2);
				}
			case 4:
			case 7:
				if(level >= 3) {
					block = new Platform(img, blockx, getGroundY() + 44, scrollSpeed, random.nextInt(1), 3);
				} else {
					block = new Platform(img, blockx, getGroundY() + 44, scrollSpeed, random.nextInt(1), 1);
				}
				break;
			default:
				block = new Platform(img, blockx, getGroundY() + 44, scrollSpeed, random.nextInt(1), 3);
				break;
			}
			blocks.add(block);
		}
		
		generate = false;
		itemTimer ++;
		if(itemTimer >= itemInterval) {
			itemTimer = 0;
			Log.v("IsGenerateBw", "Come to Gennerate");
			// A spawn happens only on 0, giving 1/itemChance every itemInterval updates.
			int num = random.nextInt(itemChance);
			if (num == 0) {
				generate = true;
			} else {
				generate = false;
			}
		} else {
			generate = false;
		}
		if(generate) {
			Log.v("UIModel", "updateUIModel(): IsGenerateDart() = true");
			int blockx;
			if(!blocks.isEmpty()) {
				// Mirrors block placement: an item next to a block near the right edge starts 50
				// px after that block.
				int lastBlockRight = ((Platform)blocks.getLast()).getRight();
				if( (lastBlockRight + 50) >= screen.posX) {
					blockx = lastBlockRight + 50;
				} else {
					blockx = screen.posX + 5;
				}
			} else {
				blockx = screen.posX + 5;
			}
			// stype is 0..11. Darts come on 0 and 7, ammo pickups of 100 on 1 and 11 and of 200 on
			// 2, Powerup 12 on 3 to 5, Powerup 24 on 6, shields on 8 and 9, and 10 depends on
			// health.
			int stype = (int)(Math.random()* 12);
			switch(stype) {
			case 0:
				
				// Darts and health items sit 83 px above ground y; the other items sit 34 px
				// below it.
				items.add(new Bullet(SLDemoApplication.dartImage, blockx, getGroundY() - 66 - 17));
				break;
			case 1:
			case 11:
				
				items.add(new Pickup(SLDemoApplication.gun02FootImage, blockx, getGroundY() + 34, 100));
				break;
			case 2:
				
				items.add(new Pickup(SLDemoApplication.gun02Foot2Image, blockx, getGroundY() + 34, 200));
				break;
			case 3:
			case 4:
			case 5:
				
				items.add(new Powerup(SLDemoApplication.gun03FootImage, blockx, getGroundY() + 34, 12));
				break;
			case 6:
				
				items.add(new Powerup(SLDemoApplication.gun03Foot2Image, blockx, getGroundY() + 34, 24));
				break;
			case 7:
				
				items.add(new Bullet(SLDemoApplication.dartImage, blockx, getGroundY() - 66 - 17));
				break;
			case 8:
			case 9:
				
				items.add(new Powerup2(SLDemoApplication.protectFootImage, blockx, getGroundY() + 34));
				break;
			case 10:
				// With health above 5, one of four common items is chosen at even odds; otherwise
				// a Missile is placed.
				if(player.getHealth() > 5) {
					switch(random.nextInt(4) ) {
						
					case 0:
						items.add(new Bullet(SLDemoApplication.dartImage, blockx, getGroundY() - 66 - 17));
						break;
					case 1:
						items.add(new Pickup(SLDemoApplication.gun02FootImage, blockx, getGroundY() + 34, 100));
						break;
					case 2:
						items.add(new Powerup(SLDemoApplication.gun03FootImage, blockx, getGroundY() + 34, 12));
						break;
					case 3:
						items.add(new Powerup2(SLDemoApplication.protectFootImage, blockx, getGroundY() + 34));
						break;
					}
				}else {
					items.add(new Missile(SLDemoApplication.numImage, blockx, getGroundY() - 66 - 17));
				}
				break;

			default:
				items.add(new Powerup(SLDemoApplication.gun03FootImage, blockx, getGroundY() + 34, 12));
				break;
			}
		}
		
		//产生新的飞行敌人
		
		flyTimer ++;
		// A flying enemy spawns each flyInterval updates, but only while fewer than maxFlyEnemies
		// exist. It is given the player, the screen size and a random attack type of 0 or 1.
		if(flyTimer < flyInterval) {
			generate = false;
		} else {
			flyTimer = 0;
			if( flyEnemies.size() < maxFlyEnemies) {
				generate = true;
			} else {
				generate = false;
			}
		}
		if(generate) {
			Log.v("UIModel", "updateUIModel(): IsGenerateFlyEnemy() = true");
			int attackType = random.nextInt(2);
			Enemy enemy;
			enemy = (new Enemy(SLDemoApplication.enemyFlyImage, SLDemoApplication.flyDeadImage, player,attackType, screen.posX, screen.posY));
			flyEnemies.add(enemy);
		}
		
		//检查是否触碰
		checkLevelStart();
		checkEnemyHits();
		checkFlyingHits();
		checkBlockHits();
		checkItemHits();
		mStatusBar.update();
		// Counts down only after triggerGameOver(); 390 updates later the session becomes finished
		// (state 3).
		if(this.transitionTimer > 0) {
			transitionTimer--;
			if(transitionTimer <= 0) {
				state = 3;
			}
		}
	}
	
	/**
	 * Releases the pause, jump and fire buttons and turns fast mode off, undoing what a jump press
	 * set.
	 */
	public final void resetControls() {
		mHud.release(3);
		mHud.release(1);
		player.setFastMode(false);
		mHud.release(2);
	}
}
