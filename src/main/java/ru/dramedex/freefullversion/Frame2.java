/*
 * Runs a stormy night scene with rain, clouds, lightning and music. After 600 frames a strike sets
 * a house on fire, which then burns with flames and a pulsing glow. A "next" button fades in after
 * 700 frames and leads to FRAME3. The scene's own colour is the lighting: each lightning flash
 * sets it to 2.0, and enterFrame dims it back each frame to a bluish night tint.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.TextButton;

public class Frame2 extends GameObject {
	private GameObject glow;
	/**
	 * phase times lightning strikes, phase2 times cloud spawns, and phase3 times the one-off house
	 * fire.
	 */
	private float phase = 0, phasemax = 0, phase2 = 0, phase3 = 0;
	private TextButton nextframe;
	private int rainsnd = 0, sndregen1 = 0;
	private boolean flamehouse = false;
	private float nextframetime = 700;
	
	public Frame2() {
		startupGameObject(EngineActivity.GetTexture(R.raw.frame2_bg), 0, 0, 1);
		
		// The first strike comes after 120 to 220 frames.
		phasemax = (float) (120 + Math.random()*100);
		
		EngineActivity.engine.addMusic(R.raw.sonata);
		
		for (int i=0; i<12; i++) {
			Cloud c = new Cloud(this, true);
		}
		
		colorR = .4f;
		colorG = .4f;
		colorB = .7f;
		
		// The loop's stream id is kept so shutdown can stop the rain sound.
		rainsnd = EngineActivity.engine.playSoundloop(R.raw.rain);
		
		glow = new GameObject();
		// The glow waits off-screen at -500 until the house catches fire.
		glow.startupGameObject(EngineActivity.GetTexture(R.raw.simpleglow), -500, -500, 36);
		glow.blendmode = 2;
		glow.colorA = 0.4f;
		
		nextframe = new TextButton(R.raw.button, EngineActivity.engine.sceneWidth-EngineActivity.engine.GetTextureByRes(R.raw.button).width - EngineActivity.engine.borderWidth-8, EngineActivity.engine.sceneHeight-EngineActivity.engine.GetTextureByRes(R.raw.button).height - EngineActivity.engine.borderHeight-8, 37, EngineActivity.engine.render.context.getString(R.string.btn_next));
		nextframe.colorA = 0;
		nextframe.setListener(new ButtonListener() {
			@Override
			public void onClick() {
				EngineActivity.engine.scene.SetState("FRAME3", 100, 0);
			}
		});
	}
	
	@Override
	public void shutdown() {
		// sound stopped
		EngineActivity.engine.soundPool_stop(rainsnd);
		super.shutdown();
	}
	
	@Override
	public void enterFrame(float dt) {
		
		nextframetime--;
		if (nextframetime<0) {
			nextframe.colorA += .05f; if (nextframe.colorA>1) nextframe.colorA = 1;
		}
		
		phase++;
		phase2++;
		phase3++;
		sndregen1++;
		
		// After a flash to 2.0, red and green fall 0.3 per frame and reach the 0.4 floor within 6
		// frames; blue clamps at 0.7 after 5.
		colorR -= .3f;
		colorG -= .3f;
		colorB -= .3f;
		
		if (colorR < .4) colorR = .4f;
		if (colorG < .4) colorG = .4f;
		if (colorB < .7) colorB = .7f;

		// Three raindrops are spawned every frame.
		new Rain(0);
		new Rain(0);
		new Rain(0);
		
		
		// flame
		if (phase3>600 && flamehouse == false) {
			
			colorR = 2.0f;
			colorG = 2.0f;
			colorB = 2.0f;
			
			// flamehouse makes this block run once. It fires a strike at x 400, one large spark,
			// and 20 sparks with random angles between 0 and PI.
			flamehouse = true;
			EngineActivity.engine.playSound(R.raw.thunder1);
			Thunder th = new Thunder(400, (float) Math.random()*10, 1);
			
			Spark sp2 = new Spark(440, 270, 14);
			sp2.colorR = 3.3f;  sp2.colorG = 3.2f; sp2.colorB = .2f; sp2.colorA = .7f;
			sp2.scale = 3f;
			sp2.ignorecamera = true;
			
			for (int i=0; i<20; i++) {
				Spark sp = new Spark(440, 270, 20);
				sp.colorR = 3.3f; sp.colorG = 3.2f; sp.colorB = .4f;
				sp.spd = (float) (5+Math.random()*15);
				sp.ang = (float) (Math.random()*Math.PI);
				sp.scaleX = (float) (0.2f+Math.random()*.25f);
				sp.ignorecamera = true;
			}
		}
		
		// Every frame after the strike, the glow is rescaled to 7 to 9 and re-centred on (440,
		// 270) so it flickers, and a new flame starts within 20 units of x 440.
		if (phase3>600) {
			glow.scaleX = (float) ((7+Math.random()*2)); glow.scaleY = glow.scaleX;
			
			glow.pivot_x = glow.width*glow.scaleX / 2f;
			glow.pivot_y = glow.height*glow.scaleY / 2f;
			
			glow.position.x = (int) (440 - glow.pivot_x);
			glow.position.y = (int) (270 - glow.pivot_y);
			new Fire((float)(440+Math.random()*40-20), 270);
			
		}
		
		// boom!
		if (phase>phasemax) {
			
			float size = (float) (0.2f+Math.random()*.3f);
			// sndregen1 allows a thunder sound at most once every 30 frames. thunder1 (30% chance)
			// gives a bolt of size 0.4 to 0.9; the other sound and the silent case give 0.2 to
			// 0.5.
			if (sndregen1>30) {
				if (Math.random()>.7) {
					EngineActivity.engine.playSound(R.raw.thunder1);
					size = (float) (.4f+Math.random()*0.5f);
				} else {
					EngineActivity.engine.playSound(R.raw.thunder2);
					size = (float) (.2f+Math.random()*.3f);
				}
				
				sndregen1 = 0;
			}
			Thunder th = new Thunder((float) Math.random()*800, (float) Math.random()*50, size);
			
			// 40% of the time the next strike waits 130 to 280 frames; otherwise it follows within
			// 1 to 11 frames, which gives bursts of quick flashes.
			if (Math.random()>0.6f) 
				phasemax = (float) (130+Math.random()*150);
			else
				phasemax = (float) (1+Math.random()*10);
			phase = 0;
			colorR = 2.0f;
			colorG = 2.0f;
			colorB = 2.0f;
		}
		
		// spawn cloud
		if (phase2>300) {
			phase2 = 0;
			Cloud c = new Cloud(this, false);
		}
	}
	
}
