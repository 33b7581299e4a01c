/*
 * A stationary pickup at a fixed level point, drawn with a pulsing glow and occasional sparks
 * while the hero is within 600 units. Each frame it measures the hero's distance. Within 80 units
 * it awards 10 gold, shows the bonus text, spawns a spark burst and a KlubEff that flies to the
 * next bonus slot, then shuts itself down.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Klubnika extends GameObject {
	
	public float posx,posy;

	public AnimatedGameObject redglow;
	
	public Klubnika(int px,int py){
		posx=px;
		posy=py;
		startupGameObject(EngineActivity.GetTexture(R.raw.klubnika),px,py,18);
		
		redglow=new AnimatedGameObject();
		redglow.startupGameObject(EngineActivity.GetTexture(R.raw.glowstar), px, py, 17);	
		redglow.blendmode=1;
		redglow.rotate=true;
		redglow.angle=0;
		redglow.animspeed=0;
		redglow.animpos=0;
	}
	
	private double distance(float x1,float y1,float x2,float y2){
		return Math.sqrt(Math.pow(x2-x1, 2)+Math.pow(y2-y1, 2));
	}

	@Override
	public void shutdown() {
		redglow.shutdown();
		super.shutdown();
	}

	@Override
	public void enterFrame(float dt) {
		super.enterFrame(dt);
		float dst=(float) distance(Level.INSTANCE.hero.heroX,Level.INSTANCE.hero.heroY,posx,posy);
		redglow.angle+=0.02f;
		// The glow scale oscillates between 3.65 and 4.15 around 3.9.
		redglow.scaleX=(float) Math.sin(redglow.angle*4)*0.25f+3.9f;
		redglow.scaleY=redglow.scaleX;
		redglow.pivot_x=redglow.width*redglow.scaleX/2;
		redglow.pivot_y=redglow.height*redglow.scaleY/2;
		// The drawn position adds the camera offset to the stored point, so the glow stays centred
		// on posx,posy while the camera moves.
		redglow.position.x=(int) (posx-(redglow.width*redglow.scaleX)/2)+(int) Level.INSTANCE.camera_x;
		redglow.position.y=(int) (posy-(redglow.height*redglow.scaleY)/2)+(int) Level.INSTANCE.camera_y;
		// While in range, about 40 percent of frames spawn a spark.
		if (dst<600&&Math.random()>0.6f) new Spark(posx,posy,10);
		position.x=(int) (posx-width/2)+(int) Level.INSTANCE.camera_x;
		position.y=(int) (posy-height/2)+(int) Level.INSTANCE.camera_y;
		if (dst<80){
			Level.INSTANCE.setBonusText(EngineActivity.engine.render.context.getString(R.string.bonus), 10);
			EngineActivity.engine.scene.temp_gold+=10;
			EngineActivity.engine.playSound(R.raw.bonus);
			for (int j=0;j<5;j++){
				new Spark(posx,posy,1);
			}
			for (int j=0;j<18;j++){
				new Spark(posx,posy,10);
			}
			// The target x steps 60 for each bonus already taken: with temp_bonus 0 it is
			// borderWidth+235, with 1 it is borderWidth+295; the increment after it sends the next
			// one a slot further right.
			new KlubEff(position.x,position.y,EngineActivity.engine.borderWidth+5+230+EngineActivity.engine.scene.temp_bonus*60,EngineActivity.engine.borderHeight+5);
			EngineActivity.engine.scene.temp_bonus++;
			
			Spark sp=new Spark(posx,posy,13);			
			sp.colorR=2.0f;
			sp.colorG=0.2f;
			sp.colorB=0.7f;
			sp.scaleX=3;
						
			shutdown();			
		}
	}

}
