/*
 * Plays a looping family scene: a background with four animated figures, driven frame by frame
 * from enterFrame with counters rather than dt. The counter time reveals four GameText lines at
 * 300, 400, 500 and 600 frames, and each line has its own flag so it is created once. The boy
 * loops forward, holds, plays backwards and holds again while spawning Ball objects at spx, spy.
 * The wife restarts with a randomly chosen texture after each run. Subclasses reuse this logic and
 * only move the figures and the Ball spawn point.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.GameText;
import ru.obverel.lite.Texture;

public class House1 extends GameObject {
	private GameText endText1;
	private GameText endText2;
	private GameText endText3;
	private GameText endText4;
	private float boyphase=0;
	private float boyphase2=0;
	private float wtime=0;
	private boolean inittext1=false;
	private boolean inittext2=false;
	private boolean inittext3=false;
	private boolean inittext4=false;
	private float time=0;
	
	/**
	 * Spawn point for Ball objects; it is public so subclasses can move it along with the boy.
	 */
	public int spx=355;
	public int spy=410;
	
	public AnimatedGameObject dramedex;
	public Texture w1;
	public Texture w2;
	
	public AnimatedGameObject wife;
	
	public AnimatedGameObject boy;
	public AnimatedGameObject girl;

	public House1(Texture fon,Texture barbar, Texture wf1, Texture wf2){
		
		startupGameObject(fon, 0, 0, 1);
		
		EngineActivity.engine.addMusic(R.raw.zastavka);
		
		dramedex=new AnimatedGameObject();
		dramedex.startupGameObject(barbar, 540, 330, 2);
		dramedex.blendmode=1;
		dramedex.animspeed=0.125f;
		dramedex.scaleX=1.0f;
		dramedex.scaleY=1.0f;
		
		w1=wf1;
		w2=wf2;
		
		wife=new AnimatedGameObject();
		wife.startupGameObject(w1, 640, 330, 3);
		wife.blendmode=1;
		wife.animspeed=0.115f;
		wife.scaleX=1.0f;
		wife.scaleY=1.0f;
				
		wife.stopEndFrame=true;
		
		///Boy anim
		
		boy=new AnimatedGameObject();
		boy.startupGameObject(EngineActivity.GetTexture(R.raw.frame1_boy), 350, 365, 5);
		boy.animspeed=0.15f;
		boy.blendmode=1;
		boy.stopEndFrame=true;
		boy.scaleX=0.85f;
		boy.scaleY=0.85f;
		///Boy anim end
		
		///girl anim
		girl=new AnimatedGameObject();
		girl.startupGameObject(EngineActivity.GetTexture(R.raw.frame1_girl), 330, 250, 6);
		girl.animspeed=0.16f;
		girl.blendmode=1;
		girl.scaleX=0.85f;
		girl.scaleY=0.85f;

		
		
	
	}
	
	@Override
	public void enterFrame(float dt) {
		
		// Counts calls, not seconds, so the text timing depends on the frame rate.
		time++;
		
		if (time>300 && inittext1==false)
		{
			inittext1=true;
			
			endText1=new GameText(5, 400, EngineActivity.engine.borderHeight+30, EngineActivity.engine.render.context.getString(R.string.end_game_t1), 10, 4);
			endText1.centerX=true;
			endText1.centerY=true;
			endText1.b=0.6f;
			endText1.r=0.3f;
			endText1.g=0.3f;
		}
		
		if (time>400 && inittext2==false)
		{
			inittext2=true;
			
			endText2=new GameText(6, 400, EngineActivity.engine.borderHeight+80, EngineActivity.engine.render.context.getString(R.string.end_game_t2), 11, 4);
			endText2.centerX=true;
			endText2.centerY=true;
			endText2.b=0.6f;
			endText2.r=0.3f;
			endText2.g=0.3f;
		}
		
		if (time>500 && inittext3==false)
		{
			inittext3=true;
			
			endText3=new GameText(5, 400, EngineActivity.engine.borderHeight+130, EngineActivity.engine.render.context.getString(R.string.end_game_t3), 12, 4);
			endText3.centerX=true;
			endText3.centerY=true;
			endText3.b=0.6f;
			endText3.r=0.3f;
			endText3.g=0.3f;
		}
		
		if (time>600 && inittext4==false)
		{
			inittext4=true;
			
			endText4=new GameText(0, 400, 240, EngineActivity.engine.render.context.getString(R.string.end_game_t4), 13, 4);
			endText4.centerX=true;
			endText4.centerY=true;
			
		}
		
		
		// Boy cycle: after reaching his last frame he waits 61 frames (boyphase>60) and then plays
		// backwards. Back at frame 0, the bubble sound plays on the first frame of the wait, each
		// frame has a 40% chance of spawning a Ball, and after 51 frames he plays forward again.
		if (boy.animpos==boy.frames-1) {
			 boyphase++; if(boyphase>60){
				 boy.animspeed=-0.15f;
				 boyphase=0;
		}}
		if (boy.animpos==0 && boy.animspeed<0) {
			
			if (boyphase2==0) { EngineActivity.engine.playSound(R.raw.bubble);}
			
			if (Math.random()>0.6f) {
				new Ball(spx, spy);
			}
			  
			  
			  boyphase2++; if(boyphase2>50){
			  boy.animspeed=0.15f;
			  boyphase2=0;
			  
		}}
		
		
        // After her last frame the wife waits 5 frames (wtime>4), then picks w1 or w2 with even
        // odds and restarts from frame 0.
        if (wife.animpos==wife.frames-1) {
		wtime++; if (wtime>4) {
		
			wtime=0;
			if (Math.random()>0.5)wife.changeTexture (w1, 0);
			else wife.changeTexture (w2, 0);
			wife.animspeed=0.115f;
			wife.animpos=0;
		}}
		
		
	}
	
	
	
}
