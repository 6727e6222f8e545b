package com.obvelin.game.feiassault;

/**
 * Stand-in for the leaderboard's sign-in session: nobody is signed in, so the id is "", unless a
 * test sets the player.
 */
final class PlayerSession {
  static String playerId = "";

  static String getCurrentPlayerId() {
    return playerId;
  }
}
