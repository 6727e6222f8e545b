package com.obvelin.game.feiassault.entities;

/**
 * Weapon base that Role holds. kind is 1 for Cannon, 2 for Turret and 3 for Launcher; the
 * defaults hold no ammo and fire nothing.
 */
public abstract class Behavior extends BaseEntity {
    public int kind;

    public void addAmmo(int amount) {
    }

    public boolean hasAmmo() {
        return false;
    }

    public int getAmmo() {
        return 0;
    }

    public void fire() {
    }
}
