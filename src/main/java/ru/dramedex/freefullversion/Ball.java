/*
 * Spawns one short-lived bubble sprite that drifts on a randomly wandering heading and removes
 * itself when its lifetime runs out. It starts within 10 px of the given point, at a random scale
 * of 0.2–0.9. It lives 120–320 frames and plays a pop sound on about 30% of deaths.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Ball extends GameObject {
 private float ang = (float)(Math.random()*Math.PI*2);
 private float radius =(float) (10*Math.random());
 private float stx;
 private float sty;
 private float randomP1;
 private float newangle;
 private float life;
 public Ball(float px,float py) {
 	this.stx = (float)(px+radius*Math.cos(this.ang));
 	this.sty = (float)(py+radius*Math.sin(this.ang));
 	this.startupGameObject(EngineActivity.GetTexture(R.raw.frame1_ball), this.stx, this.sty, 51);
 	this.scaleX = (float)(0.2f+Math.random()*0.7f);
 	this.scaleY = this.scaleX;
 	this.blendmode = 1;
 	this.colorA = 1.0f;
 	this.rotate = true;
 	this.randomP1 = (float) Math.random();
 	// Frames left before the heading next changes.
 	this.newangle =(float)Math.random()*30+20;
 	this.life =(float)Math.random()*200 + 120;
 }

 public void enterFrame(float dt) {
    this.newangle -=1;
    // Each time the countdown expires, a new wait of 10–40 frames is drawn and the heading turns
    // by a random amount in [-1, 1) radians.
    if (this.newangle < 0) {
    	this.newangle = (float)Math.random()*30+10;
        this.ang += (float)((Math.random()*2) - 1.0);
    }

 	// Speed is 1.0–1.5 px per frame, fixed per bubble by randomP1; the sine is negated, unlike the
 	// +sin of the spawn offset.
 	this.stx += Math.cos(this.ang) *(this.randomP1*0.5f+1.0f);
 	this.sty += Math.sin(-this.ang) *(this.randomP1*0.5f+1.0f);
 	// The pivot is recomputed from the scaled size so the sprite stays centred on (stx, sty).
 	this.pivot_x = this.width*this.scaleX/2;
 	this.pivot_y = this.height*this.scaleY/2;
 	this.position.x = ((int)(stx-pivot_x));
 	this.position.y = ((int)(sty-pivot_y));
 	this.life -=1;
 	if (this.life<0) {
 		if (Math.random()>0.7f) {
 	      EngineActivity.engine.playSound(R.raw.bubble2);	 
 		}
 		this.shutdown();
 	}


 }

}
