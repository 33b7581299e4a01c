/*
 * Places a scenery object chosen by id at a world position, optionally mirrored, and keeps it
 * positioned relative to the camera. Two ids have behaviour. Id 62 bursts into sparks, rotates the
 * world and disappears when the hero touches it. Id 64 pulls an active Strekoza ridden by the hero
 * onto a landing point and then throws the hero off with a jump.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class EnvironmentObjects extends GameObject{

	private int idobj;
	private float posx;
	private float posy;
	private boolean mirrorX;
	
	public EnvironmentObjects(int px, int py, int id, Boolean mirx){
		idobj=id;
		posx=px;
		posy=py;
		mirrorX=mirx;
		// Ids 60 to 64 each pick their own texture and depth; any other id skips
		// startupGameObject.
		if (id==60){
			super.startupGameObject(EngineActivity.GetTexture(R.raw.elka1), px, py, 900);
		}
		if (id==61){
			super.startupGameObject(EngineActivity.GetTexture(R.raw.elka2), px, py, 901);
		}
		if (id==62){
			super.startupGameObject(EngineActivity.GetTexture(R.raw.grib_fiolet), px, py, 902);
		}
		if (id==63){
			super.startupGameObject(EngineActivity.GetTexture(R.raw.grib_red), px, py, 903);
		}
		if (id==64){
			super.startupGameObject(EngineActivity.GetTexture(R.raw.romashka), px, py, 24);
		}
		super.mirrorH=this.mirrorX;
		
	}
	
	private double distance(float x1,float y1,float x2,float y2){
		return  Math.sqrt(Math.pow(x2-x1,2)+Math.pow(y2-y1,2));
		
	}
		
	
	@Override
	public void enterFrame(float dt) {
		if (idobj==62){
			// Triggers once: shutdown removes the object after 19 sparks and a sound.
			if (distance(Level.INSTANCE.hero.heroX,Level.INSTANCE.hero.heroY,posx,posy)<60){
				EngineActivity.engine.render.startrotateworld(400);
				int j;
				for (j = 0; j < 5; j++) {
					new Spark(posx, posy, 1);	
				}
				for (j = 0; j < 14; j++) {
					new Spark(posx, posy, 10);
				}
				shutdown();
				EngineActivity.engine.playSound(R.raw.gribsound);
			}
		}
		if (idobj==64){
			if (Level.INSTANCE.hero.inStrekoza){
				float distx=posx-Level.INSTANCE.hero.heroX;
				// Acts only when this object lies 0 to 300 px ahead of the hero.
				if (distx<300 && distx>0){
					for (GameObject obj : EngineActivity.engine.gameObjects){
						if ( obj instanceof Strekoza){
							Strekoza strekoza = (Strekoza) obj;
							if (strekoza.active){
								// Eases the Strekoza 1/26 of the way toward posx-60, posy-80 each
								// frame. Example: x 0 toward 100 becomes about 3.85. Within 10 px,
								// the hero is released.
								strekoza.posx=(strekoza.posx*25+posx-60)/26;
								strekoza.posy=(strekoza.posy*25+posy-80)/26;
								strekoza.an=0;
								strekoza.angle=0;
								strekoza.spdX=0;
								Level.INSTANCE.hero.angle=0;
								if (distance(strekoza.posx,strekoza.posy,posx-60,posy-80)<10){
									Level.INSTANCE.hero.inStrekoza=false;
									Level.INSTANCE.hero.jump_hero(10,true);
								}
							}
						}
					}					
				}
			}			
		}
		position.x = (int)(posx-width/2 + (int)(Level.INSTANCE.camera_x));
		position.y = (int)(posy-height/2 + (int)(Level.INSTANCE.camera_y));	
	}

}
