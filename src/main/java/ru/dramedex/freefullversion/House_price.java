/*
 * Shows a screen of three icons with number labels and the player's gold, then leaves for the
 * current level. The constructor builds every element once, and enterFrame only counts frames
 * until it calls LoadCurrentLvl.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.GameText;

public class House_price extends GameObject {
	
	
	private int time=0;

	public House_price(){
		
		startupGameObject(EngineActivity.GetTexture(R.raw.black2),0, 0,1);
		// The black2 texture is scaled 10 times in each axis to serve as the backdrop from (0,0).
		scaleX=10;
		scaleY=10;
		
		GameObject go1 = new GameObject();
		go1.startupGameObject(EngineActivity.GetTexture(R.raw.h1_icon),17, 100,2);
		GameObject go2 = new GameObject();
		go2.startupGameObject(EngineActivity.GetTexture(R.raw.h2_icon),272, 100,3);
		GameObject go3 = new GameObject();
		go3.startupGameObject(EngineActivity.GetTexture(R.raw.h3_icon),527, 100,4);
		
		
		GameText text1= new GameText(1, 400, 50, EngineActivity.engine.render.context.getString(R.string.price_1), 10, 4);
		text1.centerX=true;
		text1.centerY=true;
		text1.speed_alphaprogress=0.02f;
		text1.do_star=false;
		text1.do_glow=false;
		
		GameText text2= new GameText(1, 142, 370, "2300", 11, 3);
		text2.centerX=true;
		text2.centerY=true;
		text2.speed_alphaprogress=0.02f;
		text2.do_star=false;
		text2.do_glow=false;
		
		GameText text3= new GameText(1, 400, 370, "2800", 12, 3);
		text3.centerX=true;
		text3.centerY=true;
		text3.speed_alphaprogress=0.02f;
		text3.do_star=false;
		text3.do_glow=false;
		
		GameText text4= new GameText(1, 655, 370, "3400", 13, 3);
		text4.centerX=true;
		text4.centerY=true;
		text4.speed_alphaprogress=0.02f;
		text4.do_star=false;
		text4.do_glow=false;
		
		// Gold is read once here, so this label does not change while the screen is up.
		GameText text5= new GameText(0, 200, 435, EngineActivity.engine.render.context.getString(R.string.price_2) + " " + EngineActivity.engine.scene.GetGold(), 14, 4);
		text5.centerX=false;
		text5.centerY=true;
		text5.speed_alphaprogress=0.02f;
		GameObject go4 = new GameObject();
		go4.startupGameObject(EngineActivity.GetTexture(R.raw.money_icon),138,400,5);
		
		
	
	}
	
	@Override
	public void enterFrame(float dt) {
		
		time++;
		// After 251 frames, time resets and the scene loads the current level; the counter ignores
		// dt.
		if (time>250) { time=0; EngineActivity.engine.scene.LoadCurrentLvl();}
		
		super.enterFrame(dt);
	}
	
	
	
		
	}
