/*
 * Runs one falling apple hazard with a bird perched on it, stepped once per frame through
 * enterFrame. The apple bobs until the hero comes within 150 px horizontally. It then falls under
 * gravity, bounces on level blocks found through Level.INSTANCE.blockManager and settles.
 * Meanwhile the bird flies off to the left. Each frame it also checks the hero: some hero states
 * make it explode, and a fast-falling apple can hit the hero. explode() counts apples on the hero
 * and pays a bonus from the third one on.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Apple extends GameObject {
	public float posx;
	public float posy;
	private float spdY;
	public Boolean onactive;
	private Boolean relax;
	private float birdX;
	private float birdY;
	private Boolean stun_event = false;
	private AnimatedGameObject bird;
	public Apple(int px, int py) {
		this.posx = px;
		this.posy = py;
		this.onactive = false;
		this.relax = false;

		this.startupGameObject(EngineActivity.GetTexture(R.raw.yabloko), px, py, 5);
		this.pivot_x = 40.0f;
		this.pivot_y = 47.0f;

		this.spdY = 0;
	
		// The bird is kept in world coordinates, offset 18 px right of and 36 px above the apple's
		// spawn point.
		this.birdX = px+18;
		this.birdY =py-36;
		this.bird = new AnimatedGameObject();
		this.bird.startupGameObject(EngineActivity.GetTexture(R.raw.pti4ka), 0.0f, 0.0f, 8);
		// A random start phase keeps birds on different apples from bobbing in step.
		this.bird.animpos = (float) (Math.random()*8);
		this.bird.animspeed = 1.5f;

	}

	private double distance(float x1,float y1,float x2,float y2) {
		return Math.sqrt( Math.pow(x2 - x1,2) + Math.pow(y2 - y1,2));
	}

	@Override
	public void enterFrame(float dt)
	{
		// Bob offset for the apple sprite, applied only while idle, so an active apple stops
		// bobbing.
		float calibriMove = 0.0f;
		if (bird!=null) {
		bird.position.x = ((int)(this.birdX-this.width/2.0f))+(int) Level.INSTANCE.camera_x;
		// cos(animpos/12·2π)·3 gives a ±3 px bob that repeats every 12 units of animpos.
		bird.position.y= ((int)(this.birdY-this.height/2.0f))+(int) Level.INSTANCE.camera_y+(int)(Math.cos(this.bird.animpos/12.0f*(float)Math.PI*2.0f)*3);
		if (!this.onactive) {
		calibriMove = (float)(Math.cos(this.bird.animpos/12.0f*(float)(Math.PI*2))*3);	
		}		else {
			// Once the apple is active the bird drifts 3 px left and 1 px up per frame, and is
			// destroyed when its screen x goes below 0.
			this.birdY-=1;
			this.birdX-=3;
			if (bird.position.x < 0 ) {
			bird.shutdown();
			bird = null;
			}
		}
		}
		if (Level.INSTANCE.hero != null) {
			float dist = (float) this.distance(Level.INSTANCE.hero.heroX, Level.INSTANCE.hero.heroY,this.posx,this.posy);
			// These three checks, for rocket, inUlei and inStrekoza, explode the apple near the
			// hero whatever its speed, and return before any other logic runs this frame.
			if (dist < 100 && Level.INSTANCE.hero.inRoket) {
				new Spark(this.posx,this.posy,13);
				this.explode();
				return;
			}
			if (dist < 70 && Level.INSTANCE.hero.inUlei) {
				new Spark(this.posx,this.posy,13);
				this.explode();
				return;
			}			
			if (dist < 100 && Level.INSTANCE.hero.inStrekoza) {
				new Spark(this.posx,this.posy,13);
				this.explode();
				return;
			}
			// A press destroys the apple only while it falls faster than 5 px/frame, and it also
			// zeroes the hero's horizontal speed.
			if (dist < 65 && Level.INSTANCE.hero.inPress && this.spdY>5) {
				Level.INSTANCE.hero.spdX = 0.0f;
				this.explode();
				return;
			}

			// stun_event latches, so a falling apple hits the hero at most once.
			if (dist < 70 && this.spdY >5 && !this.stun_event && !Level.INSTANCE.hero.inPress) {
				this.stun_event = true;
				EngineActivity.engine.playSound(R.raw.applehit);
				if (Level.INSTANCE.hero.inApple) {
					Level.INSTANCE.hero.inAppleDeactivate();
				} else {
					// About 80% of hits remove the apple and put the hero into apple mode for 500;
					// the rest stun the hero for 120.
					if (Math.random() > 0.2) {
					this.shutdown();
					Level.INSTANCE.hero.inAppleActivate(500);
					EngineActivity.engine.playSound(R.raw.sheep);
					} else {
						 Level.INSTANCE.hero.stun_hero(120,this.posx);
						 EngineActivity.engine.playSound(R.raw.sheep);
						}
				}
			}


			// Activation tests horizontal distance only, so height doesn't matter.
			if (Math.abs(Level.INSTANCE.hero.heroX - this.posx) < 150 && !this.onactive) {
				this.onactive = true;
			}
		}


		if (this.onactive && !this.relax) {
			// Gravity adds 0.4 per frame up to a cap of 11, which is reached after 28 frames from
			// rest.
			this.spdY += 0.4f;
			if (this.spdY >11) this.spdY = 11;
			this.posy += this.spdY;
			// posy+43 is the apple's bottom edge, and it is probed against the tile grid.
			if (Level.INSTANCE.blockManager.testCollide((int) this.posx, (int) this.posy+43,false)) {
				// Scans up to 49 px upward for the first free point, lifts the apple there and
				// reflects its speed with 0.4 damping, e.g. 11 becomes -4.4.
				for (int i=0;i < 50;i++) {
					if (!Level.INSTANCE.blockManager.testCollide((int) this.posx, (int) this.posy-i+43,false))
					{
					  this.spdY = Math.abs(this.spdY)*-0.4f;
					  this.posy-=i;
				      break;
					}
				}
				if (Math.abs(this.spdY) > 1) {
					// Dust count scales with impact: |-4.4|·2 = 8.8 gives 9 sparks.
					for (int i =0;i < Math.abs(this.spdY)*2;i++) {
						new Spark(this.posx,this.posy + 43,3);
					}
				} 
				// A bounce slower than 1 px/frame ends the physics for good.
				if (Math.abs(this.spdY) < 1) this.relax = true;

			}
		}
		this.position.x = ((int)(this.posx-this.width/2))+(int) Level.INSTANCE.camera_x;
		this.position.y= ((int)(this.posy-this.height/2))+(int) Level.INSTANCE.camera_y+(int)calibriMove;
	}
	public void shutdown() {
		if (this.bird!=null) this.bird.shutdown();
		super.shutdown();
	}
	/**
	 * Spawns 25 sparks of two types at the apple's centre, then credits the apple to the hero's
	 * streak before removing itself.
	 */
	public void explode() {
		int j = 0;
		for  ( j = 0;j < 10;j++) {
				new Spark(this.posx,this.posy,4);
		}	

		for  ( j = 0;j < 15;j++) {
				new Spark(this.posx,this.posy,5);
		}
		Level.INSTANCE.hero.countapple++;
		// Resets the hero's apple-streak frame counter, which keeps the streak going.
		Level.INSTANCE.hero.frameDecApple = 0;
		// From the third apple on, each explosion shows the bonus text with the current count and
		// adds one temp_gold.
		if (Level.INSTANCE.hero.countapple >=3) {
			Level.INSTANCE.setBonusText(EngineActivity.engine.render.context.getString(R.string.apple_bonus)+Level.INSTANCE.hero.countapple,1);
			EngineActivity.engine.scene.temp_gold++;
		}

		EngineActivity.engine.playSound(R.raw.applehit);
		this.shutdown();
	}
}
