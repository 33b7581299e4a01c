/*
 * Drifts one randomly chosen cloud across an 800 px wide scene and removes it once it has fully
 * left the far edge. Size, speed, height and mirroring are picked at random when the cloud is
 * built. When a Frame2 is given, the cloud's colour follows that object's colour every frame.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Cloud extends GameObject{

	private Frame2 frame2;
	private int direction=0;
	
	private int variant;
	
	private float posx;
	private float posy;
	private float spdx;
	
	public Cloud(Frame2 f2,boolean spawn){
		frame2=f2;
		// 0 enters from the left and moves right; 1 enters from the right and moves left. Without
		// a Frame2 it always moves left.
		direction = (int)(Math.random()*2);
		variant = (int)(Math.random()*2);
		if (frame2==null) direction=1;
		posx=0;
		posy=(float)(Math.random()*100)-20;
		if (frame2==null) posy=(float)(Math.random()*50)-15;
		if (variant==0){
			super.startupGameObject(EngineActivity.GetTexture(R.raw.frame2_cloud1), posx, posy, 30);	
		}else{
			super.startupGameObject(EngineActivity.GetTexture(R.raw.frame2_cloud2), posx, posy, 31);
		}
		if (Math.random()>0.5){
			mirrorH=true;
		}else{
			mirrorH=false;
		}
		scaleX=(float) (0.4f+(Math.random()*0.5));
		scaleY=scaleX;
		spdx=(float) (0.3f + (Math.random()*0.2));
		blendmode=1;
		
		if (direction==0){
			posx=-Math.abs(width*scaleX)/2;	
		}else{
			posx=800+(Math.abs(width*scaleX)/2);
		}
		// With spawn set, the cloud starts anywhere from 0 to 800 px across instead of just off an
		// edge.
		if (spawn) posx=(float) (Math.random()*800);
	}
	
	@Override
	public void enterFrame(float dt) {
		if (frame2!=null){
			colorR=frame2.colorR-0.1f;
			colorG=frame2.colorG-0.1f;
			colorB=frame2.colorB-0.1f;
		}
		if (direction==0){
			posx+=spdx;
			// Example: width 200 at scale 0.5 gives a half-width of 50, so the cloud shuts down
			// once posx passes 850.
			if (posx>800+(Math.abs(width*scaleX)/2)){
				shutdown();
			}
		}else{
			posx-=spdx;
			if (posx<-(Math.abs(width*scaleX)/2)){
				shutdown();
			}
		}
		pivot_x=Math.abs(width*scaleX)/2;
		pivot_y=Math.abs(height*scaleY)/2;
		position.x=(int)(posx-pivot_x);
		position.y=(int)(posy-pivot_y);
		
	}

}
