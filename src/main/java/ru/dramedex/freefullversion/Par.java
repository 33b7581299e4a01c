/*
 * A short-lived particle starts at a random point within 10 units of the given position, drifts
 * left and upward while spinning and fading, and removes itself once it has faded.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Par extends GameObject {
	private float ang = (float) (Math.random() * Math.PI * 2);
	private float radius = (float) (10 * Math.random());
	private float stx;
	private float sty;
	private float randomP1,randomP2;
	private float spdx;

	public Par(float px, float py) {
		stx = (float)(px + Math.cos(ang) * radius);
		sty = (float)(py + Math.sin(ang) * radius);

		startupGameObject(EngineActivity.GetTexture(R.raw.frame1_par), stx, sty,
				52);

		scaleX = (float) (0.2f + Math.random() * 0.7f);
		scaleY = scaleX;

		blendmode = 1;
		colorA = 0.9f;
		rotate = true;
		
		randomP1 = (float)Math.random();
		randomP2 = (float)Math.random()-0.5f;
		
		spdx = 3;
	}

	@Override
	public void enterFrame(float time) {
		// Leftward speed falls from 3 by 0.07 per frame and stops after about 43 frames.
		spdx-=0.07f;
		if (spdx<0)
			spdx = 0;
		angle = ang;
		ang+=randomP2*0.15f;

		stx -= spdx;
		sty -= 1.0+randomP1*0.5f;

		pivot_x = width * scaleX / 2;
		pivot_y = height * scaleY / 2;

		position.x = (int) (stx - pivot_x);
		position.y = (int) (sty - pivot_y);

		// Alpha falls from 0.9 to below 0.2 in about 100 frames, and then shutdown ends the
		// particle.
		colorA-=0.007f;
		if (colorA<0.2){
			shutdown();
		}
	}
}
