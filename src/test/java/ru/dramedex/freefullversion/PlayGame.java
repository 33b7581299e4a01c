package ru.dramedex.freefullversion;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.obverel.lite.Button;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.GameText;
import ru.obverel.lite.TextButton;

/**
 * Starts the game as Android would and plays the host's part, Android's GL thread: the Render's
 * surface callbacks, then one onDrawFrame a frame. Not part of the test run; the README's start
 * command runs it.
 *
 *   -Dtaps="x,y;x,y+40"  scene points to tap, in order, each a MotionEvent through the activity;
 *                        "+N" plays N frames before that tap instead of the gap;
 *                        "x,y>X,Y" swipes from x,y to X,Y over four frames instead
 *   -Dgap=150            frames played before each tap and after the last
 *   -Dlevel=LEVEL_5      saved progress to start from, as a device keeps it between runs
 *   -Dgold=0             saved gold, with -Dlevel
 *
 * It prints each state entered and, before each tap and at the end, the texts on screen and the
 * buttons with the point that taps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayGame {

	private MainActivity activity;
	private String state = "";
	private boolean entered = false;

	@Test
	public void play() {
		String level = System.getProperty("level", "");
		if (!level.isEmpty()) {
			RuntimeEnvironment.getApplication().getSharedPreferences("dramedex_score", Context.MODE_PRIVATE).edit()
					.putString("level", level).putInt("gold", Integer.getInteger("gold", 0)).commit();
		}
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.render.onSurfaceCreated(null, null);
		activity.render.onSurfaceChanged(null, 800, 480);

		int gap = Integer.getInteger("gap", 150);
		String taps = System.getProperty("taps", "").trim();
		for (String tap : taps.isEmpty() ? new String[0] : taps.split(";")) {
			String[] wait = tap.trim().split("\\+");
			frames(wait.length > 1 ? Integer.parseInt(wait[1].trim()) : gap);
			show();
			String[] ends = wait[0].split(">");
			String[] xy = ends[0].split(",");
			float x = Float.parseFloat(xy[0].trim());
			float y = Float.parseFloat(xy[1].trim());
			if (ends.length > 1) {
				String[] to = ends[1].split(",");
				float tx = Float.parseFloat(to[0].trim());
				float ty = Float.parseFloat(to[1].trim());
				System.out.println(">> swipe " + (int) x + "," + (int) y + " > " + (int) tx + "," + (int) ty);
				touch(MotionEvent.ACTION_DOWN, x, y);
				frames(1);
				for (int i = 1; i <= 4; i++) {
					touch(MotionEvent.ACTION_MOVE, x + (tx - x) * i / 4, y + (ty - y) * i / 4);
					frames(1);
				}
				touch(MotionEvent.ACTION_UP, tx, ty);
				continue;
			}
			System.out.println(">> tap " + (int) x + "," + (int) y);
			touch(MotionEvent.ACTION_DOWN, x, y);
			frames(2);
			touch(MotionEvent.ACTION_UP, x, y);
		}
		frames(gap);
		show();
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			activity.render.onDrawFrame(null);
			shadowOf(Looper.getMainLooper()).idle();
			if (entered) {
				// The state's enter hook ran in this frame and set its title.
				entered = false;
				String title = (EngineActivity.engine.scene.change_text1 + " " + EngineActivity.engine.scene.change_text2).trim();
				if (!title.isEmpty()) System.out.println("   title: " + title);
			}
			String now = EngineActivity.engine.scene.GetState();
			if (!now.equals(state)) {
				state = now;
				entered = true;
				System.out.println("== state " + state);
			}
		}
	}

	private void touch(int action, float sceneX, float sceneY) {
		EngineActivity e = EngineActivity.engine;
		// Scene units to surface pixels, the inverse of the engine's mapping.
		float px = (sceneX - e.borderWidth) / e.viewWidth * e.render.surfaceWidth;
		float py = (sceneY - e.borderHeight) / e.viewHeight * e.render.surfaceHeight;
		long t = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(t, t, action, px, py, 0);
		activity.dispatchTouchEvent(ev);
		ev.recycle();
	}

	private void show() {
		List<String> texts = new ArrayList<String>();
		List<String> buttons = new ArrayList<String>();
		for (GameObject o : EngineActivity.engine.gameObjects) {
			if (!o.inuse) continue;
			if (o instanceof GameText) {
				String s = ((GameText) o).pText;
				if (s != null && !s.isEmpty()) texts.add(s);
			}
			if (o instanceof Button) {
				String name = o instanceof TextButton ? ((TextButton) o).t.pText
						: activity.getResources().getResourceEntryName(o.texture.resId);
				buttons.add("[" + name + "] " + (o.position.x + o.width / 2) + "," + (o.position.y + o.height / 2));
			}
		}
		Level level = Level.INSTANCE;
		if (level != null && level.hero != null) {
			System.out.println("   hero at " + (int) level.hero.heroX + "," + (int) level.hero.heroY
					+ ", gold " + EngineActivity.engine.scene.temp_gold);
			if (level.hero instanceof Hero3) {
				Hero3 h = (Hero3) level.hero;
				System.out.println("   hero life " + h.hitpoint + "; boss at " + (int) h.boss.posX + ", life " + (int) h.boss.hitpoint);
			}
		}
		System.out.println("   texts: " + texts);
		System.out.println("   buttons: " + buttons);
	}
}
