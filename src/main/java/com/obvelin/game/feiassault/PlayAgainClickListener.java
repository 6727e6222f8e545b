package com.obvelin.game.feiassault;

import android.content.Intent;
import android.view.View;

final class PlayAgainClickListener implements View.OnClickListener {
    private GameOver go;

    PlayAgainClickListener(GameOver go) {
        this.go = go;
    }

    @Override
    public final void onClick(View v) {
        // A new game starts from the launcher; the game-over screen is done.
        go.startActivity(new Intent(go, MainActivity.class));
        go.finish();
    }
}
