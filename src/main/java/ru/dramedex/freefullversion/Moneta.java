/*
 * Places a coin at a fixed world point and measures the hero's distance to it each frame. Within
 * 900 it sparkles every 16th frame. Within 80 it adds one to scene.temp_gold, plays a sound,
 * bursts and shuts down.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;

public class Moneta extends AnimatedGameObject {
	public float posx, posy;
	private int goldspawn = 0;
	
	public Moneta(int px, int py){
		super();
		posx = px;
		posy = py;
		startupGameObject(EngineActivity.GetTexture(R.raw.moneta_move), px, py, 121);
	}
	private double distance(float x1,float y1,float x2,float y2)
	{
		return Math.sqrt(Math.pow(x2-x1,2)+Math.pow(y2-y1,2));
	}
	
	@Override
	public void enterFrame(float deltaTime)
	{
		super.enterFrame(deltaTime);
		
		float dst = (float)distance(Level.INSTANCE.hero.heroX,Level.INSTANCE.hero.heroY,posx,posy);
		// goldspawn counts frames in range and resets after reaching 16, giving one spark per 16
		// frames.
		if (dst < 30*30)
		{
			goldspawn++;
			if (goldspawn > 15)
			{
				Spark sp2=new Spark(posx,posy, 18);
				sp2.ignorecamera = false;
				sp2.colorB = 0.3f;
				sp2.colorR = 2;
				sp2.colorG = 2;
				sp2.scale = 1.2f;
				sp2.stx = posx;
				sp2.sty = posy;
				goldspawn = 0;
			}
		}
		if (dst < 80)
		{
			EngineActivity.engine.scene.temp_gold++;
			EngineActivity.engine.playSound(R.raw.coin2);
			Spark sp2=new Spark(posx,posy, 14);
			sp2.ignorecamera = false;
			sp2.colorB = 0.3f;
			sp2.colorR = 2;
			sp2.colorG = 2;
			sp2.scale = 2.4f;
			shutdown();
		}
		// posx and posy are the coin's centre, so half the size is subtracted before the camera
		// shift.
		position.x = (int)(posx-width/2)+(int)Level.INSTANCE.camera_x;
		position.y = (int)(posy-height/2)+(int)Level.INSTANCE.camera_y;
	}
}
