/*
 * Runs the player character each frame: the constructor loads its textures, starts the sprite and
 * registers it as the render's firstUpdateObj, and shutdown clears that registration. touch()
 * turns a tap into a hit on a nearby Apple, Ezh, Dkot or Press, or into a jump. enterFrame counts
 * down the timed states set by the *Activate, inPress, stun_hero and stop methods, picks one
 * texture by a fixed priority, integrates speed and gravity, and pushes the hero out of blocks. It
 * then tilts on slope blocks, eases the Level camera toward the hero, and calls baranlose once
 * heroY passes 480.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.GameText;
import ru.obverel.lite.Texture;

public class Hero extends AnimatedGameObject{
	/**
	 * When true, enterFrame moves Level.INSTANCE.camera_x/y toward the hero every frame.
	 */
	public boolean setCamera = true;
	public int runCorrectY = 0;
	public boolean manualSpeed = false;
	public float manualSpeedVal = 0;
	/**
	 * Screen offset the camera aims the hero at; enterFrame raises X to 400 while inPost.
	 */
	public int cam_sdvigX = 150;
	public int cam_sdvigY = 240;
	/**
	 * When set, enterFrame jumps whenever the column 50 px ahead is free from heroY+60 to
	 * heroY+100.
	 */
	public boolean autoJump = false;
	public float sosiskapos = 0;
	public int stopPosY;
	
	/**
	 * Divisors turning speed into animspeed: kofanimspeed1 for running, kofanimspeed2 for
	 * galloping and the rocket state.
	 */
	public float kofanimspeed1 = 11;
	public float kofanimspeed2 = 20;
	
	private int sleepBefore = 50;
	
	public int countapplehit = 0;
	
	public float heroX = 20;
	public float heroY = 300;
	/**
	 * heroAn is the slope tilt eased toward the target; heroJumpAn is the somersault angle,
	 * lowered by 0.3 per frame.
	 */
	public float heroAn = 0;
	public float heroJumpAn = 0;
	/**
	 * jump_hero refuses to jump while this is true.
	 */
	public Boolean mivJump = false;
	public Boolean stun = false;
	public Boolean attack = false;
	public Boolean inApple = false;
	public Boolean heroJump = false;
	public Boolean inUlei = false;
	public Boolean kol = false;
	public Boolean inStrekoza = false;
	public Boolean pugash = false;
	public boolean life = true;
	public Boolean inRoket = false;
	public Boolean inPress = false;
	public boolean inPost = false;
	public Boolean inSosiska = false;
	public Boolean stop = false;
	private int pugashtime = 0;
	private int countpugash = 0;
	protected float pressTime = 0;
	protected float stopTime = 0;
	public float spdX = 0;
	public float spdY = 0;
	public float spdV2X = 0;
	/**
	 * spdY of the previous frame, used to notice when a fast rise ends.
	 */
	public float lastspdY = 0;
	public float heroW = 100;
	public float heroH = 100;
	/**
	 * Previous animpos; animpos dropping below it means a one-shot animation has wrapped.
	 */
	private float oldframe;
	/**
	 * Where the last wind spark was spawned, so sparks come every 40 or 50 px of travel.
	 */
	public float oldwindX = 0;
	public float oldwindY = 0;
	/**
	 * Position before this frame's move, used for wind direction and rocket vertical speed.
	 */
	public float oldheroX;
	public float oldheroY;
	/**
	 * Camera shake: while nsTime > 0, nsX/nsY hold random jitter added to the camera.
	 */
	protected float nsTime = 0;
	protected float nsX = 0;
	protected float nsY = 0;
	
	public Texture tex_run;
	public Texture tex_galop;
	public Texture tex_galop2;
	public Texture tex_flyup;
	public Texture tex_flydown;
	public Texture tex_stun;
	public Texture tex_attack;
	public Texture tex_inApple;
	public Texture tex_skol;
	public Texture tex_pugash;
	public Texture tex_stopsos;
	
	public Texture tex_press;
	public Texture tex_stop;
	
	private float roketTime;
	private float stunTime;
	private float inAppleTime;
	private float uleiTime;
	public int countapple = 0;
	public int frameDecApple = 0;
	
	public GameText stoptext;
	
	public float center_posx;
	public float center_posy;
	
	public Hero()
	{
		EngineActivity.engine.render.firstUpdateObj = this;
		
		heroX = 20;
		heroY = 300;
		heroAn = 0;
		heroJumpAn = 0;
		mivJump = false;
		stun = false;
		attack = false;
		inApple = false;
		heroJump = false;
		inUlei = false;
		kol = false;
		inStrekoza = false;
		pugash = false;
		life = true;
		inRoket = false;
		inPress=false;
		inPost = false;
		inSosiska = false;
		stop = false;
		
		pugashtime = 0;
		countpugash = 0;
		
		pressTime = 0;
		stopTime = 0;
		
		spdX = 0;
		spdY = 0;
		spdV2X = 0;
		lastspdY = 0;
		
		heroW = 100;
		heroH = 100;
		
		spdX = 0;
		spdY = 0;
		oldwindX = 0;
		oldwindY = 0;
		nsTime = 0;
		nsX = 0;
		nsY = 0;
		
		tex_run = EngineActivity.GetTexture(R.raw.hero); 
		tex_galop = EngineActivity.GetTexture(R.raw.hero2);
		tex_galop2 = EngineActivity.GetTexture(R.raw.hero3);
		tex_flyup = EngineActivity.GetTexture(R.raw.vzlet);
		tex_flydown = EngineActivity.GetTexture(R.raw.padenie);
		tex_stun = EngineActivity.GetTexture(R.raw.dramedex_i_zvezdi);
		tex_attack = EngineActivity.GetTexture(R.raw.barash_bodash);
		tex_inApple = EngineActivity.GetTexture(R.raw.in_apple);
		tex_skol = EngineActivity.GetTexture(R.raw.s_kolu4koi);
		tex_pugash = EngineActivity.GetTexture(R.raw.pugash);
		tex_press = EngineActivity.GetTexture(R.raw.splus_dramedex);
		tex_stop = EngineActivity.GetTexture(R.raw.stop);

		if ( this instanceof Sosiska )
		{
			startupGameObject(tex_run,heroX,heroY,9);
		}else
		{
			startupGameObject(tex_run,heroX,heroY,10);
		}
		
		
		
		// Pivot at the feet; the somersault moves it to (50,50) and puts it back when the spin
		// ends.
		rotate = true;
		pivot_x = 50;
		pivot_y = 100;
		
		countapple = 0;
		frameDecApple = 0;
		
		// Countdown text shown above the hero only while stop is set.
		stoptext = new GameText(1,heroX,heroY,"test",98568,0);
		stoptext.inuse = false;
	}
	/**
	 * Number of frames of camera shake.
	 */
	public void setNS(int time)
	{
		nsTime = time;
	}
	public void shutdown()
	{
		// Cleared before super.shutdown so the render no longer updates this object first.
		EngineActivity.engine.render.firstUpdateObj = null;
		
		super.shutdown();
	}
	/**
	 * Every game object is scanned, so one tap can hit several targets; any hit cancels the jump,
	 * and a Dkot reporting onDkot lets the jump skip the ground test.
	 */
	public void touch()
	{
		boolean doJump = true;
		boolean onDkot = false;
		
		// objects can only be hit when the hero is free; otherwise the touch just jumps
		if (!kol && !inApple && !stun && !inUlei && !inRoket && !pugash && !inPress)
		{
		for (GameObject obj : EngineActivity.engine.gameObjects) {
			if (obj instanceof Apple)
			{
				Apple apple = (Apple)obj;
				// Box hit test: apple within 100 px horizontally and 160 px vertically.
				if (Math.abs(apple.posx-heroX)<100 && Math.abs(apple.posy-heroY)<160)
				{
					EngineActivity.engine.playSound(R.raw.hitsound);
					// Midpoint shifted 25 px right and 40 px up, e.g. apple at (300,200) and hero
					// at (220,200) give (285,160).
					float sprkX = (apple.posx+heroX+50)/2;
					float sprkY = (apple.posy+heroY - 80)/2;
					new Spark(sprkX,sprkY,6);
					new Spark(sprkX,sprkY,14);
					for ( int j = 0 ; j < 7 ; j++)
					{
						new Spark(sprkX,sprkY,7);
					}
					attack_hero();
					apple.explode();
					
					countapplehit++;
					doJump = false;
				}
			}
			
			if ( obj instanceof Ezh )
			{
				Ezh ezh = (Ezh)obj;
				if (distance(ezh.posx,ezh.posy,heroX,heroY) < 128)
				{
					EngineActivity.engine.playSound(R.raw.hitsound);
					
					float sprkX = (ezh.posx+heroX)/2;
					float sprkY = (ezh.posy+heroY)/2;
					new Spark(sprkX,sprkY,6);
					new Spark(sprkX,sprkY,14);
					for ( int j = 0 ; j < 15 ; j++)
					{
						new Spark(sprkX,sprkY,7);
					}
					attack_hero();
					ezh.EzhFly((spdX+spdV2X)*0.55f);
					doJump = false;
				}
			}
			if ( obj instanceof Dkot )
			{
				Dkot dkot = (Dkot)obj;
				if (dkot.onDkot)
				{
					onDkot = true;
				}
				// Zone centred 180 px left of the Dkot; only an inactive Dkot is triggered.
				if (Math.abs(dkot.posx-180-heroX)<100 && Math.abs(dkot.posy-heroY)<100 && dkot.active == false)
				{
					EngineActivity.engine.playSound(R.raw.pugashsound);
					dkot.activate();
					pugash_hero();
					doJump = false;
				}
			}
			
			if ( obj instanceof Press )
			{
				Press press = (Press)obj;
				// Being near a Press starts a 35-frame stop, which enterFrame counts down.
				if (Math.abs(press.posx-heroX-150)<200 && Math.abs(press.posy-heroY)<300)
				{
					stopTime =35;
					stop = true;
					doJump = false;
				}
			}
		}
		}
		if (doJump) jump_hero(12,onDkot);
	}
	public void inUleiActivate(int val)
	{
		uleiTime = val;
		inUlei = true;
	}
	public void inRoketActivate(int val)
	{
		roketTime = val;
		inRoket = true;
	}
	public void inPress(int val)
	{
		pressTime = val;
		inPress = true;
	}
	public void attack_hero()
	{
		attack = true;
		// Zeroing oldframe gives enterFrame's wrap test (animpos < oldframe) a fresh start for
		// this animation.
		oldframe = 0;
	}
	public void kol_hero()
	{
		kol = true;
		oldframe = 0;
	}
	/**
	 * Halts horizontal motion; the pugash branch of enterFrame ends the state on the second wrap
	 * of its animation.
	 */
	public void pugash_hero()
	{
		spdX = 0;
		spdV2X = 0;
		pugash = true;
		oldframe = 0;
		pugashtime = 0;
		countpugash = 0;
	}
	/**
	 * Jumps only with Level.INSTANCE set and no blocking state. It also needs ground under heroX
	 * or heroX±30 at heroY+60, or withoutCheckGround. The somersault is skipped in rocket or press
	 * state, and press halves the push, e.g. val 12 gives spdY -6.
	 */
	public void jump_hero(int val, boolean withoutCheckGround)
	{	
		if (Level.INSTANCE!=null)
		if (life && !stun && !kol && mivJump==false && !inStrekoza && !pugash && !inPost && !inSosiska && !stop) 
		{
			if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY+15+45, false) || 
				Level.INSTANCE.blockManager.testCollide((int)heroX+30, (int)heroY+15+45, false) ||
				Level.INSTANCE.blockManager.testCollide((int)heroX-30, (int)heroY+15+45, false) || withoutCheckGround)				
			{
				heroJumpAn = 0;
				if (!inRoket && !inPress) heroJump = true;

				EngineActivity.engine.playSound(R.raw.jump);
				
				spdY = -val;
				if (inPress)
				{
					spdY *= 0.5f;
				}
			}
		}
	}
	/**
	 * Entering the apple clears stun, kol and attack so the apple branch governs the texture.
	 */
	public void inAppleActivate(int val)
	{
		inAppleTime = val;
		inApple = true;
		stun = false;
		kol = false;
		attack = false;
	}
	public void inAppleDeactivate()
	{
		inApple = false;
		
		for ( int j = 0 ; j < 15 ; j++)
		{
			new Spark(heroX,heroY,4);
		}
	}
	public void stun_hero(int val, float stun_posX)
	{
		// Knocks the hero up by 5 and 5 px/frame away from stun_posX through spdV2X, which then
		// decays toward the slope target.
		stunTime = val;
		stun = true;
		spdY = -5;
		spdX = 0;
		
		if (stun_posX > heroX)
		{
			spdV2X = -5;
		} else
		{
			spdV2X = 5;
		}
	}
	private double distance( float x1, float y1, float x2, float y2)
	{
		return  Math.sqrt(Math.pow(x2 - x1, 2.0)+ Math.pow(y2 - y1, 2.0));
	}
	public void enterFrame(float dt)
	{
		
		frameDecApple++;
		if (frameDecApple > 150)
		{
			countapple = 0;
		}
		
		// Five probes 50 px ahead from +60 to +100 in 10 px steps; all free means a gap ahead, so
		// the hero jumps and the somersault is cancelled.
		if (autoJump)
		{
			if (!Level.INSTANCE.blockManager.testCollide((int)heroX + 50, (int)heroY + 60, false) && 
				!Level.INSTANCE.blockManager.testCollide((int)heroX + 50, (int)heroY + 70, false) &&
				!Level.INSTANCE.blockManager.testCollide((int)heroX + 50, (int)heroY + 80, false) && 
				!Level.INSTANCE.blockManager.testCollide((int)heroX + 50, (int)heroY + 90, false) &&
				!Level.INSTANCE.blockManager.testCollide((int)heroX + 50, (int)heroY + 100, false))
			{			
				{
					jump_hero(12,false);
					heroJump=false;
				}
			}
		}
		
		
		
		//ns
		if (nsTime>0)
		{
			nsTime--;
			// nsX lies in [-2,2) and nsY in [-8,8).
			nsX = (float)(Math.random()*4-2);
			nsY = (float)(Math.random()*16-8);
		}else
		{
			nsX = 0;
			nsY = 0;
		}
		
		
		oldheroX = heroX;
		oldheroY = heroY;
		
		// Each timed state ends when its counter goes below zero, so a value of 3 keeps it for 4
		// frames (2, 1, 0, -1).
		if (inUlei)
		{
			uleiTime--;
			if (uleiTime <0)
				inUlei = false;
		}
		if (stun)
		{
			stunTime--;
			if (stunTime<0)
				stun = false;
		}
		if (inPress)
		{
			pressTime--;
			if (pressTime <0)
			{
				inPress = false;
			}
		}
		if (inApple)
		{
			inAppleTime--;
			if (inAppleTime <0)
			{
				inAppleDeactivate();
			}
		}
		if (stop)
		{
			stoptext.inuse = true;
			stoptext.position.x = (int)(heroX+Level.INSTANCE.camera_x-20);
			stoptext.position.y = (int)(heroY+Level.INSTANCE.camera_y-85);
			stoptext.pText = Integer.toString((int)(stopTime/12 )+ 1);
			stopTime--;
			if (stopTime < 0)
			{
				stoptext.inuse = false;
				stop = false;
				spdX = 3;
			}
		}
		
		// A rise faster than 15 ending this frame spawns sparks (not in rocket) and pops the hero
		// out of an apple.
		if (lastspdY<=-15 && spdY>-15)
		{
			if (!inRoket)
			for (int j = 0 ; j < 30 ; j++)
			{
				new Spark(heroX,heroY,2);
			}
			if (inApple)
			{
				inAppleDeactivate();
			}
		}
		lastspdY = spdY;
		
		// Priority chain: rocket, press, stop, apple, pugash, kol, attack, stun, falling, rising,
		// then run or gallop; only the first matching branch sets texture and animspeed.
		if (inRoket)
		{
			changeTexture(tex_galop2,0);
			animspeed = (spdX + spdV2X)  / kofanimspeed2 + 0.02f;
			roketTime--;
			if (roketTime <0)
				inRoket = false;
		}else
		if (inPress)
		{
			changeTexture(tex_press,38);
			animspeed = (spdX + spdV2X)  / 11 *0.80f + 0.02f;
			if (animspeed < 0) animspeed = 0;
		}else
		if (stop)
		{
			changeTexture(tex_stop,0);
			animspeed = 0;
			spdX*=0.65f;
			spdV2X *=0.65f;
		}else
		if (inApple)
		{
			changeTexture(tex_inApple,-25);
			animspeed = (spdX + spdV2X)  / 11 *0.80f + 0.02f;
			if (animspeed < 0) animspeed = 0;
		}else
		if (pugash)
		{
			changeTexture(tex_pugash,-20);
			 animspeed = 0.14f;
			 // Pugash ends on the second wrap of its animation.
			 if (animpos<oldframe)
			 {
				 countpugash++;
				 if (countpugash>1)
					pugash = false;
			 }
			 oldframe = animpos;
			 
			 pugashtime++;
			 if (pugashtime > 14)
			 {
				 pugashtime = 0;
				 spdY = -4;
				 spdX = 2;
			 }else{
				 spdX*=0.70f;
			 }
		}else		
		if (kol)
		{
			changeTexture(tex_skol,0);
			 animspeed = 0.12f;
			 if (animpos<oldframe)
			 {
				 kol = false;
			 }
			 oldframe = animpos;
		}else
		if (attack)
		{
			changeTexture(tex_attack,-15);
			 animspeed = 0.55f;
			 if (animpos<oldframe)
			 {
				 attack = false;
			 }
			 oldframe = animpos;
		}
		else
		if (stun)
		{
			changeTexture(tex_stun,0);
			animspeed = 0.2f;
		}else
		if (spdY>=15)
		{
			changeTexture(tex_flydown,0);
			animspeed = 0.3f;
		}else
		if (spdY<=-15 && !inRoket)
		{
			changeTexture(tex_flyup,0);
			animspeed = 0.5f;
		}else
		{
			// Combined speed below 6 runs, e.g. 5 gives 5/11+0.02 ≈ 0.47; 6 or more gallops, e.g.
			// 7 gives 7/20+0.02 = 0.37, capped at 1.
			if (spdX+spdV2X<6) 
			{
				changeTexture(tex_run,runCorrectY);
				if (manualSpeed){
					animspeed = manualSpeedVal  / kofanimspeed1 + 0.02f;
				}else{
					animspeed = (spdX + spdV2X)  / kofanimspeed1 + 0.02f;
				}
				if (animspeed < 0) animspeed = 0;
			}
		if (spdX+spdV2X>=6) 
		{
				changeTexture(tex_galop,runCorrectY);
				if (manualSpeed){
					animspeed = manualSpeedVal  / kofanimspeed2 + 0.02f;
				}else{
					animspeed = (spdX + spdV2X)  / kofanimspeed2 + 0.02f;
				}
				if (animspeed < 0) animspeed = 0;
				if (animspeed > 1) animspeed = 1;
		}
		}
		
		// Called after this frame's texture and animspeed are chosen.
		super.enterFrame(dt);
		
		
		float accelerate = 1;
		if (inUlei) accelerate = 2;
		if (inRoket) accelerate = 4;
		
		if (!stun && !kol && !stop )spdX+=0.1f*accelerate;
		spdY+=0.5f;
		
		if (spdX > 7*accelerate) spdX = 7*accelerate;
		if (spdX < 0) spdX = 0;
		if (spdY > 15) spdY = 15;
		
		if (sleepBefore>0)
		{
			sleepBefore--;
			spdX = 0;
		}
		
		{
			// Press (0.3) overrides apple (0.7) when both are set.
			float applekof = 1;
			if (inApple) applekof = 0.7f;
			if (inPress) applekof = 0.3f;
			if (life && !manualSpeed)
			{
				heroX += (spdX+spdV2X)*applekof;
				heroY+=spdY;
			}
			if (life && manualSpeed)
			{
				heroX += manualSpeedVal;
				heroY+=spdY;
			}
		}
		
		// baranlose sets life false and heroY to 480, so this fires only once.
		if (heroY>480 && life) 
		{
			baranlose();
		}
		
		// Each probe that lands in a block scans up to 49 px for a free spot and moves the hero
		// there; with none found, the hero stays put. Floor probe at heroY+45, ceiling at
		// heroY-16, walls at heroX±10.
		if (!inStrekoza && !inSosiska) 
		{
			if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY+45, false))
			{
				for (int i = 0 ; i < 50 ; i++)
				{
					if (!Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY-i+45, false))
					{
						// A landing faster than 10 gets sparks and a step sound.
						if ( spdY > 10)
						{
							for ( int j = 0 ; j < 3 ; j++)
							{
								new Spark(heroX+30,heroY+35,3);
							}
							EngineActivity.engine.playSound(R.raw.steps);
						}
						spdY = 0;
						heroY-=i;
						break;
					}
				}
			}
			if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY-16, false))
			{
				for (int i = 0 ; i < 50 ; i++)
				{
					if (!Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY+i-16, false))
					{
						spdY = 3;
						heroY+=i;
						break;
					}
				}
			}
			if (Level.INSTANCE.blockManager.testCollide((int)heroX+10, (int)heroY, false))
			{
				for (int i = 0 ; i < 50 ; i++)
				{
					if (!Level.INSTANCE.blockManager.testCollide((int)heroX+10-i, (int)heroY, false))
					{
						spdX = 0;
						heroX-=i;
						break;
					}
				}
			}
			if (Level.INSTANCE.blockManager.testCollide((int)heroX-10, (int)heroY, false))
			{
				for (int i = 0 ; i < 50 ; i++)
				{
					if (!Level.INSTANCE.blockManager.testCollide((int)heroX-10+i, (int)heroY, false))
					{
						spdX = 0;
						heroX+=i;
						break;
					}
				}
			}
		}
		
		//angle
		float spd_a = 0;
		float tempAn = 0;
		// Slope ids 5 to 8 are read from lastIDCollide and lastMirrorXCollide after the test.
		// Unmirrored slopes tilt positive with a backward push; mirrored ones tilt negative with
		// +1.
		if (Level.INSTANCE.blockManager.testCollide((int)heroX+16, (int)heroY+65,true))
		{
			if (Level.INSTANCE.blockManager.lastIDCollide == 5 && Level.INSTANCE.blockManager.lastMirrorXCollide == false)
			{
				tempAn = 0.4f;
				spd_a = -3.5f;
			}
			if (Level.INSTANCE.blockManager.lastIDCollide == 5 && Level.INSTANCE.blockManager.lastMirrorXCollide == true)
			{
				tempAn = -(0.4f);
				spd_a = 1.0f;
			}
			if (Level.INSTANCE.blockManager.lastIDCollide == 6 && Level.INSTANCE.blockManager.lastMirrorXCollide == false)
			{
				tempAn = 0.7f;
				spd_a = -5.5f;
			}
			
			if (Level.INSTANCE.blockManager.lastIDCollide == 6 && Level.INSTANCE.blockManager.lastMirrorXCollide == true)
			{
				tempAn = -(0.7f);
				spd_a = 1.0f;
			}
			if (Level.INSTANCE.blockManager.lastIDCollide == 7 && Level.INSTANCE.blockManager.lastMirrorXCollide == false)
			{
				tempAn = 1f;
				spd_a = -5.5f;
			}
			
			if (Level.INSTANCE.blockManager.lastIDCollide == 7 && Level.INSTANCE.blockManager.lastMirrorXCollide == true)
			{
				tempAn = -(1f);
				spd_a = 1.0f;
			}
			
			if (Level.INSTANCE.blockManager.lastIDCollide == 8 && Level.INSTANCE.blockManager.lastMirrorXCollide == false)
			{
				tempAn = 0.4f;
				spd_a = -3.5f;
			}
			
			if (Level.INSTANCE.blockManager.lastIDCollide == 8 && Level.INSTANCE.blockManager.lastMirrorXCollide == true)
			{
				tempAn = -(0.4f);
				spd_a = 1.0f;
			}
		}
		
		
		//krutilo
		spdV2X = (spdV2X *15+spd_a)/16;
		
		// Eases the tilt 1/5 toward its target each frame.
		heroAn = (heroAn*4+tempAn)/5;
		
		if (heroJump)
		{
			heroJumpAn-=0.3;
			pivot_x = 50;
			pivot_y = 50;
			// 0.3 per frame passes -2π after 21 frames, ending one full spin.
			if (heroJumpAn<-Math.PI*2)
			{
				pivot_x = 50;
				pivot_y = 100;
				heroJump = false;
				heroJumpAn = 0;
			}
		}
		
		angle = heroAn+heroJumpAn;
		float jumpkof = 1;
		if (heroJump) jumpkof=0.1f;
		// 1.57 approximates π/2; during a spin jumpkof 0.1 shrinks the offset so the centre stays
		// near heroX/heroY.
		center_posx = (float)(heroX + Math.cos((angle + (1.57f))) * 50*jumpkof);
		center_posy = (float)(heroY + (pivot_y/2)*jumpkof - Math.sin((angle + (1.57f))) * 50*jumpkof);
		
		if (inUlei && spdX > 8 )
		if (distance(oldwindX,oldwindY,heroX-35,heroY+7) > 50)
		{
			float windan = (float) (-Math.atan2((oldheroY-heroY),
				(oldheroX-heroX)) -Math.PI);
			oldwindX = heroX-35;
			oldwindY = heroY+7;
			new Spark(heroX-35,heroY+7,8).angle = windan;
		}
		if (inRoket)
		{
			if (distance(oldwindX,oldwindY,heroX,heroY) > 40)
			{
				float windan = (float) (-Math.atan2((oldheroY-heroY),
					(oldheroX-heroX)) -Math.PI);
				oldwindX = heroX;
				oldwindY = heroY;
				if (!inStrekoza) 
					new Spark(heroX-35,heroY+7,8).angle = windan;
			}
			
			// Lowering camera_spd makes the camera follow faster.
			Level.INSTANCE.camera_spd-=0.8f;
			
			// On a tilt, spdY is set to this frame's actual vertical move.
			if (Math.abs(heroAn) > 0.1f)
				spdY = heroY - oldheroY;
		}
		if (inStrekoza)
		{
			Level.INSTANCE.camera_spd-=0.8f;
			if (Level.INSTANCE.camera_spd<5) Level.INSTANCE.camera_spd = 5;
		}
		
		if (Math.abs(spdY)>16 )
		{
			Level.INSTANCE.camera_spd-=0.3f;
			new Spark(heroX,heroY,1);
		}else
		{
			Level.INSTANCE.camera_spd+=0.3f;
		}
		// camera_spd is kept within 2..12.
		if (Level.INSTANCE.camera_spd < 2)
		{
			Level.INSTANCE.camera_spd = 2;
		}
		if (Level.INSTANCE.camera_spd>12)
		{
			Level.INSTANCE.camera_spd = 12;
		}
		
		if ( inSosiska )
		{
			// Rides on the hero's sosiska, placed sosiskapos along its angle plus π minus 0.051.
			Hero1 h1 = (Hero1)Level.INSTANCE.hero;
			heroX = h1.sosiska.heroX + (float)(Math.cos((h1.sosiska.angle+Math.PI-0.051f))*sosiskapos);
			heroY = h1.sosiska.heroY - (float)(Math.sin((h1.sosiska.angle+Math.PI-0.051f))*sosiskapos);
			
			changeTexture(tex_stopsos,stopPosY);
			pivot_x = 50;
			pivot_y = 50;
			heroW = 100;
			heroH = 100;	
			
			if (h1.sosiska.manualSpeedVal > 3)
			{
				if (Math.random() > 0.8f)
				{
					new Spark(heroX+20 ,heroY+50,0);
				}
			}
		}
		
		if ( inPost ) cam_sdvigX = 400;
		
		if (setCamera)
		{
			// Weighted average with n = (int)camera_spd: new = ((old+ns)*n + target)/(n+1). E.g. n
			// 4, old 0, target -100 gives -20.
			Level.INSTANCE.camera_x = ( (Level.INSTANCE.camera_x  + nsX) * (int)Level.INSTANCE.camera_spd + (-heroX+cam_sdvigX)   ) / ((int)Level.INSTANCE.camera_spd+ 1);
			Level.INSTANCE.camera_y = ( (Level.INSTANCE.camera_y  + nsY) * (int)Level.INSTANCE.camera_spd + (-heroY+cam_sdvigY)  )  / ((int)Level.INSTANCE.camera_spd+ 1);
		}
		
		// World-to-screen: sprite top-left is heroX/heroY minus half its size, shifted by the
		// truncated camera.
		position.x = (int)(heroX-heroW/2+(int)Level.INSTANCE.camera_x);
		position.y = (int)(heroY-heroH/2+(int)Level.INSTANCE.camera_y + textCorrectY);
		
	}
	/**
	 * Ends the run: clears flight states, pins the hero at y 480 with zero speed, stops the music
	 * and switches the scene to GAME_OVER.
	 */
	public void baranlose()
	{
		EngineActivity.engine.playSound(R.raw.watersound);
		
		inStrekoza = false;
		inRoket = false;
		life = false;
		heroY = 480;
		spdX = 0;
		spdY = 0;
		
		for ( int j = 0 ; j < 35; j++)
		{
			new Spark(heroX,heroY,11);
		}
		EngineActivity.engine.stopMusic();
		EngineActivity.engine.scene.SetState("GAME_OVER",50,30);
		
	}
}
