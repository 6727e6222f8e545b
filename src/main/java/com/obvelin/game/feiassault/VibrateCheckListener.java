/*
 * Checkbox listener that stores the box's checked state as a boolean under the vibrate key in
 * Prefs' shared preferences. It writes with commit, so the value is saved before the callback
 * returns.
 */
package com.obvelin.game.feiassault;

import android.widget.CompoundButton;

final class VibrateCheckListener implements CompoundButton.OnCheckedChangeListener {
    private Prefs p;

    VibrateCheckListener(Prefs p) {
        this.p = p;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            p.preferences.edit().putBoolean("com.monkeytouch.game.deathgun.vibrate", true).commit();
        } else {
            p.preferences.edit().putBoolean("com.monkeytouch.game.deathgun.vibrate", false).commit();
        }
    }

}
