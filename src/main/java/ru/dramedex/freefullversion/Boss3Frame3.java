/*
 * Plays a frame-counted cutscene over a background. A hand and a rapier ease in toward fixed
 * targets during frames 251–349, and at frame 300 a triple-size spark appears. After 350 both fade
 * and slide down. From frame 400, five centred images cross-fade in sequence in 40-frame windows,
 * the last window twice as long. At frame 640 the BOSS3_INFO scene loads. All motion is driven by
 * time, which counts enterFrame calls.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Boss3Frame3 extends GameObject {
	private int time = 0;
	/**
	 * Easing divisor; each frame moves a sprite 1/spd of its remaining distance, so a smaller spd
	 * moves it faster.
	 */
	private float spd = 31;
	private float kopx;
	private float kopy;
	private GameObject kop;	
	private float rapx;
	private float rapy;
	private GameObject rap;
	private GameObject f1;
	private GameObject f2;
	private GameObject f3;
	private GameObject f4;
	private GameObject f5;
	public Boss3Frame3() {
			this.startupGameObject(EngineActivity.GetTexture(R.raw.boss3_frame3_bg), 0, 0, 1);
			this.kopx = -200;
			this.kopy = 500;
			this.rapx = 800;
			this.rapy = -600;
			this.kop = new GameObject();
			this.kop.startupGameObject(EngineActivity.GetTexture(R.raw.boss3_frame3_hand), this.kopx, this.kopy, 2);
			// The hand rotates about its top edge and the rapier about its bottom edge, both
			// tilted by -60°.
			this.kop.pivot_y = 0;
			this.kop.angle = (float)(-Math.PI/3.0);
			this.kop.rotate = true;			
			this.rap = new GameObject();
			this.rap.startupGameObject(EngineActivity.GetTexture(R.raw.boss3_frame3_rapira), this.rapx, this.rapy, 3);
			this.rap.pivot_y = this.rap.height;
			this.rap.angle = (float)(-Math.PI/3.0);
			this.rap.rotate = true;					
			this.f1 = new GameObject();
			// Each caption image is centred on the scene using its texture size.
			this.f1.startupGameObject(EngineActivity.GetTexture(R.raw.boss3_frame3_1), EngineActivity.engine.sceneWidth/2 - EngineActivity.engine.GetTextureByRes(R.raw.boss3_frame3_1).width/2, EngineActivity.engine.sceneHeight/2 - EngineActivity.engine.GetTextureByRes(R.raw.boss3_frame3_1).height/2, 4);
			// Captions start fully transparent.
			this.f1.colorA = 0;
			this.f1.blendmode = 1; 	
			this.f2 = new GameObject();
			this.f2.startupGameObject(EngineActivity.GetTexture(R.raw.boss3_frame3_2), EngineActivity.engine.sceneWidth/2 - EngineActivity.engine.GetTextureByRes(R.raw.boss3_frame3_2).width/2, EngineActivity.engine.sceneHeight/2 - EngineActivity.engine.GetTextureByRes(R.raw.boss3_frame3_2).height/2, 4);
			this.f2.colorA = 0;
			this.f2.blendmode = 1; 	
			this.f3 = new GameObject();
			this.f3.startupGameObject(EngineActivity.GetTexture(R.raw.boss3_frame3_3), EngineActivity.engine.sceneWidth/2 - EngineActivity.engine.GetTextureByRes(R.raw.boss3_frame3_3).width/2, EngineActivity.engine.sceneHeight/2 - EngineActivity.engine.GetTextureByRes(R.raw.boss3_frame3_3).height/2, 4);
			this.f3.colorA = 0;
			this.f3.blendmode = 1; 	
			this.f4 = new GameObject();
			this.f4.startupGameObject(EngineActivity.GetTexture(R.raw.boss3_frame3_4), EngineActivity.engine.sceneWidth/2 - EngineActivity.engine.GetTextureByRes(R.raw.boss3_frame3_4).width/2, EngineActivity.engine.sceneHeight/2 - EngineActivity.engine.GetTextureByRes(R.raw.boss3_frame3_4).height/2, 4);
			this.f4.colorA = 0;
			this.f4.blendmode = 1; 	
			this.f5 = new GameObject();
			this.f5.startupGameObject(EngineActivity.GetTexture(R.raw.boss3_frame3_5), EngineActivity.engine.sceneWidth/2 - EngineActivity.engine.GetTextureByRes(R.raw.boss3_frame3_5).width/2, EngineActivity.engine.sceneHeight/2 - EngineActivity.engine.GetTextureByRes(R.raw.boss3_frame3_5).height/2, 4);
			this.f5.colorA = 0;
			this.f5.blendmode = 1;			
	}
	@Override
	public void enterFrame(float dt) {
	this.time += 1;
	// spd drops 0.5 per frame down to 3. At frame 251 spd=30.5 and sp=30, so kopx =
	// (29·-200+160)/30 = -188. Targets are (160,290) for the hand and (140,-165) for the rapier.
	if (this.time > 250 && this.time < 350) {
		this.spd -=0.5f;
		if (this.spd < 3) this.spd = 3;
		int sp = (int)this.spd;
		this.kopx = ((sp-1)*this.kopx + 160.0f)/sp;
	    this.kopy = ((sp-1)*this.kopy + 290.0f)/sp; 
	    this.rapx = ((sp-1)*this.rapx + 140.0f)/sp;
	    this.rapy = ((sp-1)*this.rapy - 165.0f)/sp;	    
	}
	if (this.time == 300) {
		// Fires once, since time passes 300 on exactly one frame; the spark is drawn in screen
		// space.
		Spark sp = new Spark(200,340,6);
		sp.scaleX = 3;
		sp.scaleY = 3; 
		sp.ignorecamera = true;
		sp.blendmode = 2;
	}
	if (this.time > 350) {
		// Alpha falls 0.02 per frame, clamped at 0; the rapier copies the hand's alpha, and both
		// sink 15 px per frame.
		this.kop.colorA -= 0.02f;
		if (this.kop.colorA < 0) this.kop.colorA = 0;
		this.rap.colorA = this.kop.colorA;		  
		kopy += 15;
		rapy += 15;
	}

    float spdal = 0.02f;	
    float step = 40;
    // Windows use strict bounds, so frames 400, 440, 480 and 520 change nothing; f1 gets 39
    // frames, 401–439, reaching 0.78, and fades back out over the next window.
    if (this.time > 400 && this.time < 400+step) {
    	this.f1.colorA += spdal;
        if (this.f1.colorA > 1.0f) {
        	this.f1.colorA = 1.0f;
        } 
    }
    if (this.time > 400+step && this.time < step*2+400) {
    	this.f1.colorA -= spdal;
        if (this.f1.colorA < 0) {
        	this.f1.colorA = 0;
        }
        this.f2.colorA += spdal;
    	if (this.f2.colorA > 1.0f) {
    	   this.f2.colorA = 1.0f;
    	 } 	
    }
    if (this.time > step*2+400 && this.time < step*3+400) {
    	this.f2.colorA -= spdal;
        if (this.f2.colorA < 0) {
        	this.f2.colorA = 0;
        }
        this.f3.colorA += spdal;
    	if (this.f3.colorA > 1.0f) {
    	   this.f3.colorA = 1.0f;
    	 } 	
    }
    if (this.time > step*3+400 && this.time < step*4+400) {
    	this.f3.colorA -= spdal;
        if (this.f3.colorA < 0) {
        	this.f3.colorA = 0;
        }
        this.f4.colorA += spdal;
    	if (this.f4.colorA > 1.0f) {
    	   this.f4.colorA = 1.0f;
    	 } 	
    }    
    // The last window runs 80 frames, 561–639, so f5 reaches the 1.0 clamp.
    if (this.time > step*4+400 && this.time < step*6+400) {
    	this.f4.colorA -= spdal;
        if (this.f4.colorA < 0) {
        	this.f4.colorA = 0;
        }
        this.f5.colorA += spdal;
    	if (this.f5.colorA > 1.0f) {
    	   this.f5.colorA = 1.0f;
    	 } 	
    }  
    // step·6+400 = 640 exactly, so the scene switch runs on one frame only.
    if (this.time == step*6+400) {
    	EngineActivity.engine.scene.SetCurrentLvl("BOSS3_INFO");
    	EngineActivity.engine.scene.LoadCurrentLvl();
    }
	// Sprite positions are refreshed every frame, so they only change while the easing or falling
	// phases move them.
	this.kop.position.x = (int)this.kopx;
	this.kop.position.y = (int)this.kopy;
	this.rap.position.x = (int)this.rapx;
	this.rap.position.y = (int)this.rapy;

	}
}
