package ru.dramedex.freefullversion;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ru.obverel.lite.Button;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.TextButton;

/** Starts the game the way PlayGame does, for the tests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameHarness {

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@After
	public void reset() {
		// Statics outlive the activity in one JVM; a new process starts them afresh.
		Level.INSTANCE = null;
		java.util.Arrays.fill(EngineActivity.adjustedValues, 0);
	}

	protected static void saved(String level, int gold) {
		SharedPreferences p = RuntimeEnvironment.getApplication()
				.getSharedPreferences("dramedex_score", Context.MODE_PRIVATE);
		p.edit().putString("level", level).putInt("gold", gold).commit();
	}

	protected static SharedPreferences stats() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("dramedex_score", Context.MODE_PRIVATE);
	}

	/** Starts the game with this level saved and continues it. */
	protected void enter(String level) {
		saved(level, 0);
		start();
		frames(150);
		tap(button("Continue"));
		until(level, 300);
	}

	protected void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		activity.render.onSurfaceCreated(null, null);
		activity.render.onSurfaceChanged(null, 800, 480);
		frames(1);
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			activity.render.onDrawFrame(null);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Plays frames until the state is entered, at most limit frames. */
	protected void until(String state, int limit) {
		for (int i = 0; i < limit && !state.equals(EngineActivity.engine.scene.GetState()); i++) frames(1);
		frames(1);
	}

	protected static String state() {
		return EngineActivity.engine.scene.GetState();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	protected void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(t, t, action, x, y, 0);
		activity.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/** Taps the centre of a button, found by its label or its picture's resource. */
	protected void tap(Button b) {
		tap(b.position.x + b.width * b.scaleX / 2, b.position.y + b.height * b.scaleY / 2);
	}

	protected static TextButton button(String label) {
		for (GameObject o : EngineActivity.engine.gameObjects) {
			if (o.inuse && o instanceof TextButton && label.equals(((TextButton) o).t.pText)) return (TextButton) o;
		}
		return null;
	}

	protected static Button picture(int resId) {
		for (GameObject o : EngineActivity.engine.gameObjects) {
			if (o.inuse && o instanceof Button && o.texture.resId == resId) return (Button) o;
		}
		return null;
	}

	/** Whether the player butts apples that come within reach. */
	protected boolean buttApples = true;

	private final java.util.Set<Button> pressed = new java.util.HashSet<Button>();

	/**
	 * Plays like a player until the state is reached or limit frames pass: jumps before water,
	 * butts apples and hedgehogs that come within reach, scares cats and answers hints.
	 */
	protected void play(String state, int limit) {
		for (int i = 0; i < limit && !state.equals(state()); i++) {
			Level level = Level.INSTANCE;
			if (level != null && level.hero != null && level.hero.life && level.blockManager != null) {
				if (wantsTap(level)) tap(400, 300); else frames(1);
			} else frames(1);
			for (String label : new String[] {"OK", "Next"}) {
				TextButton b = button(label);
				if (b != null && b.colorA >= 1 && pressed.add(b)) tap(b);
			}
		}
		frames(1);
	}

	private boolean wantsTap(Level level) {
		Hero h = level.hero;
		BlockManager bm = level.blockManager;
		if (h.stop || h.inStrekoza || h.mivJump) return false;
		float speed = h.spdX + h.spdV2X;
		boolean grounded = bm.testCollide((int) h.heroX, (int) h.heroY + 60, false);
		if (grounded && !solid(bm, h.heroX + Math.max(40, speed * 8), h.heroY)) return true;
		for (GameObject o : EngineActivity.engine.gameObjects) {
			if (!o.inuse) continue;
			if (o instanceof Apple && buttApples) {
				Apple a = (Apple) o;
				if (a.posx - h.heroX < 95 && a.posx - h.heroX > -60 && Math.abs(a.posy - h.heroY) < 155) return true;
			}
			if (o instanceof Ezh) {
				Ezh e = (Ezh) o;
				double d = Math.hypot(e.posx - h.heroX, e.posy - h.heroY);
				if (d < 120 && e.posx > h.heroX) return true;
			}
			if (o instanceof Dkot) {
				Dkot c = (Dkot) o;
				if (!c.active && Math.abs(c.posx - 180 - h.heroX) < 90 && Math.abs(c.posy - h.heroY) < 100) return true;
			}
		}
		return false;
	}

	/** Whether there is ground below the point, down to the water. */
	protected static boolean solid(BlockManager bm, float x, float heroY) {
		for (int y = (int) heroY + 40; y < 480; y += 10) {
			if (bm.testCollide((int) x, y, false)) return true;
		}
		return false;
	}

	protected static <T> T find(Class<T> type) {
		for (GameObject o : EngineActivity.engine.gameObjects) {
			if (o.inuse && type.isInstance(o)) return type.cast(o);
		}
		return null;
	}
}
