/*
 * Opens Prefs from GameOver without finishing it, so back returns to the game-over screen.
 */
package com.obvelin.game.feiassault;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    private GameOver go;

    SettingsClickListener(GameOver go) {
        this.go = go;
    }

    @Override
    public final void onClick(View v) {
        go.startActivity(new Intent(go, Prefs.class));
    }
}
