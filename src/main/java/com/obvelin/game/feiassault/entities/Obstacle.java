package com.obvelin.game.feiassault.entities;

/**
 * Item in UIModel's item list. hitState 2 marks one already hit.
 */
public class Obstacle extends Sprite{

	public int hitState;
	public Obstacle() {
		super();
	}
	
	public int getRight() {
		return 0;
	}
	public int getX() {
		return 0;
	}
	public int getY() {
		return 0;
	}
	public void hitPlayer(Role player) {}

}
