/*
 * Implements an object the hero picks up by coming within 40 units of it (80 while
 * `hero.inStrekoza`). Pickup spawns ten Sparks, calls `hero.inUleiActivate(250)` and plays a
 * sound. While `hero.inUlei` stays set, the object rides at an offset rotated with the hero's
 * angle. Once that flag drops, `used` latches and the object tumbles away under gravity, lowering
 * each Spark's `stx` every frame. After 150 such frames it shuts down all ten Sparks and itself.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Ulei extends GameObject
	{
	private Spark p1;
	private Spark p2;
	private Spark p3;
	private Spark p4;
	private Spark p5;
	private Spark p6;
	private Spark p7;
	private Spark p8;
	private Spark p9;
	private Spark p10;
	public boolean used = false;
	public boolean link = false;

	public float spdX, spdY;
	public float posx;
	public float posy;
	public float pa;

	public Ulei(int _x, int _y)
		{
		this.posx = _x;
		this.posy = _y;
		rotate = true;
		pa = 0;
		this.startupGameObject(EngineActivity.GetTexture(R.raw.ulei), _x, _y, 16);
		pivot_x = 25;
		pivot_y = 60;

		}

	private double distance(float _x, float _y, float _x2, float _y2)
		{
		return Math.sqrt(Math.pow(_x2 - _x, 2) + Math.pow(_y2 - _y, 2));
		}

	public void enterFrame(float frame)
		{
		float kf = 1;
		if (Level.INSTANCE.hero.inStrekoza)
			kf = 2;

		// `link` blocks a second pickup. The `p1`–`p10` Sparks exist only after this block, and
		// the release branch relies on that.
		if (distance(Level.INSTANCE.hero.heroX, Level.INSTANCE.hero.heroY, this.posx, this.posy) < 40 * kf && !this.link)
				{
				p1 = new Spark(posx, posy, 9);
				p2 = new Spark(posx, posy, 9);
				p3 = new Spark(posx, posy, 9);
				p4 = new Spark(posx, posy, 9);
				p5 = new Spark(posx, posy, 9);
				p6 = new Spark(posx, posy, 9);
				p7 = new Spark(posx, posy, 9);
				p8 = new Spark(posx, posy, 9);
				p9 = new Spark(posx, posy, 9);
				p10 = new Spark(posx, posy, 9);

				Level.INSTANCE.hero.inUleiActivate(250);
				this.link = true;
				EngineActivity.engine.playSound(R.raw.beesound);
				}

		if (link)
			{
			float jumpkof = 1;
			// While the hero jumps, the offsets shrink to 10%, pulling the object close to the
			// hero's point.
			if (Level.INSTANCE.hero.heroJump)
				jumpkof = 0.1f;

			if (Level.INSTANCE.hero.inUlei && !this.used)
				{
				this.angle = Level.INSTANCE.hero.angle;
				// The offset adds a 50-long vector at angle+1.57 to a 25-long vector at
				// angle+0.67. The `sin(heroX/10)·3` term adds a bob of up to 3 that follows
				// horizontal position.
				posx = (float) (Level.INSTANCE.hero.heroX + (Math.cos(this.angle + 1.57f) * 50 * jumpkof) + (Math.cos(this.angle + 0.67f) * 25 * jumpkof));
				posy = (float) (Level.INSTANCE.hero.heroY + (Level.INSTANCE.hero.pivot_y / 2) * jumpkof - (Math.sin(this.angle + 1.57f) * 50 * jumpkof) - (Math.sin(this.angle + 0.67f) * 25 * jumpkof) + Math.sin(Level.INSTANCE.hero.heroX / 10) * 3);
				// The hero's speeds minus 10 become the launch velocity once the object is
				// released.
				this.spdX = Level.INSTANCE.hero.spdX - 10;
				this.spdY = Level.INSTANCE.hero.spdY - 10;
				}
			else
				{
				// `used` never clears, so the object keeps falling even if `hero.inUlei` is set
				// again.
				this.used = true;
				p1.stx -= 3;
				p2.stx -= 3;
				p3.stx -= 2;
				p4.stx -= 2;
				p5.stx -= 3;
				p6.stx -= 2;
				p7.stx -= 2;
				p8.stx -= 3;
				p9.stx -= 2;
				p10.stx -= 3;
				pivot_x = 25;
				pivot_y = 30;

				this.angle += 0.35f;
				posx = (posx + this.spdX);
				posy = (posy + this.spdY);
				// Horizontal speed decays 10% per frame and vertical speed gains 0.6 per frame,
				// giving a falling arc.
				this.spdX *= 0.9f;
				this.spdY += 0.6f;
				this.pa++;
				// `pa` rises once per released frame, so removal happens on the 151st frame.
				if (this.pa > 150)
					{
					p1.shutdown();
					p2.shutdown();
					p3.shutdown();
					p4.shutdown();
					p5.shutdown();
					p6.shutdown();
					p7.shutdown();
					p8.shutdown();
					p9.shutdown();
					p10.shutdown();
					this.shutdown();
					}
				}
			}
		
		this.position.x = (int) (this.posx - this.width / 2)+ (int)Level.INSTANCE.camera_x;
		// Subtracting the full height makes `posy` the sprite's bottom edge, while x stays
		// centred.
		this.position.y =(int) (this.posy - this.height)+ (int)Level.INSTANCE.camera_y;
		
		}
	}
