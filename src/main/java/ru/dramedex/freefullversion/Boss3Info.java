/*
 * Shows an info screen with a background texture, three black text blocks and a Next button that
 * starts invisible. The constructor builds everything; enterFrame counts down a delay and then
 * fades the button in. Clicking it sets the current level to BOSS3 and loads it.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.GameText;
import ru.obverel.lite.TextButton;

public class Boss3Info extends GameObject{
	
	/**
	 * Lowered by one per frame whatever dt is, so the fade starts after about 250 frames.
	 */
	private float nextframetime=250;
	private TextButton nextframe;
	private GameText text1;
	private GameText text2;
	private GameText text3;

	public Boss3Info(){
		super.startupGameObject(EngineActivity.GetTexture(R.raw.boss3_info), 100, 30, 1);
		
		// Anchors the button to the bottom-right corner, 8 px inside the scene border.
		nextframe = new TextButton(R.raw.button, EngineActivity.engine.sceneWidth-EngineActivity.engine.GetTextureByRes(R.raw.button).width-EngineActivity.engine.borderWidth-8, EngineActivity.engine.sceneHeight-EngineActivity.engine.GetTextureByRes(R.raw.button).height-EngineActivity.engine.borderHeight-8, 6, EngineActivity.engine.render.context.getString(R.string.btn_next));
		nextframe.colorA=0;
		nextframe.setListener(new ButtonListener() {
			
			public void onClick() {
				EngineActivity.engine.scene.SetCurrentLvl("BOSS3");
				EngineActivity.engine.scene.LoadCurrentLvl();
				
			}
		});
		
		text1 = new GameText(2,320,65,EngineActivity.engine.render.context.getString(R.string.boss3info1),2,0);
		text1.r=0;
		text1.g=0;
		text1.b=0;
		
		text2 = new GameText(2,320,222,EngineActivity.engine.render.context.getString(R.string.boss3info2),2,0);
		text2.r=0;
		text2.g=0;
		text2.b=0;
		
		text3 = new GameText(2,320,380,EngineActivity.engine.render.context.getString(R.string.boss3info3),2,0);
		text3.r=0;
		text3.g=0;
		text3.b=0;
	}
	
	@Override
	public void enterFrame(float dt) {

		nextframetime-=1;
		if (nextframetime<0){
			// At 0.05 per frame the button is fully opaque about 20 frames after the countdown
			// ends; the next line caps alpha at 1.
			nextframe.colorA+=0.05f;
			if (nextframe.colorA>1) nextframe.colorA=1;
		}
	}

}
