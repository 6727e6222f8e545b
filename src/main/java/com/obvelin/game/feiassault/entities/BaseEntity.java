package com.obvelin.game.feiassault.entities;

/**
 * Defaults for entities: inactive and right edge 0 until a subclass overrides them.
 */
public class BaseEntity extends Sprite {
    public boolean isActive() { return false; }

    public int getRight() { return 0; }
}
