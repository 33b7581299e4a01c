/*
 * Runs the player character in a boss fight. Each frame, enterFrame first calls prepare, which
 * turns a held touch drag into a right, left or downward gesture and picks a new mode through
 * setmode. It then applies velocity, gravity and screen limits, keeps the hero spaced from the
 * boss, and runs the block for the current mode, which animates, spawns sparks, hurts the boss and
 * chains into the next mode. setmode resets phase and flag1 on each change and seeds the
 * velocities and sounds for the new mode. dec_hp lowers hitpoint, shrinks the life bar and
 * switches to mode 10 at zero.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.Texture;

public class Hero3 extends Hero {

	/**
	 * Picks which block of enterFrame runs; it starts at -1, the intro walk, and is assigned only
	 * inside setmode.
	 */
	public int mode = -1;
	/**
	 * Counts frames the finger has been down; at 0 the press origin is stored in oldtX/oldtY, so
	 * every drag delta is measured from where the press began.
	 */
	public int counttouch = 0;
	/**
	 * For each direction, the counter holds how many frames in a row the drag has been dominant
	 * that way, and the len field holds the current drag length on that axis.
	 */
	public int ybot = 0;
	public float ybotlen = 0;
	public int xleft = 0;
	public float xleftlen = 0;
	public int xright = 0;
	public float xrightlen = 0;
	public float oldtX = 0.0f;
	public float oldtY = 0.0f;
	/**
	 * Gesture flags raised by prepare and cleared in the same call once acted on.
	 */
	public boolean right = false;
	public boolean left = false;
	public boolean bot = false;
	/**
	 * Per-mode frame counter, reset to 0 by setmode; phase3 separately paces the small hops of the
	 * intro walk.
	 */
	public float phase = 0.0f;
	public float phase3 = 0.0f;
	/**
	 * Facing: true means the boss is to the right. It sets mirrorH and the sign of every
	 * horizontal velocity.
	 */
	public boolean seeright = true;
	/**
	 * Set after the mode 1 swing lands, so one swing deals its damage only once.
	 */
	public boolean flag1 = false;
	public int hitpoint = 100;
	/**
	 * Set to 0 on a hit, then raised by 0.05 per frame back to 1 and written into blue and green,
	 * so the sprite flashes red for about 20 frames.
	 */
	public float colorhit = 1.0f;
	/**
	 * Frames the intro waits before showing frame 1 for 8 frames; afterwards it is redrawn between
	 * 70 and 140.
	 */
	public float nexttimedarc = 80.0f;
	public GameObject lifebar2;
	public GameObject lifebar3;
	public GameObject lifebar;
	public GameObject bg = new GameObject();
	
	public FinalBoss boss;
	
	public Texture tex_bot;
	public Texture tex_attack2;
	public Texture tex_group;
	public Texture tex_lose;
	public Texture tex_darc;
	
	/**
	 * Sets up the enlarged, black-tinted background, places the hero, loads the animation
	 * textures, builds the three HUD objects and creates the boss.
	 */
	public Hero3(){		
		
		bg.startupGameObject(EngineActivity.GetTexture(R.raw.bgboss3), 0.0f, 0.0f, 1);
		bg.scaleX = 1.05f;
		bg.scaleY = 1.05f;
		bg.colorR = 0.0f;
		bg.colorG = 0.0f;
		bg.colorB = 0.0f;
		
		// enterFrame's left wall lifts this x to 50 on the first frame, so the intro walk
		// effectively begins at the wall.
		heroX = -150.0f;
		heroY = 380.0f;
		
		tex_run = EngineActivity.GetTexture(R.raw.boss3hero_move);
		tex_attack = EngineActivity.GetTexture(R.raw.boss3hero_attack);
		tex_bot = EngineActivity.GetTexture(R.raw.boss3hero_bot);
		tex_attack2 = EngineActivity.GetTexture(R.raw.boss3hero_attack2);
		tex_group = EngineActivity.GetTexture(R.raw.boss3hero_group);
		tex_lose = EngineActivity.GetTexture(R.raw.boss3hero_lose);	
		tex_darc = EngineActivity.GetTexture(R.raw.boss3hero_darc);	
		
		lifebar2 = new GameObject();
		lifebar2.startupGameObject(
				EngineActivity.GetTexture(R.raw.avatarhero),
				EngineActivity.engine.borderWidth, 5.0f, 550);
		lifebar2.colorR = 0.0f;
		lifebar2.colorG = 0.0f;
		lifebar2.colorB = 0.0f;
		
		lifebar3 = new GameObject();
		lifebar3.startupGameObject(
				EngineActivity.GetTexture(R.raw.lifebar),
				EngineActivity.engine.borderWidth + 82, 35.0f, 552);
		lifebar3.colorR = 0.0f;
		lifebar3.colorG = 0.0f;
		lifebar3.colorB = 0.0f;
		
		lifebar = new GameObject();
		lifebar.startupGameObject(
				EngineActivity.GetTexture(R.raw.lifebar2),
				EngineActivity.engine.borderWidth + 82 + 8, 36.0f, 551);
		lifebar.colorR = 0.0f;
		lifebar.colorG = 0.0f;
		lifebar.colorB = 0.0f;
		
		boss = new FinalBoss();		
	}

	/**
	 * Example: at 100 hp, dec_hp(30) leaves 70 and lifebar.scaleX 0.7. Any overkill is clamped to
	 * 0, so the bar never gets a negative scale, and mode 10 (death) begins.
	 */
	public void dec_hp(int val){
		colorhit = 0.0f;
		hitpoint = hitpoint - val;
		EngineActivity.engine.playSound(R.raw.sheep);
		if(hitpoint <= 0){
			hitpoint = 0;
			setmode(10);
		}
		lifebar.scaleX = (float)hitpoint/100.0f;
	}
	/**
	 * Straight-line distance, used to compare the hero to the boss position.
	 */
	private double distance(float x1, float y1, float x2, float y2) {
		return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
	}
	
	/**
	 * Left empty because input is polled in prepare, not delivered here.
	 */
	@Override
	public void touch(){
		
	}
	
	/**
	 * A drag counts in one direction only when it is positive along that axis and larger than the
	 * other axis's magnitude. It fires once it has held for more than 2 frames in a row, or once
	 * it exceeds a tenth of the surface size. Example: on an 800-wide surface, a 90-pixel right
	 * drag fires at once (90 > 80). Counters reset after firing, so a held drag refires every
	 * third frame; only the modes checked below react to it.
	 */
	public void prepare(){
		if (EngineActivity.engine.touchDown) {
			if(counttouch == 0){
				oldtX = EngineActivity.engine.touchX;
				oldtY = EngineActivity.engine.touchY;
			}
			counttouch++;
			
			float deltaX = EngineActivity.engine.touchX - oldtX;
			float deltaY = EngineActivity.engine.touchY - oldtY;
			
			// Any frame where the drag is not dominant rightward resets the count, so the frames
			// must be consecutive.
			if ((deltaX > 0) && (deltaX > Math.abs(deltaY * 1.0f))) {
				xrightlen = deltaX;
				xright++;
				if((xright > 2)||(xrightlen > EngineActivity.engine.render.surfaceWidth/10.0f)){
					xrightlen = 0.0f;
					xright = 0;
					right = true;
				}
			}else{
				xright = 0;
				xrightlen = 0.0f;
			}

			if ((deltaX < 0) && (Math.abs(deltaX) > Math.abs(deltaY * 1.0f))) {
				xleftlen = Math.abs(deltaX);
				xleft++;
				if((xleft > 2)||(xleftlen > EngineActivity.engine.render.surfaceWidth/10.0f)){
					xleft = 0;
					xleftlen = 0.0f;
					left = true;
				}
			}else{
				xleft = 0;
				xleftlen = 0.0f;
			}
			
			if ((deltaY > 0) && (deltaY > Math.abs(deltaX * 1.0f))) {
				ybotlen = deltaY;
				ybot++;
				if((ybot > 2)||(ybotlen > EngineActivity.engine.render.surfaceHeight/10.0f)){
					ybot = 0;
					ybotlen = 0.0f;
					bot = true;
				}
			}else{
				ybot = 0;
				ybotlen = 0.0f;
			}
			
			// A swipe toward the boss from mode 0 is an attack. Near the wall behind the hero (x <
			// 120 facing right, x > 680 facing left) it becomes the mode 5 leap instead. A swipe
			// away from the boss in mode 0 or 2 is the mode 4 backstep.
			if((right == true)&&(left == false)&&(bot == false)){
				right = false;	
				if((seeright == true)&&(mode == 0)){
					if(heroX < 120.0f){
						setmode(5);						
					}else{
						setmode(1);
					}	
				}	
				if((seeright == false)&&((mode == 0)||(mode == 2))){
						setmode(4);
				}
			}
			
			if((right == false)&&(left == true)&&(bot == false)){
				left = false;
				if((seeright == false)&&(mode == 0)){
					if(heroX > 680.0f){
						setmode(5);						
					}else{
						setmode(1);	
					}	
				}	
				if((seeright == true)&&((mode == 0)||(mode == 2))){
										
						setmode(4);
				}
			}
			
			// A downward swipe from standing, backstep or recoil starts the mode 3 slide.
			if((right == false)&&(left == false)&&(bot == true)){
				bot = false;
				if((mode == 0)||(mode == 4)||(mode == 2))
					setmode(3);
			}
			
		}else{
			// On release, all gesture state is cleared so the next press starts from a fresh
			// origin.
			right = false;
			left = false;
			bot = false;
			counttouch = 0;
			xright = 0;
			xrightlen = 0.0f;
			ybot = 0;
			ybotlen = 0.0f;
			xleft = 0;
			xleftlen = 0.0f;
		}		
		
		// While the nsTime countdown lasts, the camera jitters by up to ±4 in x and ±8 in y;
		// otherwise it is reset to 0 each frame.
		if (nsTime > 0) {
			nsTime -= 1;
			nsX = (float) (Math.random() * 8.0 - 4.0);
			nsY = (float) (Math.random() * 16.0 - 8.0);
		} else {
			nsX = 0;
			nsY = 0;
		}	
		
		Level.INSTANCE.camera_x = nsX;
		Level.INSTANCE.camera_y = nsY;
		
	}
	
	/**
	 * Asking for the current mode does nothing, so repeated gesture requests do not restart phase
	 * or replay sounds. Y grows downward (gravity adds to spdY, and the floor is at 390), so a
	 * negative spdY is an upward jump.
	 */
	public void setmode(int newmode){
		if(mode != newmode){
			mode = newmode;			
			phase = 0.0f;
			flag1 = false;
			// Standing still re-faces the boss, which decides which swipe counts as an attack.
			if((mode == 0)){				
				spdX = 0.0f;
				if(heroX < boss.posX){
					seeright = true;
				}else{
					seeright = false;
				}
					
			}
			if((mode == 1)){
				EngineActivity.engine.playSound(R.raw.sword2);
				if(seeright == true){
					spdX = 10.0f;
				}else{
					spdX = -10.0f;
				}
				// Near the floor (y > 360) the lunge gets a real hop; in the air only a small
				// lift.
				if(heroY > 360){
					spdY = -10.0f;
				}else{
					spdY = -3.0f;
				}
			}
			// Recoil away from the boss after a swing that ended close to it.
			if((mode == 2)){
				if(seeright == true){
					spdX = -10.0f;
				}else{
					spdX = 10.0f;
				}
				if(heroY > 360){
					spdY = -8.0f;
				}else{
					spdY = -3.0f;
				}
			}
			// Slide speed; mode 3 keeps it from dropping below 10 while damping applies.
			if((mode == 3)){
				EngineActivity.engine.playSound(R.raw.slide);
				if(seeright == true){
					spdX = 30.0f;
				}else{
					spdX = -30.0f;
				}
			}
			if((mode == 4)){
				EngineActivity.engine.playSound(R.raw.sword4);
				if(seeright == true){
					spdX = -12.0f;
				}else{
					spdX = 12.0f;
				}
				spdY = -12.0f;
			}
			// Angle is reset so the spin of mode 5 starts upright.
			if((mode == 5)){
				EngineActivity.engine.playSound(R.raw.rotate2);
				EngineActivity.engine.playSound(R.raw.sword3);
				if(seeright == true){
					spdX = 8.0f;
				}else{
					spdX = -8.0f;
				}
				
				spdY = -15.0f;
				angle = 0.0f;				
			}
			if((mode == 6)){
				EngineActivity.engine.playSound(R.raw.sword);
				EngineActivity.engine.playSound(R.raw.sword2);
			}
			if((mode == 7)){
				EngineActivity.engine.playSound(R.raw.rotate1);
				EngineActivity.engine.playSound(R.raw.sword3);
				if(seeright == true){
					spdX = 15.0f;
				}else{
					spdX = -15.0f;
				}
				
				spdY = -23.0f;
			}
			if((mode == 8)){
				EngineActivity.engine.playSound(R.raw.sword2);
			}
			if((mode == 9)){
				EngineActivity.engine.playSound(R.raw.rotate1);
				EngineActivity.engine.playSound(R.raw.sword3);
				if(seeright == true){
					spdX = 9.0f;
				}else{
					spdX = -9.0f;
				}
				spdY = -18.0f;
			}	
			// Death only adds an upward bounce; horizontal speed keeps decaying.
			if((mode == 10))
				spdY = -18.0f;
		}
	}	
	
	@Override
	public void enterFrame(float dt){
		
		prepare();
		
		spdX *= 0.95f;
		heroY += spdY;
		heroX += spdX;
		spdY += 0.9;

		if(spdY > 25.0f)
			spdY = 25.0f;
		
		if(heroY > 390)
			heroY = 390;
		
		if(heroX < 50)
			heroX = 50;
		
		if(heroX > 750)
			heroX = 750;
			
		// Measured after the clamps and reused by the mode blocks below.
		float dist = (float)distance(heroX, heroY, boss.posX, boss.posY);
		
		// Outside the slide and the leap sequence (modes 3 and 5 to 9), the hero is stepped 1
		// pixel at a time away from the boss until 150 apart, so it cannot stand inside the boss.
		// The attack modes can therefore pass through the boss.
		if((mode != 3)&&(mode != 9)&&(mode != 8)&&(mode != 7)&&(mode != 6)&&(mode != 5)){
			while(dist < 150){
				if(heroX < boss.posX)
					heroX -= 1.0f;
				else
					heroX += 1.0f;
				dist = (float)distance(heroX, heroY, boss.posX, boss.posY);
			}		
		}
		
		// Intro: the texture frame is chosen by hand (animspeed 0), blinking to frame 1 after
		// nexttimedarc frames. The hero walks 0.5 per frame up to x 180 and hops with spdY -1.5
		// every 16 frames until it gets there.
		if((mode == -1)){
			if(heroX < boss.posX){
				seeright = true;
			}else{
				seeright = false;
			}
			animpos = 0.0f;
			phase += 1.0f;
			if(phase > nexttimedarc){
				animpos = 1.0f;
				if(phase > nexttimedarc + 8.0f){
					phase = 0.0f;
					nexttimedarc = (float)( 70 +Math.random() * 70);
				}
			}
			heroX += 0.5f;
			if(heroX > 180){
				heroX = 180;
			}else{
				phase3 += 1.0f;
				if(phase3 > 15.0f){
					phase3 = 0.0f;
					spdY = -1.5f;
				}
			}
			changeTexture(tex_darc, 0);
			rotate = false;
			mirrorH = seeright;
			animspeed = 0.0f;
			stopEndFrame = false;
			textCorrectX = 0.0f;
			textCorrectY = 0.0f;			
			updateAnim();
		}		
		
		if((mode == 0)){
			if(heroX < boss.posX){
				seeright = true;
			}else{
				seeright = false;
			}
			changeTexture(tex_run, 0);
			rotate = false;
			mirrorH = seeright;
			animspeed = 0.2f;
			stopEndFrame = false;
			textCorrectX = 0.0f;
			textCorrectY = 0.0f;			
			updateAnim();
		}					
		
		// The hit lands once, for 3 hp, if within 160 of the boss, with sparks placed 90 in front
		// of the facing side.
		if((mode == 1)){
			changeTexture(tex_attack, 0);
			rotate = false;
			mirrorH = seeright;
			stopEndFrame = true;
			animspeed = 0.3f;
			textCorrectX = 0.0f;
			textCorrectY = 0.0f;
			if((flag1 == false)){
				if(dist < 160.0f){
					
					flag1 = true;
					float kofx;
					if(mirrorH == true){
						kofx = 90.0f;
					}else{
						kofx = -90.0f;
					}
					
					boss.decHP(3);					
					
					new Spark(heroX + kofx, heroY, 6);				
						
					Spark sp = new Spark(heroX + kofx, heroY, 14);
					sp.colorR = 2.0f;
					sp.colorG = 0.2f;
					sp.colorB = 0.2f;
					sp.colorA = 0.8f;
					sp.scale = 3.0f;
					
					for(int i=0;i<20;i++){
						
						sp = new Spark(heroX + kofx,heroY,20);
						
						sp.colorB = 0.4f;
						sp.colorG= 0.2f;
						sp.colorR = 2.0f;
						
						sp.spd = (float)(5.0+Math.random()*15.0);
						sp.ang = (float)(Math.random()*Math.PI);
						sp.scaleX = (float)(0.2f + Math.random()*0.25f);
					}
				}
			}
			// Once the last frame is reached, the hero holds it for 11 frames, then recoils if
			// still within 160, else stands.
			if((int)animpos == (frames - 1)){
				phase += 1.0f;
				if(phase > 10.0f){
					if(dist < 160.0f){
						setmode(2);
					}else{
						setmode(0);
					}
				}
			}			
			updateAnim();
		}
		
		// Plays the attack backward (negative animspeed); two frames after reaching frame 0 it
		// returns to standing.
		if((mode == 2)){
			changeTexture(tex_attack, 0);
			rotate = false;
			mirrorH = seeright;
			stopEndFrame = true;
			animspeed = -0.3f;
			textCorrectX = 0.0f;
			textCorrectY = 0.0f;
			if((int)animpos == 0){
				phase += 1.0f;
				if(phase > 1.0f){					
					setmode(0);
				}
			}			
			updateAnim();
		}
		
		// The slide is exempt from the spacing push, so it passes under the boss. It ends at x >
		// 600 heading right or x < 200 heading left; textCorrectY lowers the sprite 45.
		if((mode == 3)){
			changeTexture(tex_bot, 0);
			rotate = false;
			mirrorH = seeright;
			stopEndFrame = false;
			animspeed = 0.5f;
			textCorrectX = 0.0f;
			textCorrectY = 45.0f;
			
			new Spark(heroX, heroY + 55.0f, 22);
			
			float kofx;
			if(mirrorH == true){
				kofx = -10.0f;
			}else{
				kofx = 10.0f;
			}				
			
			Spark sp = new Spark(heroX + kofx, heroY + 75.0f, 0);
			sp.animspeed = 0.8f;
			
			if((seeright == true)&&(spdX < 10.0f))
				spdX = 10.0f;
			if((seeright == false)&&(spdX > -10.0f))
				spdX = -10.0f;
			if((heroX > 600)&&(seeright == true))
				setmode(0);
			if((heroX < 200)&&(seeright == false))
				setmode(0);
			updateAnim();
		}
		
		// Backstep lasts 31 frames (phase must exceed 30), then the hero stands.
		if((mode == 4)){
			changeTexture(tex_run, 0);
			rotate = false;
			mirrorH = seeright;
			stopEndFrame = false;
			animspeed = 0.2f;
			textCorrectX = 0.0f;
			textCorrectY = 0.0f;
			new Spark(heroX, heroY, 22);
			phase += 1.0f;
			if(phase > 30.0f)
				setmode(0);
			updateAnim();
		}
		
		// Spins 0.29 per frame against the facing direction; on reaching below 380 it becomes the
		// mode 6 landing strike, with impact sparks at the feet.
		if((mode == 5)){
			changeTexture(tex_group, 0);
			rotate = true;
			setPivotCenter();
			mirrorH = seeright;
			stopEndFrame = true;
			animspeed = 0.6f;
			textCorrectX = 0.0f;
			textCorrectY = 0.0f;
			if(mirrorH == true){
				angle = angle - 0.29f;
			}else{
				angle = angle + 0.29f;
			}
			new Spark(heroX, heroY, 22);
			if(heroY > 380.0f){
				setmode(6);
				float kofx;
				if(mirrorH == true){
					kofx = -5.0f;
				}else{
					kofx = 5.0f;
				}
				Spark sp = new Spark(heroX + kofx,heroY + 80.0f,6);
				sp.scaleX = 0.5f;
				sp.scaleY = 0.5f;				
				
				sp = new Spark(heroX + kofx,heroY + 80.0f,14);
				sp.colorR = 2.0f;
				sp.colorG = 0.2f;
				sp.colorB = 0.2f;
				sp.colorA = 0.8f;
				sp.scale = 1.0f;
				
				for(int i=0;i<10;i++){
					
					sp = new Spark(heroX + kofx,heroY + 80.0f,20);
					sp.colorB = 0.4f;
					sp.colorG= 0.2f;
					sp.colorR = 2.0f;
					
					sp.spd = (float)(5.0+Math.random()*10.0);
					sp.ang = (float)(Math.random()*Math.PI);
					sp.scaleX = 0.3f;
				}
				
				
			}
			updateAnim();
		}
		
		// Holds the last frame for 8 frames, then launches the high jump of mode 7.
		if((mode == 6)){
			changeTexture(tex_attack2, 0);
			rotate = false;
			mirrorH = seeright;
			stopEndFrame = true;
			animspeed = 0.6f;
			textCorrectX = 0.0f;
			textCorrectY = 0.0f;
			if((int)animpos == (frames - 1)){
				phase += 1.0f;
				if(phase > 7.0f)
					setmode(7);
			}
			updateAnim();
		}
		
		// Uses the strike pose for the first 10 frames, then spins. After 30 frames it ends when
		// falling within 140 of the boss, or when near the floor. The 10 hp hit applies only in
		// the first case.
		if((mode == 7)){
			if(phase > 10.0f){
				changeTexture(tex_group, 0);
				rotate = true;
				setPivotCenter();					
			}else{
				changeTexture(tex_attack2, 0);
				rotate = false;
			}
			new Spark(heroX, heroY, 22);			
			mirrorH = seeright;
			stopEndFrame = true;
			animspeed = 0.6f;
			textCorrectX = 0.0f;
			textCorrectY = 0.0f;
			if(mirrorH == true){
				angle = angle - 0.6f;
			}else{
				angle = angle + 0.6f;
			}
								
			phase += 1.0f;
				if(((spdY > 0.0f)&&(dist < 140)&&(phase > 30))||((heroY > 380.0f)&&(phase > 30))){
					setmode(8);
					if(dist < 140)
						boss.decHP(10);
					
					new Spark(heroX,heroY + 80.0f,6);	
					
					Spark sp = new Spark(heroX ,heroY + 80.0f,14);
					sp.colorR = 2.0f;
					sp.colorG = 0.2f;
					sp.colorB = 0.2f;
					sp.colorA = 0.8f;
					sp.scale = 3.0f;
					
					for(int i=0;i<20;i++){
						
						sp = new Spark(heroX ,heroY + 80.0f,20);
						
						sp.colorB = 0.4f;
						sp.colorG= 0.2f;
						sp.colorR = 2.0f;
						
						sp.spd = (float)(5.0+Math.random()*15.0);
						sp.ang = (float)(Math.random()*Math.PI);
						sp.scaleX = (float)(0.2f + Math.random()*0.25f);
					}
				}
			
			updateAnim();
		}
		
		// spdY is zeroed every frame, so the hero hangs in the air until 11 frames after the last
		// frame, then mode 9 drops it.
		if((mode == 8)){
			changeTexture(tex_attack2, 0);
			rotate = false;
			mirrorH = seeright;
			stopEndFrame = true;
			animspeed = 0.6f;
			textCorrectX = 0.0f;
			textCorrectY = 0.0f;
			spdY = 0.0f;
			if((int)animpos == (frames - 1)){
				phase += 1.0f;
				if(phase > 10.0f)
					setmode(9);
			}
			updateAnim();
		}
		
		// The final spinning fall; landing raises 7 dust sparks and returns to standing.
		if((mode == 9)){
			if(phase > 10.0f){
				changeTexture(tex_group, 0);
				rotate = true;
				setPivotCenter();					
			}else{
				changeTexture(tex_attack2, 0);
				rotate = false;
			}
			new Spark(heroX, heroY, 22);			
			mirrorH = seeright;
			stopEndFrame = true;
			animspeed = 0.6f;
			textCorrectX = 0.0f;
			textCorrectY = 0.0f;
			if(mirrorH == true){
				angle = angle - 0.6f;
			}else{
				angle = angle + 0.6f;
			}							
			phase += 1.0f;
				if((heroY > 380.0f)){
					for(int i=0;i<7;i++)
						new Spark(heroX, heroY + 65.0f,3);
					setmode(0);
				}
			updateAnim();
		}
		
		// Spins while airborne; on the first landing while falling, it shows the lose pose, stops
		// music and requests GAME_OVER. Incrementing phase makes that branch run once and keeps
		// rotation off afterward.
		if((mode == 10)){
			setPivotCenter();
			mirrorH = seeright;			
			if(mirrorH == true){
				angle = angle - 0.6f;
			}else{
				angle = angle + 0.6f;
			}
			if((int)phase == 0)rotate = true;
			else			rotate = false;		
			if((heroY > 380.0f)&&(spdY > 0.0f)&&((int)phase == 0)){
				changeTexture(tex_lose, 0);
				rotate = false;
				mirrorH = seeright;			
				stopEndFrame = false;
				animspeed = 0.0f;
				textCorrectX = 0.0f;
				textCorrectY = 45.0f;	
				EngineActivity.engine.stopMusic();
				EngineActivity.engine.scene.SetState("GAME_OVER", 50, 60);	
				phase +=1.0f;
			}
			updateAnim();		
		}
		
		// Faces the boss and holds at least 210 from it on a still run frame.
		if((mode == 11)){
			if(heroX < boss.posX){
				seeright = true;
			}else{
				seeright = false;
			}
			while(dist < 210){
				if(heroX < boss.posX)
					heroX -= 1.0f;
				else
					heroX += 1.0f;
				dist = (float)distance(heroX, heroY, boss.posX, boss.posY);
			}
			changeTexture(tex_run, 0);
			rotate = false;
			mirrorH = seeright;
			animspeed = 0.0f;
			stopEndFrame = false;
			textCorrectX = 0.0f;
			textCorrectY = 0.0f;			
			updateAnim();
		}
		
		// Centers the 1.05-scaled background. Example: width 800 gives an extra 40, so x = -20 +
		// camera shake.
		bg.position.x = (int) (-((bg.scaleX - 1.0f) * bg.width * 0.5f) + Level.INSTANCE.camera_x);
		bg.position.y = (int) (-((bg.scaleY - 1.0f) * bg.height * 0.5f) + Level.INSTANCE.camera_y);
		
		// The sprite is drawn centered on heroX/heroY, plus the texture correction and the camera
		// shake.
		position.x = (int) (heroX - width / 2.0f + textCorrectX	+ Level.INSTANCE.camera_x);
		position.y = (int) (heroY - height / 2.0f + textCorrectY + Level.INSTANCE.camera_y);
		// The hit flash only recovers outside the intro; dec_hp sets colorhit to 0 and this code
		// raises it.
		if(mode != -1){
			colorhit += 0.05;
			if(colorhit > 1.0f)
				colorhit = 1.0f;				
			colorB = colorhit;
			colorG = colorhit;				
		}	
						
	}	
	
}
