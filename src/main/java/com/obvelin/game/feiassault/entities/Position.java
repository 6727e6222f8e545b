/*
 * Holds a public point and a timer counter that starts at zero; radius is fixed at 20.
 */
package com.obvelin.game.feiassault.entities;

public final class Position {
    private int radius;
    public int timer = 0;
    public int posX = 0;
    public int posY = 0;

    public Position(int x, int y) {
        this.posX = x;
        this.posY = y;
        this.timer = 0;
        this.radius = 20;
    }
}
