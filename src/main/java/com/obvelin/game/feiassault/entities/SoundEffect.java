/*
 * Groups short clips in a SoundPool, a looping MediaPlayer for background music and the system
 * Vibrator, each behind an on/off flag. The constructor loads each clip under an integer key, and
 * playEffect looks the key up and plays it once at full volume. startMusic releases any existing
 * player before creating a new one, so only one track plays; pauseMusic and resumeMusic reuse the
 * player while it exists. release frees the pool, the key map and the player.
 */
package com.obvelin.game.feiassault.entities;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import com.obvelin.game.feiassault.R;

import java.util.HashMap;

public final class SoundEffect {

	/**
	 * Two raw music resources exposed for callers.
	 */
	public static final int[] bgMusic = {
		R.raw.bg1,
		R.raw.bg2
		};

	/**
	 * Maps effect index to the sample id from SoundPool.load; keys run from 2 to 27.
	 */
	private HashMap<Integer, Integer> soundIds;
	private int counter;
	private Context context;
	private SoundPool soundPool;
	/**
	 * Starts false, so playBackgroundMusic does nothing until setSoundOn(true).
	 */
	private boolean soundOn;
	private boolean vibrateOn;
	private boolean effectOn;
	
	private MediaPlayer musicPlayer;
	
	private Vibrator vibrator = null;


	public SoundEffect(Context context)
	{
		this.soundOn = false;
		this.vibrateOn = true;
		this.effectOn = true;
		
		// you have to init the context first
		this.context = context;
		counter = 0;
		// At most 30 clips play at once, all on the music stream.
		soundPool = new SoundPool(30, AudioManager.STREAM_MUSIC, 100);
		//noinspection deprecation
		soundIds = new HashMap<Integer, Integer>();

		// then assign resource ids:

		// jump sound
		soundIds.put(2, soundPool.load(this.context, R.raw.jump, 1));
		
		soundIds.put(3, soundPool.load(this.context, R.raw.fight1, 1));
		
		soundIds.put(4, soundPool.load(this.context, R.raw.hit, 1));
		
		soundIds.put(5, soundPool.load(this.context, R.raw.press_btn, 1));
		
		soundIds.put(6, soundPool.load(this.context, R.raw.eat, 1));
		soundIds.put(7, soundPool.load(this.context, R.raw.hurt, 1));
		soundIds.put(8, soundPool.load(this.context, R.raw.manhurt, 1));
		soundIds.put(9, soundPool.load(this.context, R.raw.drop, 1));
		soundIds.put(10, soundPool.load(this.context, R.raw.nextlevel, 1));
		
		soundIds.put(11, soundPool.load(this.context, R.raw.enemydead, 1));
		soundIds.put(23, soundPool.load(this.context, R.raw.enemydead1, 1));
		soundIds.put(24, soundPool.load(this.context, R.raw.enemydead2, 1));
		soundIds.put(25, soundPool.load(this.context, R.raw.enemydead3, 1));
		soundIds.put(26, soundPool.load(this.context, R.raw.enemydead4, 1));
		soundIds.put(27, soundPool.load(this.context, R.raw.enemydead5, 1));
		
		soundIds.put(12, soundPool.load(this.context, R.raw.land, 1));
		soundIds.put(13, soundPool.load(this.context, R.raw.walk, 1));
		
		soundIds.put(17, soundPool.load(this.context, R.raw.enemydown, 1));
		
		soundIds.put(14, soundPool.load(this.context, R.raw.rotate, 1));
		soundIds.put(15, soundPool.load(this.context, R.raw.power_on, 1));
		soundIds.put(16, soundPool.load(this.context, R.raw.power_off, 1));
		
		soundIds.put(18, soundPool.load(this.context, R.raw.fly, 1));
		
		soundIds.put(19, soundPool.load(this.context, R.raw.laifu, 1));
		soundIds.put(20, soundPool.load(this.context, R.raw.jigun, 1));
		soundIds.put(21, soundPool.load(this.context, R.raw.laser, 1));
		soundIds.put(22, soundPool.load(this.context, R.raw.changegun, 1));
		
		if(vibrator==null) {
			vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);   
		}
	}

	private void startMusic(int resource)
	{
			stopMusic();
			// stopMusic just set the player to null, so a new one is always created from resource.
			if(musicPlayer == null)
			{
				musicPlayer = MediaPlayer.create(context, resource);
			}

			musicPlayer.start();
			musicPlayer.setLooping(true);
	}
	
	public final void vibrate() {
		if(vibrateOn && vibrator!=null) {
			// A 25 ms pulse.
			vibrator.vibrate(25);   
		}
	}

	/**
	 * An index with no entry yields null, and unboxing it throws; the catch logs the exception
	 * instead of crashing the caller.
	 */
	public final void playEffect(int index)
	{
		try
		{
			if(effectOn)
				soundPool.play(soundIds.get(index), 1.0F, 1.0F, 1, 0, 1.0F);
		} catch(Exception exception)
		{
			Log.d("PlaySounds", exception.toString());
		}
	}

	public final void setSoundOn(boolean flag)
	{
		soundOn = flag;
	}

	public final void release()
	{
		if(soundPool != null)
		{
			soundPool.release();
			soundPool = null;
		}
		if(soundIds != null)
		{
			soundIds.clear();
			soundIds = null;
		}
		stopMusic();
	}

	public final void playBackgroundMusic(int resource)
	{
		if(soundOn)
			startMusic(resource);
	}

	public final void setEffectOn(boolean flag)
	{
		effectOn = flag;
	}

	public final void stopMusic()
	{
		if(musicPlayer!=null)
		{
			// stop() is called only while the player is playing; release and null follow either
			// way.
			if(musicPlayer.isPlaying())
			{
				musicPlayer.stop();
			}
			musicPlayer.release();
			musicPlayer = null;
		}
	}

	public final void pauseMusic()
	{
		if(musicPlayer!=null)
		{
			musicPlayer.pause();
		}
	}
	
	/**
	 * With sound off, the player is released as well; with sound on, a paused player restarts, or
	 * a new one is created from resource.
	 */
	public final void resumeMusic(int resource) {
		if(!soundOn) {
			Log.v("SoundEffect", "resumeMusic(), mSoundOn = false");
			stopMusic();
		} else {
			Log.v("SoundEffect", "resumeMusic(), mSoundOn = true");
			if(musicPlayer!=null) {
				musicPlayer.start();
			} else {
				startMusic(resource);
			}
		}
	}
	
	public final void setVibrateOn(boolean vibrateOn) {
		this.vibrateOn = vibrateOn;
	}
}
