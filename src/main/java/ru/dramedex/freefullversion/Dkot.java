/*
 * Runs an animated object that does nothing until activate() is called. Once active, it slides
 * right, plays its animation one time, and then acts as a platform: a hero within reach is held on
 * its top edge. Its screen position is its world position shifted by the level camera.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;

public class Dkot extends AnimatedGameObject{
	public float posx; public float posy;
	public boolean active;
	public float oldpos;
	private float wait;
	public boolean waitactive;
	public boolean onDkot;
	
	public Dkot(int px, int py){
		posx=px; posy=py;
		active=false;
		super.startupGameObject(EngineActivity.GetTexture(R.raw.dkot), px, py, 13);
		super.animspeed=0;
		oldpos=0;
		wait=0;
		waitactive=false;
		onDkot=false;
	}
	
	private double distance(float x1,float y1,float x2,float y2){
		return  Math.sqrt(Math.pow(x2-x1,2)+Math.pow(y2-y1,2));
		
	}
	
	public void activate(){
		active=true;
	}
	
	@Override
	public void enterFrame(float dt) {
		super.enterFrame(dt);
		if (active){
			wait+=1;
			// For the first 49 frames after activation it moves 1 px per frame. At wait 50 nothing
			// changes, and from 51 on the animation starts once.
			if (wait<50) posx+=1;
			if (wait>50 && !waitactive) {
				super.animspeed=0.1f;
				waitactive=true;
			}
			
			// A drop in animpos means the animation wrapped around, so it is held on frame 6 and
			// stopped.
			if (super.animpos<oldpos){
				super.animpos=6;
				super.animspeed=0;
			}
			oldpos=super.animpos;
			if ((float)distance(Level.INSTANCE.hero.heroX,Level.INSTANCE.hero.heroY,posx,posy)<400){
				// A hero within 400 px, below the line posy-65 and within 125 px horizontally, is
				// snapped onto that line.
				if (Level.INSTANCE.hero.heroY>posy-65 && Level.INSTANCE.hero.heroX>posx-125 && Level.INSTANCE.hero.heroX<posx+125){
					onDkot=true;
					Level.INSTANCE.hero.heroY=posy-65; Level.INSTANCE.hero.spdY=3;
				}else{
					onDkot=false;
				}
			}else{
				onDkot=false;
			}
		}
		position.x = (int)(posx-width/2) + (int)(Level.INSTANCE.camera_x);
		position.y = (int)(posy-height/2) + (int)(Level.INSTANCE.camera_y);
	}

}
