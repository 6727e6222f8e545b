/*
 * Dialog button handler that closes its dialog and does nothing else, whichever button was
 * pressed.
 */
package com.obvelin.game.feiassault;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
  private MainActivity act;

  DismissDialogListener(MainActivity act) {
    this.act = act;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
