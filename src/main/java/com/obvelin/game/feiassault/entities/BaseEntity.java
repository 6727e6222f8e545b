package com.obvelin.game.feiassault.entities;

/**
 * Defaults for entities: inactive and layer 0 until a subclass overrides them.
 */
public class BaseEntity extends Sprite {
    public boolean isActive() { return false; }

    public int getLayer() { return 0; }
}
