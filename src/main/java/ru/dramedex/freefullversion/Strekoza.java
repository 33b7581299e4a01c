/*
 * Implements a rideable object that the hero boards by coming within 65 units of it. On boarding
 * it sets the hero's state flags and starts a looped sound. Each frame after that it takes its
 * heading from the accelerometer or from touch and flies along that heading. It pushes itself out
 * of blocks and pins the hero on top of itself. The ride ends when code elsewhere clears
 * `hero.inStrekoza`: the sound stops and `sleep` latches, after which only the screen position is
 * updated.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameText;

public class Strekoza extends AnimatedGameObject
	{
	public float anabs;
	public boolean sleep = false;
	public boolean rovn = false;
	public float spdX;
	public float posx;
	public float posy;
	private GameText info = null;
	public boolean active;
	public float an;
	/**
	 * Holds the looped sound stream; it is stopped both on dismount and in `shutdown`.
	 */
	private int id_snd = 0;

	public Strekoza(int _x, int _y)
		{
		this.posx = _x;
		this.posy = _y;
		this.active = false;
		startupGameObject(EngineActivity.GetTexture(R.raw.strekoza), _x, _y, 12);
		rotate = true;
		pivot_x = 110;
		pivot_y = 75;
		animspeed = 0.5f;

		blendmode = 1;
		an = 0;
		spdX = 0;
		sleep = false;
		rovn = false;
		}

	private double distance(float _x, float _y, float _x2, float _y2)
		{
		return Math.sqrt(Math.pow(_x2 - _x, 2) + Math.pow(_y2 - _y, 2));
		}

	/**
	 * Stops the looped sound before the base shutdown so the sound does not keep playing after the
	 * object is removed.
	 */
	public void shutdown()
		{
		EngineActivity.engine.soundPool_stop(id_snd);
		super.shutdown();
		}

	public void enterFrame(float frame)
		{
		super.enterFrame(frame);
		if (!sleep)
			{

			if (distance(Level.INSTANCE.hero.heroX, Level.INSTANCE.hero.heroY, posx, posy) < 65)
				{
				// `active` makes boarding happen only once; later frames inside the radius do not
				// restart the sound.
				if (!active)
					{

					active = true;
					Level.INSTANCE.hero.inStrekoza = true;
					Level.INSTANCE.hero.stun = false;
					if (Level.INSTANCE.hero.inApple) 
					Level.INSTANCE.hero.inAppleDeactivate();
					Level.INSTANCE.hero.mivJump = false;
					Level.INSTANCE.hero.attack = false;
					id_snd = EngineActivity.engine.playSoundloop(R.raw.strekozasound);
					}
				}

			if (active)
				{
				// `sleep` is never reset, so once dismounted the object cannot be boarded again.
				if (!Level.INSTANCE.hero.inStrekoza)
					{
					EngineActivity.engine.soundPool_stop(id_snd);
					sleep = true;
					return;
					}

				if (EngineActivity.engine.scene.acselerom)
					{
					// Blends the heading with a third of the tilt value at 2:1. For example, `an`
					// 0 with tilt 3 gives (0·2 + 1)/3 ≈ 0.33.
					an = (an * 2 + (EngineActivity.adjustedValues[0] / 3)) / 3;
					}

				if (EngineActivity.engine.scene.acselerom == false)
					{
					// Touch steering is ignored within 70 of the sprite centre. The `atan2` result
					// is negated because screen y grows downward, and the result is blended with
					// the old heading at 3:1.
					if (distance(EngineActivity.engine.localTouchX, EngineActivity.engine.localTouchY,(position.x + width / 2), (position.y + height / 2)) > 70)
						{
						an = (an * 3 + -(float) Math.atan2(EngineActivity.engine.localTouchY -(position.y + height / 2), EngineActivity.engine.localTouchX - (position.x + width / 2))) / 4;
						}
					}
				// Clamping to ±π/2 keeps cos(an) non-negative, so flight never runs backward
				// horizontally.
				if (an > Math.PI / 2)
					an = (float) Math.PI / 2;
				if (an < -Math.PI / 2)
					an = -(float) Math.PI / 2;

				// The pitch follows the heading: about 0.69 at −π/2 and about 1.31 at +π/2.
				EngineActivity.engine.soundPool_setRate(id_snd,1f + an * 0.2f); 
					
					
				// `kf` scales both acceleration and top speed: 1 normally, 1.7 with `inUlei`, and
				// 2.8 with `inRoket`, which wins when both are set.
				float kf = 1f;
				if (Level.INSTANCE.hero.inUlei)
					kf = 1.7f;

				if (Level.INSTANCE.hero.inRoket)
					kf = 2.8f;

				if (!rovn && Math.abs(an) >= 0.1f)
					if (info == null)
						{
						info = new GameText(5, 400, EngineActivity.engine.borderHeight + 100,EngineActivity.engine.render.context.getString(R.string.strekoza), (1000 * 8), 4);
						info.centerX = true;
						info.centerY = true;
						info.g = 0.2f;
						info.b = 0.2f;
						}

				if (!rovn && Math.abs(an) < 0.1f)
					{
					// `rovn` latches, so after the first levelling the heading may tilt again
					// without stopping acceleration or bringing back the hint.
					rovn = true;
					if (info != null)
						{
						info.shutdown();
						info = null;
						}
					}

				if (rovn)
					spdX += 0.2f * kf;

				// Top speed is 10·kf. With kf 1.7 it is 17, reached after 50 frames of +0.34.
				if (spdX > 10 * kf)
					spdX = (10 * kf);

				animspeed = 0.3f + (spdX / 50);
				posx+=(Math.cos(an) * spdX);
				posy+=(-Math.sin(an) * spdX);

				// Probes below at `posy`+45 and scans up to 49 pixels upward for the first free
				// point. If none is found, no correction is made that frame.
				if (Level.INSTANCE.blockManager.testCollide((int) posx, (int) posy + 45, false))
					{
					for (int i = 0; i < 50; i++)
						if (!Level.INSTANCE.blockManager.testCollide((int) posx, (int) posy - i + 45, false))
							{
							posy -= i;
							break;
							}
					}

				// Probes the same way above at `posy`−60 and shifts down.
				if (Level.INSTANCE.blockManager.testCollide((int) posx, (int) posy - 60, false))
					{
					for (int i = 0; i < 50; i++)
						if (!Level.INSTANCE.blockManager.testCollide((int) posx, (int) posy + i - 60, false))
							{
							posy += i;
							break;
							}
					}

				// Probes at ±50 horizontally. A side hit also drops the speed to 5 so acceleration
				// restarts.
				if (Level.INSTANCE.blockManager.testCollide((int) posx + 50, (int) posy, false))
					{
					for (int i = 0; i < 50; i++)
						if (!Level.INSTANCE.blockManager.testCollide((int) posx + 50 - i, (int) posy, false))
							{
							spdX = 5;
							posx -= i;
							break;
							}
					}

				if (Level.INSTANCE.blockManager.testCollide((int) posx - 50, (int) posy, false))
					{
					for (int i = 0; i < 50; i++)
						if (!Level.INSTANCE.blockManager.testCollide((int) posx - 50 + i, (int) posy, false))
							{
							spdX = 5;
							posx += i;
							break;
							}

					}

				new Spark(posx + 15, posy, 10);
				// Pins the hero to a fixed offset (+20, −26), zeroes its speeds, freezes its
				// animation and copies the heading so both sprites tilt together.
				Level.INSTANCE.hero.heroJumpAn = 0;
				Level.INSTANCE.hero.heroX = posx + 20;
				Level.INSTANCE.hero.heroY = posy - 26;
				Level.INSTANCE.hero.spdX = 0;
				Level.INSTANCE.hero.spdV2X = 0;
				Level.INSTANCE.hero.spdY = 0 * kf;

				Level.INSTANCE.hero.pivot_x = 50;
				Level.INSTANCE.hero.pivot_y = 100;
				Level.INSTANCE.hero.animspeed = 0f;
				Level.INSTANCE.hero.animpos = 1;
				this.angle = an;
				Level.INSTANCE.hero.angle = this.angle;
				}
			}
	
		// Each part is cast to int separately, so the sprite snaps to whole pixels.
		position.x = (int) (posx - width / 2) + (int) Level.INSTANCE.camera_x;
		position.y = (int) (posy - height / 2) + (int) Level.INSTANCE.camera_y;

		}
	}
