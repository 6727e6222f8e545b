/*
 * Settings screen with sound, effect and vibrate checkboxes, each set from the default shared
 * preferences and given its own check listener. The activity holds those preferences and is passed
 * to each listener. MainActivity reads the same three keys when a game starts.
 */
package com.obvelin.game.feiassault;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

/**
 * Settings: sound, effect and vibrate, saved where MainActivity reads them at the next game.
 */
public final class Prefs extends Activity {
  SharedPreferences preferences;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.prefs);
    preferences = PreferenceManager.getDefaultSharedPreferences(this);

    CheckBox sound = findViewById(R.id.sound);
    // True when nothing is stored, as MainActivity assumes, so the first visit shows all three on.
    sound.setChecked(preferences.getBoolean("com.monkeytouch.game.deathgun.sound", true));
    sound.setOnCheckedChangeListener(new SoundCheckListener(this));
    CheckBox effect = findViewById(R.id.effect);
    effect.setChecked(preferences.getBoolean("com.monkeytouch.game.deathgun.effect", true));
    effect.setOnCheckedChangeListener(new EffectCheckListener(this));
    CheckBox vibrate = findViewById(R.id.vibrate);
    vibrate.setChecked(preferences.getBoolean("com.monkeytouch.game.deathgun.vibrate", true));
    vibrate.setOnCheckedChangeListener(new VibrateCheckListener(this));
  }
}
