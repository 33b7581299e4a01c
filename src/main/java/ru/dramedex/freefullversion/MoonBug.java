/*
 * Animates a sprite that wanders around a fixed anchor on a looping curve, with a glow sprite kept
 * centred on it and occasional sparks. The constructor randomises the path: a radius factor of 0.5
 * to 1.5, horizontal extent 50 to 250, vertical extent 50 to 200, and angular speed 0.01 to 0.02
 * with a random sign.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class MoonBug extends GameObject {
	private float spdan;
	private float ang;
	private float ang2;
	private float posx, posy;
	private float stx,sty;
	private float radren;
	private GameObject glow;
	public MoonBug(float px,float py)
	{
		ang = 0;
		ang2 = 0;
		posx = px;
		posy = py;
		startupGameObject(EngineActivity.GetTexture(R.raw.moon_bug),posx ,posy,110);
		radren = (float) (Math.random()+0.5f);
		spdan = (float) (Math.random()+1)*0.01f;
		if (Math.random()>0.5f) spdan = -spdan;
		ang = (float) (Math.random()*300); 
		ang2 = (float) (Math.random()*300);
		stx = (float) (Math.random()*200+50);
		sty = (float) (Math.random()*150+50);
		
		glow = new GameObject();
		glow.startupGameObject(EngineActivity.GetTexture(R.raw.simpleglow2), posx,posy,111);
		glow.blendmode = 2;
		glow.colorB = 0.2f;
		glow.colorR = 0.2f;
		glow.colorG = 2.2f;
		glow.colorA = 0.5f;
		glow.scaleX = (float) (1.1f+Math.random()*0.4f);
		glow.scaleY = glow.scaleX;
	}
	
	@Override
	public void enterFrame(float deltaTime)
	{
		ang2 = ang2+0.005f;
		// kofspd swings between -1 and 1 as ang2 creeps up, so the sprite slows, stops and
		// reverses along its path instead of circling at a steady rate.
		float kofspd = (float) Math.cos(ang2+Math.cos((ang2+500)/4));
		ang = ang+spdan*kofspd;
		float p4x, p4y;
		p4x = (float) ((Math.cos(ang+Math.cos(ang/(8+kofspd))*0.8f)*radren)*stx);
		p4y = (float) ((Math.sin(ang+Math.sin(ang/(9+kofspd))*0.8f)*radren)*sty);
		
		// Pivots are half the scaled size, so subtracting them centres both sprites on the path
		// point.
		pivot_x = width*scaleX/2;
		pivot_y = height*scaleY/2;
		position.x = (int)(posx+p4x-pivot_x);
		position.y = (int)(posy+p4y-pivot_y);
		
		glow.pivot_x = glow.width*glow.scaleX/2;
		glow.pivot_y = glow.height*glow.scaleY/2;
		glow.position.x = (int)(posx+p4x-glow.pivot_x);
		glow.position.y = (int)(posy+p4y-glow.pivot_y);
		
		// Each frame has a 30% chance of a new glow alpha between 0.5 and 0.7, and a separate 30%
		// chance of a spark.
		if (Math.random() > 0.7)
		glow.colorA = (float) (0.5f+Math.random()*0.2f);
		if (Math.random() > 0.7){
		Spark sp=new Spark(posx+p4x,posy+p4y, 23);
		sp.ignorecamera = true;
		sp.scaleX = 0.4f;
		sp.scaleY = sp.scaleX;
		sp.colorB = 2.2f;
		sp.colorR = 0.2f;
		sp.colorG = 0.8f;
		}
		super.enterFrame(deltaTime);
	}
}
