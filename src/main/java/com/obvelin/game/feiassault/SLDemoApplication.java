/*
 * Loads every game bitmap at process start into public static fields, each rescaled to a fixed
 * pixel size, and creates the shared sound player, so other code can read them directly without
 * holding a reference to this object. onCreate runs in a fixed order: it opens the preferences and
 * reads the stored player id, registers the instance with a_2, resets the game state, decodes the
 * bitmaps, creates the sound player and finally starts a StartupThread. The game state set through
 * setGameState is read back by a(). onTerminate undoes this by recycling and nulling each bitmap,
 * releasing the sound player and unregistering from a_2.
 */
package com.obvelin.game.feiassault;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import com.obvelin.game.feiassault.entities.SoundEffect;
import com.scoreloop.client.android.ui.a_2;
import com.scoreloop.client.android.ui.j;

/**
 * Implements j through a() below; the instance is passed to the object returned by a_2.a() in
 * onCreate and replaced with null in onTerminate.
 */
public class SLDemoApplication extends Application implements j {
	
	public static Bitmap bgImage;//背景图片
	public static Bitmap roadLeftImage;//左路面图片
	public static Bitmap roadMidImage;//中间路面循环图片
	public static Bitmap roadRightImage;//右路面图片
	
	public static Bitmap roleRunImage;//人物跑动图片
	public static Bitmap enemyImage;//敌人
	
	public static Bitmap pauseButtonImage;//暂停按钮
	public static Bitmap jumpButtonImage;//跳跃按钮
	public static Bitmap fireButtonImage;//开枪按钮
	
	public static Bitmap roadElementImage;//路面相关
	/**
	 * Every bitmap field, with or without a comment, follows one rule: onCreate assigns it once at
	 * the size passed there, and onTerminate recycles it and sets it to null, so code reading it
	 * after termination gets null.
	 */
	public static Bitmap roleJumpImage;
	public static Bitmap enemyDeadImage;
	public static Bitmap numImage;
	public static Bitmap hurtImage;
	public static Bitmap pauseBgImage;
	public static Bitmap pauseResumeImage;
	public static Bitmap runPanelImage;
	public static Bitmap disImage;
	public static Bitmap roadblockImage;
	public static Bitmap roadblock1Image;
	public static Bitmap dartImage;
	public static Bitmap roleFlyImage;
	public static Bitmap gun01Image;
	public static Bitmap gun02Image;
	public static Bitmap gun03Image;
	public static Bitmap gun01LightImage;
	
	public static Bitmap gun02FootImage;
	public static Bitmap gun02Foot2Image;
	public static Bitmap gun03FootImage;
	public static Bitmap gun03Foot2Image;
	public static Bitmap protectFootImage;
	

	public static Bitmap bulletImage;
	public static Bitmap gun03LightImage;
	
	public static Bitmap protectImage;
	public static Bitmap speedButtonImage;
	public static Bitmap gunLightImage;
	public static Bitmap gunDisImage;	
	
	public static Bitmap enemyFlyImage;
	public static Bitmap flyDeadImage;
	public static Bitmap gameScoreTipsImage;

	/**
	 * Built in onCreate with sound switched on, then stopped and released in onTerminate.
	 */
	public static SoundEffect soundManager;
	
	/**
	 * Set to null both in onCreate and in onTerminate.
	 */
	private static Integer pendingCount;		
	/**
	 * Starts as NONE in onCreate, changes only through setGameState, and becomes null in
	 * onTerminate; a() is true for every value except NORMAL, null included.
	 */
	private static GameMode gameState;
	/**
	 * Opened in onCreate, so savePlayerId dereferences it and must only run after onCreate.
	 */
	private static SharedPreferences prefs;	
	/**
	 * Holds "" until onCreate replaces it with the stored id or the default string, and then
	 * tracks each id savePlayerId writes.
	 */
	private static String playerId = "";
	
	/**
	 * Decodes a drawable and rescales it to a fixed pixel size, so drawing code can rely on these
	 * exact dimensions whatever the device density. The decoded source is recycled straight away,
	 * so only the scaled copy keeps its pixel memory; a source already at that size is the copy.
	 */
	private Bitmap loadScaledBitmap(int resId,int targetWidth,int targetHeight){
		Bitmap source = BitmapFactory.decodeResource(getBaseContext().getResources(), resId);		
		// With the filter flag true the scaling is filtered rather than nearest-pixel; for example
		// bg becomes 3380 by 320 whatever size it decodes at.
		Bitmap target = Bitmap.createScaledBitmap(source,targetWidth,targetHeight,true);
		// The identity check matters because createScaledBitmap can hand back the source itself
		// when it already has the target size, and recycling it then would return a recycled
		// bitmap to the caller.
		if(source != null && source != target && !source.isRecycled()){
			source.recycle();
		}
		return target;
	}
	
	/**
	 * Package-private, so only classes in this package can move the state that a() reports on.
	 */
	static void setGameState(GameMode state) {
		gameState = state;
	}
	
	/**
	 * Stores the current session id under "pId", but only when it is non-empty and differs from
	 * the id last read or saved. commit() writes synchronously on the calling thread.
	 */
	public static void savePlayerId(){
		String tPlayerId = PlayerSession.getCurrentPlayerId();
		// The comparison is against the static playerId, which onCreate reads and each save updates.
		if(!tPlayerId.equals("") && !tPlayerId.equals(playerId)){
			prefs.edit().putString("pId", tPlayerId).commit();
			playerId = tPlayerId;
		}
	}
	
	/**
	 * Returns "" before onCreate, then the stored or default id, then the latest id saved by
	 * savePlayerId.
	 */
	public static String getPlayerId(){		
		return playerId;
	}
	
	
	// true while no normal game session is running
	@Override
	public final boolean a() {
		return gameState != GameMode.NORMAL;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The preferences file name is fixed and private to the app, so the id survives restarts
		// and is read back on the next onCreate.
		prefs = getBaseContext().getSharedPreferences("com.obvelin.game.feiassault.id", Context.MODE_PRIVATE);
		// The second argument is only returned when no "pId" key has been stored yet.
		playerId = prefs.getString("pId", "YOUR_PUBLISHER_ID");
	    // The instance is passed to a_2 with a string before it is passed as the j to the object
	    // from a_2.a(); onTerminate reverses this by passing null and then calling a_2.b().
	    a_2.a(this, "YOUR_SCORELOOP_GAME_SECRET");
		a_2.a().a(this);
		// With NONE stored, a() returns true until setGameState stores NORMAL.
		gameState = GameMode.NONE;
		pendingCount = null;
		
		// All sizes below are raw pixels in width, height order; a caller that draws these images
		// relies on them, so changing one here means changing the drawing code that assumes it.
		bgImage = loadScaledBitmap(R.drawable.bg,3380,320);
		roadLeftImage = loadScaledBitmap(R.drawable.road_left,25,220);
		roadMidImage = loadScaledBitmap(R.drawable.road_mid,100,167);
		roadRightImage = loadScaledBitmap(R.drawable.road_right,25,220);
		
		roleRunImage = loadScaledBitmap(R.drawable.role_run,250,66);
		enemyImage = loadScaledBitmap(R.drawable.enemy,200,66);
		
		pauseButtonImage = loadScaledBitmap(R.drawable.btn_pause,30,30);
		jumpButtonImage = loadScaledBitmap(R.drawable.btn_jump,120,60);
		fireButtonImage = loadScaledBitmap(R.drawable.btn_fire,120,60);
		
		roadElementImage = loadScaledBitmap(R.drawable.road_element,420,150);
		roleJumpImage = loadScaledBitmap(R.drawable.role_jump,300,66);
		enemyDeadImage = loadScaledBitmap(R.drawable.enemy_dead,210,66);
		numImage = loadScaledBitmap(R.drawable.num,35,30);
		hurtImage = loadScaledBitmap(R.drawable.role_hurt,360,120);

		pauseBgImage = loadScaledBitmap(R.drawable.pause_bg,10,10);
		pauseResumeImage = loadScaledBitmap(R.drawable.pause_resume,300,160);

		runPanelImage = loadScaledBitmap(R.drawable.run_panel,130,40);
		disImage = loadScaledBitmap(R.drawable.dis,194,23);
		
		roadblockImage = loadScaledBitmap(R.drawable.roadblock,40,35);
		roadblock1Image = loadScaledBitmap(R.drawable.roadblock1,40,35);
		dartImage = loadScaledBitmap(R.drawable.dartshow,25,25);	
		
		roleFlyImage = loadScaledBitmap(R.drawable.role_fly,420,66);
		gun01Image = loadScaledBitmap(R.drawable.gun_01,36,11);	
		gun01LightImage =  loadScaledBitmap(R.drawable.gun_01_light,1000,113);
		
		gun02Foot2Image = loadScaledBitmap(R.drawable.gun_02_foot2,40,40);
		gun02FootImage = loadScaledBitmap(R.drawable.gun_02_foot,40,40);
		gun03Foot2Image = loadScaledBitmap(R.drawable.gun_03_foot2,40,40);
		gun03FootImage = loadScaledBitmap(R.drawable.gun_03_foot,40,40);
		protectFootImage = loadScaledBitmap(R.drawable.pretect_foot,40,40);
		
		gun02Image = loadScaledBitmap(R.drawable.gun_02,34,15);
		bulletImage =  loadScaledBitmap(R.drawable.bullet,24,24);
		gun03Image = loadScaledBitmap(R.drawable.gun_03,35,14);
		gun03LightImage =  loadScaledBitmap(R.drawable.gun_03_light,1200,62);
		
		protectImage = loadScaledBitmap(R.drawable.protect,210,80);
		speedButtonImage = loadScaledBitmap(R.drawable.btn_speed,56,28);		
		gunLightImage = loadScaledBitmap(R.drawable.gunlight,54,15);		
		gunDisImage = loadScaledBitmap(R.drawable.gundis,82,22);
		
		enemyFlyImage = loadScaledBitmap(R.drawable.enemy_fly,320,114);	
		flyDeadImage = loadScaledBitmap(R.drawable.fly_dead,172,114);
		
		gameScoreTipsImage =  loadScaledBitmap(R.drawable.gamescore_tips,180,70);		

		// Created only after every bitmap is loaded, using the base context rather than this
		// Application.
		soundManager = new SoundEffect(this.getBaseContext());
		soundManager.setSoundOn(true);
		// Started last, after every static field above has been assigned.
		new StartupThread().start();
		
		Log.v("", "Applictation OnCreate");
	}

	@Override
	public void onTerminate() {
		// Each block below repeats one pattern: the null and isRecycled checks skip fields that
		// never loaded or were already freed, so a second pass does not recycle twice, and nulling
		// the field makes later reads see null instead of a recycled bitmap.
		super.onTerminate();
		
		if(bgImage != null && !bgImage.isRecycled()){
			bgImage.recycle();
			bgImage = null;
		}
		
		if(gameScoreTipsImage != null && !gameScoreTipsImage.isRecycled()){
			gameScoreTipsImage.recycle();
			gameScoreTipsImage = null;
		}
		
		if(flyDeadImage != null && !flyDeadImage.isRecycled()){
			flyDeadImage.recycle();
			flyDeadImage = null;
		}
		if(enemyFlyImage != null && !enemyFlyImage.isRecycled()){
			enemyFlyImage.recycle();
			enemyFlyImage = null;
		}
		if(gunDisImage != null && !gunDisImage.isRecycled()){
			gunDisImage.recycle();
			gunDisImage = null;
		}
		if(gunLightImage != null && !gunLightImage.isRecycled()){
			gunLightImage.recycle();
			gunLightImage = null;
		}
		if(speedButtonImage != null && !speedButtonImage.isRecycled()){
			speedButtonImage.recycle();
			speedButtonImage = null;
		}
		if(protectImage != null && !protectImage.isRecycled()){
			protectImage.recycle();
			protectImage = null;
		}		
		if(gun03LightImage != null && !gun03LightImage.isRecycled()){
			gun03LightImage.recycle();
			gun03LightImage = null;
		}
		if(gun03Image != null && !gun03Image.isRecycled()){
			gun03Image.recycle();
			gun03Image = null;
		}
		if(bulletImage != null && !bulletImage.isRecycled()){
			bulletImage.recycle();
			bulletImage = null;
		}
		if(gun02Image != null && !gun02Image.isRecycled()){
			gun02Image.recycle();
			gun02Image = null;
		}
		
		if(protectFootImage != null && !protectFootImage.isRecycled()){
			protectFootImage.recycle();
			protectFootImage = null;
		}
		if(gun03Foot2Image != null && !gun03Foot2Image.isRecycled()){
			gun03Foot2Image.recycle();
			gun03Foot2Image = null;
		}
		if(gun03FootImage != null && !gun03FootImage.isRecycled()){
			gun03FootImage.recycle();
			gun03FootImage = null;
		}
		if(gun02Foot2Image != null && !gun02Foot2Image.isRecycled()){
			gun02Foot2Image.recycle();
			gun02Foot2Image = null;
		}
		if(gun02FootImage != null && !gun02FootImage.isRecycled()){
			gun02FootImage.recycle();
			gun02FootImage = null;
		}
				
		if(gun01LightImage != null && !gun01LightImage.isRecycled()){
			gun01LightImage.recycle();
			gun01LightImage = null;
		}
		if(gun01Image != null && !gun01Image.isRecycled()){
			gun01Image.recycle();
			gun01Image = null;
		}
		
		if(roleFlyImage != null && !roleFlyImage.isRecycled()){
			roleFlyImage.recycle();
			roleFlyImage = null;
		}
		if(dartImage != null && !dartImage.isRecycled()){
			dartImage.recycle();
			dartImage = null;
		}
		if(roadblock1Image != null && !roadblock1Image.isRecycled()){
			roadblock1Image.recycle();
			roadblock1Image = null;
		}
		if(roadblockImage != null && !roadblockImage.isRecycled()){
			roadblockImage.recycle();
			roadblockImage = null;
		}
		
		if(runPanelImage != null && !runPanelImage.isRecycled()){
			runPanelImage.recycle();
			runPanelImage = null;
		}
		if(disImage != null && !disImage.isRecycled()){
			disImage.recycle();
			disImage = null;
		}
		
		if(pauseBgImage != null && !pauseBgImage.isRecycled()){
			pauseBgImage.recycle();
			pauseBgImage = null;
		}
		if(pauseResumeImage != null && !pauseResumeImage.isRecycled()){
			pauseResumeImage.recycle();
			pauseResumeImage = null;
		}
		
		if(roadLeftImage != null && !roadLeftImage.isRecycled()){
			roadLeftImage.recycle();
			roadLeftImage = null;
		}
		
		if(roadMidImage != null && !roadMidImage.isRecycled()){
			roadMidImage.recycle();
			roadMidImage = null;
		}
		
		if(roadRightImage != null && !roadRightImage.isRecycled()){
			roadRightImage.recycle();
			roadRightImage = null;
		}
		
		if(roleRunImage != null && !roleRunImage.isRecycled()){
			roleRunImage.recycle();
			roleRunImage = null;
		}
		
		if(enemyImage != null && !enemyImage.isRecycled()){
			enemyImage.recycle();
			enemyImage = null;
		}
		
		if(pauseButtonImage != null && !pauseButtonImage.isRecycled()){
			pauseButtonImage.recycle();
			pauseButtonImage = null;
		}
		
		if(jumpButtonImage != null && !jumpButtonImage.isRecycled()){
			jumpButtonImage.recycle();
			jumpButtonImage = null;
		}
		
		if(fireButtonImage != null && !fireButtonImage.isRecycled()){
			fireButtonImage.recycle();
			fireButtonImage = null;
		}
		
		if(roadElementImage != null && !roadElementImage.isRecycled()){
			roadElementImage.recycle();
			roadElementImage = null;
		}
		
		if(roleJumpImage != null && !roleJumpImage.isRecycled()){
			roleJumpImage.recycle();
			roleJumpImage = null;
		}
		if(enemyDeadImage != null && !enemyDeadImage.isRecycled()){
			enemyDeadImage.recycle();
			enemyDeadImage = null;
		}
		
		if(numImage != null && !numImage.isRecycled()){
			numImage.recycle();
			numImage = null;
		}
		
		if(hurtImage != null && !hurtImage.isRecycled()){
			hurtImage.recycle();
			hurtImage = null;
			// Only this bitmap logs on its own when freed; the general message follows after all
			// blocks.
			Log.v("", "Free mHurtImage image In Application");
		}
		
		Log.v("", "Free image In Application");
		// Music is stopped before release, so playback ends before the sound player is torn down.
		soundManager.stopMusic();
		soundManager.release();
		// The cast gives the null argument the type j, undoing the registration made in onCreate.
		a_2.a().a((j) null);
		a_2.b();
		pendingCount = null;				
		// With the state null, a() returns true, the same as for any value other than NORMAL.
		gameState = null;
	}
}
