package com.scoreloop.client.android.ui;

import android.content.Context;

/**
 * Stand-in for the leaderboard service's entry point, which can't be reached here: it is set up
 * with a context and a game secret, holds the registered j callback, and is torn down by b().
 */
public final class a_2 {
  private static a_2 instance;
  private j callback;

  public static void a(Context context, String gameSecret) {
    instance = new a_2();
  }

  public static a_2 a() {
    return instance;
  }

  public void a(j callback) {
    this.callback = callback;
  }

  public static void b() {
    instance = null;
  }
}
