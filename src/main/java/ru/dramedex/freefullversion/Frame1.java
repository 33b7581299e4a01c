/*
 * Plays an animated scene with a tea maker, a waving figure, a girl and a boy on a background, and
 * shows a "next" button after 450 frames. The scene advances to FRAME2 when that button is
 * clicked. enterFrame drives each looping animation as a small state machine. It watches for the
 * first or last frame, waits a set number of frames, then flips the playback direction, with
 * sounds and particles tied to the reverse phase.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.TextButton;
import ru.obverel.lite.Texture;

public class Frame1 extends GameObject {
	private AnimatedGameObject maketea;
	private AnimatedGameObject wafe;
	private AnimatedGameObject girl;
	private AnimatedGameObject boy;
	
	private TextButton nextframe;
	/**
	 * maketeaphase counts frames held on the last frame, and maketeaphase2 counts frames held on
	 * the first frame.
	 */
	private float maketeaphase = 0, maketeaphase2 = 0;
	/**
	 * countdo counts reverse cycles of the tea maker; timerelax adds a long rest after every third
	 * cycle.
	 */
	private float countdo = 0;
	private float timerelax = 0;
	private float boyphase = 0, boyphase2 = 0;
	private Texture w1, w2; 
	/**
	 * The button stays invisible for 450 frames, then fades in over 20 frames with alpha clamped
	 * at 1.
	 */
	private float nextframetime = 450;
	
	public Frame1() {
		startupGameObject(EngineActivity.GetTexture(R.raw.frame1_bg), 0, 0, 1);
		
		maketea = new AnimatedGameObject();
		maketea.startupGameObject(EngineActivity.GetTexture(R.raw.frame1_maketea), 540, 240, 2);
		maketea.animspeed = 0.17f;
		maketea.stopEndFrame = true;
		maketea.blendmode = 1;
		
		// Two wave animations are swapped at random on the same object.
		w1 = EngineActivity.GetTexture(R.raw.frame1_wafe_tea);
		w2 = EngineActivity.GetTexture(R.raw.frame1_wafe_turn);
		wafe = new AnimatedGameObject();
		wafe.startupGameObject(w1, 370, 220, 3);
		wafe.animspeed = 0.2f;
		wafe.blendmode = 1;
		wafe.stopEndFrame = true;
		

		girl = new AnimatedGameObject();
		girl.startupGameObject(EngineActivity.GetTexture(R.raw.frame1_girl), 80, 220, 4);
		girl.animspeed = 0.16f;
		girl.blendmode = 1;

		boy = new AnimatedGameObject();
		boy.startupGameObject(EngineActivity.GetTexture(R.raw.frame1_boy), 290, 365, 5);
		boy.animspeed = 0.15f;
		boy.blendmode = 1;
		boy.stopEndFrame = true;
		
		nextframe = new TextButton(R.raw.button, EngineActivity.engine.sceneWidth-EngineActivity.engine.GetTextureByRes(R.raw.button).width - EngineActivity.engine.borderWidth-8, EngineActivity.engine.sceneHeight-EngineActivity.engine.GetTextureByRes(R.raw.button).height - EngineActivity.engine.borderHeight-8, 6, EngineActivity.engine.render.context.getString(R.string.btn_next));
		nextframe.colorA = 0;
		nextframe.setListener(new ButtonListener() {
			@Override
			public void onClick() {
				EngineActivity.engine.scene.SetState("FRAME2", 100, 0);
			}
		});
	}
	
	@Override
	public void enterFrame(float dt) {
		
		
		nextframetime--;
		if (nextframetime<0) {
			nextframe.colorA += .05f; if (nextframe.colorA>1) nextframe.colorA = 1;
		}
		
		
		
		// MAKETEA
		
		if (maketea.animpos == maketea.frames-1) {
			// The tea maker holds its last frame for 15 frames plus any rest, then plays in
			// reverse and plays the steam sound.
			maketeaphase++;
			if (maketeaphase>15+timerelax) {
				// Once a rest has been waited out, the cycle count and rest are cleared, so
				// countdo restarts at 1 from this reversal.
				if (timerelax>0) { countdo = 0; timerelax=0; }
				countdo++;
				maketea.animspeed = -.5f;
				maketeaphase = 0;
				
				EngineActivity.engine.playSound(R.raw.steam);
			}
		}
		
		if (maketea.animpos == 0) {
			maketeaphase2++;
			if (maketeaphase2>10) {
				maketea.animspeed = .5f;
				maketeaphase2 = 0;
			}
		}
		// On the third reversal countdo reaches 3, so a rest of 70 to 220 frames is added; the
		// result is three quick cycles and then a long pause.
		if (countdo>2) { countdo = 0; timerelax = 70 + (float) Math.random()*150; }
		// While reversing, each frame has a 50% chance to emit a particle at the spout point (590,
		// 300).
		if (maketea.animspeed<0 && Math.random()>0.5) {
			Par p = new Par(590, 300);
		}
		
		// WAFE
		
		if ((int)wafe.animpos == wafe.frames-1) {
			// At the end of each wave the texture is chosen at random and playback restarts from
			// frame 0.
			if (Math.random()>0.5) wafe.changeTexture(w1, 0); else wafe.changeTexture(w2, 0);
			wafe.animpos = 0;
			wafe.animspeed = .2f;
		}
		
		// BOY
		
		if (boy.animpos == boy.frames-1) { 
			boyphase++;
			if (boyphase>60) {
				boy.animspeed = -.15f;
				boyphase = 0;
			}
		}
		// At frame 0 after reversing, the bubble sound plays on the first held frame only. A ball
		// then spawns with 40% chance per frame for 50 frames before he plays forward again.
		if (boy.animpos == 0 && boy.animspeed<0) {
			if (boyphase2 == 0) EngineActivity.engine.playSound(R.raw.bubble);
			if (Math.random()>.6f) {
				new Ball(295, 415);
			}
			boyphase2++;
			if (boyphase2>50) {
				boy.animspeed = .15f;
				boyphase2 = 0;
			}
		}
		
	}
	
}
