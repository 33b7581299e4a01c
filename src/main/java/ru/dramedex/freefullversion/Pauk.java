/*
 * An animated object stays at a fixed world point, with a thread sprite stretched up to the
 * nearest solid block. A one-time trigger near the hero swaps it to the lovets texture and briefly
 * drags nearby Strekoza objects toward it. Both sprites follow the camera offset, and shutdown
 * removes the thread too.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.Texture;

public class Pauk extends AnimatedGameObject {
	public float posx;
	public float posy;
	public Texture lovets;
	public GameObject pautina;
	public boolean active;
	public int countframe;
	public float kofy;
	
	public Pauk(int px,int py){
		lovets = EngineActivity.GetTexture(R.raw.lovets);
		posx = px;
		posy = py;
		active = true;
		countframe = 0;
		kofy = 1;
		startupGameObject(EngineActivity.GetTexture(R.raw.pauk2), px, py, 15);
		animspeed = (float) (0.05f+Math.random()*0.051f);

		pautina = new GameObject();
		pautina.startupGameObject(EngineActivity.GetTexture(R.raw.pautinka), px, py, 14);
		
		float lendy = 0;
		// The loop probes upward in 5-unit steps, up to 745 units. If nothing is hit, lendy stays
		// 0; a hit at step 20 on a 50-high texture gives scaleY 2.
		for (int i=0;i<150;i++){
			if (Level.INSTANCE.blockManager
					.testCollide((int)posx, (int)posy-i*5, false)){
				lendy = i*5;
				break;
			}
		}
		kofy = lendy / pautina.height;
		pautina.scaleY = kofy;
		pautina.blendmode = 1;
	}
	
	private double distance(float x1, float y1,
            float x2, float y2) {
return Math.sqrt(Math.pow((x2 - x1), 2)
       + Math.pow((y2 - y1), 2));
}

	
	@Override
	public void shutdown() {
		super.shutdown();
		pautina.shutdown();
	}
	
	@Override
	public void enterFrame(float time) {
		super.enterFrame(time);
		
		// The trigger fires only once: it needs the hero within 70 units, active set and
		// inStrekoza set, and it clears both flags.
		if ((float)distance(Level.INSTANCE.hero.heroX,Level.INSTANCE.hero.heroY,posx,posy)<70)
		if (active)
		if (Level.INSTANCE.hero.inStrekoza){
			active = false;
			Level.INSTANCE.hero.inStrekoza = false;
			countframe = 1;
		}
		
		if ((countframe>=1)&&(countframe<10)){
			animspeed = 0.3f;
			changeTexture(lovets, 0);
			stopEndFrame = true;
			countframe++;
			
			for (GameObject obj:EngineActivity.engine.gameObjects){
				if (obj instanceof Strekoza){
					Strekoza shmel = (Strekoza)obj;
					if (distance(shmel.posx,shmel.posy,posx,posy)<150){
						// Each of the 9 frames moves the object a fifth of the way to a point 60
						// left and 10 below.
						shmel.posx = (shmel.posx*4+posx-60)/5;
						shmel.posy = (shmel.posy*4+posy+10)/5;
						shmel.angle = (float) (Math.random()*0.4f-0.1f);
					}
				}
			}
		}
		
		position.x = (int)(posx - width / 2)+(int)Level.INSTANCE.camera_x;
		position.y = (int)(posy - height / 2)+(int)Level.INSTANCE.camera_y;
		
		
		pautina.position.x = (int)(posx - pautina.width / 2)+(int)Level.INSTANCE.camera_x;
		// Subtracting the scaled height puts the thread's bottom at posy.
		pautina.position.y = (int)(posy - pautina.height*pautina.scaleY)+(int)Level.INSTANCE.camera_y;
		
	}

}
