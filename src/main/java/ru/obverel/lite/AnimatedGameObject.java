package ru.obverel.lite;

/**
 * A GameObject whose texture is a strip of equal frames side by side. animpos is the frame
 * shown (its whole part), and animspeed is added to it on each enterFrame.
 */
public class AnimatedGameObject extends GameObject {
	public int frames = 1;
	public int atlasW;
	public int atlasH;
	public float step = 1.0f;
	public float onepixel;
	public float animpos = 0;
	public float animspeed = 0;
	// Hold on the last frame (frame 0 when playing backward) instead of wrapping.
	public boolean stopEndFrame = false;
	// Shut the object down once the animation has run past its end.
	public boolean playOnce = false;
	// Offsets of the current picture that subclasses add to their position.
	public float textCorrectX = 0;
	public float textCorrectY = 0;

	@Override
	public void startupGameObject(Texture texture_, float positionX, float positionY, int layer) {
		super.startupGameObject(texture_, positionX, positionY, layer);
		setStrip(texture_);
		pivot_x = width / 2;
		pivot_y = height / 2;
	}

	private void setStrip(Texture t) {
		frames = Math.max(1, t.frames);
		atlasW = t.width;
		atlasH = t.height;
		step = 1.0f / frames;
		onepixel = 1.0f / atlasW;
		width = atlasW / frames;
		height = atlasH;
	}

	/**
	 * Switches to another strip, from its first frame, with correctY as the picture's vertical
	 * offset. The same texture again leaves the animation running.
	 */
	public void changeTexture(Texture t, float correctY) {
		textCorrectY = correctY;
		if (t == texture) return;
		texture = t;
		setStrip(t);
		animpos = 0;
	}

	public void updateAnim() {
		animpos += animspeed;
		if (animpos > frames - 1 && animspeed >= 0) {
			if (stopEndFrame) animpos = frames - 1;
			else if (animpos >= frames) {
				if (playOnce) shutdown();
				else animpos -= frames * (int) (animpos / frames);
			}
		}
		if (animpos < 0) {
			if (stopEndFrame) animpos = 0;
			else if (playOnce) shutdown();
			else animpos += frames * (1 + (int) (-animpos / frames));
			if (animpos >= frames) animpos -= frames;
		}
	}

	@Override
	public void enterFrame(float dt) {
		updateAnim();
	}

	@Override
	public void draw() {
		int f = (int) animpos;
		if (f < 0) f = 0;
		if (f > frames - 1) f = frames - 1;
		// Half a pixel in from each side of the cell, so a neighbouring frame never bleeds in.
		float u0 = f * step + onepixel / 2;
		float u1 = (f + 1) * step - onepixel / 2;
		float[] c = EngineActivity.engine.gameObjectsRB.coord;
		c[0] = u0; c[1] = 0;
		c[2] = u1; c[3] = 0;
		c[4] = u0; c[5] = 1;
		c[6] = u1; c[7] = 1;
		super.draw();
		EngineActivity.engine.gameObjectsRB.ResetCoord();
	}
}
