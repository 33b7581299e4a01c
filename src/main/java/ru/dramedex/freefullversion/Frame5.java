/*
 * Shows a still scene with an animated cat, gold sparks and fires spawned on timers, and a button
 * that fades in after 450 frames. Clicking it sets the current level to LEVEL_0, zeroes the gold,
 * writes the stats and then loads that level, in that order.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.TextButton;

public class Frame5 extends GameObject
{
	private int goldspawn = 0,firespawn = 0;
	private float nextframetime = 450;
	private AnimatedGameObject cat;
	private TextButton nextframe;
	
	public Frame5(){
		startupGameObject(EngineActivity.GetTexture(R.raw.frame5_bg), 0, 0, 1);
		cat = new AnimatedGameObject();
		cat.startupGameObject(EngineActivity.GetTexture(R.raw.frame5_cat), 300, 215, 2);
		cat.animspeed = 0.1f;
		cat.blendmode = 1;
		nextframe = new TextButton(R.raw.button, EngineActivity.engine.sceneWidth - EngineActivity.engine.GetTextureByRes(R.raw.button).width - EngineActivity.engine.borderWidth - 8, EngineActivity.engine.sceneHeight - EngineActivity.engine.GetTextureByRes(R.raw.button).height - EngineActivity.engine.borderHeight - 8, 6, EngineActivity.engine.render.context.getString(R.string.btn_next));
		nextframe.colorA = 0;
		nextframe.setListener(new ButtonListener()
		{
			@Override public void onClick() {EngineActivity.engine.scene.SetCurrentLvl("LEVEL_0");EngineActivity.engine.scene.SetGold(0);EngineActivity.engine.scene.writeStats();EngineActivity.engine.scene.LoadCurrentLvl();}
		});
	}
	
	/** Called every frame. **/
	@Override public void enterFrame(float dt)
	{
		nextframetime--;
		if (nextframetime < 0){nextframe.colorA += 0.05f;if (nextframe.colorA > 1){nextframe.colorA = 1;}}
		
		
		// Both counters reset when they fire, so a spark appears every 6 frames and a row of fires
		// every 16.
		goldspawn++;
		firespawn++;
		if (goldspawn>5){
			Spark sp2 = new Spark(735,250,18);
			sp2.colorB = 0.3f;
			sp2.colorR = 2;
			sp2.colorG = 2;
			sp2.scale = 0.5f;
			sp2.ignorecamera = true;
			// The start point lies on an ellipse around (735, 250) with a random radius up to 20
			// px, flattened to 0.3 vertically, in the direction of the spark's ang.
			sp2.radius = (float)(Math.random()*20);
			sp2.stx = (float)(735+(Math.cos(sp2.ang)*sp2.radius));
			sp2.sty = (float)(250+(Math.sin(sp2.ang)*sp2.radius*0.3f));
			goldspawn = 0;
		}
		if (firespawn > 15){
			firespawn = 0;
			// Six fires along y 33, in two groups of three.
			new Fire2(100,33);
			new Fire2(160,33);
			new Fire2(210,33);
			new Fire2(595,33);
			new Fire2(644,33);
			new Fire2(703,33);
		}
		
	}
}
