/*
 * Background thread that waits one second. If AdManager is ready, it picks the ad for currentId
 * when that id is set and not yet shown, and otherwise resets the ad. Any exception is ignored.
 */
package com.obvelin.game.feiassault;

final class StartupThread extends Thread {
  @Override
  public final void run() {
    try {
      sleep(1000);
      if (AdManager.isReady()) {
        if (AdManager.currentId != -1
            && !AdManager.isShown(AdManager.currentId)) {
          AdManager.currentAd = AdManager.pickAd(AdManager.currentId);
        } else {
          AdManager.resetAd();
        }
      }
    } catch (Exception e) {
      // do nothing
    }
  }
}
