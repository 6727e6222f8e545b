package com.obvelin.game.feiassault;

import java.util.HashSet;

/**
 * Stand-in for the house-ad service, which can't be reached here: one house ad is current, its
 * pages are on this machine, and clicks are counted in memory. resetAd starts the rotation over.
 */
final class AdManager {
  static int currentId = 1;
  static String currentAd;
  static int clickCount;
  private static HashSet<Integer> shown = new HashSet<Integer>();

  static boolean isReady() {
    return true;
  }

  static boolean isShown(int id) {
    return shown.contains(id);
  }

  static String pickAd(int id) {
    shown.add(id);
    return "House ad " + id;
  }

  static void resetAd() {
    shown.clear();
  }

  static void recordClick() {
    clickCount++;
  }

  static String getMoreGameUrl() {
    return "http://localhost/more-games";
  }

  static String getDownloadUrl() {
    return "http://localhost/download/" + currentId;
  }
}
