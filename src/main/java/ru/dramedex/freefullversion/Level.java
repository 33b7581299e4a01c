/*
 * Builds and runs one game level as a single shared instance, which other objects reach through
 * INSTANCE for the hero, camera and bonus display. The constructor resets the per-level gold and
 * bonus counters and picks the hero type and HUD by bossmode. For every mode except 3 it also
 * reads a raw JSON resource and creates one game object per entry. Each frame it refreshes the
 * coin counter and counts down the secondary bonus text. Release shuts down all engine objects and
 * clears INSTANCE, which must happen before another Level is constructed.
 */
package ru.dramedex.freefullversion;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.Button;
import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameText;
import ru.obverel.lite.NotVisualGameObject;

public class Level extends NotVisualGameObject {
	/**
	 * Set by the constructor and cleared only by Release; constructing while it is set throws.
	 */
	public static Level INSTANCE=null;
	
	public static float learnpos=0;
	
	public float camera_x=0;
	public float camera_y=0;
	public float camera_spd=0;
		
	public Hero hero=null;
	
	public Environment environment=null;
	
	public BlockManager blockManager=null;
	
	private FlashText bonusTxt=null;
	private GameText bonusTxt2=null;
	public GameText coinTxt=null;
	public AnimatedGameObject coinIcon=null;
	
	/**
	 * Frames left for the gold line under the bonus text; zero means nothing is pending.
	 */
	private int timeShowBonus2=0;
	
	public Button pause=null;
	
	/**
	 * bossmode chooses the hero class: 0, 1, 2, 3 and 9 each map to one. Mode 3 also changes the
	 * music and skips the environment, blocks, pause button and level file. lvl is the raw
	 * resource id of the level JSON.
	 */
	public Level(int lvl,int bossmode){
		if (INSTANCE!=null) throw new RuntimeException("Level is singletone class!");
		INSTANCE=this;
		EngineActivity.engine.render.pausegame=false;
		
		camera_x=0;
		camera_y=0;
		// Resetting these counters makes KlubEff target slots and the coin display start from zero
		// for this level.
		EngineActivity.engine.scene.temp_bonus=0;
		EngineActivity.engine.scene.temp_gold=0;
		
		if (bossmode!=3){
			environment=new Environment();
			blockManager=new BlockManager();
		}
		
		if (bossmode==0) hero=new Hero();
		if (bossmode==1) hero=new Hero1();
		if (bossmode==2) hero=new Hero2();
		if (bossmode==3) {
			hero=new Hero3();
			EngineActivity.engine.addMusic(R.raw.finalboss);			
		}
		if (bossmode==9) hero=new Hero9();			
		
		bonusTxt=null;
		bonusTxt2=null;
		// Only mode 0 gets the coin counter; enterFrame updates it only when it exists.
		if (bossmode==0) {
			coinTxt=new GameText(1, EngineActivity.engine.borderWidth+60, EngineActivity.engine.borderHeight+18, "x 0", 710, 0);
			coinIcon=new AnimatedGameObject();
			coinIcon.startupGameObject(EngineActivity.GetTexture(R.raw.moneta_move), EngineActivity.engine.borderWidth+5,EngineActivity.engine.borderHeight+15, 720);
			coinIcon.scaleX=0.7f;
			coinIcon.scaleY=0.7f;
			coinIcon.animspeed=0;
			coinIcon.blendmode=1;
		}
		
		if (bossmode!=3) {
		
			EngineActivity.engine.addMusic(R.raw.baran1);
		
			pause=new Button(R.raw.btn_pause, 800-EngineActivity.engine.borderWidth-65, EngineActivity.engine.borderHeight+2, 3005);
			pause.setListener(new ButtonListener() {			
				@Override
				public void onClick() {
					// Toggles the global pause flag and swaps the icon so it shows the action the
					// next tap will perform.
					EngineActivity.engine.render.pausegame=!EngineActivity.engine.render.pausegame;
					if (EngineActivity.engine.render.pausegame) pause.texture=EngineActivity.GetTexture(R.raw.btn_play); else pause.texture=EngineActivity.GetTexture(R.raw.btn_pause);
				}
			});
		
			Resources res = EngineActivity.engine.render.context.getResources();
			// The whole resource is copied byte by byte into memory before parsing; after a read
			// error the partial contents still reach the JSON parser.
			InputStream inputStream=res.openRawResource(lvl);
			ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();

			int ctr;
			try {
				ctr = inputStream.read();
				while (ctr != -1) {
				    byteArrayOutputStream.write(ctr);
				    ctr = inputStream.read();
				}
				inputStream.close();
			} catch (IOException e) {				
				e.printStackTrace();
			}		
			try {
				// Bytes are decoded with the platform default charset. Each entry needs objID,
				// objX and objY; mirrorX and mirrorY are also read for IDs 0 to 19, mirrorX for 60
				// to 64, and timework for 120. IDs that match no branch are ignored. A JSON error
				// ends the loop, but objects created before it remain.
				JSONArray jArray = new JSONArray(byteArrayOutputStream.toString());
				for (int i=0; i < jArray.length(); i++)	{	
					if ((jArray.getJSONObject(i).getInt("objID")>=0)&&(jArray.getJSONObject(i).getInt("objID")<20)) new Block(jArray.getJSONObject(i).getInt("objID"), jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"), jArray.getJSONObject(i).getBoolean("mirrorX"), jArray.getJSONObject(i).getBoolean("mirrorY"));
					if (jArray.getJSONObject(i).getInt("objID")==20) new MivJump(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"));				
					if (jArray.getJSONObject(i).getInt("objID")==30) new Apple(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"));				
					if (jArray.getJSONObject(i).getInt("objID")==40) new Ezh(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"));				
					if (jArray.getJSONObject(i).getInt("objID")==50) new Ulei(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"));
					if (jArray.getJSONObject(i).getInt("objID")==60) new EnvironmentObjects(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"),60, jArray.getJSONObject(i).getBoolean("mirrorX"));
					if (jArray.getJSONObject(i).getInt("objID")==61) new EnvironmentObjects(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"),61, jArray.getJSONObject(i).getBoolean("mirrorX"));
					if (jArray.getJSONObject(i).getInt("objID")==62) new EnvironmentObjects(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"),62, jArray.getJSONObject(i).getBoolean("mirrorX"));
					if (jArray.getJSONObject(i).getInt("objID")==63) new EnvironmentObjects(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"),63, jArray.getJSONObject(i).getBoolean("mirrorX"));
					if (jArray.getJSONObject(i).getInt("objID")==64) new EnvironmentObjects(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"),64, jArray.getJSONObject(i).getBoolean("mirrorX"));
					if (jArray.getJSONObject(i).getInt("objID")==70) new Strekoza(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"));						
					if (jArray.getJSONObject(i).getInt("objID")==80) new Dkot(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"));	
					if (jArray.getJSONObject(i).getInt("objID")==90) new Pauk(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"));
					if (jArray.getJSONObject(i).getInt("objID")==100) new EzhLetun(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"));
					if (jArray.getJSONObject(i).getInt("objID")==110) new Klubnika(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"));				
					if (jArray.getJSONObject(i).getInt("objID")==120) new Roket(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"), jArray.getJSONObject(i).getInt("timework"));
					if (jArray.getJSONObject(i).getInt("objID")==130) new Press(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"));				
					if (jArray.getJSONObject(i).getInt("objID")==140) new Post(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"));
					if (jArray.getJSONObject(i).getInt("objID")==150) new Moneta(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"));
					if (jArray.getJSONObject(i).getInt("objID")==160) new Fly(jArray.getJSONObject(i).getInt("objX"), jArray.getJSONObject(i).getInt("objY"));
				}
			} catch (JSONException e) {				
				e.printStackTrace();
			}
		
		}
		// Started only after every level object has been created, with no texture.
		startupGameObject(null, 0, 0, 0);
		System.gc();
	}
	
	public static void LoadLevel(int id_resLevel,int bossmode){
		new Level(id_resLevel,bossmode);
	}
	
	public static void Release(){
		EngineActivity.engine.shutdownAll();
		INSTANCE=null;
	}
	
	/**
	 * Replaces any bonus text still showing, so only one message is on screen at a time. s fills
	 * the upper line. A nonzero gold adds a second line with "+gold" and the localized gold word,
	 * shown for 30 frames through timeShowBonus2.
	 */
	public void setBonusText(String s,int gold){
		if (bonusTxt!=null) {
			bonusTxt.shutdown();
			bonusTxt=null;
		}
		if (bonusTxt2!=null){
			bonusTxt2.shutdown();
			bonusTxt2=null;
		}
		bonusTxt=new FlashText(0, 400, EngineActivity.engine.borderHeight+100, s, 700, 30, 3);
		bonusTxt.scale=1.0f;
		bonusTxt.centerX=true;
		bonusTxt.centerY=true;

		if (gold!=0){
			timeShowBonus2=30;
			bonusTxt2=new GameText(1, 400, EngineActivity.engine.borderHeight+170, "+"+gold+" "+EngineActivity.engine.render.context.getString(R.string.gold), 5800, 4);
			bonusTxt2.scale=1;
			bonusTxt2.centerX=true;
			bonusTxt2.centerY=true;
			bonusTxt2.speed_alphaprogress=0.08f;
			bonusTxt2.do_star=false;
			bonusTxt2.do_glow=false;
		}	
	}
	
	@Override
	public void shutdown() {
		// blockManager is null in mode 3, hence the check before emptying its tiles.
		if (blockManager!=null) blockManager.tiles.clear();		
		super.shutdown();
	}
	
	@Override
	public void enterFrame(float dt) {
		if (coinTxt!=null) coinTxt.pText="x "+EngineActivity.engine.scene.temp_gold;
		// From 30 the counter drops below 10 on the 21st frame. Each of the last ten frames lowers
		// alpha by 0.05, clamped at 0, and the text is removed when the counter reaches 0.
		if (timeShowBonus2>0){
			timeShowBonus2--;
			if ((bonusTxt2!=null)&&(timeShowBonus2<10)){
				bonusTxt2.a-=0.05f;
				if (bonusTxt2.a<0) bonusTxt2.a=0;
			}
			if ((bonusTxt2!=null)&&(timeShowBonus2==0)) {
				bonusTxt2.shutdown();
				bonusTxt2=null;
			}	
		}
		super.enterFrame(dt);
	}

	@Override
	public void screenTouch() {
		// Taps are forwarded to the current hero.
		hero.touch();
	}	

}
