/*
 * Tracks the current game state and runs timed transitions between states. SetState either
 * switches at once or arms a fade. DrawChanger, called by the renderer after the objects each
 * frame, counts the fade down and swaps current_state at its midpoint. ChkChangeScene, called at
 * the start of each update, then runs the old state's exit listener, releases and loads the
 * textures tagged with the states, and runs the new state's enter listener. Gold and level
 * progress are stored in shared preferences.
 */
package ru.obverel.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;

import java.util.HashMap;

public class Scene {
	
	/**
	 * Trails current_state. The two differ only between a state switch and the next
	 * ChkChangeScene.
	 */
	private String current_state = "";
	private String old_state = "";
	
	public HashMap<String,ButtonListener> enter_listener = null;
	public HashMap<String,ButtonListener> exit_listener = null;
	
	/**
	 * Counts down from maxtime, once per drawn frame, while the fade runs.
	 */
	public int time = 0;
	public boolean stateChanged = false;
	public int maxtime = 0;
	/**
	 * Frames to wait before the fade starts counting.
	 */
	private int sleeptime=0;
	
	/**
	 * Target state, applied at the fade midpoint.
	 */
	private String time_state = "";
	
	/**
	 * When above 0, the fade is held at full alpha while text shows, and time stops counting down.
	 */
	private int showTextTime=0;
	private float alphatext=0.f;
	
	private Texture tex;
	
	public int indxFont=2;
	public String change_text1="";
	public String change_text2="";
    public String change_text3="";
    public int showTextTimeMax=0;
	
	private int total_gold;
	private String current_level;
	public int temp_gold=0;
	public int temp_bonus=0;
    public boolean acselerom=true;

	
	public Scene(){
		enter_listener = new  HashMap<String,ButtonListener>();
		exit_listener = new  HashMap<String,ButtonListener>();
	}

    /**
     * commit writes synchronously, and the log lines report the stored values.
     */
    public void writeStats(){
        SharedPreferences prefs = EngineActivity.engine.render.context.getSharedPreferences("dramedex_score",Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
       	prefEditor.putInt("gold",total_gold);
       	prefEditor.putString("level",current_level);
    	prefEditor.commit();

    	Log.v("345", "write total_gold=" +Integer.toString(total_gold));
    	Log.v("345", "write current_lvl=" +current_level);
    }

	/**
	 * Defaults to 0 gold and level FRAME1. For one specific package name with level still FRAME1,
	 * it sends a first-run event to the analytics tracker and tries to copy progress from another
	 * package's preferences. Any exception leaves rdc as not_found, and nothing is imported.
	 */
	public void readStats(){
        SharedPreferences prefs = EngineActivity.engine.render.context.getSharedPreferences("dramedex_score",Context.MODE_PRIVATE);
        total_gold = prefs.getInt("gold", 0); 
        current_level = prefs.getString("level", "FRAME1");
    	Log.v("345", "read total_gold=" +Integer.toString(total_gold));
    	Log.v("345", "read current_lvl=" +current_level);
    	
    	// ЕСЛИ ИГРА ПЕРВЫЙ РАЗ ЗАПУЩЕНА
    	if (EngineActivity.engine.render.context.getApplicationInfo().packageName.equals("ru.dramedex.freefullversion")){	
      	    	    	
	        if (current_level.equals("FRAME1")){
	        	EngineActivity.tracker.send(new HitBuilders.EventBuilder().setCategory("GAME").setAction("FIST RUN").build());
	        	
				String rdc="not_found";
				int rgc=0;
				try{
				    Context otherContext = EngineActivity.engine.render.context.createPackageContext("ru.dramedex.demoversion", 0);
				    SharedPreferences prefsDemo = otherContext.getSharedPreferences("dramedex_score",Context.MODE_PRIVATE);
				    rdc = prefsDemo.getString("level", "not_found"); 
				    rgc = prefsDemo.getInt("gold", 0); 
				} catch (Exception ee) {
				}
				
				if (!rdc.equals("not_found")){
					total_gold=rgc;
					current_level=rdc;
		    		// The imported level MOON_RIVER is renamed to LEVEL_11 before saving.
		    		if (current_level.equals("MOON_RIVER"))	current_level="LEVEL_11";
		        	
		    		EngineActivity.engine.scene.writeStats();
				}
			}	
    		
	    }
    }

    public void LoadCurrentLvl(){
    	// Starts a 100-frame fade into the saved level with no delay.
    	SetState(current_level,100,0);
    }
    
    public void SetCurrentLvl(String lvl){
    	current_level=lvl;
    }
    
    public String GetCurrentLvl(){
    	return current_level;
    }
    
    public void SetGold(int gold){
    	total_gold=gold;
    }
    
    public int GetGold(){
		return total_gold;
	}
    
	public void SetChangeScreenTexture(int idres){
		EngineActivity.engine.AddTexture(idres,0,"");
		tex = EngineActivity.engine.GetTextureByRes(idres);
	} 
    
	public void AddEnter(String state, ButtonListener listener){
		enter_listener.put(state, listener);
	} 
	
	public void AddExit(String state, ButtonListener listener){
		exit_listener.put(state, listener);
	}
	
	public void ClearListener(){
		enter_listener.clear();
		exit_listener.clear();
	} 
	
	/**
	 * Clears the transition texts. A timewait of 0 switches current_state immediately, for
	 * ChkChangeScene to pick up. Otherwise the state is applied later by DrawChanger.
	 */
	public void SetState(String state,int timewait,int sleepBefore){
		change_text1="";
		change_text2="";
		change_text3="";
		showTextTimeMax=0;

		if (timewait==0){
			current_state = state;
		}else{
			time_state = state;
			time = timewait;
			maxtime = timewait;
			stateChanged=false;
			sleeptime=sleepBefore;
		} 
	} 

	public void Exit(){
		ButtonListener l_exit = exit_listener.get(old_state);
		if (l_exit != null){
			l_exit.onClick();
		}
	    // Leaving any state also unpauses the game.
	    EngineActivity.engine.render.pausegame=false;
	}
	
	public void Enter(){
		ButtonListener l_enter = enter_listener.get(current_state);
		if (l_enter != null){
			l_enter.onClick();
		}
	}		
	
	public String GetState(){
		return current_state;
	}
	
	/**
	 * Runs when current_state is not the same String object as old_state. Exit runs before
	 * textures change, and Enter runs after loading so the new state's textures are ready.
	 */
	public void ChkChangeScene(){
		if (current_state != old_state){
			EngineActivity.engine.render.rotateworld=false;
			EngineActivity.engine.render.viewangle=0.f;
			
			Exit();
			//Выгружаем ненужные текстуры					
			String s1=old_state,s2=current_state;
			// Any state containing LEVEL_ uses textures tagged LEVEL_N. Moving between two levels
			// therefore releases and then reloads those textures.
			if (s1.indexOf("LEVEL_")!=-1) s1="LEVEL_N";
			if (s2.indexOf("LEVEL_")!=-1) s2="LEVEL_N";
			for (Texture t : EngineActivity.engine.idTextures) {
			        // Releases loaded textures tagged with the old state, plus any loaded texture
			        // marked alwaysrelease, on every state change.
			        if (t.state.equals(s1) && t.id!=0 && t.state!="" || t.alwaysrelease && t.id!=0){
		        		EngineActivity.engine.ReleaseTexture(t.id);
		        		t.id=0;
						Log.v("345", "STATE="+old_state+"("+s1+")  " +EngineActivity.engine.render.context.getResources().getResourceEntryName(t.resId)+ " - RELEASE");		        	
					}
			}
			//Загружаем нужные текстуры
			for (final Texture t : EngineActivity.engine.idTextures) {
			        if (t.state.equals(s2) && t.state!=""){
		        		Texture tm=EngineActivity.engine.loadTexture(t.resId);
		        		t.id=tm.id;
		        		t.width=tm.width;
		        		t.height=tm.height;
						Log.v("345", "STATE="+current_state+"("+s2+")  " +EngineActivity.engine.render.context.getResources().getResourceEntryName(t.resId)+ " - LOADED");
			        }
			}
			Enter();
			// Updated last, so a state set by a listener during Enter is treated as already
			// entered.
			old_state = current_state;
		}
	}
	
	/**
	 * ang runs from PI down to 0 as time falls, so alpha=sin(ang) goes 0, 1, 0. Example: maxtime
	 * 100 gives alpha 0 at time 100, 1 at time 50, and the state switches at time 49.
	 */
	public void DrawChanger(){
		if (sleeptime<=0){
			if (maxtime>0 && time>0){
				float ang=(float) ((float)time/(float)maxtime * Math.PI);
				float alpha = (float) Math.sin(ang);
				if (ang<Math.PI/2 && !stateChanged){
	                        stateChanged=true;
	                        current_state = time_state;
	                        showTextTime=1;
				}
				
				//Если показываем текст
				if (showTextTime>0){
					alpha=1.f;
					showTextTime++;
					if (showTextTime>showTextTimeMax+2) showTextTime=0;
				}
	
				EngineActivity.engine.gameObjectsRB.ClearRect();
		        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,tex.id);
			    EngineActivity.engine.gameObjectsRB.ResetCoord();
	            // A full-scene quad with the transition texture, white tint and the current alpha.
	            EngineActivity.engine.gameObjectsRB.AddRect(0 ,0 ,
		        		EngineActivity.engine.sceneWidth, EngineActivity.engine.sceneHeight,
		        		1,1,1, alpha);
			    EngineActivity.engine.gameObjectsRB.DrawRect(1);
			    EngineActivity.engine.gameObjectsRB.ClearRect();
	
		        
	            // Text fades in 0.05 per frame but never exceeds the overlay alpha. The second
	            // line draws only when the first is set.
	            if (change_text1!=""){
	            	alphatext+=0.05f;  
	            	if (alphatext>1.f) alphatext=1.f;
	            	if (alphatext>alpha) alphatext=alpha;
	                    EngineActivity.engine.gameObjectsRB.ClearRect();
	                    //Пишем коментарий под экшеном
	                    EngineActivity.engine.gameFonts.get(indxFont).setTexture();
	                    EngineActivity.engine.gameFonts.get(indxFont).DrawText((float) 400, (float) 230,
	                              change_text1, 
	                              1.f, 1.f, 1.f, alphatext, 1.f, true, true,false, null, null, 1.f);
	                    EngineActivity.engine.gameObjectsRB.DrawRect(1);
	                    EngineActivity.engine.gameObjectsRB.ClearRect();
	                    if (change_text2!=""){
	                        EngineActivity.engine.gameObjectsRB.ClearRect();
	                        //Пишем коментарий под экшеном
	                        EngineActivity.engine.gameFonts.get(indxFont).setTexture();
	                        EngineActivity.engine.gameFonts.get(indxFont).DrawText((float) 400, (float) 272,
	                                  change_text2, 
	                                  1.f, 1.f, 1.f, alphatext, 1.f, true, true,false, null, null, 1.f);
	                        EngineActivity.engine.gameObjectsRB.DrawRect(1);
	                        EngineActivity.engine.gameObjectsRB.ClearRect();
	                    }

	            }else{
	            	alphatext=0;
	            }	
	
				if (showTextTime==0){
					time--;
				}
			}
		}else{
	          sleeptime--;
	    }
	
	}

}
