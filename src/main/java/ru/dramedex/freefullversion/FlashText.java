/*
 * Shows a text caption with a glowing backdrop that stays for a set number of frames, then fades
 * out and removes both. While it is visible it throws sparks along the text's width. reset reloads
 * the counters so the same object can show new text.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameText;

public class FlashText extends GameText {
	private AnimatedGameObject glow;
	private int pCountFrameShow;
	
	public FlashText(int idFont, float px, float py, String text, int layer, int countFrameShow, int effect) {
		super(idFont, px, py, text, layer, effect);
		pCountFrameShow = countFrameShow;
		glow = new AnimatedGameObject();
		glow.blendmode = 1;
		// The glow sits one layer below the text and uses its own blend mode.
		glow.startupGameObject(EngineActivity.GetTexture(R.raw.glow4), position.x, position.y, layer_id-1);
		glow.animspeed=0.1f;
		// A random starting frame keeps several captions from glowing in step.
		glow.animpos = (float) (Math.random()*10);
	}
	@Override
	public void enterFrame(float dt) {
		super.enterFrame(dt);
		// The count goes negative after countFrameShow frames; alpha then falls 0.1 per frame, so
		// the caption shuts down about 11 frames later.
		pCountFrameShow--;
		if (pCountFrameShow<0) {
			a -= .1f;
			glow.colorA = a;
			if (a<0) shutdown();
		}
		
		// The glow is stretched to 2.4 times the text width and 3.5 times the scaled font height,
		// then centred on the text position.
		glow.scaleX = (fontWidth / glow.width) * 2.4f;
		glow.scaleY = (pFont._pfontSize*scale / glow.height) * 3.5f;		
		glow.position.x = (int) (position.x-(glow.width*glow.scaleX)/2);
		glow.position.y = (int) (position.y-(glow.height*glow.scaleY)/2);
		
		if (pCountFrameShow>0) {
			// Sparks start at a random x within half the text width on either side of its
			// position, one per frame while the count is positive.
			Spark s = new Spark((float)position.x+(float)(Math.random()*fontWidth-(fontWidth/2)), position.y, 7);
			s.ignorecamera = true;
		}
	}
	@Override
	public void draw() {
		this.pFont.dist = 1.1f;
		super.draw();
	}
	@Override
	public void showText() {
		// дабы ни чего не рисовать
	}
	@Override
	public void shutdown() {
		// The glow is a separate object, so it must be shut down here or it would stay on screen.
		glow.shutdown();
		super.shutdown();
	}
	/**
	 * Sets alpha, glow alpha, scale and the effect phase back to their start values so the caption
	 * replays like a new one.
	 */
	public void reset(String text, int frameShow, int effect) {
		pCountFrameShow = frameShow;
		pText = text;
		a = 1.0f;
		glow.colorA = 1.0f;
		scale = 1.0f;
		spawnEffect = effect;
		scaleEff = 0.0f;
		animphase = 0.0f;
	}
}
