/*
 * Overlays the game-over screen: a backdrop, an animation, a fish, a try-again button that reloads
 * the current level and an exit button that returns to the main menu. The constructor plays the
 * lose sound, sends an analytics event naming the current level and calls showAD19. shutdown calls
 * showAD19 again and shuts down each child it made. enterFrame runs a timeline driven by the phase
 * counter.
 */
package ru.dramedex.freefullversion;

import com.google.android.gms.analytics.HitBuilders;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.TextButton;

public class GameOver extends GameObject
{
	private int phase;
	private float gx, gy;
	private float fx, fy;
	private float spdbx;
	private AnimatedGameObject img;
	private AnimatedGameObject fish;
	private TextButton tryAgain, exit;
	
	public GameOver(){
		// Depths from 10000 up place this screen and its parts above the level.
		startupGameObject(EngineActivity.GetTexture(R.raw.black), 0, 0, 10000);
		blendmode = 1;
		phase = 0;
		gx = 0;
		gy = 0;
		fx = 436;
		fy = 12;
		spdbx = 9;
		
		EngineActivity.engine.playSound(R.raw.lose);
		
		img = new AnimatedGameObject();
		img.startupGameObject(EngineActivity.GetTexture(R.raw.gameover), gx, gy, 10001);
		img.animspeed = 0.0f;
		img.stopEndFrame = true;
		fish = new AnimatedGameObject();
		fish.startupGameObject(EngineActivity.GetTexture(R.raw.fish), fx, fy, 10002);
		// On BOSS3 the fish is made fully transparent.
		if (EngineActivity.engine.scene.GetCurrentLvl().equals("BOSS3")){fish.colorA = 0;}
		
		tryAgain = new TextButton(R.raw.button, EngineActivity.engine.sceneWidth/2-EngineActivity.engine.GetTextureByRes(R.raw.button).width/2, EngineActivity.engine.sceneHeight - EngineActivity.engine.GetTextureByRes(R.raw.button).height - EngineActivity.engine.borderHeight - 8, 10004, EngineActivity.engine.render.context.getString(R.string.btn_tryagain));
		tryAgain.setListener(new ButtonListener(){@Override public void onClick() {EngineActivity.engine.scene.LoadCurrentLvl();}});
		
		exit = new TextButton(R.raw.button2, 430, 300, 10010, EngineActivity.engine.render.context.getString(R.string.btn_exit));
		exit.setListener(new ButtonListener(){@Override public void onClick() { EngineActivity.engine.scene.SetState("MAIN_MENU",50,0); }});
		
		EngineActivity.tracker.send(new HitBuilders.EventBuilder().setCategory("GAME").setAction("GAME OVER-"+EngineActivity.engine.scene.GetCurrentLvl()).build());
		
		EngineActivity.engine.engineActivity.showAD19();
	}
	
	/** Called every frame. **/
	@Override public void enterFrame(float dt)
	{
		phase++;
		// In frames 71 to 109 the image plays forward and the fish drops 0.8 px per frame, from 12
		// to at most 20.
		if (phase > 70 && phase < 110){img.animspeed = 0.4f;fy += 0.8f;if (fy>20){fy=20;}}
		
		// The exit button slides right, starting at 9 px per frame and slowing by 0.3 each frame.
		// It moves about 140 px in 30 frames before it stops.
		if (phase > 70 && phase < 140){exit.bx += spdbx;spdbx -= 0.3;if (spdbx<0){spdbx=0;}}
		// After frame 110 the image plays backward and the fish rises back to 12.
		if (phase > 110){img.animspeed = -0.3f;fy -= 0.7f;if (fy<12){fy=12;}}
		
		// The image is kept centred on (385, 200) whatever its frame size.
		gx = 385;
		gy = 200;
		img.position.x = (int) (gx - img.width/2.0f);
		img.position.y = (int) (gy - img.height/2.0f);
		
		fish.position.x = (int) fx;
		fish.position.y = (int) fy;
		
		super.enterFrame(dt);
	}
	
	/** Called when the Object is about to be destroyed. **/
	@Override public void shutdown()
	{
		
		EngineActivity.engine.engineActivity.showAD19();
		img.shutdown();
		fish.shutdown();
		tryAgain.shutdown();
		exit.shutdown();
		super.shutdown();
	}
}
