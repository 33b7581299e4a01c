/*
 * Draws a swinging sprite and a separate brev sprite, both placed at world coordinates shifted by
 * the camera of Level.INSTANCE. When the hero enters the trigger box and is not in a rocket,
 * enterFrame holds the hero on it for a bobbing ride, then tips the sprite and launches the hero.
 * While idle, the tilt eases back to 0.3.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class MivJump extends GameObject {
	private float posx,posy,anim,an;
	private GameObject brev;
	private Boolean onjump;
	public MivJump(int px, int py){
		posx = px;
		posy = py;
		startupGameObject(EngineActivity.GetTexture(R.raw.miv_doso4ka2), px, py,4);
		onjump = false;
		rotate = true;
		anim = 0;
		an=0.3f;
		pivot_x = 193;
		pivot_y = 140;
		brev = new GameObject();
		brev.startupGameObject(EngineActivity.GetTexture(R.raw.miv_doso4ka1), 0, 0,4);
	}
	
	@Override
	public void enterFrame(float deltaTime)
	{
		if (Level.INSTANCE.hero != null){
			// Trigger box: the hero is within 50 of posx+100 horizontally, and heroY+45 is within
			// 35 of posy+80.
			if ((Math.abs(Level.INSTANCE.hero.heroX - (posx + 100)) < 50) && (Math.abs(Level.INSTANCE.hero.heroY + 45 - (posy + 80)) < 35) && (!onjump) && (!Level.INSTANCE.hero.inRoket))
			{
				onjump = true;
				an=0.3f;
				anim = 0;
				EngineActivity.engine.playSound(R.raw.cat);
			}
			
			if (onjump)
			{
				anim+=2;
				Level.INSTANCE.hero.heroJumpAn = (float)(0.2f+Math.sin(anim/5)*0.1f);
				Level.INSTANCE.hero.heroX = (posx+80);
				Level.INSTANCE.hero.heroY = (float) ((posy+110)-60-61+Math.sin(anim/5)*10);
				Level.INSTANCE.hero.spdX = 0;
				Level.INSTANCE.hero.spdV2X = 0;
				Level.INSTANCE.hero.spdY = 0;
				Level.INSTANCE.hero.pivot_x = 50;
				Level.INSTANCE.hero.pivot_y = 100;
				Level.INSTANCE.hero.heroJump = false;
				Level.INSTANCE.hero.mivJump = true;
				// anim grows by 2 a frame, so the ride lasts 60 frames. Then an drops 0.2 a frame
				// from 0.3 and passes -0.6 on the fifth step, releasing the hero with speed 7 and
				// jump_hero(65, true).
				if (anim >= 120)
				{
					an -= 0.2f;
					anim = 120;
					if (an < -0.6f)
					{
						Level.INSTANCE.hero.mivJump = false;
						Level.INSTANCE.hero.spdX = 7;
						onjump = false;
						an = -0.6f;
						anim = 0;
						Level.INSTANCE.hero.jump_hero(65,true);
						EngineActivity.engine.playSound(R.raw.spring);
					}
				}
			}
			else
			{
				anim+=0.5f;
				an += 0.05;
				if (an>0.3)
					an = 0.3f;
			}
			angle = (float)(an+Math.sin(anim/5)*0.1f);
		}
		position.x = (int)(posx+(int)Level.INSTANCE.camera_x);
		position.y = (int)(posy+(int)Level.INSTANCE.camera_y-95);
		brev.position.x = (int)(posx+(int)Level.INSTANCE.camera_x+190-brev.width/2f);
		brev.position.y = (int)(posy+(int)Level.INSTANCE.camera_y-100+brev.height);
	}
}
