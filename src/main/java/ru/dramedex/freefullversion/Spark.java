/*
 * Short-lived effect sprites: the constructor takes a spawn point and an integer type, and the
 * type picks the texture, the random scatter around the point, and the starting scale, blend mode,
 * speed and animation settings. Each later enterFrame call runs the branch for the same type. That
 * branch advances its own counters (life, spd, grav, scale or alpha) by fixed steps, then writes
 * the screen position from stx and sty plus the level camera, unless ignorecamera is set. Most
 * types end themselves by calling shutdown once a counter crosses a threshold; the coin type 17
 * creates a type 14 burst as it ends.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;

public class Spark extends AnimatedGameObject{
	/**
	 * Selects both the constructor setup and the enterFrame branch; values 0 to 23 have branches,
	 * and any other value never calls startupGameObject and gets no per-frame motion.
	 */
	public int type;
	
	/**
	 * For most types stx and sty are the position before the camera offset; grav is the extra y
	 * step the falling types add each frame, spd the step length along ang, and radius the spawn
	 * scatter distance.
	 */
	public float stx,sty,grav,ang,radius,spd;
	/**
	 * Previous-frame position, kept only so the falling types can turn the sprite along its last
	 * displacement.
	 */
	public float old_stx,old_sty; 
	/**
	 * Uniform draws in [0,1) made once per particle; randomP1 varies spin and drift rates between
	 * particles and randomP3 sets the type 12 scale.
	 */
	public float andir,ground,randomP1,randomP2,randomP3,randomP4,randomP5;
		/**
		 * When ignorecamera is true, the branches that check it treat stx and sty as screen
		 * coordinates and skip the camera offset.
		 */
		public Boolean dir = true,ignorecamera = false;
	/**
	 * life is the per-type progress counter that drives both motion and the end test; alpha is a
	 * fading value copied into colorA; scale is the peak size for types 14, 18 and 19 (3.5 there,
	 * 1 otherwise).
	 */
	public float ang_anim,alpha = 1f,life,scale;
	
	
	/**
	 * All random parameters are drawn before the type branches so any branch can read them; the
	 * branches are plain ifs, but they compare one value against distinct constants, so at most
	 * one runs.
	 */
	public Spark(float px,float py,int ptype){	type = ptype;
												grav = 0;
												stx = px;sty = py;
												randomP1 = (float) Math.random();
												randomP2 = (float) Math.random();
												randomP3 = (float) Math.random();
												randomP4 = (float) Math.random();
												randomP5 = (float) Math.random();
												scale = 1;
												spd = 0;
												// Scatter the spawn point uniformly in angle within
												// radius 5 of (px,py), e.g. ang 0 and radius 4 gives
												// (px+4, py); stx and sty then hold this scattered
												// point, not px and py.
												if(type == 0){	ang = (float) (Math.random()*Math.PI*2);radius = (float) (5*Math.random());
																float x = (float) (Math.cos(ang)*radius+px);
																float y = (float) (Math.sin(ang)*radius+py);
																startupGameObject(EngineActivity.GetTexture(R.raw.dust),x,y,30);
																stx = x;sty = y;
																// Random starting frame among the first four, so
																// dust spawned together does not animate in
																// lockstep.
																animpos = (int)(Math.random()*4);
																playOnce = true;
																animspeed = 0.5f;
																scaleX = (float) (0.5+Math.random()*0.5);
																scaleY = scaleX;
																};				
				
				// Wider scatter than type 0 (up to 35); enterFrame centres it with the unscaled
				// width and height.
				if(type == 1){	ang = (float) (Math.random()*Math.PI*2);radius = (float) (35*Math.random());
								float x = (float) (Math.cos(ang)*radius+px);
								float y = (float) (Math.sin(ang)*radius+py);
								startupGameObject(EngineActivity.GetTexture(R.raw.dust),x,y,30);
								stx = x;sty = y;
								animpos = (int)(Math.random()*3);
								playOnce = true;
								animspeed = 1.5f;
								};
				
				// After construction only ang matters: enterFrame re-anchors this particle on the
				// hero every frame and pushes it out along ang.
				if(type == 2){	ang = (float) (Math.random()*Math.PI*2);radius = (float) (35*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (Math.sin(ang)*radius+py);
				startupGameObject(EngineActivity.GetTexture(R.raw.dust),x,y,31);
				stx = x;sty = y;
				animpos = (int)(Math.random()*3);
				playOnce = true;
				life = 0;
				animspeed = 0.5f;
				};
				if(type == 3){	ang = (float) (Math.random()*Math.PI*2);radius = (float) (35*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (Math.sin(ang)*radius+py);
				startupGameObject(EngineActivity.GetTexture(R.raw.dust),x,y,32);
				stx = x;sty = y;
				animpos = (int)(Math.random()*3);
				playOnce = true;
				life = 0;
				animspeed = 1f;
				};
							
				if(type == 4){	ang = (float) (Math.random()*Math.PI*2);radius = (float) (35*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (Math.sin(ang)*radius+py);
				
				// ang is redrawn after placement to become the launch direction in [0, 0.8π),
				// independent of the scatter angle used above.
				ang = (float) (Math.random()*Math.PI*0.8f);
					
				startupGameObject(EngineActivity.GetTexture(R.raw.apple_slice),x,y,33);
				stx = x;sty = y;
				
				animpos = (int)(Math.random()*7);
				life = 0;
				// Initial speed 7 to 25; enterFrame removes 0.2 per frame, so e.g. 15 reaches zero
				// after 75 frames.
				spd = (float) (7+Math.random()*18f);
				animspeed = 0;
				rotate = true;
				};
				if(type == 5){	ang = (float) (Math.random()*Math.PI*2);radius = (float) (35*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (-Math.sin(ang)*radius+py);
				scaleX = (float) (Math.random()*0.3f+0.8f);scaleY = scaleX;
				
				// Launch direction in [0, π); with the sin(-ang) term in enterFrame every launch
				// starts toward smaller y.
				ang = (float) (Math.random()*Math.PI);
					
				startupGameObject(EngineActivity.GetTexture(R.raw.sok),x,y,34);
				stx = x;sty = y;
				
				animpos = (int)(Math.random()*5);
				life = 0;
				spd = (float) (5+Math.random()*15f);
				animspeed = 0;
				rotate = true;
				};
				if(type == 6){	ang = (float) (Math.random()*Math.PI*2);
								radius = (float) (5*Math.random());
								float x = (float) (Math.cos(ang)*radius+px);
								float y = (float) (Math.sin(ang)*radius+py);
								startupGameObject(EngineActivity.GetTexture(R.raw.vspishka),x,y,35);
								stx = x;sty = y;
								animpos = 0;
								playOnce = true;
								animspeed = 0.35f;
								scaleX = (float) (1.9f+Math.random()*0.4f);
								scaleY = scaleX;
								rotate = true;
								angle = ang;
								blendmode = 2;
								};
				if(type == 7){	ang = (float) (Math.random()*Math.PI*2);
				radius = (float) (10*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (Math.sin(ang)*radius+py);
				startupGameObject(EngineActivity.GetTexture(R.raw.zvezdo4ka),x,y,36);
				stx = x;sty = y;
				
				animpos = 0;
				playOnce = false;
				life = 0;
				animspeed = 0;
				blendmode = 2;
				};
				if(type == 8){	ang = (float) (Math.random()*Math.PI*1);radius = (float) (5*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (Math.sin(ang)*radius+py);
				startupGameObject(EngineActivity.GetTexture(R.raw.wind),x,y,37);
				stx = x;sty = y;
				
				animpos = 0;
				playOnce = false;
				animspeed = 0;
				life = 0;
				blendmode = 1;
				rotate = true;
				scaleX = (float) (0.6f+Math.random()*0.7f);
				scaleY = scaleX;
				};
				// ang is only the starting phase of the orbit in enterFrame; stx and sty start at
				// 0 because this type uses them as offsets from the hero, and life starts in
				// [0,10) so particles spawned together begin orbiting at different times.
				if(type == 9){	ang = (float) (Math.random()*Math.PI*200);radius = (float) (5*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (Math.sin(ang)*radius+py);
				startupGameObject(EngineActivity.GetTexture(R.raw.p4ela),x,y,38);
				stx = 0;sty = 0;
			
				animpos = 0;
				playOnce = false;
				life = (float) (0+Math.random()*10f);
				animspeed = 0;
				};
				if(type == 10){	ang = (float) (Math.random()*Math.PI*2);
								radius = (float) (15*Math.random());
								float x = (float) (Math.cos(ang)*radius+px);
								float y = (float) (-Math.sin(ang)*radius+py);
								startupGameObject(EngineActivity.GetTexture(R.raw.glow),x,y,39);
								stx = x;sty = y;
								
								animpos = 0;
								playOnce = false;
								life = 0;
								animspeed = 0;
								blendmode = 2;
								randomP2 = 1.7f;
								};
				if(type == 11){	ang = (float) (Math.random()*Math.PI*2);
				radius = (float) (5*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (-Math.sin(ang)*radius+py);
				scaleX = (float) (Math.random()*0.3f+0.9f);scaleY = scaleX;
				
				// Launch angle in [π/4, 3π/4), within 45 degrees of the smaller-y direction given
				// the sin(-ang) in enterFrame.
				ang = (float) (Math.random()*Math.PI*0.5f+0.7853981633974483);
					
				startupGameObject(EngineActivity.GetTexture(R.raw.kapli),x,y,40);
				stx = x;sty = y;
				
				animpos = (int)(Math.random()*5);
				life = 0;
				spd = (float)(8+Math.random()*8f);
				animspeed = 0;
				rotate = true;
				blendmode = 1;
				};						
				if(type == 12){	ang = (float) (Math.random()*Math.PI*2);
				// Radius is 0, so the glow sits exactly on (px,py) whatever ang is.
				radius = (float) (0*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (-Math.sin(ang)*radius+py);
				startupGameObject(EngineActivity.GetTexture(R.raw.glowstar),x,y,41);
				stx = x;sty = y;
				
				animpos = 0;
				playOnce = false;
				life = 0;
				animspeed = 0;
				// Scale 0.6 to 1.0, taken from randomP3, which was drawn before the branches.
				scaleX = 0.60f+randomP3*0.4f;
				scaleY =scaleX;
				blendmode = 2;
				randomP2 = 1.7f;
				};	
				
				if(type == 13){	ang = (float) (Math.random()*Math.PI*2);
				radius = (float) (5*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (Math.sin(ang)*radius+py);
				startupGameObject(EngineActivity.GetTexture(R.raw.bluehit),x,y,42);
				stx = x;sty = y;
				
				animpos = 0;
				playOnce = true;
				animspeed = 0.07f;
				blendmode = 2;
				angle = ang;
				// Start scale 0.9 to 1.3; enterFrame grows it in 0.6 steps past 2.8, then shrinks
				// it back.
				scaleX = (float) (0.9f+Math.random()*0.4f);
				scaleY =scaleX;
				life = 0;
				rotate = true;
			
				};	
				if(type == 14){	ang = (float) (Math.random()*Math.PI*2);
				radius = (float) (5*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (Math.sin(ang)*radius+py);
				startupGameObject(EngineActivity.GetTexture(R.raw.bluehit),x,y,43);
				stx = x;sty = y;
				
				animpos = 0;
				playOnce = false;
				animspeed = 0.2f;
				blendmode = 2;
				angle = ang;
				// Starts at scale 0; scale 3.5 is only the peak of the sine pulse in enterFrame,
				// and a caller may overwrite it after construction, as type 17 does with 1.2.
				scaleX = 0f;
				scaleY =scaleX;
				life = 0;
				rotate = true;
				scale = 3.5f;
			
				};
				
				if(type == 15){	ang = (float) (Math.random()*Math.PI*2);
				radius = (float) (15*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (-Math.sin(ang)*radius+py);
				startupGameObject(EngineActivity.GetTexture(R.raw.glow3),x,y,44);
				stx = x;sty = y;
				
				animpos = 0;
				playOnce = false;
				life = 0;
				animspeed = 0;
				blendmode = 2;
				randomP2 = 1.7f;
				scaleX = (float) (Math.random()*0.2f+0.8f);
				scaleY = scaleX;
				};	
				
				if(type == 16){	ang = (float) (Math.random()*Math.PI*2);
				radius = (float) (3*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (-Math.sin(ang)*radius+py);
				scaleX = (float) (Math.random()*0.2f+0.2f);scaleY = scaleX;
				
				if(Math.random()>0.5){
					// Roughly horizontal travel: π±0.5 toward smaller x or 0±0.5 toward larger x,
					// with even odds.
					ang = (float) (180*Math.PI/180)+(float) (Math.random()*1-0.5);
				}else{
					ang = (float) (0*Math.PI/180)+(float) (Math.random()*1-0.5);
				}
						
				startupGameObject(EngineActivity.GetTexture(R.raw.kapli),x,y,45);
				stx = x;sty = y;
				
				animpos = (int)(Math.random()*5);
				life = 0;
				spd = (float)(2+Math.random()*3);
				animspeed = 0;
				rotate = true;
				blendmode = 1;
				};		
				
				if(type == 17){	ang = 0;
				radius = 0;
				float x = px;
				float y = py;
				
				// Placed exactly at (px,py) with ang 0, the starting point of the arc traced in
				// enterFrame.
				startupGameObject(EngineActivity.GetTexture(R.raw.moneta_move),x,y,46);
				stx = x;sty = y;
				
				animpos = (int)(Math.random()*6);
				
				playOnce = false;
				animspeed = 0.15f;
				};
				
				if(type == 18){	ang = (float) (Math.random()*Math.PI*2);
				radius = (float) (45*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				// The y offset is scaled by 0.3, so the scatter is an ellipse up to 45 wide and
				// about 13.5 tall around the point.
				float y = (float) (Math.sin(ang)*radius*0.3f+py);
				
				startupGameObject(EngineActivity.GetTexture(R.raw.bluehit),x,y,47);
				stx = x;sty = y;
				
				animpos = (int)(Math.random()*2);
				playOnce = false;
				animspeed = 0f;
				blendmode = 2;
				angle = ang;
				scaleX = 0f;
				scaleY =scaleX;
				life = 0;
				rotate = true;
				scale = 3.5f;
				};
		
		
				if(type == 19){	ang = (float) (Math.random()*Math.PI*2);
				radius = (float) (7*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (Math.sin(ang)*radius*0.3f+py);
				
				startupGameObject(EngineActivity.GetTexture(R.raw.bluehit),x,y,47);
				stx = x;sty = y;
				
				animpos = (int)(Math.random()*2);
				playOnce = false;
				animspeed = 0f;
				blendmode = 2;
				angle = 0f;
				scaleX = 0f;
				scaleY =scaleX;
				life = 0;
				rotate = true;
				scale = 3.5f;
				};
				
// type = 20*********************************************************				
				if(type == 20){	ang = (float) (Math.random()*Math.PI*2);
				radius = (float) (5*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (-Math.sin(ang)*radius+py);
				// Height starts at three times the width; from the first frame enterFrame resets
				// the ratio to 1.6.
				scaleX = (float) (Math.random()*0.15f+0.45f);scaleY = scaleX*3f;
				
				ang = (float) (Math.random()*Math.PI*0.5f+0.7853981633974483);
					
				startupGameObject(EngineActivity.GetTexture(R.raw.spark),x,y,48);
				stx = x;sty = y;
				
				animpos = (int)(Math.random()*5);
				life = 0;
				spd = (float)(15+Math.random()*10f);
				animspeed = 0;
				rotate = true;
				blendmode = 2;
				};	
//type = 21************************************************************************
				if(type == 21){	ang = (float) (Math.random()*Math.PI*2);
				radius = (float) (30*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (Math.sin(ang)*radius+py);
				startupGameObject(EngineActivity.GetTexture(R.raw.grounddust),x,y,49);
				stx = x;sty = y;
				
				animpos = (int)(Math.random()*6);
				playOnce = true;
				animspeed = 0.4f;
				scaleX = (float) (0.9f+Math.random()*0.5f);
				scaleY =scaleX;
				blendmode = 1;
				// Partly transparent from the start; type 21 never changes colorA afterwards.
				colorA = 0.8f;
			
				};
				
				if(type == 22){	ang = (float) (Math.random()*Math.PI*2);
				radius = (float) (0*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (-Math.sin(ang)*radius+py);
				startupGameObject(EngineActivity.GetTexture(R.raw.simpleglow),x,y,50);
				stx = x;sty = y;
				
				animpos = 0;
				playOnce = false;
				life = 0;
				animspeed = 0;

				// Fixed size 1.5 and alpha 0.35; enterFrame fades colorA by 0.02 per frame, so it
				// falls below zero on the 18th frame.
				scaleX = 1.5f;
				scaleY = scaleX;
				colorA = 0.35f;
				blendmode = 2;
				randomP2 = 1.7f;
				};	
				if(type == 23){	ang = (float) (Math.random()*Math.PI*2);
				radius = (float) (5*Math.random());
				float x = (float) (Math.cos(ang)*radius+px);
				float y = (float) (-Math.sin(ang)*radius+py);
				
				startupGameObject(EngineActivity.GetTexture(R.raw.glow),x,y,120);
				stx = x;sty = y;
				
				animpos = 0;
				playOnce = false;
				life = 0;
				animspeed = 0;
				blendmode = 2;
				randomP2 = 1.7f;
				};
				
				};
	@Override
	public void enterFrame(float dt){
		// The superclass step runs first; every step below is a fixed amount per call and dt is
		// used only by the superclass, so motion follows the call rate.
		super.enterFrame(dt);
		
		if(type == 0){
		// The pivot is half the scaled size, which centres the sprite on (stx,sty); the camera
		// offset is truncated to int before it is added.
		pivot_x = (width*scaleX)/2.0f;
		pivot_y = (height*scaleY)/2.0f;
		position.x = (int)(stx-pivot_x+(int)Level.INSTANCE.camera_x);
		position.y = (int)(sty-pivot_y+(int)Level.INSTANCE.camera_y);
		}
		
		
		if(type == 1){
			position.x = (int)(stx-width/2+(int)Level.INSTANCE.camera_x);
			position.y = (int)(sty-height/2+(int)Level.INSTANCE.camera_y);
			};
		if(type == 2){
			life += 5;
			// Distance from the hero grows by 5 per frame; y subtracts sin, so a positive sin(ang)
			// moves toward smaller y.
			position.x = (int)(Level.INSTANCE.hero.heroX-width/2+(int)Level.INSTANCE.camera_x+Math.cos(ang)*life);
			position.y = (int)(Level.INSTANCE.hero.heroY-height/2+(int)Level.INSTANCE.camera_y-Math.sin(ang)*life);
			};
		if(type == 3){
			life += 2;
			// x moves three times as far as y per unit of life: after 10 frames (life 20) the
			// offset is (60cos ang, −20sin ang).
			position.x = (int)(stx-width/2+(int)Level.INSTANCE.camera_x+Math.cos(ang)*life*3);
			position.y = (int)(sty-height/2+(int)Level.INSTANCE.camera_y-Math.sin(ang)*life);
			};
			
		if(type == 4){
			life += 2;
			// Gravity grows 0.6 per frame up to 30, reached after 50 frames, and is added straight
			// to sty, so the fall overtakes the decaying launch speed.
			grav += 0.6f;
			if(grav>30)grav = 30;
			stx = (float) (0+stx+Math.cos(ang)*spd);
			sty = (float) (sty+(Math.sin(-ang)*spd+grav));
			spd-=0.2f;
			if(spd<0)spd = 0;
			// Spin direction follows the horizontal sign of the launch and its rate scales with
			// the remaining speed, so turning stops once spd reaches zero.
			if(Math.cos(ang)>0){
				angle -=(0.02f+0.03f*randomP1)*spd; 
				}else{
				angle +=(0.02f+0.03f*randomP1)*spd; 
				}
			
			
			pivot_x = (width*scaleX)/2.0f;
			pivot_y = (height*scaleY)/2.0f;
			position.x = (int)(stx-pivot_x+(int)Level.INSTANCE.camera_x);
			position.y = (int)(sty-pivot_y+(int)Level.INSTANCE.camera_y);
			// life grows 2 per frame, so this ends the particle on the 66th frame (life 132).
			if(life>130){
				shutdown();
			};
			
		};	
		
		if(type == 5){
			life += 2;
			grav += 0.5f;
			if(grav>20)grav = 20;
			spd-=0.1f;
			if(spd<0)spd = 0;
			old_stx = stx;
			old_sty = sty;
			stx = (float) (0+stx+Math.cos(ang)*spd);
			sty = (float) (sty+(Math.sin(-ang)*spd+grav));
			// Turns the sprite along the last frame's displacement: atan2 of previous minus
			// current position, negated and shifted by π/2.
			angle = (float) 	(  (-Math.atan2(old_sty-sty,old_stx-stx))-(Math.PI/2));
			scaleX-=0.02f;scaleY = scaleX;
			pivot_x = (width*scaleX)/2.0f;
			pivot_y = (height*scaleY)/2.0f;
			position.x = (int)(stx-pivot_x+(int)Level.INSTANCE.camera_x);
			position.y = (int)(sty-pivot_y+(int)Level.INSTANCE.camera_y);
			// Scale starts at 0.8 to 1.1 and drops 0.02 per frame, so it crosses zero around
			// frames 41 to 56, before life passes 120 on frame 61.
			if((life>120)||(scaleX<0)){
				shutdown();
			};
			
		};
		if(type == 6){
			pivot_x = (width*scaleX)/2.0f;
			pivot_y = (height*scaleY)/2.0f;
			if(ignorecamera){
				position.x = (int)(stx-pivot_x);
				position.y = (int)(sty-pivot_y);
			}else{
				position.x = (int)(stx-pivot_x+(int)Level.INSTANCE.camera_x);
				position.y = (int)(sty-pivot_y+(int)Level.INSTANCE.camera_y);
			}
				
		}
		// Outward drift is 3 to 9 per frame depending on randomP1; the star also shrinks 0.05 per
		// frame and ends when its scale goes negative or life passes 500.
		if(type == 7){life += 6*(randomP1+0.5f);
		scaleX-=0.05f;
		scaleY = scaleX;
        pivot_x = (width*scaleX)/2.0f;
		pivot_y = (height*scaleY)/2.0f;
		if(ignorecamera){
			position.x = (int) (stx-pivot_x+Math.cos(ang)*life);
			position.y = (int) (sty-pivot_y-Math.sin(ang)*life);
		}else{
			position.x = (int) (stx-pivot_x+(int)Level.INSTANCE.camera_x+Math.cos(ang)*life);
			position.y = (int) (sty-pivot_y+(int)Level.INSTANCE.camera_y-Math.sin(ang)*life);
		}
		  if((life>500)||(scaleX<0)){
			shutdown();
		};
		
		};
		
		if(type == 8){life += 1;
		// Alpha starts at 1 and loses 0.08 per frame, so it drops below zero on the 13th frame (1
		// − 13×0.08 = −0.04).
		alpha-=0.08f;
		colorA = alpha;
		position.x = (int) (stx-width/2+(int)Level.INSTANCE.camera_x);
		position.y = (int) (sty-height/2+(int)Level.INSTANCE.camera_y);
		
		if(alpha<0){
			shutdown();
		}
	
		};
		
		// life grows 0.3 per frame; from a start in [0,10) it passes 12 after about 7 to 41
		// frames, and only then does the orbit begin.
		if(type == 9){life += 0.3f;
		float p4x = 0;
		float p4y = 0;
		if(life>12){
			ang += +0.1f;
			// stx and sty step down to −120 and −100 and stay there; since sty also multiplies the
			// orbit, its radius |sty|×radren grows up to 100×(0.5 to 1.5).
			if(stx>-120){stx-=3;};
			if(sty>-100){sty-=2;};
		float radren = randomP1+0.5f;
		// The cos(ang/4) and sin(ang/5) terms wobble the phase, so the path is not a plain circle.
		p4x = (float) (Math.cos(ang+Math.cos(ang/4))*sty*radren);
		p4y = (float) (Math.sin(ang+Math.sin(ang/5))*sty*radren);
		}
		// Anchored each frame to the hero plus fixed offsets (+20, −50), so the whole orbit
		// follows the hero.
		position.x = (int) (Level.INSTANCE.hero.heroX-width/2+(int)Level.INSTANCE.camera_x+20+stx+p4x);
		position.y = (int) (Level.INSTANCE.hero.heroY-height/2+(int)Level.INSTANCE.camera_y-50+sty+p4y);
		};
		
		// Drifts outward at 1.25 to 3.75 per frame and shrinks 0.035 per frame; only the shrink
		// ends it.
		if(type == 10){life += 2.5f*(randomP1+0.5f);
		scaleX-=0.035f;
		scaleY = scaleX;
        pivot_x = (width*scaleX)/2.0f;
		pivot_y = (height*scaleY)/2.0f;
		if(ignorecamera){
			position.x = (int) (stx-pivot_x+Math.cos(ang)*life);
			position.y = (int) (sty-pivot_y-Math.sin(ang)*life);
		}else{
			position.x = (int) (stx-pivot_x+(int)Level.INSTANCE.camera_x+Math.cos(ang)*life);
			position.y = (int) (sty-pivot_y+(int)Level.INSTANCE.camera_y-Math.sin(ang)*life);
				}
		if(scaleX<0){
			shutdown();
		}
		
		
		};
		
		if(type == 11){
			life += 2;
			grav += 0.5f;
			if(grav>20)grav = 20;
			spd-=0.1f;
			if(spd<0)spd = 0;
			old_stx = stx;
			old_sty = sty;
			stx = (float) (0+stx+Math.cos(ang)*spd);
			sty = (float) (sty+(Math.sin(-ang)*spd+grav));
			angle = (float) 	(  (-Math.atan2(old_sty-sty,old_stx-stx))-(Math.PI/2));
			scaleX-=0.02f;scaleY = scaleX;
			
			// Fading starts only once life passes 60 (frame 31), then takes 0.1 per frame from
			// alpha 1, so alpha goes negative about 11 frames later unless the scale runs out
			// first.
			if(life>60)alpha-=0.1f;
			colorA = alpha;
			pivot_x = (width*scaleX)/2.0f;
			pivot_y = (height*scaleY)/2.0f;
			position.x = (int)(stx-pivot_x+(int)Level.INSTANCE.camera_x);
			position.y = (int)(sty-pivot_y+(int)Level.INSTANCE.camera_y);
			if((alpha<0)||(scaleX<0)){
				shutdown();
			};
			
		};
		
		if(type == 12){
				
		// Only shrinks, by 0.023 per frame; a start of 0.6 to 1.0 lasts about 27 to 44 frames.
		scaleX-=0.023f;
		scaleY = scaleX;
        pivot_x = (width*scaleX)/2.0f;
		pivot_y = (height*scaleY)/2.0f;
		if(ignorecamera){
			position.x = (int) (stx-pivot_x);
			position.y = (int) (sty-pivot_y);
		}else{
			position.x = (int) (stx-pivot_x+(int)Level.INSTANCE.camera_x);
			position.y = (int) (sty-pivot_y+(int)Level.INSTANCE.camera_y);
		}
		  if(scaleX<0){
			shutdown();
		};
		
		};
		if(type == 13){
			// life is a two-state flag here: 0 while growing by 0.6 per frame and 1 once scale
			// exceeds 2.8; e.g. from 1.1 it goes 1.7, 2.3, 2.9 and then shrinks, clamped at 0.
			if(life == 0){
			scaleX+=0.6f;
			scaleY = scaleX;
			if(scaleX>2.8f){
				life = 1;
			}
			}
			if(life == 1){
				scaleX-=0.6f;
				if(scaleX<0)scaleX = 0;
				scaleY = scaleX;
			}
			
			
			
			
		pivot_x = (width*scaleX)/2.0f;
		pivot_y = (height*scaleY)/2.0f;
		position.x = (int) (stx-pivot_x+(int)Level.INSTANCE.camera_x);
		position.y = (int) (sty-pivot_y+(int)Level.INSTANCE.camera_y);
		
		
		}
		// type = 14
		if(type == 14){
			life+=0.4f;
		// Scale follows sin(life)×scale: 0 at start, peak near life 1.6 (4th frame), back toward
		// 0; shutdown fires on the 8th frame (life 3.2 > π), and the position is still updated
		// that frame.
		scaleX =(float) (Math.sin(life)*scale);
		scaleY = scaleX;
		if(life>Math.PI*1)shutdown();
	        pivot_x = (width*scaleX)/2.0f;
			pivot_y = (height*scaleY)/2.0f;
			if(ignorecamera){
				position.x = (int) (stx-pivot_x);
				position.y = (int) (sty-pivot_y);
			}else{
				position.x = (int) (stx-pivot_x+(int)Level.INSTANCE.camera_x);
				position.y = (int) (sty-pivot_y+(int)Level.INSTANCE.camera_y);
			}
				
		}
		
// Same drift-and-shrink pattern as type 10, at 1.75 to 5.25 per frame with a 0.03 shrink, so a
// start of 0.8 to 1.0 lasts about 27 to 34 frames.
if(type == 15){life += 3.5f*(randomP1+0.5f);
scaleX-=0.03f;
scaleY = scaleX;
pivot_x = (width*scaleX)/2.0f;
pivot_y = (height*scaleY)/2.0f;
if(ignorecamera){
	position.x = (int) (stx-pivot_x+Math.cos(ang)*life);
	position.y = (int) (sty-pivot_y-Math.sin(ang)*life);
}else{
	position.x = (int) (stx-pivot_x+(int)Level.INSTANCE.camera_x+Math.cos(ang)*life);
	position.y = (int) (sty-pivot_y+(int)Level.INSTANCE.camera_y-Math.sin(ang)*life);
		}
if(scaleX<0){
	shutdown();
}}
		
if(type == 16){
	life += 2;
	grav += 0.5f;
	if(grav>20)grav = 20;
	spd-=0.1f;
	if(spd<0)spd = 0;
	old_stx = stx;
	old_sty = sty;
	stx = (float) (0+stx+Math.cos(ang)*spd);
	sty = (float) (sty+(Math.sin(-ang)*spd+grav));
	angle = (float) 	(  (-Math.atan2(old_sty-sty,old_stx-stx))-(Math.PI/2));
	scaleX-=0.01f;scaleY = scaleX;
	
	// Fading starts at frame 11 (life 22) at 0.1 per frame, so alpha and the 0.01-per-frame shrink
	// from 0.2 both run out around frame 21.
	if(life>20)alpha-=0.1f;
	colorA = alpha;
	pivot_x = (width*scaleX)/2.0f;
	pivot_y = (height*scaleY)/2.0f;
	// This type skips both the camera and ignorecamera, so stx and sty act as screen coordinates.
	position.x = (int)(stx-pivot_x);
	position.y = (int)(sty-pivot_y);
	if((alpha<0)||(scaleX<0)){
		shutdown();
	};
		
};

if(type == 17){float px = 0;
			   float py = 0;
	               // Traces half an ellipse, x = stx + 110cos(ang), y = sty − 200sin(ang), from
	               // (stx+110, sty) through (stx, sty−200) toward the far side, as ang grows 0.15
	               // per frame from 0.
	               px = (float)(stx+Math.cos(ang)*110);
	               py = (float)(sty+Math.sin(-ang)*200);
	ang = (float)(ang+0.15);
	pivot_x = (width*scaleX)/2.0f;
	pivot_y = (height*scaleY)/2.0f;
	position.x = (int)(px-pivot_x);
	position.y = (int)(py-pivot_y);
	// The threshold is π − 0.2; ang first exceeds it after the 20th step (3.0), when the coin
	// sound plays and a type 14 burst is created at this frame's point in screen space, with red
	// and green at 2, blue at 0.3 and scale 1.2.
	if(ang>2.941592653589793){
		EngineActivity.engine.playSound(R.raw.coin);
		Spark sp = new Spark(px,py,14);
		sp.ignorecamera = true;
		sp.colorB = 0.3f;
		sp.colorR = 2f;
		sp.colorG = 2f;
		sp.scale = 1.2f;
		shutdown();}
	
		}

if(type == 18){life+=0.1f;
// Alpha pulses as 0.4 sin(life), peaking near life π/2; life grows 0.1 per frame, so the particle
// ends on the 32nd frame, with its size held at scale throughout.
colorA =(float) (Math.sin(life)*0.4f);
scaleX = scale;
scaleY = scaleX;
if(life>Math.PI*1)shutdown();
    pivot_x = (width*scaleX)/2.0f;
	pivot_y = (height*scaleY)/2.0f;
	if(ignorecamera){
		position.x = (int) (stx-pivot_x);
		position.y = (int) (sty-pivot_y);
	}else{
		position.x = (int) (stx-pivot_x+(int)Level.INSTANCE.camera_x);
		position.y = (int) (sty-pivot_y+(int)Level.INSTANCE.camera_y);
	}
		
}



if(type == 19){life+=0.3f;
// Faster and brighter than type 18: 0.3 per frame, peak alpha 0.7, ending on the 11th frame (life
// 3.3), with height half the width.
colorA =(float) (Math.sin(life)*0.7f);
scaleX = scale;
scaleY = scaleX*0.5f;
if(life>Math.PI*1)shutdown();
    pivot_x = (width*scaleX)/2.0f;
	pivot_y = (height*scaleY)/2.0f;
	if(ignorecamera){
		position.x = (int) (stx-pivot_x);
		position.y = (int) (sty-pivot_y);
	}else{
		position.x = (int) (stx-pivot_x+(int)Level.INSTANCE.camera_x);
		position.y = (int) (sty-pivot_y+(int)Level.INSTANCE.camera_y);
	}
		
}

if(type == 20){
	life += 2;
	grav += 0.5f;
	if(grav>20)grav = 20;
	spd-=0.1f;
	if(spd<0)spd = 0;
	old_stx = stx;
	old_sty = sty;
	stx = (float) (0+stx+Math.cos(ang)*spd);
	sty = (float) (sty+(Math.sin(-ang)*spd+grav));
	angle = (float) 	(  (-Math.atan2(old_sty-sty,old_stx-stx))-(Math.PI/2));
	// Height is kept at 1.6 times the width while the width shrinks 0.01 per frame.
	scaleX-=0.01f;scaleY = scaleX*1.6f;
	
	if(life>60)alpha-=0.1f;
	colorA = alpha;
	pivot_x = (width*scaleX)/2.0f;
	pivot_y = (height*scaleY)/2.0f;
	if(ignorecamera){
		position.x = (int) (stx-pivot_x);
		position.y = (int) (sty-pivot_y);
	}else{
		position.x = (int) (stx-pivot_x+(int)Level.INSTANCE.camera_x);
		position.y = (int) (sty-pivot_y+(int)Level.INSTANCE.camera_y);
	}
	if((alpha<0)||(scaleX<0)){
		shutdown();
	};
		
};

if(type == 21){
	// Drifts 2 per frame toward larger y; this branch has no end condition.
	sty += 2;
	pivot_x = (width*scaleX)/2.0f;
	pivot_y = (height*scaleY)/2.0f;
	position.x = (int)(stx-pivot_x+(int)Level.INSTANCE.camera_x);
	position.y = (int)(sty-pivot_y+(int)Level.INSTANCE.camera_y);
}

if(type == 22){
	colorA -=0.02f;
	if(colorA<0){shutdown();};
pivot_x = (width*scaleX)/2.0f;
pivot_y = (height*scaleY)/2.0f;
if(ignorecamera){
	position.x = (int) (stx-pivot_x);
	position.y = (int) (sty-pivot_y);
}else{
	position.x = (int) (stx-pivot_x+(int)Level.INSTANCE.camera_x);
	position.y = (int) (sty-pivot_y+(int)Level.INSTANCE.camera_y);
}
		  
};
// Drift speed is 0 to 0.4 per frame from randomP1; colorA falls 0.03 per frame from its value at
// startup, and the particle ends once it is negative.
if(type == 23){life += 0.5f*(randomP1*0.8f);
colorA-=0.03f;
pivot_x = (width*scaleX)/2.0f;
pivot_y = (height*scaleY)/2.0f;
if(ignorecamera){
	position.x = (int) (stx-pivot_x+Math.cos(ang)*life);
	position.y = (int) (sty-pivot_y-Math.sin(ang)*life);
}else{
	position.x = (int) (stx-pivot_x+(int)Level.INSTANCE.camera_x+Math.cos(ang)*life);
	position.y = (int) (sty-pivot_y+(int)Level.INSTANCE.camera_y-Math.sin(ang)*life);
		}
if(colorA<0){
	shutdown();
}}
		
	};
	
	/**
	 * Only delegates to the superclass; branches above call it on their end condition and still
	 * finish that frame's position update.
	 */
	@Override
	public void shutdown(){
		super.shutdown();
	};
	

}
