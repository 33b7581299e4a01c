/*
 * Builds a confirmation dialog for starting a new game: a scaled black backdrop, two text lines
 * and Yes and Cancel buttons. Yes resets progress and loads the first level. Cancel switches the
 * scene back to the main menu state.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.GameText;
import ru.obverel.lite.TextButton;

public class DialogNewGame extends GameObject{
	
	private GameText text;
	private GameText text2;
	private TextButton yes;
	private TextButton no;
	
	public DialogNewGame(){
		super.startupGameObject(EngineActivity.engine.GetTextureByRes(R.raw.black2), 0, 0, 1);
		// Enlarges the backdrop texture tenfold on both axes.
		super.scaleX=10;super.scaleY=10;
		
		text = new GameText(2, 400f, 100f, EngineActivity.engine.render.context.getString(R.string.newgametext1), 5,4);
		text.centerX=true;
		text.do_glow=false;
		text.do_star=false;
		text.speed_alphaprogress=0.04f;
		
		text2 = new GameText(2, 400f, 150f, EngineActivity.engine.render.context.getString(R.string.newgametext2), 4,4);
		text2.centerX=true;
		text2.do_glow=false;
		text2.do_star=false;
		text2.speed_alphaprogress=0.04f;
		
		// Yes ends 10 px left of the scene's center; the Cancel button below starts 10 px right of
		// it.
		yes = new TextButton(R.raw.button3, EngineActivity.engine.sceneWidth/2-EngineActivity.engine.GetTextureByRes(R.raw.button3).width-10, 300, 20, EngineActivity.engine.render.context.getString(R.string.yes));
		yes.setListener(new ButtonListener() {
			
			public void onClick() {
				EngineActivity.engine.scene.SetCurrentLvl("FRAME1");
				// Level and gold must be set before writeStats so that the saved stats already
				// hold the new game before it loads.
				EngineActivity.engine.scene.SetGold(0); //new game starts with no gold
				EngineActivity.engine.scene.writeStats(); 
				EngineActivity.engine.scene.LoadCurrentLvl();		
			}
		});
		
		no = new TextButton(R.raw.button3, (EngineActivity.engine.sceneWidth/2)+10, 300, 10, EngineActivity.engine.render.context.getString(R.string.cancel));
		no.setListener(new ButtonListener() {
			
			public void onClick() {
				EngineActivity.engine.scene.SetState("MAIN_MENU",30,0);				
			}
		});
		
	}
}
