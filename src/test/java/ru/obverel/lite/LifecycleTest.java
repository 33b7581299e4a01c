/*
 * Exercises the activity lifecycle and the Android services around the engine. It covers losing
 * and recreating the GL surface, music across pause, resume, mute and stop, and accelerometer
 * readings turned to the screen rotation. It also covers tilt steering of a dragonfly ride, the
 * back-key exit dialog, and starting a level again in the same process. Robolectric shadows supply
 * the sensor, display rotation, media player and dialog, and the engine's music field is read
 * through reflection.
 */
package ru.obverel.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import ru.dramedex.freefullversion.GameHarness;
import ru.dramedex.freefullversion.Level;
import ru.dramedex.freefullversion.Strekoza;

public class LifecycleTest extends GameHarness {

	/**
	 * Shadow of the application's SensorManager, used to add an accelerometer and to push events
	 * to whatever listeners the engine registered.
	 */
	private static ShadowSensorManager sensors() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		return shadowOf(sm);
	}

	@Test
	public void newGlContextReloadsTexturesAndFontsInPlace() {
		// Saved before start so that Continue is offered and leads into LEVEL_2.
		saved("LEVEL_2", 0);
		start();
		frames(200);
		tap(button("Continue"));
		until("LEVEL_2", 200);
		frames(20);
		Level level = Level.INSTANCE;
		// Object identities and GL ids are captured now; after the surface is recreated, the same
		// Texture and Font objects must hold new, nonzero ids.
		Texture heroTex = level.hero.texture;
		int heroId = heroTex.id;
		Font font = EngineActivity.engine.gameFonts.get(1);
		int fontId = font.textureID;
		int registered = EngineActivity.engine.idTextures.size();
		List<GameObject> objects = new ArrayList<GameObject>(EngineActivity.engine.gameObjects);
		// Different progress is saved now, so that the assertion on GetCurrentLvl can show the
		// stats were not read again on resume.
		saved("LEVEL_9", 5);

		// Pause and resume followed by onSurfaceCreated and onSurfaceChanged replay what Android
		// does when the GL context is lost and rebuilt; one frame then runs on the new surface.
		controller.pause();
		controller.resume();
		activity.render.onSurfaceCreated(null, null);
		activity.render.onSurfaceChanged(null, 800, 480);
		frames(1);

		assertSame(level, Level.INSTANCE);
		assertSame(heroTex, Level.INSTANCE.hero.texture);
		assertNotEquals(heroId, heroTex.id);
		assertNotEquals(0, heroTex.id);
		assertNotEquals(fontId, font.textureID);
		assertEquals("nothing registered twice", registered, EngineActivity.engine.idTextures.size());
		assertEquals("stats not read again", "LEVEL_2", EngineActivity.engine.scene.GetCurrentLvl());
		assertTrue(EngineActivity.engine.gameObjects.containsAll(objects));
		assertEquals("LEVEL_2", state());
	}

	@Test
	public void musicPausesWithTheGameAndStopsWhenMuted() {
		// Gives every data source a 60-second duration so that the shadow MediaPlayer can prepare
		// and play.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		start();
		frames(5);
		MediaPlayer music = ReflectionHelpers.getField(EngineActivity.engine, "music");
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());

		EngineActivity.engine.SetMuteMusicStatus(true);
		assertFalse(music.isPlaying());
		EngineActivity.engine.SetMuteMusicStatus(false);
		// The field is read again after unmuting instead of reusing the first reference.
		MediaPlayer again = ReflectionHelpers.getField(EngineActivity.engine, "music");
		assertTrue("unmuting plays the track again", again.isPlaying());
		// Once stopMusic has run, muting and unmuting must not start a track, so the field stays
		// null.
		EngineActivity.engine.stopMusic();
		EngineActivity.engine.SetMuteMusicStatus(true);
		EngineActivity.engine.SetMuteMusicStatus(false);
		assertEquals("a stopped track stays stopped", null, ReflectionHelpers.getField(EngineActivity.engine, "music"));
	}

	@Test
	public void accelerometerIsTurnedToTheScreenWhileInFront() {
		// With ROTATION_90 the engine turns device axes to the landscape screen: device 2,-3,9
		// becomes 3,2,9, so screen x is device -y, screen y is device x and z is unchanged.
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors().addSensor(acc);
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		start();
		sensors().sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] {2, -3, 9}).build());
		assertEquals(3, EngineActivity.adjustedValues[0], 0);
		assertEquals(2, EngineActivity.adjustedValues[1], 0);
		assertEquals(9, EngineActivity.adjustedValues[2], 0);

		// While paused the engine no longer takes sensor events, so the value from before the
		// pause stays.
		controller.pause();
		sensors().sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] {5, 5, 5}).build());
		assertEquals("not listening while paused", 3, EngineActivity.adjustedValues[0], 0);
	}

	@Test
	public void dragonflyRideSteersByTilt() {
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors().addSensor(acc);
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		// Plays in steps of five frames, at most 2000 frames, until the hero rides the dragonfly,
		// then 40 more frames before measuring.
		enter("LEVEL_9");
		for (int i = 0; i < 2000 && !Level.INSTANCE.hero.inStrekoza; i += 5) play("-", 5);
		frames(40);
		Strekoza ride = null;
		// The active Strekoza is taken as the ride; if several were active, the last one in list
		// order would be chosen.
		for (GameObject o : EngineActivity.engine.gameObjects) if (o instanceof Strekoza && ((Strekoza) o).active) ride = (Strekoza) o;
		// Scene y grows downward, as the touch mapping shows, so a smaller posy after the tilt
		// means the ride climbed.
		float level = ride.posy;
		// The phone tipped: along the landscape screen's x axis, the device's -y.
		sensors().sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] {0, -1.5f, 9.6f}).build());
		// After twenty frames of the tipped reading, an must exceed 0.4 and posy must drop by more
		// than 50 units while the hero stays aboard.
		frames(20);
		assertTrue(ride.an > 0.4f);
		assertTrue("climbs", ride.posy < level - 50);
		assertTrue(Level.INSTANCE.hero.inStrekoza);
	}

	@Test
	public void backAsksAndOnlyYesLeaves() {
		start();
		frames(5);
		// Back opens a confirmation dialog: the negative button leaves the game running in
		// MAIN_MENU, while the positive one finishes the activity. The main looper is idled after
		// each click so that posted work runs before the checks.
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		frames(5);
		assertEquals("MAIN_MENU", state());

		activity.onBackPressed();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingALevelAndStartingAgainInTheSameProcessContinuesIt() {
		// The level is left with Yes and the activity destroyed, then entered again in the same
		// process, so static Level.INSTANCE must be a fresh object.
		enter("LEVEL_3");
		frames(30);
		Level old = Level.INSTANCE;
		activity.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Pause, stop and destroy complete the lifecycle that follows finishing.
		controller.pause().stop().destroy();

		enter("LEVEL_3");
		assertEquals("LEVEL_3", state());
		assertNotSame(old, Level.INSTANCE);
		// heroX must grow over 60 frames of play, showing that the rebuilt level updates.
		float x = Level.INSTANCE.hero.heroX;
		play("-", 60);
		assertTrue("plays on", Level.INSTANCE.hero.heroX > x);
	}
}
