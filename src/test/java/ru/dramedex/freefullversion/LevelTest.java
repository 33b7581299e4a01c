/*
 * Robolectric tests that drive the game through GameHarness and check where it ends up. Most tests
 * save a level, start the activity, press Continue, then advance frames: with the harness's
 * scripted player, with no input, or with their own taps and swipes. They then check the scene
 * state, the values saved in the game's preferences, and the hero's fields. Level.INSTANCE and
 * EngineActivity.engine are static and shared. A new Level object means the level was rebuilt, and
 * the harness clears Level.INSTANCE after each test.
 */
package ru.dramedex.freefullversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.io.InputStream;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.junit.Test;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.TextButton;

public class LevelTest extends GameHarness {

	@Test
	public void tutorialRunsOnToLevel1() {
		enter("LEVEL_0");
		play("LEVEL_1", 6000);
		assertEquals("LEVEL_1", state());
		assertEquals("LEVEL_1", stats().getString("level", ""));
	}

	@Test
	public void tutorialFallReloadsTheSection() {
		enter("LEVEL_0");
		Level first = Level.INSTANCE;
		// No jumps are made, so the loop ends only when the running Level is replaced by a new
		// one. OK is tapped whenever it shows.
		for (int i = 0; i < 600 && Level.INSTANCE == first; i++) {
			TextButton ok = button("OK");
			if (ok != null) tap(ok); else frames(1);
		}
		assertNotSame("reloaded after the fall", first, Level.INSTANCE);
		assertEquals("LEVEL_0", state());
		// The reloaded hero must be within 8 units of x 315.
		assertEquals(400 - 85, Level.INSTANCE.hero.heroX, 8);
	}

	@Test
	public void tutorialRepeatsTheAppleSectionUntilFiveAreHit() {
		enter("LEVEL_0");
		buttApples = false;
		Level before = null;
		// Each pass plays 10 frames, so i counts frames. The state "-" is never entered, so play
		// always runs its full limit. before is the level seen when learnpos first reads 4000, and
		// the loop stops once a new level replaces it.
		for (int i = 0; i < 3000 && (before == null || Level.INSTANCE == before); i += 10) {
			if (before == null && Level.learnpos == 4000) before = Level.INSTANCE;
			play("-", 10);
		}
		assertEquals(4000, Level.learnpos, 0);
		assertNotSame(before, Level.INSTANCE);
		assertEquals(4000 - 85, Level.INSTANCE.hero.heroX, 8);
	}

	@Test
	public void levelRunsToItsPostAndPaysItsGold() {
		enter("LEVEL_1");
		play("PAY", 3000);
		int gold = EngineActivity.engine.scene.temp_gold;
		assertEquals("PAY", state());
		assertTrue(gold > 0);
		// temp_bonus must be exactly 1 once the level is paid.
		assertEquals("the strawberry", 1, EngineActivity.engine.scene.temp_bonus);
		assertEquals(gold, stats().getInt("gold", -1));
		assertEquals("LEVEL_2", stats().getString("level", ""));
	}

	@Test
	public void tryAgainAtThePostReplaysTheLevel() {
		enter("LEVEL_1");
		// Past the last water, the run to the post needs no more taps.
		for (int i = 0; i < 3000 && Level.INSTANCE.hero.heroX < 5400; i++) play("-", 1);
		// button gives null until its label is on screen, and tap would then fail reading
		// position, so the frames come first.
		frames(200);
		Level won = Level.INSTANCE;
		tap(button("Try again"));
		frames(20);
		assertEquals("LEVEL_1", state());
		assertNotSame(won, Level.INSTANCE);
		// Delta 0: the replay must put the hero at exactly x 20.
		assertEquals("back at the start", 20, Level.INSTANCE.hero.heroX, 0);
		assertEquals(0, EngineActivity.engine.scene.temp_gold);
	}

	@Test
	public void tutorialBowlFlightTakesCoinsAndLandsBeforeTheHedgehogHint() {
		enter("LEVEL_0");
		assertEquals(5, bowlFlightCoins());
		Hero h = Level.INSTANCE.hero;
		// One scripted step plus play's closing frame per pass, until the hero stops while
		// learnpos is 8700.
		for (int i = 0; i < 600 && !(h.stop && Level.learnpos == 8700); i++) play("-", 1);
		assertTrue(h.stop);
		assertEquals("on the ground", 315, h.heroY, 2);
		assertTrue("before the first hedgehog", h.heroX < 9000);
	}

	@Test
	public void everyBowlFlightTakesItsCoins() {
		start();
		frames(50);
		// Each listed level is loaded in the same activity, one after another.
		for (int n : new int[] {4, 11, 16, 20, 25, 29}) {
			load("LEVEL_" + n);
			assertEquals("LEVEL_" + n, 5, bowlFlightCoins());
		}
	}

	/** Makes the level current and loads it, as Boss3Info does with BOSS3. */
	private void load(String level) {
		// The level is made current and loaded; until then waits up to 300 frames for its state.
		EngineActivity.engine.scene.SetCurrentLvl(level);
		EngineActivity.engine.scene.LoadCurrentLvl();
		until(level, 300);
	}

	/** Plays to the bowl and through its flight; gives the coins taken from launch to landing. */
	private int bowlFlightCoins() {
		Hero h = Level.INSTANCE.hero;
		// Scripted play until mivJump is set; the gold at that moment is the baseline.
		for (int i = 0; i < 6000 && !h.mivJump; i++) play("-", 1);
		int gold = EngineActivity.engine.scene.temp_gold;
		// No input during the flight. It counts as over once mivJump is clear and heroY is at
		// least 300.
		for (int i = 0; i < 600 && (h.mivJump || h.heroY < 300); i++) frames(1);
		return EngineActivity.engine.scene.temp_gold - gold;
	}

	@Test
	public void fallIntoWaterIsGameOverAndTryAgainReplays() {
		enter("LEVEL_1");
		// Without taps the hero is expected to reach GAME_OVER within 1000 frames.
		until("GAME_OVER", 1000);
		assertEquals("GAME_OVER", state());
		frames(100);
		tap(button("Try again"));
		until("LEVEL_1", 300);
		assertEquals("LEVEL_1", state());
	}

	@Test
	public void everyNumberedLevelRunsToItsPost() {
		start();
		frames(50);
		// Thirty levels in one activity, each given up to 6000 frames to reach PAY.
		for (int n = 1; n <= 30; n++) {
			load("LEVEL_" + n);
			play("PAY", 6000);
			assertEquals("LEVEL_" + n, "PAY", state());
		}
	}

	@Test
	public void boss1IsWonWhenTheFamilyBoardsTheSausage() {
		enter("BOSS1");
		for (int i = 0; i < 4000 && button("Next") == null; i++) {
			Hero1 h = (Hero1) Level.INSTANCE.hero;
			Hero jumper = null;
			// The last of the three that stands on ground with none ahead is tapped at its centre.
			// The lookahead is max(40, speed * 8), so a speed of 10 checks 80 units ahead.
			for (Hero c : new Hero[] {h, h.zhena, h.child}) {
				// manualSpeedVal stands in for the speed while manualSpeed is set.
				float speed = c.manualSpeed ? c.manualSpeedVal : c.spdX + c.spdV2X;
				boolean grounded = Level.INSTANCE.blockManager.testCollide((int) c.heroX, (int) c.heroY + 60, false);
				if (!c.inSosiska && grounded && !solid(Level.INSTANCE.blockManager, c.heroX + Math.max(40, speed * 8), c.heroY)) jumper = c;
			}
			if (jumper != null) tap(jumper.position.x + jumper.width / 2, jumper.position.y + jumper.height / 2);
			else frames(1);
		}
		assertEquals("LEVEL_11", stats().getString("level", ""));
		play("LEVEL_11", 600);
		assertEquals("LEVEL_11", state());
	}

	@Test
	public void boss1SausageTakesItsAntsAlongOnShutdown() {
		enter("BOSS1");
		((Hero1) Level.INSTANCE.hero).sosiska.shutdown();
		// One frame passes before the object list is scanned for ant textures.
		frames(1);
		for (GameObject o : EngineActivity.engine.gameObjects) {
			// Objects with no texture are skipped before resId is read.
			assertTrue("no ant left", o.texture == null || o.texture.resId != R.raw.ant);
		}
	}

	@Test
	public void boss1IsLostWhenOneFallsBehind() {
		enter("BOSS1");
		until("GAME_OVER", 1500);
		assertEquals("GAME_OVER", state());
	}

	@Test
	public void boss2IsWonByButtingAndDucking() {
		enter("BOSS2");
		for (int i = 0; i < 8000 && button("Next") == null; i++) {
			Hero2 h = (Hero2) Level.INSTANCE.hero;
			boolean needle = false;
			for (GameObject o : EngineActivity.engine.gameObjects) {
				if (o.inuse && o instanceof Igla && Math.hypot(((Igla) o).posx - h.heroX, ((Igla) o).posy - h.heroY) < 90) needle = true;
			}
			boolean near = Math.hypot(h.boss.posX - h.heroX, h.boss.posY - h.heroY) < 130;
			// && binds tighter than ||. In mode 1 it taps when the boss is within 130, or when a
			// needle is within 90 and neither inPress nor pressRelax is set. In mode 0 it taps on
			// every eighth frame.
			if (h.mode == 1 && (near || needle && !h.inPress && h.pressRelax == 0) || h.mode == 0 && i % 8 == 0) tap(400, 300);
			else frames(1);
		}
		assertEquals("LEVEL_21", stats().getString("level", ""));
		play("LEVEL_21", 600);
		assertEquals("LEVEL_21", state());
	}

	@Test
	public void boss2IsLostWithoutAFight() {
		enter("BOSS2");
		until("GAME_OVER", 3000);
		assertEquals("GAME_OVER", state());
	}

	@Test
	public void boss3AnswersTheSwipesItsInfoNames() {
		enter("BOSS3_INFO");
		// 300 frames let the Next button appear before it is tapped.
		frames(300);
		tap(button("Next"));
		until("BOSS3", 300);
		Hero3 h = (Hero3) Level.INSTANCE.hero;
		// The hero must be back in mode 0 before any swipe is read.
		for (int i = 0; i < 1000 && h.mode != 0; i++) frames(1);
		// The boss's first idle wait is a fixed 140 frames; these three swipes take about 95.
		swipe(0, 150);
		assertEquals("slides", 3, h.mode);
		for (int i = 0; i < 200 && h.mode != 0; i++) frames(1);
		assertTrue("past him", h.heroX > h.boss.posX);
		swipe(-200, 0);
		frames(10);
		assertTrue("strikes", h.boss.hitpoint < 100);
		for (int i = 0; i < 200 && h.mode != 0; i++) frames(1);
		float x = h.heroX;
		swipe(200, 0);
		assertEquals("leaps back", 4, h.mode);
		frames(20);
		assertTrue(h.heroX > x + 100);
		assertEquals(100, h.hitpoint);
	}

	/**
	 * Down at (400, 200), four moves of a quarter of the distance each, then up, with a frame
	 * after every event. dx 200 gives moves at x 450, 500, 550 and 600, and seven frames in all.
	 */
	private void swipe(float dx, float dy) {
		touch(MotionEvent.ACTION_DOWN, 400, 200);
		frames(1);
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, 400 + dx * i / 4, 200 + dy * i / 4);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, 400 + dx, 200 + dy);
		frames(1);
	}

	@Test
	public void slopeProbeKeepsTheIdOfItsHit() {
		enter("LEVEL_1");
		BlockManager bm = Level.INSTANCE.blockManager;
		new Block(5, 100, 10, false, false);
		// Just below the slope's edge: the point and the ones below and right of it hit, the ones
		// above and left miss.
		assertTrue(bm.testCollide(100 * 200 + 102, 10 * 120 + 59, true));
		// The id kept must be 5, the first value given to the Block.
		assertEquals(5, bm.lastIDCollide);
	}

	@Test
	public void levelFilesHoldEveryObjectKind() throws Exception {
		start();
		Set<Integer> kinds = new TreeSet<Integer>();
		// The level files are found by name, level_0 to level_30, plus the two boss files.
		for (int n = 0; n <= 30; n++) kinds.addAll(kinds(getId("level_" + n)));
		kinds.addAll(kinds(R.raw.boss1));
		kinds.addAll(kinds(R.raw.boss2));
		// Every objID in this list must occur in at least one file.
		int[] loader = {1, 2, 3, 4, 5, 6, 7, 8, 20, 30, 40, 50, 60, 61, 62, 63, 64, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160};
		for (int id : loader) assertTrue("objID " + id, kinds.contains(id));
	}

	private int getId(String name) {
		// getIdentifier gives 0 when no raw resource has that name.
		return activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
	}

	private Set<Integer> kinds(int res) throws Exception {
		Set<Integer> ids = new TreeSet<Integer>();
		try (InputStream in = activity.getResources().openRawResource(res); Scanner sc = new Scanner(in, "UTF-8")) {
			// The \A delimiter makes the whole stream one token. It must be a JSON array of
			// objects, each holding an int objID.
			JSONArray a = new JSONArray(sc.useDelimiter("\\A").next());
			for (int i = 0; i < a.length(); i++) ids.add(a.getJSONObject(i).getInt("objID"));
		}
		return ids;
	}
}
