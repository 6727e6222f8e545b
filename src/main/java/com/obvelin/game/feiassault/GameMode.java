/*
 * Lists the three game modes: challenge, none and normal.
 */
package com.obvelin.game.feiassault;

enum GameMode {
    CHALLENGE, NONE, NORMAL;
}
