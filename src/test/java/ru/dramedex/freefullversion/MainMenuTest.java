/*
 * Drives the main menu through the shared harness: each test starts the activity, plays frames
 * until the menu is up, taps its buttons or icons and checks the scene state, saved stats or
 * engine flags that result. Tests that need saved progress call saved before start, so that the
 * progress already exists when the menu is built and Continue can appear.
 */
package ru.dramedex.freefullversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.obverel.lite.Button;
import ru.obverel.lite.EngineActivity;

public class MainMenuTest extends GameHarness {

	@Test
	public void firstRunOpensMenuAndNewGameGoesToFrame1() {
		start();
		frames(60);
		assertEquals("MAIN_MENU", state());
		assertNotNull(picture(R.raw.btn_music_on));
		assertNotNull(picture(R.raw.btn_sound_on));
		assertNull("no saved game, no Continue", button("Continue"));
		tap(button("New game"));
		until("FRAME1", 200);
		assertEquals("FRAME1", state());
		assertNotNull(find(Frame1.class));
	}

	@Test
	public void newGameOverSavedProgressAsksFirst() {
		// LEVEL_3 with 40 gold is the progress that Cancel must keep and Yes must reset to FRAME1
		// with 0 gold.
		saved("LEVEL_3", 40);
		start();
		frames(200);
		tap(button("New game"));
		until("NEW_GAME", 100);
		tap(button("Cancel"));
		until("MAIN_MENU", 100);
		// The empty default makes a removed level key fail here instead of matching.
		assertEquals("LEVEL_3", stats().getString("level", ""));

		frames(200);
		tap(button("New game"));
		until("NEW_GAME", 100);
		tap(button("Yes"));
		until("FRAME1", 200);
		assertEquals("FRAME1", state());
		assertEquals("FRAME1", stats().getString("level", ""));
		// The default of -1 makes a missing gold key fail instead of passing as zero.
		assertEquals(0, stats().getInt("gold", -1));
	}

	@Test
	public void continueLoadsTheSavedLevel() {
		saved("LEVEL_3", 40);
		start();
		frames(200);
		tap(button("Continue"));
		until("LEVEL_3", 200);
		assertEquals("LEVEL_3", state());
		// Level.INSTANCE is static, so it is checked right after the switch to show that the saved
		// level was actually built with a hero.
		assertNotNull(Level.INSTANCE);
		assertNotNull(Level.INSTANCE.hero);
	}

	@Test
	public void musicAndSoundButtonsMuteAndSwapIcons() {
		start();
		frames(200);
		tap(picture(R.raw.btn_music_on));
		assertTrue(EngineActivity.engine.GetMuteMusicStatus());
		assertNotNull(picture(R.raw.btn_music_off));
		tap(picture(R.raw.btn_sound_on));
		assertTrue(EngineActivity.engine.GetMuteSoundStatus());
		assertNotNull(picture(R.raw.btn_sound_off));
		// A muted engine returns 0 from playSound, here for the coin effect.
		assertEquals("muted sound plays nothing", 0, EngineActivity.engine.playSound(R.raw.coin));

		// Only music is switched back on; sound stays muted.
		tap(picture(R.raw.btn_music_off));
		assertFalse(EngineActivity.engine.GetMuteMusicStatus());
		assertNotNull(picture(R.raw.btn_music_on));
	}

	@Test
	public void controlButtonSwitchesTiltAndTouch() {
		start();
		frames(200);
		// The label names the current mode and flips with each tap, so Tilt is looked up while
		// acselerom is true, and Touch appears once it is false.
		Button tilt = button("Tilt");
		assertTrue(EngineActivity.engine.scene.acselerom);
		tap(tilt);
		assertFalse(EngineActivity.engine.scene.acselerom);
		assertNotNull(button("Touch"));
		tap(button("Touch"));
		assertTrue(EngineActivity.engine.scene.acselerom);
	}
}
