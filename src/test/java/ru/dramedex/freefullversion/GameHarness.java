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
		Level.INSTANCE = null;
	}

	protected static void saved(String level, int gold) {
		SharedPreferences p = RuntimeEnvironment.getApplication()
				.getSharedPreferences("dramedex_score", Context.MODE_PRIVATE);
		p.edit().putString("level", level).putInt("gold", gold).commit();
	}

	protected static SharedPreferences stats() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("dramedex_score", Context.MODE_PRIVATE);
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

	protected static <T> T find(Class<T> type) {
		for (GameObject o : EngineActivity.engine.gameObjects) {
			if (o.inuse && type.isInstance(o)) return type.cast(o);
		}
		return null;
	}
}
