/*
 * Builds the title screen and animates it each frame. The constructor creates the background and
 * starts the menu music. It sets up music and sound mute toggles, a new-game button and a continue
 * button when the scene's current level is not FRAME1. It adds a purchase button only in the demo
 * package, and a transparent toggle for scene.acselerom with its caption. enterFrame drops the
 * buttons in from above with damped spring motion, fades the toggle and caption in once the swing
 * weakens, and loops the bar sprite through its three textures. Button callbacks act on the shared
 * engine, scene and mute settings.
 */
package ru.dramedex.freefullversion;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.Button;
import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.GameText;
import ru.obverel.lite.TextButton;
import ru.obverel.lite.TextButton3string;
import ru.obverel.lite.Texture;

public class MainMenu  extends GameObject {
	private TextButton newgame = null;
	private TextButton play = null;
	/**
	 * Frame counters for the bar sprite's pauses: time1 counts at the first frame while playing
	 * backward, and time2 counts at the last frame of bar2.
	 */
	private int time1 = 0;
	private int time2 = 0;
	/**
	 * Vertical speeds of newgame, play, music and sound, in that order. Each frame pushes each one
	 * 0.7 toward its button's target y and clamps it to plus or minus maxamp.
	 */
	private float spdb1 = 0;
	private float spdb2 = 0;
	private float spdb3 = 0;
	private float spdb4 = 0;
	/**
	 * Speed limit of the drop-in swing. It falls by 0.07 a frame from 10 and stops at 0, so the
	 * bounce damps out over about 143 frames.
	 */
	private float maxamp = 10;
	/**
	 * Target y of newgame. The constructor sets it to borderHeight plus 130, or plus 60 when the
	 * continue button also exists.
	 */
	private float btn1posy = 60;
	private TextButton btn_bay = null;
	private Button music,sound;
	private Texture bar1,bar2,bar3;
	private AnimatedGameObject bar;
	private TextButton strek;
	private GameText info1;
	public MainMenu()
	{
		super();
		startupGameObject(EngineActivity.engine.GetTextureByRes(R.raw.bg800), 0, 0,1);
		EngineActivity.engine.addMusic(R.raw.zastavka);
		
		// Both toggles start above the screen, at y -240 and -170. They are right-aligned 8 pixels
		// inside the border, with sound 85 pixels left of music. enterFrame drops them to
		// borderHeight plus 8.
		music = new Button(R.raw.btn_music_on,
				EngineActivity.engine.sceneWidth - EngineActivity.engine.borderWidth - 8  - EngineActivity.GetTexture(R.raw.btn_music_on).width, -1*240, 30);
		if (EngineActivity.engine.GetMuteMusicStatus())
			music.texture = EngineActivity.GetTexture(R.raw.btn_music_off);
		else
			music.texture = EngineActivity.GetTexture(R.raw.btn_music_on);
		music.setListener(new ButtonListener(){
			@Override
			public void onClick() {
				// The mute flag is flipped first and the icon is then chosen from the new state,
				// so the icon matches the stored setting after every click.
				EngineActivity.engine.SetMuteMusicStatus(!EngineActivity.engine.GetMuteMusicStatus());
				if (EngineActivity.engine.GetMuteMusicStatus())
					music.texture = EngineActivity.GetTexture(R.raw.btn_music_off);
				else
					music.texture = EngineActivity.GetTexture(R.raw.btn_music_on);
			};
		});
		sound = new Button(R.raw.btn_sound_on,
				EngineActivity.engine.sceneWidth - EngineActivity.engine.borderWidth - 8  - EngineActivity.GetTexture(R.raw.btn_sound_on).width-85, -1*170, 40);
		if (EngineActivity.engine.GetMuteSoundStatus())
			sound.texture = EngineActivity.GetTexture(R.raw.btn_sound_off);
		else
			sound.texture = EngineActivity.GetTexture(R.raw.btn_sound_on);
		
		sound.setListener(new ButtonListener(){
			@Override
			public void onClick() {
				EngineActivity.engine.SetMuteSoundStatus(!EngineActivity.engine.GetMuteSoundStatus());
				if (EngineActivity.engine.GetMuteSoundStatus())
					sound.texture = EngineActivity.GetTexture(R.raw.btn_sound_off);
				else
					sound.texture = EngineActivity.GetTexture(R.raw.btn_sound_on);
				
			};
		});
		// The purchase button exists only when the running package name equals the demo package.
		// enterFrame never moves it.
		if (EngineActivity.engine.render.context.getApplicationInfo().packageName.equals("ru.dramedex.demoversion")){
			btn_bay = new TextButton3string(R.raw.btn_bay,
					100, 300, 999,
					EngineActivity.engine.render.context.getString(R.string.btn_bay1),EngineActivity.engine.render.context.getString(R.string.btn_bay2),EngineActivity.engine.render.context.getString(R.string.btn_bay3),-20);
			btn_bay.blendmode = 1;
			btn_bay.setListener(new ButtonListener(){
				@Override
				public void onClick() {
					// Tries the store app's market URI first. If no activity can handle it, the
					// same details page opens as a web URL.
					try {
						EngineActivity.engine.engineActivity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=ru.dramedex.fullversion")));
					} catch (ActivityNotFoundException anf) {
						EngineActivity.engine.engineActivity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=ru.dramedex.fullversion")));
					}
				};
			});
		}
		newgame = new TextButton(R.raw.button,
									EngineActivity.engine.sceneWidth/2 - EngineActivity.engine.GetTextureByRes(R.raw.button).width/2, -300, 2,EngineActivity.engine.render.context.getString(R.string.btn_newgame));
		newgame.setListener(new ButtonListener(){
				@Override
				public void onClick() {
					// At FRAME1, new game simply loads that level. Any other level goes through
					// the NEW_GAME scene state instead.
					if (EngineActivity.engine.scene.GetCurrentLvl().equals("FRAME1"))
						EngineActivity.engine.scene.LoadCurrentLvl();
					else
						EngineActivity.engine.scene.SetState("NEW_GAME", 30, 0);
				};
		});
		btn1posy = EngineActivity.engine.borderHeight+130;
		// The continue button is only offered when the current level is not FRAME1. It then
		// targets borderHeight plus 150, and newgame moves up to plus 60.
		if (!EngineActivity.engine.scene.GetCurrentLvl().equals("FRAME1"))
		{
			btn1posy = EngineActivity.engine.borderHeight+60;
			play = new TextButton(R.raw.button,
					EngineActivity.engine.sceneWidth/2 - EngineActivity.engine.GetTextureByRes(R.raw.button).width/2, -150, 5,EngineActivity.engine.render.context.getString(R.string.btn_contgame));
			play.setListener(new ButtonListener(){
						@Override
						public void onClick() {
							EngineActivity.engine.scene.LoadCurrentLvl();
						};
					});
		}
		bar1 = EngineActivity.GetTexture(R.raw.bg_bar1);
		bar2 = EngineActivity.GetTexture(R.raw.bg_bar2);
		bar3 = EngineActivity.GetTexture(R.raw.bg_bar3);
		bar = new AnimatedGameObject();
		// The bar starts on bar2. enterFrame switches its texture and direction when animpos
		// reaches the last or first frame.
		bar.startupGameObject(bar2, 310, 320,10);
		bar.blendmode = 1;
		bar.stopEndFrame = true;
		
		strek = new TextButton(R.raw.button4, EngineActivity.engine.sceneWidth - EngineActivity.engine.GetTextureByRes(R.raw.button4).width-EngineActivity.engine.borderWidth - 8,
				EngineActivity.engine.sceneHeight - EngineActivity.engine.GetTextureByRes(R.raw.button4).height -EngineActivity.engine.borderHeight - 8
								, 568, "");
		// The caption is picked from the current scene.acselerom value and picked again after each
		// toggle.
		if (EngineActivity.engine.scene.acselerom)
			strek.t.pText = EngineActivity.engine.render.context.getString(R.string.strekoza3);
		else
			strek.t.pText = EngineActivity.engine.render.context.getString(R.string.strekoza4);
		strek.setListener(new ButtonListener(){
			@Override
			public void onClick() {
				EngineActivity.engine.scene.acselerom = (!EngineActivity.engine.scene.acselerom);
				if (EngineActivity.engine.scene.acselerom)
					strek.t.pText = EngineActivity.engine.render.context.getString(R.string.strekoza3);
				else
					strek.t.pText = EngineActivity.engine.render.context.getString(R.string.strekoza4);
			};
		});
		// The toggle and its caption start fully transparent, and enterFrame fades them in.
		strek.colorA = 0;
		info1 = new GameText(5, EngineActivity.engine.sceneWidth - EngineActivity.engine.GetTextureByRes(R.raw.button4).width-EngineActivity.engine.borderWidth - 8+5,
				EngineActivity.engine.sceneHeight - EngineActivity.engine.GetTextureByRes(R.raw.button4).height -EngineActivity.engine.borderHeight - 8-39
				, EngineActivity.engine.render.context.getString(R.string.strekoza2), 680, 0);
		info1.a = 0;
		info1.r=0.3f;
		info1.g=0.3f;
		info1.b=0.6f;
	}
	
	@Override
	public void enterFrame(float deltaTime)
	{
		// With a 0.07 decay, maxamp passes below 8 on the 29th frame. From then on the alpha rises
		// 0.05 a frame and reaches 1 twenty frames later, and info1 copies it.
		maxamp -= 0.07f;
		if (maxamp < 0) maxamp = 0;
		if (maxamp < 8){
			strek.colorA += 0.05f;
			if (strek.colorA > 1) strek.colorA = 1;
			info1.a = strek.colorA;
		}
		
		// Spring step: the speed gains 0.7 toward the target and is clamped to maxamp, so the
		// button overshoots and swings back. Once maxamp is 0, the clamp holds the speed at 0 and
		// the button freezes near its target.
		if (sound.by < EngineActivity.engine.borderHeight+8)
		{
			spdb4 += 0.7f;
			if (spdb4 > maxamp) spdb4 = maxamp;
			
		}
		if (sound.by > EngineActivity.engine.borderHeight+8)
		{
			spdb4 -= 0.7f;
			if (spdb4 < -maxamp) spdb4 = -maxamp;
		}
		sound.by += spdb4;
		if (music.by < EngineActivity.engine.borderHeight+8)
		{
			spdb3 += 0.7f;
			if (spdb3 > maxamp) spdb3 = maxamp;
			
		}
		if (music.by > EngineActivity.engine.borderHeight+8)
		{
			spdb3 -= 0.7f;
			if (spdb3 < -maxamp) spdb3 = -maxamp;
		}
		music.by += spdb3;
		if (newgame.by < btn1posy)
		{
			spdb1 += 0.7f;
			if (spdb1 > maxamp) spdb1 = maxamp;
			
		}
		if (newgame.by > btn1posy)
		{
			spdb1 -= 0.7f;
			if (spdb1 < -maxamp) spdb1 = -maxamp;
		}
		newgame.by += spdb1;
		
		// play is null when the current level was FRAME1 at construction.
		if (play!=null)
		{
			if (play.by < (EngineActivity.engine.borderHeight+150))
			{
				spdb2 += 0.7f;
				if (spdb2 > maxamp) spdb2 = maxamp;
			}
			if (play.by > (EngineActivity.engine.borderHeight+150))
			{
				spdb2 -= 0.7f;
				if (spdb2 < -maxamp) spdb2 = -maxamp;
			}
			play.by += spdb2;
		}
		
		// Bar cycle: bar3 played forward switches to bar1 at speed 0.4. bar1 reverses at its last
		// frame at -0.4, and on reaching frame 0 becomes bar3 played backward from its last frame.
		// bar2 holds its last frame for 41 frames before reversing at -0.2.
		if ((bar.animpos == (bar.frames-1))&&(bar.animspeed >= 0))
		{
			if (bar.texture == bar3)
			{
				bar.changeTexture(bar1, 0);
				bar.animspeed = 0.4f;
			}
			if (bar.texture == bar2)
			{
				time2++;
				if (time2>40)
				{
					time2 = 0;
					bar.animspeed = -0.2f;
				}
			}
		}
		if ((bar.texture == bar1)&&(bar.animpos == (bar.frames-1))&&(bar.animspeed >= 0))
			bar.animspeed = -0.4f;
		if ((bar.texture == bar1)&&(bar.animpos == (0))&&(bar.animspeed < 0))
		{
			bar.changeTexture(bar3, 0);
			bar.animpos = bar.frames-1;
			bar.animspeed = -0.2f;
		}
		
		
		// Any texture back at frame 0 while reversing waits 51 frames, then restarts forward at
		// 0.2 on bar2 or bar3 with equal chance.
		if ((bar.animpos == (0))&&(bar.animspeed < 0))
		{
			time1++;
			if (time1>50)
			{
				time1 = 0;
				if (Math.random()>0.5)
					bar.changeTexture(bar2, 0);
				else
					bar.changeTexture(bar3, 0);
				bar.animspeed = 0.2f;
			}
		}
		super.enterFrame(deltaTime);
	}
}
