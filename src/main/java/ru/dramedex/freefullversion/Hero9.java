/*
 * Runs a guided level on top of Hero. Each frame it compares the hero's x with the static
 * checkpoint Level.learnpos, freezes the hero there and shows a SimpleMessage. Once the player
 * dismisses the message and walks on, it moves learnpos to the next checkpoint. The stopandread
 * flag and the message field carry state between frames and the button callback. A fall into water
 * in baranlose starts a countdown that ends in reloadpos, which rebuilds the level at the current
 * checkpoint. Past the end of the course the hero is held for good and the scene switches to
 * LEVEL_1 once.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Hero9 extends Hero {
	
	
	/**
	 * True once the player has closed the current checkpoint's message; it stops that message from
	 * reopening and allows the advance to the next checkpoint.
	 */
	private Boolean stopandread=false;
	/**
	 * The open checkpoint popup, or null when none is shown; the null checks keep a single popup
	 * while the hero is held over many frames.
	 */
	private SimpleMessage message=null;
	/**
	 * Frames left before reloadpos runs after a fall into water; 0 means no reload is pending.
	 */
	private int timereload=0;
	
	/**
	 * Makes the finish actions past x 32800 run once, even though that branch is entered every
	 * frame.
	 */
	private Boolean finishlevel = false;
	
	private GameObject infoSign1 = new GameObject();
	private GameObject infoSign2;
	private GameObject infoSign3;
	private GameObject infoSign4;
	private GameObject infoSign5;
	private GameObject infoSign6;
	private GameObject infoSign7;
	private GameObject infoSign8;
	
	
	

	/**
	 * Creates the eight sign sprites at (-500,-500) on layers 28000 to 28007; each enterFrame then
	 * places them at their checkpoints.
	 */
	public Hero9(){
		
		infoSign1.startupGameObject(EngineActivity.GetTexture(R.raw.info1),-500,-500,28000);
		infoSign1.blendmode=1;
		infoSign2 = new GameObject();
		infoSign2.startupGameObject(EngineActivity.GetTexture(R.raw.info2),-500,-500,28001);
		infoSign2.blendmode=1;
		infoSign3 = new GameObject();
		infoSign3.startupGameObject(EngineActivity.GetTexture(R.raw.info3),-500,-500,28002);
		infoSign3.blendmode=1;
		infoSign4 = new GameObject();
		infoSign4.startupGameObject(EngineActivity.GetTexture(R.raw.info4),-500,-500,28003);
		infoSign4.blendmode=1;
		infoSign5 = new GameObject();
		infoSign5.startupGameObject(EngineActivity.GetTexture(R.raw.info5),-500,-500,28004);
		infoSign5.blendmode=1;
		infoSign6 = new GameObject();
		infoSign6.startupGameObject(EngineActivity.GetTexture(R.raw.info6),-500,-500,28005);
		infoSign6.blendmode=1;
		infoSign7 = new GameObject();
		infoSign7.startupGameObject(EngineActivity.GetTexture(R.raw.info7),-500,-500,28006);
		infoSign7.blendmode=1;
		infoSign8 = new GameObject();
		infoSign8.startupGameObject(EngineActivity.GetTexture(R.raw.info8),-500,-500,28007);
		infoSign8.blendmode=1;
		
		
		
		
		
	}
	
	
	
	/**
	 * Handles a fall into water: clears the vehicle and life flags, drops the hero to y 480 with
	 * no speed, bursts 35 sparks, stops music and arms the 25-frame reload countdown that
	 * enterFrame reads.
	 */
	@Override
	public void	baranlose(){
		EngineActivity.engine.playSound(R.raw.watersound);
		inStrekoza=false;
		inRoket=false;
		life=false;
		heroY=480.0f;
		spdX=0; spdY=0;
		for (int j=0; j< 35; j++) new Spark(heroX, heroY, 11);
		EngineActivity.engine.stopMusic();
		timereload=25;
		
	}
	
	
	/**
	 * Reloads level_0 and places the hero at learnpos-85, 5 units past that checkpoint's
	 * learnpos-90 trigger, so a hero whose stopandread is false gets the checkpoint message again.
	 * The camera is saved before Release and restored after loading so the view does not jump.
	 */
	public void reloadpos(){
		
		float camx=Level.INSTANCE.camera_x;
		float camy=Level.INSTANCE.camera_y;
		Level.Release();
		Level.LoadLevel(R.raw.level_0,9);
		Level.INSTANCE.hero.heroX = Level.learnpos-85;	
		Level.INSTANCE.hero.heroY = 230.0f;
		
			
	   Level.INSTANCE.camera_x=camx;
	   Level.INSTANCE.camera_y=camy;
		
		
		
		
		
	}
	
	@Override
	public void enterFrame(float dt) {
	super.enterFrame(dt);
	
	// Worked count: baranlose sets 25 and the decrement runs before the test, so the value reaches
	// 1 on the 24th frame and the reload fires then; setting 0 afterwards stops it from repeating.
	if (timereload>0)timereload--;
	if (timereload==1){
			
	   EngineActivity.engine.engineActivity.showAD19();
	   reloadpos();
	   timereload=0;	
	}
	
	
/////////////////////////// infotext /////////////////////////////////////////////
	
	if (heroX>Level.learnpos-90 && stopandread==false && Level.learnpos==400) { 
		// First checkpoint at 400, with its trigger at x>310. While the message is unread, the
		// hero is held again every frame, and the popup is built only when message is null. Its
		// button closes the popup and sets stopandread, which ends this branch.
		stopTime=30;
		stop=true;
		stoptext.inuse=false;
		if (message==null)
		message=new SimpleMessage(R.raw.black3,400.0f,EngineActivity.engine.borderHeight+10,
				EngineActivity.engine.render.context.getString(R.string.infolevel0_1),
				EngineActivity.engine.render.context.getString(R.string.infolevel0_1_1), "",
				new ButtonListener() {
		@Override
		public void onClick() {
		message.shutdown();
		message=null;
		stopandread=true;   } });}
	
	// Advance rule used at every checkpoint: the exit threshold equals the next checkpoint's
	// trigger (here 4000-90=3910). Once learnpos becomes 4000 with stopandread false, the block
	// below fires in this same frame, so the next message opens with no gap.
	if (heroX>3910 && stopandread==true && Level.learnpos==400 ) {stopandread=false; Level.learnpos=4000;}
	
	if (heroX>Level.learnpos-90 && stopandread==false && Level.learnpos==4000) { 
		stopTime=30;
		stop=true;
		stoptext.inuse=false;
		if (message==null)
		message = new SimpleMessage(R.raw.black3,400.0f,EngineActivity.engine.borderHeight + 10,
				EngineActivity.engine.render.context.getString(R.string.infolevel0_2),
				EngineActivity.engine.render.context.getString(R.string.infolevel0_2_1), "",
		new ButtonListener() {
		@Override
		public void onClick() {
		message.shutdown();
		message=null;
		stopandread=true;   } });}

	// Gate at 6410 (6500-90): the checkpoint at 6500 opens only when countapplehit is exactly 5.
	// With any other count, stopandread is cleared and the level reloads with learnpos left at
	// 4000, so the hero is placed relative to that checkpoint and its message shows again.
	if (heroX>6410 && stopandread==true && Level.learnpos==4000 )	{
		
		if (countapplehit==5) {
			stopandread=false; 
	        Level.learnpos=6500; 
		}
		
		else {
			stopandread=false; 
			reloadpos();
		  }
		
		
	}
	
	
	
	
	if (heroX>Level.learnpos-90 && stopandread==false && Level.learnpos==6500) { 
		stopTime=30;
		stop=true;
		stoptext.inuse=false;
		if (message==null)
		message = new SimpleMessage(R.raw.black3,400.0f,EngineActivity.engine.borderHeight + 10,
				EngineActivity.engine.render.context.getString(R.string.infolevel0_3),
				EngineActivity.engine.render.context.getString(R.string.infolevel0_3_1), "",
				
				new ButtonListener() {
		@Override
		public void onClick() {
		message.shutdown();
		message=null;
		stopandread=true;   } });}
	
	// The thresholds 8610, 10410, 13610, 20810 and 27210 follow the same rule: next checkpoint
	// minus 90.
	if (heroX>8610 && stopandread==true && Level.learnpos==6500 ) {stopandread=false; Level.learnpos=8700;}
	
	
	
	
	if (heroX>Level.learnpos-90 && stopandread==false && Level.learnpos==8700) { 
		stopTime=30;
		stop=true;
		stoptext.inuse=false;
		if (message==null)
		message = new SimpleMessage(R.raw.black3,400.0f,EngineActivity.engine.borderHeight + 10,
				EngineActivity.engine.render.context.getString(R.string.infolevel0_4),
				EngineActivity.engine.render.context.getString(R.string.infolevel0_4_1), "",
				
				new ButtonListener() {
		@Override
		public void onClick() {
		message.shutdown();
		message=null;
		stopandread=true;   } });}
	
	if (heroX>10410 && stopandread==true && Level.learnpos==8700 ) {stopandread=false; Level.learnpos=10500;}
	
	
	
	if (heroX>Level.learnpos-90 && stopandread==false && Level.learnpos==10500) { 
		stopTime=30;
		stop=true;
		stoptext.inuse=false;
		if (message==null)
		message = new SimpleMessage(R.raw.black3,400.0f,EngineActivity.engine.borderHeight + 10,
				EngineActivity.engine.render.context.getString(R.string.infolevel0_5),
				EngineActivity.engine.render.context.getString(R.string.infolevel0_5_1), "",
				
				new ButtonListener() {
		@Override
		public void onClick() {
		message.shutdown();
		message=null;
		stopandread=true;   } });}
	
	if (heroX>13610 && stopandread==true && Level.learnpos==10500 ) {stopandread=false; Level.learnpos=13700;}
	
	

	if (heroX>Level.learnpos-90 && stopandread==false && Level.learnpos==13700) { 
		stopTime=30;
		stop=true;
		stoptext.inuse=false;
		if (message==null)
		message = new SimpleMessage(R.raw.black3,400.0f,EngineActivity.engine.borderHeight + 10,
				EngineActivity.engine.render.context.getString(R.string.infolevel0_6),
				EngineActivity.engine.render.context.getString(R.string.infolevel0_6_1), "",
				
				new ButtonListener() {
		@Override
		public void onClick() {
		message.shutdown();
		message=null;
		stopandread=true;   } });}
	
	if (heroX>20810 && stopandread==true && Level.learnpos==13700 ) {stopandread=false; Level.learnpos=20900;}
	
	
	
	
	if (heroX>Level.learnpos-90 && stopandread==false && Level.learnpos==20900) { 
		stopTime=30;
		stop=true;
		stoptext.inuse=false;
		if (message==null)
		message = new SimpleMessage(R.raw.black3,400.0f,EngineActivity.engine.borderHeight + 10,
				EngineActivity.engine.render.context.getString(R.string.infolevel0_7),
				EngineActivity.engine.render.context.getString(R.string.infolevel0_7_1), "",
				
				new ButtonListener() {
		@Override
		public void onClick() {
		message.shutdown();
		message=null;
		stopandread=true;   } });}
	
	if (heroX>27210 && stopandread==true && Level.learnpos==20900 ) {stopandread=false; Level.learnpos=27300;} 
	
	
		// The last checkpoint at 27300 has a third text line and no advance rule, so after the
		// click stopandread stays true and no further message opens.
		if (heroX>Level.learnpos-90 && stopandread==false && Level.learnpos==27300) { 
		stopTime=30;
		stop=true;
		stoptext.inuse=false;
		if (message==null)
		message = new SimpleMessage(R.raw.black3,400.0f,EngineActivity.engine.borderHeight + 10,
				EngineActivity.engine.render.context.getString(R.string.infolevel0_8),
				EngineActivity.engine.render.context.getString(R.string.infolevel0_8_1),
				EngineActivity.engine.render.context.getString(R.string.infolevel0_8_2),
				
				new ButtonListener() {
		@Override
		public void onClick() {
		message.shutdown();
		message=null;
		stopandread=true;   } });}
		
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	if (heroX>32800) {
         
         // Past x 32800 the hero is held on every frame, which keeps it stopped while the win text
         // plays.
         stopTime=30;
 		 stop=true;
 		 stoptext.inuse=false;
		
		// One-time finish: win text and sound, then the scene's current level becomes LEVEL_1,
		// gold is reset to 0, stats are written and the scene state is set.
		if (finishlevel== false){
	    finishlevel=true;
		
		FlashText  txt = new FlashText(0, 400, 210, EngineActivity.engine.render.context.getString(R.string.infolevel0_9),58710,120,1);
		 txt.scale = 1;
		  txt.centerX = true;
		  txt.centerY = true;
		
		  EngineActivity.engine.stopMusic();
		  EngineActivity.engine.playSound(R.raw.gamewin);	
		
		EngineActivity.engine.scene.SetCurrentLvl("LEVEL_1");
		EngineActivity.engine.scene.SetGold(0);
		EngineActivity.engine.scene.writeStats();
		EngineActivity.engine.scene.SetState("LEVEL_1",100,150);
	
		
	}
}
	
	
    
/////////////////    info sign quest /////////////////////////////    
	
	  infoSign1.position.x=(int)Level.INSTANCE.camera_x+400;
	  // Each sign sits at its checkpoint's x (400, 4000 … 27300) plus camera_x, at height 200,
	  // using the same camera offset Igla adds to world coordinates. These x values must match the
	  // learnpos checkpoints above.
	  infoSign1.position.y=(int)Level.INSTANCE.camera_y+200;
	 
	  infoSign2.position.x=(int)Level.INSTANCE.camera_x+4000;
	  infoSign2.position.y=(int)Level.INSTANCE.camera_y+200;
	  
	  infoSign3.position.x=(int)Level.INSTANCE.camera_x+6500;
	  infoSign3.position.y=(int)Level.INSTANCE.camera_y+200;
	  
	  infoSign4.position.x=(int)Level.INSTANCE.camera_x+8700;
	  infoSign4.position.y=(int)Level.INSTANCE.camera_y+200;
	  
	  infoSign5.position.x=(int)Level.INSTANCE.camera_x+10500;
	  infoSign5.position.y=(int)Level.INSTANCE.camera_y+200;
	  
	  infoSign6.position.x=(int)Level.INSTANCE.camera_x+13700;
	  infoSign6.position.y=(int)Level.INSTANCE.camera_y+200;
	  
	  infoSign7.position.x=(int)Level.INSTANCE.camera_x+20900;
	  infoSign7.position.y=(int)Level.INSTANCE.camera_y+200;
	  
	  infoSign8.position.x=(int)Level.INSTANCE.camera_x+27300;
	  infoSign8.position.y=(int)Level.INSTANCE.camera_y+200;
	
	
}
	
	
	


}
