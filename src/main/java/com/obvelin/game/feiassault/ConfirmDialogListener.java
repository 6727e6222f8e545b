/*
 * Dialog button handler that tells the MainActivity's game view to quit the game. It does this for
 * whichever button was pressed.
 */
package com.obvelin.game.feiassault;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
  private MainActivity act;

  ConfirmDialogListener(MainActivity act) {
    this.act = act;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    act.gameView.quitGame();
  }
}
