package com.scoreloop.client.android.ui;

/**
 * Stand-in for the leaderboard service's callback, which the application implements: a() tells
 * whether no normal game is running.
 */
public interface j {
  boolean a();
}
