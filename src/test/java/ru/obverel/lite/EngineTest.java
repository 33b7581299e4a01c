/*
 * Checks engine internals under the harness. It covers how game objects join and leave the
 * engine's layer-sorted list one frame after the request, and how shutdownAll and composite
 * buttons release them. It also covers how AnimatedGameObject steps, wraps, clamps and ends its
 * frame position, how state-bound textures load and unload on a state change, and how touch
 * coordinates map from surface pixels to scene units.
 */
package ru.obverel.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

import ru.dramedex.freefullversion.GameHarness;
import ru.dramedex.freefullversion.R;

public class EngineTest extends GameHarness {

	/**
	 * Counts shutdown calls so that a test can prove no object is shut down twice.
	 */
	private static class Counted extends GameObject {
		int shutdowns;

		@Override
		public void shutdown() {
			shutdowns++;
			super.shutdown();
		}
	}

	/**
	 * Builds a plain object on the button texture at the origin in the given layer; the test below
	 * shows it stays queued until the next frame.
	 */
	private static GameObject at(int layer) {
		GameObject o = new GameObject();
		o.startupGameObject(EngineActivity.GetTexture(R.raw.button), 0, 0, layer);
		return o;
	}

	@Test
	public void objectsJoinQueuedInLayerOrder() {
		start();
		frames(5);
		EngineActivity e = EngineActivity.engine;
		GameObject late = at(50), low = at(5), later = at(50);
		// It is shut down before any frame runs, so its addition and its removal land in the same
		// frame and it never shows up in the list.
		GameObject gone = at(7);
		gone.shutdown();
		assertFalse("queued until the next frame", e.gameObjects.contains(late));
		frames(1);
		assertFalse("added and removed in one frame", e.gameObjects.contains(gone));
		// After the queue is merged, every neighbouring pair must be in non-decreasing layer
		// order.
		for (int i = 1; i < e.gameObjects.size(); i++) {
			assertTrue(e.gameObjects.get(i - 1).layer_id <= e.gameObjects.get(i).layer_id);
		}
		assertTrue(e.gameObjects.indexOf(low) < e.gameObjects.indexOf(late));
		assertTrue("same layer keeps arrival order", e.gameObjects.indexOf(late) < e.gameObjects.indexOf(later));
		// Removal is deferred as well: the object leaves the list only after the next frame.
		late.shutdown();
		frames(1);
		assertFalse(e.gameObjects.contains(late));
	}

	@Test
	public void shutdownAllShutsEachObjectOnceAndEmpties() {
		start();
		frames(5);
		// shown joins the list after one frame, while pending is still queued when shutdownAll
		// runs, so both a listed and a queued object must be shut down exactly once.
		Counted shown = new Counted(), pending = new Counted();
		shown.startupGameObject(EngineActivity.GetTexture(R.raw.button), 0, 0, 1);
		frames(1);
		pending.startupGameObject(EngineActivity.GetTexture(R.raw.button), 0, 0, 1);
		EngineActivity.engine.shutdownAll();
		frames(1);
		assertEquals(1, shown.shutdowns);
		assertEquals(1, pending.shutdowns);
		assertTrue(EngineActivity.engine.gameObjects.isEmpty());
	}

	@Test
	public void threeLineButtonTakesItsLinesAlongOnShutdown() {
		start();
		frames(5);
		int before = EngineActivity.engine.gameObjects.size();
		// The button adds itself plus one object per line, so four objects join after a frame and
		// all four leave when only the button is shut down.
		TextButton3string b = new TextButton3string(R.raw.button, 100, 300, 999, "top", "middle", "bottom", -20);
		frames(1);
		assertEquals("button and three lines", before + 4, EngineActivity.engine.gameObjects.size());
		b.shutdown();
		frames(1);
		assertEquals(before, EngineActivity.engine.gameObjects.size());
	}

	@Test
	public void animationWrapsHoldsAndPlaysOnce() {
		start();
		frames(5);
		Texture spark = EngineActivity.GetTexture(R.raw.spark);
		AnimatedGameObject a = new AnimatedGameObject();
		a.startupGameObject(spark, 0, 0, 1);
		// The spark strip holds five frames side by side, so the object's width is one fifth of
		// the texture's width.
		assertEquals(5, a.frames);
		assertEquals(spark.width / 5, a.width);

		// At 1.5 per step the position goes 1.5, 3.0, 4.5; 4.5 is still below the frame count of
		// 5, so it is kept.
		a.animspeed = 1.5f;
		for (int i = 0; i < 3; i++) a.updateAnim();
		assertEquals("4.5 is still the last frame", 4.5f, a.animpos, 1e-4);
		// The fourth step reaches 6.0, which passes 5 and wraps by subtracting the frame count, to
		// 1.0.
		a.updateAnim();
		assertEquals("wraps to the start", 1.0f, a.animpos, 1e-4);

		// With stopEndFrame set, five steps from 1.0 would reach 8.5 but clamp at the last index,
		// 4; going backward at -0.7 clamps at 0 instead of wrapping.
		a.stopEndFrame = true;
		for (int i = 0; i < 5; i++) a.updateAnim();
		assertEquals(4.0f, a.animpos, 0);
		a.animspeed = -0.7f;
		for (int i = 0; i < 10; i++) a.updateAnim();
		assertEquals(0.0f, a.animpos, 0);

		a.stopEndFrame = false;
		// Without the clamp, 0 - 0.5 wraps backward by adding the frame count: -0.5 + 5 = 4.5.
		a.animspeed = -0.5f;
		a.updateAnim();
		assertEquals("backward wraps to the end", 4.5f, a.animpos, 1e-4);

		// From 3 at speed 1 the first step reaches 4, the last frame, so the object stays in use;
		// the next step would pass the end, so it shuts itself down instead of wrapping.
		a.playOnce = true;
		a.animpos = 3;
		a.animspeed = 1;
		a.updateAnim();
		assertTrue(a.inuse);
		a.updateAnim();
		assertFalse("shut down after its last frame", a.inuse);
	}

	@Test
	public void changeTextureRestartsOnlyForAnotherStrip() {
		start();
		frames(5);
		Texture spark = EngineActivity.GetTexture(R.raw.spark), glow = EngineActivity.GetTexture(R.raw.glow4);
		AnimatedGameObject a = new AnimatedGameObject();
		a.startupGameObject(spark, 0, 0, 1);
		// Passing the same strip keeps the position and only updates textCorrectY; a different
		// strip resets the position to 0 and takes frames and width from the new texture, which
		// has one frame.
		a.animpos = 3;
		a.changeTexture(spark, 7);
		assertEquals(3, a.animpos, 0);
		assertEquals(7, a.textCorrectY, 0);
		a.changeTexture(glow, -4);
		assertSame(glow, a.texture);
		assertEquals(0, a.animpos, 0);
		assertEquals(1, a.frames);
		assertEquals(glow.width, a.width);
		assertEquals(-4, a.textCorrectY, 0);
	}

	@Test
	public void stateTexturesLoadOnEnterAndReleaseOnExit() {
		start();
		until("MAIN_MENU", 10);
		// A nonzero id means the texture is loaded; bg800 is loaded while MAIN_MENU is current.
		Texture bg800 = EngineActivity.GetTexture(R.raw.bg800);
		assertNotEquals(0, bg800.id);
		assertNotEquals("always-loaded ones stay", 0, EngineActivity.GetTexture(R.raw.button).id);
		// One frame applies the switch: it unloads MAIN_MENU's bg800 to id 0 and loads FRAME2's
		// textures.
		EngineActivity.engine.scene.SetState("FRAME2", 0, 0);
		frames(1);
		assertEquals(0, bg800.id);
		// kapli is registered under several states; GetTexture returns the entry for the current
		// state, which carries its own frame count.
		Texture kapli = EngineActivity.GetTexture(R.raw.kapli);
		assertEquals("of kapli's several entries, the loaded one", "FRAME2", kapli.state);
		assertNotEquals(0, kapli.id);
		assertEquals(5, kapli.frames);
	}

	@Test
	public void touchMapsSurfacePixelsToSceneUnits() {
		start();
		// A surface wider than 800x480 letterboxes the scene: 96 scene units are hidden above and
		// below.
		activity.render.onSurfaceChanged(null, 1000, 480);
		EngineActivity e = EngineActivity.engine;
		// Of the 96 hidden units, half sit above the scene: 480 - 384 = 96, so the border is 48.
		assertEquals(48, e.borderHeight);
		// Pixel 500,120 on the 1000x480 surface gives x = 500/1000*800 = 400 and y = 48 +
		// 120/480*384 = 144, the top border plus a quarter of the 384 visible units.
		touch(MotionEvent.ACTION_DOWN, 500, 120);
		// DOWN sets both touchClick and touchDown, while UP clears touchDown.
		assertTrue(e.touchClick);
		assertTrue(e.touchDown);
		assertEquals(400, e.localTouchX, 1e-3);
		assertEquals(48 + 384 * 0.25f, e.localTouchY, 1e-3);
		touch(MotionEvent.ACTION_UP, 500, 120);
		assertFalse(e.touchDown);
	}
}
