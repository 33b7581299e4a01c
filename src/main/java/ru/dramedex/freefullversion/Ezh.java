/*
 * Runs an enemy that patrols 40 px either side of its spawn point and reacts when the hero comes
 * within 45 px. A hero in Ulei or Roket mode knocks it flying. Otherwise it damages or slows the
 * hero, pushes the hero away and curls up. Once flying it spins under gravity, leaves a spark
 * trail, and is removed when it falls past y 480 or after 150 frames.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.Texture;

public class Ezh extends AnimatedGameObject{
	private boolean playfly=false;
	public float posx; public float posy;
	private Texture klubok;
	private float oldframe;
	private boolean klub;
	private boolean fly;
	
	private float movX; private float movSpeed;
	private int movDir; private int life;
	public float spdx;
	public float spdy;
	
	public Ezh(int px, int py){
		posx=px; posy=py;
		klubok = EngineActivity.GetTexture(R.raw.ezh_v_klubok);
		oldframe=0; klub=false; fly=false;
		movX=0; movSpeed=2; movDir=1;
		life=0; spdx=0; spdy=0;
		
		super.rotate=true;
		super.startupGameObject(EngineActivity.GetTexture(R.raw.ezh), px, py, 7);
		super.pivot_y=75;
	}
	
	
	private double distance(float x1,float y1,float x2,float y2){
		return  Math.sqrt(Math.pow(x2-x1,2)+Math.pow(y2-y1,2));
	}
	
	/**
	 * Launches upward at -20 with the given horizontal speed. The playfly flag makes the launch
	 * sound play only the first time.
	 */
	public void EzhFly(float speedX){
		fly=true; spdx=speedX; spdy=-20; life=0;
		if (playfly==false){
			playfly=true;
			EngineActivity.engine.playSound(R.raw.hedgehogsound);
		}
		
	}
	
	public void inklub(){
		super.changeTexture(klubok, 4);
		klub=true;
	}
	
	@Override
	public void enterFrame(float dt) {
		super.enterFrame(dt);
		if (!fly){
			// Uses the patrolled position posx+movX. The check runs while the hero is not
			// attacking and keeps running after the enemy has curled.
			if (distance(Level.INSTANCE.hero.heroX,Level.INSTANCE.hero.heroY,posx+movX,posy)<45 && Level.INSTANCE.hero.attack==false){
				if (Level.INSTANCE.hero.inUlei) {
					EngineActivity.engine.playSound(R.raw.hitsound);
					new Spark(posx,posy,13);
					EzhFly(Level.INSTANCE.hero.spdX+Level.INSTANCE.hero.spdV2X);
					// Returning skips the screen positioning at the end for this frame.
					return;
				} else {
					if (Level.INSTANCE.hero.inRoket) {
						EngineActivity.engine.playSound(R.raw.hitsound);
						new Spark(posx,posy,13);
						EzhFly(Level.INSTANCE.hero.spdX+Level.INSTANCE.hero.spdV2X);
						return;
					} else {
						if (Level.INSTANCE.hero.inApple) {
							Level.INSTANCE.hero.inAppleDeactivate();
						} else {
							if  (Level.INSTANCE.hero.inPress==false){
								Level.INSTANCE.hero.kol_hero();
								EngineActivity.engine.playSound(R.raw.sheep);
							}
						}
						// Pushes the hero 5 px per frame away from this enemy and upward; while
						// pressing, the push is 8 to the right.
						if (Level.INSTANCE.hero.heroX<posx) {
							Level.INSTANCE.hero.spdX=0;
							Level.INSTANCE.hero.spdY=-5;
							Level.INSTANCE.hero.spdV2X=-5;
						}else{
							Level.INSTANCE.hero.spdX=0;
							Level.INSTANCE.hero.spdY=-5;
							Level.INSTANCE.hero.spdV2X=5;	
						}
						if (Level.INSTANCE.hero.inPress) Level.INSTANCE.hero.spdV2X=8;
						inklub();
					}
				}
			
			}
		}
		if (klub){
			// A decrease in animpos means the curl animation wrapped, so it holds on the last
			// frame.
			if (super.animpos<oldframe){
				super.animspeed=0;
				super.animpos=super.frames-1;
			}
			oldframe=super.animpos;
		}else{
			// Moves 2 px per frame, so a full sweep from -40 to 40 takes 40 frames.
			movX+=movDir*movSpeed;
			if (movX>40) {
				movX=40;
				movDir=-1;
			}
			if (movX<-40) {
				movX=-40;
				movDir=1;
			}
			super.mirrorH=(movDir==1) ? true : false;
		}
		
		if (fly){
			life++;
			if (life>150) shutdown();
			super.mirrorH=false;
			movX=0; inklub();
			posx+=spdx;
			posy+=spdy;
			super.angle+=0.5f;
			new Spark(posx,posy,7);
			// Gravity adds 0.5 per frame until speed reaches 12. Starting from -20, the rise stops
			// after 40 frames and the fall caps after 64.
			if (spdy<12) spdy+=0.5f;
			if (posy>480){ 
				int j;
				EngineActivity.engine.playSound(R.raw.watersound);
				for (j = 0; j < 35; j++) {
					new Spark(posx, posy, 11);
				}
				shutdown();
			}
		}
		
		position.x = (int) (movX+posx-width / 2) + (int) (Level.INSTANCE.camera_x);
		position.y = (int) (posy-height / 2) + (int) (Level.INSTANCE.camera_y)+(int) textCorrectY;
		
	}

}
