/*
 * Moves one ant along a fixed path as a mode machine: after 200 frames it walks right, climbs up
 * and over, crosses, descends and then walks right forever. mur1x and mur1y are the ant's centre,
 * and they are turned into a top-left position each frame.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;

public class FrameSAnt extends AnimatedGameObject
{
	public int mod1 = 0;
	private int phase = 0;
	public float mur1x;
	public float mur1y;
	
	public FrameSAnt(float px,float py){
		
		mur1x = px;
		mur1y = py;
		
		startupGameObject(EngineActivity.GetTexture(R.raw.ant), mur1x, mur1y, 3);
		rotate = true;
	}
	
	/** Called every frame. **/
	@Override public void enterFrame(float dt)
	{
		phase ++;
		if (phase > 200 && mod1 == 0){mod1 = 1;}
		
		// The checks run in order, so when the mode switches, the next mode also runs in the same
		// frame.
		if (mod1 == 1){mur1x+=3;if (mur1x>290){mod1 = 2;}angle=0;}
		if (mod1 == 2){mur1x+=2;mur1y-=1;if (mur1x>345){mod1 = 3;}angle=0.5f;}
		if (mod1 == 3){mur1y-=3;if (mur1y<275){mod1 = 4;}angle=1.57f;}
		if (mod1 == 4){mur1x+=5;if (mur1x>420){mod1 = 5;}angle=0;}
		if (mod1 == 5){mur1x+=5;if (mur1x>500){mod1 = 6;}angle=0;}
		if (mod1 == 6){mur1x+=5;mur1y+=6;angle=-0.95f;if (mur1y>440){mod1 = 7;}}
		if (mod1 == 7){mur1x+=5;angle=0;}
		
		// The pivot is the scaled centre, so the sprite rotates about the point mur1x, mur1y.
		pivot_x = width*scaleX/2;
		pivot_y = height*scaleY/2;
		
		position.x = (int)(mur1x - pivot_x);
		position.y = (int)(mur1y - pivot_y);
		
		super.enterFrame(dt);
	}
}
