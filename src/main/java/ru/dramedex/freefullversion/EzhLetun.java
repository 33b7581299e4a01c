/*
 * Animates a floating enemy that drifts around its start point. When the hero comes within 70
 * pixels while inStrekoza is set, it clears that flag once, then plays its animation while pulling
 * nearby Strekoza objects toward itself.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class EzhLetun extends AnimatedGameObject {
	
	public float posx, posy, stposx, stposy, stan;
	
	public boolean active;
	
	public int countframe;
	
	public EzhLetun(int px, int py){
		posx=px;
		posy=py;
		stposx=posx;
		stposy=posy;
		// A random starting phase keeps instances from moving in step.
		stan=(float) (Math.random()*300);
		active=true;
		countframe=0;
		startupGameObject(EngineActivity.GetTexture(R.raw.ezhik_letun), px, py, 16);
		animspeed=(float) (0.05f+Math.random()*0.051f);
	}
	
	private double distance(float sx, float sy, float dx, float dy) {
		return Math.sqrt(Math.pow(dx - sx, 2) + Math.pow(dy - sy, 2));
	}
	
	public void enterFrame(float dt){
		super.enterFrame(dt);
		
		stan+=0.02f;
		// Wobbles up to 60 pixels around the start point; the nested cos and sin terms shift the
		// phase slowly, so the path drifts over time.
		posx=(float) (stposx+Math.cos(stan+Math.cos(stan/4))*60);
		posy=(float) (stposy-Math.sin(stan+Math.sin(stan/5))*60);
		if ((float) distance(Level.INSTANCE.hero.heroX, Level.INSTANCE.hero.heroY, posx, posy)<70 && (active==true && Level.INSTANCE.hero.inStrekoza == true)) {
			active=false;
			Level.INSTANCE.hero.inStrekoza=false;
			countframe=1;
		}
		// For nine frames, each Strekoza within 150 moves a fifth of the way to (posx-60,
		// posy+10), with a random tilt in [-0.1, 0.5). Example: x 200 heading for 100 becomes 180.
		if (countframe>=1 && countframe<10) {
			animspeed=0.3f;
			stopEndFrame=true;
			countframe++;
			for (GameObject obj : EngineActivity.engine.gameObjects) {
				if (obj instanceof Strekoza){
					Strekoza strekoza=(Strekoza) obj;
					if (distance(strekoza.posx, strekoza.posy, posx, posy)<150){
						strekoza.posx=(strekoza.posx*4+posx-60)/5;
						strekoza.posy=(strekoza.posy*4+posy+10)/5;
						strekoza.angle=(float) (Math.random()*0.6f-0.1f);
					}
				}
			}
		}
		position.x = (int) (posx - width / 2) + (int) Level.INSTANCE.camera_x;
		position.y = (int) (posy - height / 2) + (int) Level.INSTANCE.camera_y;
	}

}
