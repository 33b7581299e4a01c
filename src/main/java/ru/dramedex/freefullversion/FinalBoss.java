/*
 * Runs a final boss as a per-frame state machine keyed by the integer mode: mode -1 is the intro,
 * 0 is idle, 1–10 are attack patterns, and 11–12 are defeat and level completion. enterFrame
 * applies gravity and steering to posX/posY, picks a texture and animation settings for the
 * current mode, and moves on by calling setmode, which resets the shared phase counters and
 * speeds. The mode blocks are checked in ascending order, so a switch to a higher mode runs that
 * mode's first frame in the same call, while a switch back down (to 0) waits until the next frame.
 * decHP is the damage entry point; it shrinks the boss life bar and forces mode 11 at zero. Two
 * glow overlays and three life-bar pieces are created here as separate objects and driven from the
 * mode code.
 */
package ru.dramedex.freefullversion;

import com.google.android.gms.analytics.HitBuilders;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.Texture;

public class FinalBoss  extends AnimatedGameObject {
	
	/**
	 * -1 is the intro sequence; setmode(0) ends it and starts the fight.
	 */
	public int mode = -1;
	/**
	 * World coordinates of the sprite centre; y = 360 is the ground line that every falling mode
	 * clamps to.
	 */
	public float posX = 0;
	public float posY = 0;
	
	private float spdX = 0;
	private float spdY = 0;
	/**
	 * Frame counter reset by setmode; each mode uses it as its own timer or as a one-shot flag
	 * (its value is 0 only on the first qualifying frame).
	 */
	private float phase = 0;
	/**
	 * Second counter, used by the defeat (11) and stone-fall (12) modes.
	 */
	private float phase2 = 0;
	/**
	 * Intro-only hop timer; setmode never resets it.
	 */
	private float phase3 = 0;
	
	public boolean endattack = false;
	
	/**
	 * True when the hero was left of the boss the last time facing was updated; only modes -1 and
	 * 0 update it, and every mode copies it into mirrorH.
	 */
	private boolean leftsee = false;
	
	/**
	 * Landings in the retreat jump; reset to 0 on entering mode 7.
	 */
	private int countjump = 0;
	
	/**
	 * Ranges from 100 down to 0; decHP clamps it at 0 and uses it as a percentage for the bar
	 * scale.
	 */
	public float hitpoint = 100;
	/**
	 * Screen x of the full bar's left edge, kept so decHP can re-anchor the shrinking bar.
	 */
	private float lbposx = 0;
	/**
	 * Intro fade-in level for the hero's background, 0 to 1.
	 */
	private float sca = 0;
	/**
	 * Idle duration before the next attack; it is re-rolled each time an attack is chosen.
	 */
	private float phasemax = 140;
	
	private Texture idle;
	private Texture beforeattack;
	private Texture attack;
	private Texture attack2;
	private Texture attack3;
	private Texture bossjump;
	private Texture move;
	private Texture move_attack;
	private Texture lose;
	private Texture darc;
	
	public  AnimatedGameObject glowattack;
	public  GameObject glowattack2;
	
	public  GameObject lifebar2;
	public  GameObject lifebar3;
	public  GameObject lifebar;
	
	public FinalBoss(){
		super();
		
		posX = 950;
		posY = 360;
		
		idle = EngineActivity.GetTexture(R.raw.boss3idle);
		beforeattack = EngineActivity.GetTexture(R.raw.boss3beforeattack);
		attack = EngineActivity.GetTexture(R.raw.boss3attack);
		attack2 = EngineActivity.GetTexture(R.raw.boss3attack2);
		attack3 = EngineActivity.GetTexture(R.raw.boss3attack3);
		bossjump = EngineActivity.GetTexture(R.raw.boss3jump);
		move = EngineActivity.GetTexture(R.raw.boss3move);
		move_attack = EngineActivity.GetTexture(R.raw.boss3move_attack);
		lose = EngineActivity.GetTexture(R.raw.boss3lose);
		darc = EngineActivity.GetTexture(R.raw.boss3darc);
		
		// The boss itself starts on the idle texture; the number after the coordinates is passed
		// the same way for every object here, with different values.
		startupGameObject(idle, 0, 0, 10);
		

		glowattack = new AnimatedGameObject();
		glowattack.startupGameObject(EngineActivity.GetTexture(R.raw.boss3glow), 0, 0, 11);
		// Both glows start hidden and fully transparent; modes 1, 2, 9 and 10 fade them in and
		// out.
		glowattack.inuse = false;
		glowattack.blendmode = 2;
		glowattack.colorA = 0;
		
		glowattack2 = new GameObject();
		glowattack2.startupGameObject(EngineActivity.GetTexture(R.raw.simpleglow), 0, 0, 5);
		glowattack2.inuse = false;
		glowattack2.blendmode = 2;
		glowattack2.colorA = 0;
		// The plain glow is stretched 8×5, and modes 9 and 10 centre it using these scaled sizes.
		glowattack2.scaleX = 8;
		glowattack2.scaleY = 5;
		
		blendmode = 1;
		
		
		lifebar2 = new GameObject();
		// Places the avatar against the right border; 256/3 is integer division (85).
		lifebar2.startupGameObject(EngineActivity.GetTexture(R.raw.avatarboss3), 800-EngineActivity.engine.borderWidth-256/3, 5, 550);
		// All three bar pieces start black and are only set to white when the intro ends.
		lifebar2.colorR = 0;
		lifebar2.colorG = 0;
		lifebar2.colorB = 0;
		
		lifebar3 = new GameObject();
		lifebar3.startupGameObject(EngineActivity.GetTexture(R.raw.lifebar), 800-EngineActivity.engine.borderWidth-256/3-154, 35, 552);
		lifebar3.colorR = 0;
		lifebar3.colorG = 0;
		lifebar3.colorB = 0;
		
		// Bar origin = 800 − borderWidth − 85 − 154 + 8, i.e. 8 px inside the frame piece.
		lbposx = 800-EngineActivity.engine.borderWidth-256/3-154+8;
		
		lifebar = new GameObject();
		lifebar.startupGameObject(EngineActivity.GetTexture(R.raw.lifebar2), lbposx, 36, 551);
		lifebar.colorR = 0;
		lifebar.colorG = 0;
		lifebar.colorB = 0;
		
		
	}
	
	/**
	 * Euclidean distance, used for every hit test against the hero's position.
	 */
	private double distance(float x1, float y1, float x2, float y2){
		return Math.sqrt(Math.pow(x2-x1,2)+Math.pow(y2-y1,2));
	}
	
	/**
	 * Applies hp damage, plays a hit sound, and redraws the bar. Example: hitpoint 60 gives scaleX
	 * 0.6, and the bar is shifted right by 0.4×width, so it shrinks toward its right end. At 0 or
	 * below, both the hero and the boss are switched to mode 11.
	 */
	public void decHP(int hp){
		EngineActivity.engine.playSound(R.raw.sword);
		
		hitpoint -= hp;
		if(hitpoint <=0){
			Hero3 h3 = (Hero3) Level.INSTANCE.hero;
			h3.setmode(11);
			hitpoint = 0;
			setmode(11);
		}
		lifebar.scaleX = hitpoint/100;
		lifebar.position.x = (int) (lbposx+(lifebar.width - lifebar.scaleX*lifebar.width));
	}
	
	
	/**
	 * Does nothing if newmode equals the current mode, so repeated calls don't reset timers;
	 * otherwise it clears phase, phase2, speeds and endattack, then applies the entry setup for
	 * that mode.
	 */
	public void setmode(int newmode){
		if(mode != newmode){
			mode = newmode;
			phase = 0;
			endattack = false;
			spdX = 0;
			spdY = 0;
			phase2 = 0;
			if(mode == 0){
				// Idle always starts from the arena centre on the ground, fully visible.
				posX = 400;
				posY = 360;
				colorA = 1;
			}
			if(mode == 1){
				EngineActivity.engine.playSound(R.raw.beforeattacksound);
			}
			// Jumps start with an upward speed of 20; gravity of 0.9 per frame turns it downward
			// after about 23 frames.
			if(mode == 3) spdY = -20;
			if(mode == 7) countjump = 0;
			if(mode == 8) spdY = -20;
			// Defeat stops music and hides both glows, whatever attack was in progress.
			if(mode == 11){
				EngineActivity.engine.stopMusic();
				glowattack.inuse = false;
				glowattack2.inuse = false;
			}
		}
		
	}
	
	
	@Override
	public void enterFrame(float dt) {
		
		// Intro: the boss flickers, hops, and drifts to x = 400 while the scene fades in.
		if(mode == -1){
			if(Level.INSTANCE.hero.heroX < posX) leftsee = true; else leftsee = false;
			phase +=1;
			// Invisible for frames 91–95 of each 96-frame cycle.
			if(phase > 90){
				colorA = 0;
				if(phase > 95){
					phase = 0;
					colorA = 1;
				}
			}
			
			phase3+=1;
			// Every 16 frames a small hop (spdY = −2) is applied; gravity pulls it back to the
			// ground.
			if(phase3 > 15){
				phase3 = 0;
				spdY = -2;
			}
			
			spdY+=0.9;
			if(spdY > 25) spdY = 25;
			spdX*= 0.9f;
			
			posY+=spdY;
			posX+=spdX;
			if (posY > 360){
				posY = 360;
			}
			
			changeTexture(darc, 0);
			
			animspeed = 0;
			
			mirrorH = leftsee;
			if(mirrorH) textCorrectX =-10; else textCorrectX = 10;
			textCorrectY = 0;
			stopEndFrame = false;
			
			
			// Accelerates toward x = 400 by 0.15 per frame, capped at ±15, so it overshoots and
			// swings back until it passes within 10 px.
			if(posX < 400) spdX+=0.15f; else spdX-=0.15f;
			if(spdX>15) spdX = 15; 
			if(spdX<-15) spdX = -15; 
			
			// On each frame within 10 px of the centre, sca rises by 0.05; after about 21 such
			// frames it passes 1. The hero and all bars then turn white, and both fighters enter
			// mode 0 with the boss music.
			if(Math.abs(posX - 400) < 10){
				Hero3 h3 = ((Hero3)Level.INSTANCE.hero);
				
				sca+=0.05f;
				h3.bg.colorA = sca;
				if(sca > 1){
					sca = 1;
					h3.bg.colorR = 1;
					h3.bg.colorG = 1;
					h3.bg.colorB = 1;
					h3.bg.colorA = 1;
					h3.setmode(0);
					h3.lifebar.colorR = 1;
					h3.lifebar.colorG = 1;
					h3.lifebar.colorB = 1;
					h3.lifebar2.colorR = 1;
					h3.lifebar2.colorG = 1;
					h3.lifebar2.colorB = 1;
					h3.lifebar3.colorR = 1;
					h3.lifebar3.colorG = 1;
					h3.lifebar3.colorB = 1;
					
					lifebar.colorR = 1;
					lifebar.colorG = 1;
					lifebar.colorB = 1;
					lifebar2.colorR = 1;
					lifebar2.colorG = 1;
					lifebar2.colorB = 1;
					lifebar3.colorR = 1;
					lifebar3.colorG = 1;
					lifebar3.colorB = 1;
					
					setmode(0);
					EngineActivity.engine.stopMusic();
					EngineActivity.engine.addMusic(R.raw.bossmusic);
					
				}
			}
			
			updateAnim();
		}
		
		float r;
		
		// While the hero's mode is 5–8 the boss keeps its old facing; in other modes it turns
		// toward the hero.
		if(mode == 0){ //idle
			
			changeTexture(idle, 0);
			textCorrectX =0;
			textCorrectY = 0;
			stopEndFrame = false;
			animspeed = 0.2f;
			
			Hero3 her3 = ((Hero3)Level.INSTANCE.hero);
			if(her3.mode < 5 || her3.mode > 8) {
				if(Level.INSTANCE.hero.heroX < posX) leftsee = true; else leftsee = false;
			}
			mirrorH = leftsee;
			
			phase+=1;
			// After 90–140 frames: r < 0.4 gives the ground slam (mode 1, 40%), 0.4–0.7 the jump
			// (mode 3, 30%), and 0.7 and above the retreat (mode 7, 30%).
			if(phase > phasemax){
				phasemax = (float) (90+(Math.random()*50));
				r = (float) Math.random();
				if(r < 0.4f){
					setmode(1);
				}
				if(r >= 0.4f && r < 0.7f){
					setmode(3);
				}
				if(r >= 0.7f){
					setmode(7);
				}
			}
			
			updateAnim();
		}
		
		if(mode == 1) { //идёт атака - стоит в стойке
			changeTexture(beforeattack, 0);
			textCorrectX =0;
			textCorrectY = -10;
			stopEndFrame = true;
			animspeed = 0.2f;
			
			mirrorH = leftsee;
			
			// stopEndFrame holds the last stance frame, and the glow only starts once that frame
			// is reached.
			if((int)animpos == frames-1){
				glowattack.inuse = true;
				// Fades in by 0.05 per frame, so it is opaque after 20 frames, matching the
				// 21-frame wait before mode 2.
				glowattack.colorA+=0.05f;
				if(glowattack.colorA > 1) glowattack.colorA = 1;
				
				float cofx;
				if(mirrorH) cofx = -35; else cofx = 35;
				// The glow is placed in screen space: centred on the boss, shifted 35 px in the
				// facing direction, plus the camera offset.
				glowattack.position.x = (int) (((int)posX - glowattack.width/2)+textCorrectX+cofx+Level.INSTANCE.camera_x);
				glowattack.position.y = (int) (((int)posY - glowattack.height/2-25)+textCorrectY+Level.INSTANCE.camera_y);
				glowattack.mirrorH = mirrorH;
				glowattack.animpos = 0;
				glowattack.animspeed = 0;
				
				phase+=1;
				if(phase > 20) {
					glowattack.colorA = 1;
					setmode(2);
				}
			}
			
			updateAnim();
		}
		
		
		if(mode == 2) { //атака с поджогом
			changeTexture(attack, 0);
			mirrorH = leftsee;
			if(mirrorH) textCorrectX =-35; else textCorrectX = 35;
			textCorrectY = -10;
			stopEndFrame = true;
			
			// Plays forward until endattack, then runs the animation backwards at −0.2 and returns
			// to idle once the frame index drops below 3.
			if(!endattack){
				animspeed = 0.45f;
			}else{
				
				glowattack.colorA -= 0.05f;
				if(glowattack.colorA < 0) glowattack.colorA = 0;
				
				animspeed = -0.2f;
				if((int)animpos < 3) {
					
					glowattack.colorA = 0;
					glowattack.inuse = false;
					
					setmode(0);
				}
			}
			
			// phase only advances while the last frame is held, so the hit below fires once, on
			// the first such frame.
			if((int)animpos == frames-1){
				if((int)phase == 0){
					
					float cofx;
					if(mirrorH) cofx = -250; else cofx = 250;
					// The hit centre is 175 px ahead of the boss (0.7 × 250) and 50 px down; a
					// hero within 110 px takes 35 damage.
					double dist = distance(posX + cofx*0.7f,posY + 50,Level.INSTANCE.hero.heroX,Level.INSTANCE.hero.heroY);
					if(dist < 110){
						((Hero3)Level.INSTANCE.hero).dec_hp(35);
					}
					
					Spark sp = new Spark(posX+cofx,posY+80,19);
					sp.colorG = 2;
					sp.colorR = 0.8f;
					sp.colorB = 0.4f;
					
					for(int i=0;i<5;i++){
						sp = new Spark(posX+cofx,posY+80,3);
					}
					
					for(int i=0;i<10;i++){
						sp = new Spark(posX+cofx,posY+80,20);
					}
					
					EngineActivity.engine.playSound(R.raw.stonehit);
				}
				
				glowattack.colorA -= 0.1f;
				if(glowattack.colorA < 0) glowattack.colorA = 0;
				phase+=1;
				// After 11 held frames, the reverse playback starts.
				if(phase > 10){
					endattack = true;
				}
			}
			
			updateAnim();
			
			
			
			
			// Placed after updateAnim so the glow copies this frame's animation position and
			// facing.
			glowattack.position.x = (int) (((int)posX - glowattack.width/2)+textCorrectX+Level.INSTANCE.camera_x);
			glowattack.position.y = (int) (((int)posY - glowattack.height/2-25)+textCorrectY+Level.INSTANCE.camera_y);
			glowattack.mirrorH = mirrorH;
			glowattack.animpos = animpos;
		}
		
		// Vertical-only jump; the rise plays the animation forward and the fall plays it in
		// reverse.
		if(mode == 3){ //прыжок
			
			mirrorH = leftsee;
			spdY+=0.9;
			if(spdY > 25) spdY = 25;
			posY+=spdY;
			
			
			// Landing: 25 sparks across the top of the scene, four stones whose second x depends
			// on facing, a ground-hit sound, and the hero's state set to 13.
			if (posY > 360){
				for(int i=0;i<25;i++){
					Spark sp = new Spark((float)(Math.random()*EngineActivity.engine.sceneWidth), 0, 21);
				}
				
				new Stone(150,0);
				if(mirrorH){
					new Stone(270,0);
				}else{
					new Stone(530,0);
				}
				new Stone(650,0);
				
				EngineActivity.engine.playSound(R.raw.groundhit);
				// posY is clamped before the dust sparks below so they spawn 100 px under ground
				// level.
				posY = 360;
				setmode(4);
				
				Level.INSTANCE.hero.setNS(13);
				for(int i=0;i<15;i++){
	    			if(mirrorH){
	    				Spark sp = new Spark(posX+80+((float)(Math.random()*120-60)), posY+100, 3);
	    			}else{
	    				Spark sp = new Spark(posX-80+((float)(Math.random()*120-60)), posY+100, 3);
	    			}
	    		}
			}
			
			changeTexture(bossjump, 0);
			textCorrectX =0;
			textCorrectY = 0;
			stopEndFrame = true;
			
			if(spdY < 0){
				animspeed = 0.4f;
			}else{
				animspeed = -0.2f;
			}
			
			updateAnim();
		}
		
		if(mode == 4) { //приземление после прыжка
			
			
			spdY+=0.9;
			if(spdY > 25) spdY = 25;
			spdX*= 0.9f;
			
			posY+=spdY;
			posX+=spdX;
			if (posY > 360){
				posY = 360;
			}
			
			changeTexture(attack2, 0);
			animspeed = 0.15f;
			mirrorH = leftsee;
			if(mirrorH) textCorrectX =-30; else textCorrectX = 30;
			textCorrectY = -20;
			stopEndFrame = true;
			
			if((int)animpos == frames-1){
				// On the first held last frame the boss lunges 18 px/frame in its facing direction
				// with a small hop; friction of 0.9 per frame then slows it.
				if(phase == 0){
					if(mirrorH) spdX = -18; else spdX = 18;
					spdY = -10;
				}
				phase+=1;
				// Held for 26 frames before the swing.
				if(phase > 25){
					
					setmode(5);
				}
				
			}
			updateAnim();
		}
		
		if(mode == 5) { //замахивается
			
			spdY+=0.9;
			if(spdY > 25) spdY = 25;
			spdX*= 0.9f;
			
			posY+=spdY;
			posX+=spdX;
			if (posY > 360){
				posY = 360;
			}
			
			changeTexture(attack3, 0);
			animspeed = 0.45f;
			mirrorH = leftsee;
			if(mirrorH) textCorrectX =-30; else textCorrectX = 30;
			textCorrectY = -20;
			stopEndFrame = true;
			
			float dir;
			
			// dir is +1 when facing left, so posX − 170·dir is always on the facing side.
			if(mirrorH) dir = 1; else dir = -1;
			// The trail sparks spawn on every frame the index is 0, 1 or 2; at speed 0.45 that is
			// about 2–3 frames each.
			if((int)animpos == 0) {
				
				Spark sp = new Spark(posX - 130*dir, posY -150, 21);
			}
			if((int)animpos == 1) {
				
				Spark sp = new Spark(posX - 180*dir, posY -60, 21);
			}
			if((int)animpos == 2) {
				
				Spark sp = new Spark(posX - 150*dir, posY + 20, 21);
			}
			
			if((int)animpos == frames-1){
				if(phase == 0){
					// Swing hit: a point 170 px ahead and 60 px down, with a radius of 65 and 20
					// damage, checked once.
					double dist = distance(posX - 170*dir,posY + 60,Level.INSTANCE.hero.heroX,Level.INSTANCE.hero.heroY);
					if(dist < 65){
						((Hero3)Level.INSTANCE.hero).dec_hp(20);
					}
					spdY = -5;
					EngineActivity.engine.playSound(R.raw.stonehit);
					
					Spark sp = new Spark(posX + (float)(Math.random()*140-70) - 170*dir,posY+ (float)(Math.random()*140-70)+80,21);
					sp = new Spark(posX + (float)(Math.random()*140-70) - 170*dir,posY+ (float)(Math.random()*140-70)+80,21);
					sp = new Spark(posX + (float)(Math.random()*140-70) - 170*dir,posY+ (float)(Math.random()*140-70)+80,21);
					
					
					sp = new Spark(posX - 170*dir,posY+80,6);
					for(int i=0;i<20;i++){
						sp = new Spark(posX - 170*dir,posY+80,20);
						sp.colorB = 3;
						sp.colorG = 0.2f;
						sp.colorR = 0.6f;
						sp.spd = (float) (6 + Math.random()*15);
						sp.ang = (float) (Math.random()*Math.PI);
					}
					sp = new Spark(posX - 170*dir,posY+80,14);
					sp.colorA = 0.8f;
				}
				phase+=1;
				if(phase > 20){
					
					setmode(6);
				}
			}
			
			updateAnim();
		}
		
		if(mode == 6) { //возвращается к центру
			
			spdY+=0.9;
			if(spdY > 25) spdY = 25;
			spdX*= 0.9f;
			
			posY+=spdY;
			posX+=spdX;
			if (posY > 360){
				posY = 360;
			}
			
			changeTexture(move, 0);
			animspeed = 0.25f;
			mirrorH = leftsee;
			if(mirrorH) textCorrectX =-10; else textCorrectX = 10;
			textCorrectY = 0;
			stopEndFrame = false;
			
			// Walks back toward x = 400, accelerating by 0.5 per frame up to ±15, and goes idle
			// once within 10 px.
			if(posX < 400) spdX+=0.5f; else spdX-=0.5f;
			if(spdX>15) spdX = 15; 
			if(spdX<-15) spdX = -15; 
			
			if(Math.abs(posX - 400) < 10){
				setmode(0);
			}
			
			updateAnim();
		}
		
		
		if(mode == 7) { //бегство
			
			spdY+=0.9;
			if(spdY > 25) spdY = 25;
			spdX*= 0.9f;
			
			posY+=spdY;
			posX+=spdX;
			if (posY > 360){
				posY = 360;
			}
			
			changeTexture(move, 0);
			animspeed = 0.25f;
			mirrorH = leftsee;
			if(mirrorH) textCorrectX =-10; else textCorrectX = 10;
			textCorrectY = 0;
			stopEndFrame = false;
			
			// Runs opposite to its facing (facing left means running right), using the facing
			// fixed in mode 0, until it is past x = 150 or 650.
			if(mirrorH) spdX+=0.5f; else spdX-=0.5f;
			if(spdX>15) spdX = 15; 
			if(spdX<-15) spdX = -15; 
			
			if(posX < 150 || posX > 650){
				
				setmode(8);
			}
			
			updateAnim();
		}
		
		if(mode == 8){//прыжок от бегства
			mirrorH = leftsee;
			spdY+=0.9;
			if(spdY > 25) spdY = 25;
			
			posY+=spdY;
			
			
			// Each landing drops five stones at random x on the facing half (0–350 or 450–800),
			// starting up to 400 px above the top.
			if (posY > 360){
				for(int i=0;i<25;i++){
					Spark sp = new Spark((float)(Math.random()*EngineActivity.engine.sceneWidth), 0, 21);
				}
				for(int i=0;i<5;i++){
					if(mirrorH){
						new Stone((float) (Math.random()*350), (float) (-Math.random()*400));
					}else{
						new Stone((float) (800-Math.random()*350), (float) (-Math.random()*400));
					}
				}
				
				
				
				EngineActivity.engine.playSound(R.raw.groundhit);
				posY = 360;
				// Calling setmode(9) first makes the mode differ, so setmode(8) resets it and
				// relaunches the jump with spdY = −20. countjump 0 and 1 relaunch, so the third
				// landing goes to mode 9.
				if(countjump < 2){
					setmode(9);
					setmode(8);
				}else{
					setmode(9);
				}
				countjump++;
				
				Level.INSTANCE.hero.setNS(13);
				for(int i=0;i<15;i++){
	    			if(mirrorH){
	    				Spark sp = new Spark(posX+80+((float)(Math.random()*120-60)), posY+100, 3);
	    			}else{
	    				Spark sp = new Spark(posX-80+((float)(Math.random()*120-60)), posY+100, 3);
	    			}
	    		}
			}
			
			changeTexture(bossjump, 0);
			textCorrectX =0;
			textCorrectY = 0;
			stopEndFrame = true;
			
			if(spdY < 0){
				animspeed = 0.4f;
			}else{
				animspeed = -0.2f;
			}
			
			updateAnim();
		}
		
		
		
		if(mode == 9){ //возможная атака через 3  попытки
			changeTexture(idle, 0);
			textCorrectX =0;
			textCorrectY = 0;
			stopEndFrame = false;
			animspeed = 0.2f;
			
			// The wide glow fades in by 0.03 per frame (opaque after about 34) during a 61-frame
			// charge.
			glowattack2.inuse = true;
			glowattack2.colorA+=0.03f;
			if(glowattack2.colorA > 1) glowattack2.colorA = 1;
			
			
			
			glowattack2.position.x = (int) (((int)posX - glowattack2.width * glowattack2.scaleX/2)+Level.INSTANCE.camera_x);
			glowattack2.position.y = (int) (((int)posY - glowattack2.height * glowattack2.scaleY/2)+Level.INSTANCE.camera_y);
			
			mirrorH = leftsee;
			
			phase+=1;
			if(phase > 60){
				
				setmode(10);
			}
			
			updateAnim();
		}
		
		if(mode == 10){ //дэш атака
			
			spdY+=0.9;
			if(spdY > 25) spdY = 25;
			spdX*= 0.9f;
			
			posY+=spdY;
			posX+=spdX;
			if (posY > 360){
				posY = 360;
			}
			
			glowattack2.colorA-=0.01f;
			if(glowattack2.colorA < 0) glowattack2.colorA = 0;
			
			glowattack2.position.x = (int) (((int)posX - glowattack2.width * glowattack2.scaleX/2)+Level.INSTANCE.camera_x);
			glowattack2.position.y = (int) (((int)posY - glowattack2.height * glowattack2.scaleY/2)+Level.INSTANCE.camera_y);
			
			
			changeTexture(move_attack, 0);
			animspeed = 0.2f;
			mirrorH = leftsee;
			float dir;
			if(mirrorH){
				textCorrectX =-10;
				dir = 1;
			} else{
				textCorrectX = 10;
				dir = -1;
			}
			textCorrectY = 0;
			
			stopEndFrame = false;
			
			phase +=1;
			// Hit checks run every 6th frame: a point 180 px ahead and 40 px down, radius 65, 8
			// damage per check.
			if(phase > 5){
				phase = 0;
				
				
				float cofx;
				if(mirrorH) cofx = -180; else cofx = 180;
				double dist = distance(posX + cofx,posY + 40,Level.INSTANCE.hero.heroX,Level.INSTANCE.hero.heroY);
				if(dist < 65){
					((Hero3)Level.INSTANCE.hero).dec_hp(8);
				}
				
				// One of two spark bursts is chosen at random with even odds; both play the same
				// sound.
				if(Math.random() > 0.5){
					
					
					Spark sp = new Spark(posX + (float)(Math.random()*140-70) - 170*dir,posY+ (float)(Math.random()*140-70)+80,21);
					sp = new Spark(posX+cofx,posY+80,19);
					sp.colorG = 2;
					sp.colorR = 0.8f;
					sp.colorB = 0.4f;
					
					for(int i=0;i<5;i++){
						sp = new Spark(posX+cofx,posY+80,3);
					}
					
					for(int i=0;i<10;i++){
						sp = new Spark(posX+cofx,posY+80,20);
					}
					
					EngineActivity.engine.playSound(R.raw.stonehit);
				}else{
					
					
					EngineActivity.engine.playSound(R.raw.stonehit);
					
					Spark sp = new Spark(posX + (float)(Math.random()*140-70) - 170*dir,posY+ (float)(Math.random()*140-70)+80,21);
					sp = new Spark(posX + (float)(Math.random()*140-70) - 170*dir,posY+ (float)(Math.random()*140-70)+80,21);
					
					
					sp = new Spark(posX - 170*dir,posY+80,6);
					for(int i=0;i<10;i++){
						sp = new Spark(posX - 170*dir,posY+80,20);
						sp.colorB = 3;
						sp.colorG = 0.2f;
						sp.colorR = 0.6f;
						sp.spd = (float) (6 + Math.random()*15);
						sp.ang = (float) (Math.random()*Math.PI);
					}
					sp = new Spark(posX - 170*dir,posY+80,14);
					sp.colorA = 0.8f;
				}
			}
			
			
			// The dash heads to x = 400 with a lower ±8 speed cap than the walk, and ends within
			// 10 px by hiding the glow and idling.
			if(posX < 400) spdX+=0.5f; else spdX-=0.5f;
			if(spdX>8) spdX = 8; 
			if(spdX<-8) spdX = -8; 
			
			if(Math.abs(posX - 400) < 10){
				glowattack2.inuse = false;
				setmode(0);
			}
			
			updateAnim();
		}
		
		
		
		if(mode == 11){ //выглядит ослабленным
			spdY+=0.9;
			if(spdY > 25) spdY = 25;
			spdX*= 0.9f;
			
			posY+=spdY;
			posX+=spdX;
			if (posY > 360){
				posY = 360;
			}
			
			changeTexture(lose, 0);
			textCorrectX =0;
			textCorrectY = 0;
			stopEndFrame = true;
			
			animspeed = 0.15f;
			mirrorH = leftsee;
			phase2+=1;
			phase+=1;
			// For the first 150 frames, every 6th frame darkens the sprite by 0.1 (black after 10
			// steps, about 60 frames) and bursts sparks at a random offset of ±100 px.
			if(phase > 5 && phase2 < 150){
				colorR -=0.1f;
				if(colorR < 0) colorR = 0;
				colorG = colorR;
				colorB = colorR;
				
				
				EngineActivity.engine.playSound(R.raw.sword);
				phase = 0;
				float rx = (float) (100-Math.random()*200);
				float ry = (float) (100-Math.random()*200);
				Spark sp = new Spark(posX+rx, posY+ry, 6);
				sp = new Spark(posX+rx, posY+ry, 14);
				sp.colorR = 2;
				sp.colorG = 0.2f;
				sp.colorB = 0.2f;
				sp.colorA = 0.8f;
				sp.scale = 3;
				
				for(int i=0;i<15;i++){
					sp = new Spark(posX+rx,posY+ry,20);
					sp.colorB = 0.4f;
					sp.colorG = 0.2f;
					sp.colorR = 2;
					sp.spd = (float) (5+Math.random()*15);
					sp.ang = (float) (Math.random()*Math.PI);
					sp.scaleX = (float) (0.2f+Math.random()*0.25f);
				}
				
			}
			
			// After 151 frames the stone fall begins; entering mode 12 resets phase2 to 0.
			if(phase2 > 150) setmode(12);
			
			updateAnim();
		}
		
		if(mode == 12){ //камнепад и завершение игры
			phase +=1;
			// One wave every 21 frames; the count is 10 − 2·phase2, so the waves hold 10, 8, 6, 4
			// and 2 stones, then none.
			if(phase > 20){
				phase = 0;
				int countstone = (int) (10-phase2*2);
				if(countstone < 0)countstone = 0;
				// Spread shrinks with the count: ±150 px at 10 stones, ±120 px at 8.
				float kof = countstone/10.0f;
				for(int i=0;i<countstone;i++){
					new Stone2((float)(posX+(Math.random()*300*kof-150.0f*kof)),-100);
				}
				
				phase2 +=1;
				
				// The checks run after the increment, so the box drops with the 10th wave and
				// completion comes on the 16th, about 336 frames in.
				if((int)phase2 == 10){
					new Paybox(posX+0,-100);
				}
				
				if((int)phase2 == 16){
					FlashText txt = new FlashText(0, 400, 240, EngineActivity.engine.render.context.getString(R.string.levelcomplete), 710, 120,1);
					txt.scale = 1.0f;
					txt.centerX = true;
					txt.centerY = true;
					
					EngineActivity.engine.playSound(R.raw.gamewin);
					
					// The collected gold total selects the next scene below.
					int totalgold = EngineActivity.engine.scene.GetGold();
					
				
		    			EngineActivity.tracker.send(new HitBuilders.EventBuilder()
		                .setCategory("GAME")
		                .setAction("END OF GAME")
		                .build());
		    			
		    			
		    			
		    		
					
					
					
					// Under 2800 goes to HOUSE1, 2800–3399 to HOUSE2, and 3400 or more to HOUSE3;
					// each branch sets the level, saves stats, then switches state.
					if(totalgold < 2800){
						EngineActivity.engine.scene.SetCurrentLvl("HOUSE1");
						EngineActivity.engine.scene.writeStats();
						
					
						 EngineActivity.engine.scene.SetState("HOUSE1", 80, 150);
					};
					
					if(totalgold >= 2800 && totalgold < 3400){
						EngineActivity.engine.scene.SetCurrentLvl("HOUSE2");
						EngineActivity.engine.scene.writeStats();
						
					
						 EngineActivity.engine.scene.SetState("HOUSE2", 80, 150);
					};
					if(totalgold >= 3400){
						EngineActivity.engine.scene.SetCurrentLvl("HOUSE3");
						EngineActivity.engine.scene.writeStats();
						
					
						 EngineActivity.engine.scene.SetState("HOUSE3", 80, 150);
					};
				}
			}
		}
		
		
		
		// Converts the world centre to the sprite's top-left screen corner, applying the mode's
		// texture offsets and the camera; it runs after all mode blocks so this frame's final mode
		// is used.
		position.x = (int) ((posX - width/2.0f)+textCorrectX+Level.INSTANCE.camera_x);
		position.y = (int) ((posY - height/2.0f)+textCorrectY+Level.INSTANCE.camera_y);
		
		
	}
	
	
	
}
