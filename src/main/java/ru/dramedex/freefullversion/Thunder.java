/*
 * Shows a flash sprite, choosing the second texture 20% of the time. It fades by 0.1 alpha per
 * frame and is restored to full alpha after every six frames, from one to four times. Once those
 * restores run out, it shuts down as soon as alpha falls below 0. The base `enterFrame` is never
 * called.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Thunder extends GameObject
	{
	
	private int countphase;
	private float phase = 0;
	private float posx;
	private float posy;

	public Thunder(float _x, float _y, float sc)
		{		
		this.posx = _x;
		this.posy = _y;
		
			if (Math.random() > 0.8f)
				this.startupGameObject(EngineActivity
						.GetTexture(R.raw.frame2_ligning2), _x,  _y, 33);
			else
				this.startupGameObject(EngineActivity
					.GetTexture(R.raw.frame2_ligning1), _x,  _y, 34);
		
		// `Math.random()·4 + 1` truncates to 1–4 restores.
		this.countphase = (int) (Math.random() * 4 + 1);
		this.scaleX = sc;
		this.scaleY = sc;

		this.blendmode = 2;
		}

	public void enterFrame(float frame)
		{
		this.colorA -= 0.1f;
		this.phase++;
		// With `phase` reaching 6 on the sixth frame, alpha is back at 1 after dropping 0.6. Once
		// `countphase` is 0, the alpha keeps dropping until removal.
		if (this.phase > 5 && this.countphase > 0)
			{
			countphase--;
			this.phase = 0;
			this.colorA = 1;
			}
		if (this.colorA < 0)
			this.shutdown();
		}

	}
