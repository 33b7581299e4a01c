/*
 * Animates a collected item's icon: it first swings around its start point on a widening arc, then
 * glides to a fixed end point. Along the way it trails sparks and carries a pulsing additive glow
 * that shrinks as it travels. enterFrame drives both phases from the angle, radius and
 * interpolation fields, and keeps the glow sprite centred on the icon every frame. When the glide
 * completes, relax freezes the object and the glow is shut down and set to null, so shutdown must
 * allow for a null glow.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class KlubEff extends GameObject {
	public boolean ignoreLevel=false;
	/**
	 * Per-frame step of the glide; at 0.05 the glide lasts about 20 frames once the arc phase
	 * ends.
	 */
	public float interpolspeed=0.05f;
	public float radspeed=2;
	public float sdvigX=0;
	
	public float posx,posy;
	public float endx,endy;
	public float ang,rad;
	public float interpol;
	public float glows;
	public boolean relax;
	public AnimatedGameObject redglow;
	
	public KlubEff(int px,int py,int ex,int ey){
		posx=px;
		posy=py;
		startupGameObject(EngineActivity.GetTexture(R.raw.klubnika),px,py,18);
		endx=ex;
		endy=ey;
		// Starting at pi puts the first arc point left of the start, since cos(pi) is -1. With a
		// 0.1 decrease per frame the angle passes -3 after about 62 frames, and that ends the pure
		// arc phase.
		ang=(float) Math.PI;
		rad=30;
		interpol=0;
		glows=3.9f;
		relax=false;
		
		redglow=new AnimatedGameObject();
		redglow.startupGameObject(EngineActivity.GetTexture(R.raw.glowstar), px, py, 17);	
		redglow.blendmode=1;
		redglow.rotate=true;
		redglow.angle=0;
		redglow.animspeed=0;
		redglow.animpos=0;		
	}
	
	@Override
	public void enterFrame(float dt) {
		if (!relax){
			ang-=0.1;
			rad+=radspeed;
			if (rad>150) rad=150;
			float clx=(float) (posx+Math.cos(ang)*rad+width/2-sdvigX);
			float cly=(float) (posy-Math.sin(ang)*rad);
			if (ang<-3) {
				// The glow scale falls by 0.1 per frame during the glide, from 3.9 to 0 in 39
				// frames, clamped at 0.
				glows-=0.1f;
				if (glows<0) glows=0;
				interpol+=interpolspeed;
				if (interpol>1) {
					interpol=1;
					relax=true;
					redglow.shutdown();
					redglow=null;
					// The final position is set before returning because the glow updates below
					// would use the glow that was just set to null.
					position.x=(int) ((endx-clx)*interpol+clx);
					position.y=(int) ((endy-cly)*interpol+cly);
					return;
				}
				position.x=(int) ((endx-clx)*interpol+clx);
				position.y=(int) ((endy-cly)*interpol+cly);
			} else {		
				position.x=(int)clx;
				position.y=(int)cly;
			}
						
			redglow.angle+=0.02f;
			redglow.scaleX=(float) Math.sin(redglow.angle*4)*0.25f+glows;
			redglow.scaleY=redglow.scaleX;
			redglow.pivot_x=redglow.width*redglow.scaleX/2;
			redglow.pivot_y=redglow.height*redglow.scaleY/2;
			redglow.position.x=(int) (position.x-(redglow.width*redglow.scaleX)/2)+width/2;
			redglow.position.y=(int) (position.y-(redglow.height*redglow.scaleY)/2)+height/2;
			
			// With ignoreLevel set, sparks use the object's own coordinates and are marked to
			// ignore the camera; otherwise the camera offset is subtracted.
			if (!ignoreLevel){
				new Spark(position.x-Level.INSTANCE.camera_x+width/2,position.y-Level.INSTANCE.camera_y+height/2,10);
				new Spark(position.x-Level.INSTANCE.camera_x+width/2,position.y-Level.INSTANCE.camera_y+height/2,12);
			} else {
				new Spark(position.x+width/2,position.y+height/2,10).ignorecamera=true;
				new Spark(position.x+width/2,position.y+height/2,12).ignorecamera=true;
			}				
		}
	}
	
	@Override
	public void shutdown() {
		if (redglow!=null) redglow.shutdown();
		super.shutdown();
	}
}
