/*
 * Simulates a falling stone that starts at a random height up to 140 above the given y and drops
 * faster each frame. While it falls it spawns a Spark every third frame. It comes to rest
 * (`relax`) when it passes y 450 or comes within 40 of another `Stone2` that is already resting,
 * so stones pile on each other. Every frame it centres its sprite on `posX`/`posY`, shifted by the
 * level camera.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Stone2 extends GameObject
	{
	private float spdY;
	private float phase = 0;
	public boolean relax = false;
	public float posX;
	public float posY;

	public Stone2(float _x, float _y)
		{
		this.posX = _x;
		// The random lift staggers the landing of stones created at the same y.
		this.posY = (float) (_y - Math.random() * 140);
		startupGameObject(EngineActivity.GetTexture(R.raw.stone), posX, posY, 12);
		spdY = 10;
		rotate = true;
		angle = (float) (Math.random() * 6.28);
		}

	private double distance(float _x, float _y, float _x2, float _y2)
		{
		return Math.sqrt(Math.pow(_x2 - _x, 2) + Math.pow(_y2 - _y, 2));
		}

	public void enterFrame(float frame)
		{
		super.enterFrame(frame);

		if (!relax)
			{
			phase++;
			// `phase` runs 0,1,2,3 and then resets, so a Spark appears every third frame while the
			// stone is above y 400.
			if (phase > 2)
				{
				phase = 0;
				if (posY < 400)
					new Spark(posX, posY, 21);
				}

			posY += spdY;
			// Speed starts at 10 and grows 0.5 per frame, so it reaches the cap of 20 after 20
			// frames.
			spdY += 0.5;
			if (spdY > 20)
				spdY = 20;

			if (posY > 450)
				{
				new Spark(posX, posY, 21);
				relax = true;
				if (Math.random() > 0.6f)
					EngineActivity.engine.playSound(R.raw.stonehit);
				}

			// Stacking is checked only below y 100; the `stone != this` test skips the stone's own
			// entry in `gameObjects`.
			if (posY > 100)
				{
				for (GameObject obj : EngineActivity.engine.gameObjects)
					if (obj instanceof Stone2)
						{
						Stone2 stone = (Stone2) obj;
						if (distance(stone.posX, stone.posY, this.posX, this.posY) < 40) 
							{
							if (stone != this && stone.relax)
								{
								new Spark(posX, posY, 21);
								if (Math.random() > 0.6f)
									EngineActivity.engine.playSound(R.raw.stonehit);
								relax = true;
								}
							}
						}
				}
			}
		
		// Subtracting half of width and height makes `posX`/`posY` the sprite centre.
		position.x =(int)(posX - width / 2.0f + Level.INSTANCE.camera_x);
		position.y =(int)( posY - height / 2.0f + Level.INSTANCE.camera_y);
		
		}
	}
