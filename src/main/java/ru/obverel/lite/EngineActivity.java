package ru.obverel.lite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;

/**
 * The activity that hosts the engine. EngineActivity.engine is the running one: it owns the
 * GLSurfaceView with its Render, the Scene, the objects, textures, fonts, sounds and music. A
 * game subclasses it, sets sceneWidth and sceneHeight, registers its resources in
 * onLoadResourse and its states in onInitData.
 */
public class EngineActivity extends Activity {

	public static EngineActivity engine = null;
	public static Tracker tracker = null;
	// The accelerometer's x, y, z turned to the screen's axes.
	public static float[] adjustedValues = new float[3];

	public EngineActivity engineActivity = null;
	public Render render = null;
	public Scene scene = null;
	public RectBuffer gameObjectsRB = null;
	public GLSurfaceView view = null;

	public int sceneWidth = 800;
	public int sceneHeight = 480;
	public int viewWidth;
	public int viewHeight;
	public int borderWidth;
	public int borderHeight;

	// Last touch in surface pixels, and the same point in scene units.
	public float touchX;
	public float touchY;
	public float localTouchX;
	public float localTouchY;
	// Set on each press; Render consumes it.
	public boolean touchClick = false;
	// True while a finger is down.
	public boolean touchDown = false;

	public boolean initdata = false;
	public int countDraw;
	public int countDrawArray;

	// Drawn and updated in this order, which follows layer_id.
	public ArrayList<GameObject> gameObjects = new ArrayList<GameObject>();
	private final ArrayList<GameObject> newGameObjects = new ArrayList<GameObject>();
	private final ArrayList<GameObject> deletedGameObjects = new ArrayList<GameObject>();
	public ArrayList<Texture> idTextures = new ArrayList<Texture>();
	public ArrayList<Font> gameFonts = new ArrayList<Font>();

	private boolean resourcesLoaded = false;

	private SoundPool soundPool;
	private final SparseIntArray sounds = new SparseIntArray();
	private boolean muteSound = false;

	private MediaPlayer music = null;
	private int musicRes = 0;
	private boolean musicLoop = true;
	private boolean muteMusic = false;

	private SensorManager sensorManager;
	private Sensor accelerometer;
	private final SensorEventListener accelerometerListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0], y = event.values[1];
			// From the device's natural axes to the screen's, as the display is turned.
			switch (getWindowManager().getDefaultDisplay().getRotation()) {
				case Surface.ROTATION_90:
					adjustedValues[0] = -y;
					adjustedValues[1] = x;
					break;
				case Surface.ROTATION_180:
					adjustedValues[0] = -x;
					adjustedValues[1] = -y;
					break;
				case Surface.ROTATION_270:
					adjustedValues[0] = y;
					adjustedValues[1] = -x;
					break;
				default:
					adjustedValues[0] = x;
					adjustedValues[1] = y;
			}
			adjustedValues[2] = event.values[2];
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		engine = this;
		engineActivity = this;
		render = new Render(this);
		scene = new Scene();
		gameObjectsRB = new RectBuffer();
		tracker = new Tracker();
		soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		view = new GLSurfaceView(this);
		view.setEGLContextClientVersion(2);
		view.setRenderer(render);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onTouchScene(event);
			}
		});
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
		if (music != null) music.start();
		if (accelerometer != null) {
			sensorManager.registerListener(accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(accelerometerListener);
		if (music != null && music.isPlaying()) music.pause();
		view.onPause();
		super.onPause();
	}

	/**
	 * The process and its statics may outlive the activity: the running state is ended through
	 * its exit hook, so that a new activity starts clean, and the players are released.
	 */
	@Override
	protected void onDestroy() {
		scene.Exit();
		releasePlayer();
		soundPool.release();
		super.onDestroy();
	}

	/** MainActivity asks first; its Yes comes here and the game closes. */
	@Override
	public void onBackPressed() {
		finish();
	}

	private boolean onTouchScene(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		if (render.surfaceWidth > 0 && render.surfaceHeight > 0) {
			localTouchX = borderWidth + viewWidth * (touchX / render.surfaceWidth);
			localTouchY = borderHeight + viewHeight * (touchY / render.surfaceHeight);
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchClick = true;
				touchDown = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchDown = false;
				break;
		}
		return true;
	}

	/** The game registers its textures, sounds and fonts here. */
	public void onLoadResourse() {
	}

	/** The game registers its states here and sets the first one. */
	public void onInitData() {
	}

	/**
	 * Called from Render.onSurfaceCreated, on the GL thread. The first time it registers the
	 * game's resources. Later calls come with a new GL context, which lost every texture: those
	 * that were loaded are loaded again into the same Texture objects, and each font is rebuilt.
	 */
	public void LoadRes() {
		if (!resourcesLoaded) {
			resourcesLoaded = true;
			onLoadResourse();
			return;
		}
		for (Texture t : idTextures) {
			if (t.id != 0) loadInto(t);
		}
		IdentityHashMap<Font, Boolean> rebuilt = new IdentityHashMap<Font, Boolean>();
		for (Font f : gameFonts) {
			if (rebuilt.put(f, Boolean.TRUE) == null) f.reload();
		}
	}

	// ------------------------------------------------------------------ textures

	/**
	 * Registers a texture of the given number of frames under a state. One of state "" is loaded
	 * at once; the others are loaded and released by Scene.ChkChangeScene.
	 */
	public void AddTexture(int resId, int frames, String state) {
		for (Texture t : idTextures) {
			if (t.resId == resId && t.state.equals(state)) {
				if (state.equals("") && t.id == 0) loadInto(t);
				return;
			}
		}
		Texture t = new Texture();
		t.resId = resId;
		t.frames = frames;
		t.state = state;
		if (state.equals("")) loadInto(t);
		idTextures.add(t);
	}

	private void loadInto(Texture t) {
		Texture loaded = loadTexture(t.resId);
		t.id = loaded.id;
		t.width = loaded.width;
		t.height = loaded.height;
	}

	/** Decodes the raw PNG into a new GL texture. */
	public Texture loadTexture(int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bmp;
		InputStream in = getResources().openRawResource(resId);
		try {
			bmp = BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				Log.w("345", "closing texture " + resId, e);
			}
		}
		if (bmp == null) throw new RuntimeException("Texture " + getResources().getResourceEntryName(resId) + " is no image");

		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);

		Texture t = new Texture();
		t.resId = resId;
		t.id = ids[0];
		t.width = bmp.getWidth();
		t.height = bmp.getHeight();
		bmp.recycle();
		return t;
	}

	public void ReleaseTexture(int id) {
		GLES20.glDeleteTextures(1, new int[] {id}, 0);
	}

	/**
	 * The loaded texture of a resource. One resource may be listed under several states; the
	 * entry that holds a GL id is the one to draw with.
	 */
	public Texture GetTextureByRes(int resId) {
		Texture found = null;
		for (Texture t : idTextures) {
			if (t.resId == resId) {
				if (t.id != 0) return t;
				if (found == null) found = t;
			}
		}
		return found;
	}

	public static Texture GetTexture(int resId) {
		return engine.GetTextureByRes(resId);
	}

	// ------------------------------------------------------------------ fonts

	/** Builds one Font and puts it count times into gameFonts. */
	public void addFont(int fontSize, String fontName, boolean smooth, boolean stroke, int cr, int cg, int cb,
			int sr, int sg, int sb, int strokeWidth, int shadowRad, int shadowX, int shadowY, int shadowColor,
			int count) {
		Font f = new Font(fontSize, fontName, smooth, stroke, cr, cg, cb, sr, sg, sb, strokeWidth, shadowRad,
				shadowX, shadowY, shadowColor);
		for (int i = 0; i < count; i++) gameFonts.add(f);
	}

	// ------------------------------------------------------------------ objects

	/** Queued; insertNewGameObjects puts it in place. */
	public void addGameObject(GameObject o) {
		newGameObjects.add(o);
	}

	/** Queued; removeDeletedGameObjects takes it out. */
	public void removeGameObject(GameObject o) {
		if (!newGameObjects.remove(o)) deletedGameObjects.add(o);
	}

	/** Inserts the queued objects after every object of the same or a lower layer_id. */
	public void insertNewGameObjects() {
		for (GameObject o : newGameObjects) {
			gameObjects.remove(o);
			int lo = 0, hi = gameObjects.size();
			while (lo < hi) {
				int mid = (lo + hi) >>> 1;
				if (gameObjects.get(mid).layer_id <= o.layer_id) lo = mid + 1; else hi = mid;
			}
			gameObjects.add(lo, o);
		}
		newGameObjects.clear();
	}

	public void removeDeletedGameObjects() {
		if (deletedGameObjects.isEmpty()) return;
		gameObjects.removeAll(new HashSet<GameObject>(deletedGameObjects));
		deletedGameObjects.clear();
	}

	/**
	 * Shuts down every object in use; all of them leave the list at the next
	 * removeDeletedGameObjects. The list is not changed here, since a button's click may end the
	 * level while Render goes through it.
	 */
	public void shutdownAll() {
		ArrayList<GameObject> all = new ArrayList<GameObject>(gameObjects);
		all.addAll(newGameObjects);
		for (GameObject o : all) {
			if (o.inuse) o.shutdown();
		}
		newGameObjects.clear();
		deletedGameObjects.clear();
		deletedGameObjects.addAll(gameObjects);
	}

	// ------------------------------------------------------------------ sound

	public void addSound(int resId) {
		sounds.put(resId, soundPool.load(this, resId, 1));
	}

	/** Plays the sound once; gives the stream id, or 0 when nothing plays. */
	public int playSound(int resId) {
		return play(resId, 0);
	}

	/** Plays the sound looped until soundPool_stop; gives the stream id, or 0. */
	public int playSoundloop(int resId) {
		return play(resId, -1);
	}

	private int play(int resId, int loop) {
		int soundId = sounds.get(resId, 0);
		if (muteSound || soundId == 0) return 0;
		return soundPool.play(soundId, 1.f, 1.f, 1, loop, 1.f);
	}

	public void soundPool_stop(int streamId) {
		soundPool.stop(streamId);
	}

	public void soundPool_setRate(int streamId, float rate) {
		soundPool.setRate(streamId, rate);
	}

	public void soundPool_setVolume(int streamId, float left, float right) {
		soundPool.setVolume(streamId, left, right);
	}

	public boolean GetMuteSoundStatus() {
		return muteSound;
	}

	public void SetMuteSoundStatus(boolean mute) {
		muteSound = mute;
	}

	// ------------------------------------------------------------------ music

	/** Replaces the current track with this one, looped. */
	public void addMusic(int resId) {
		startMusic(resId, true);
	}

	/** Replaces the current track with this one, played once. */
	public void addMusicNoLoop(int resId) {
		startMusic(resId, false);
	}

	private void startMusic(int resId, boolean loop) {
		stopMusic();
		musicRes = resId;
		musicLoop = loop;
		if (!muteMusic) playMusic();
	}

	private void playMusic() {
		music = MediaPlayer.create(this, musicRes);
		// No player for this track: the game goes on without music.
		if (music == null) return;
		music.setLooping(musicLoop);
		music.start();
	}

	private void releasePlayer() {
		if (music != null) {
			music.stop();
			music.release();
			music = null;
		}
	}

	public void stopMusic() {
		releasePlayer();
		musicRes = 0;
	}

	public boolean GetMuteMusicStatus() {
		return muteMusic;
	}

	/** Muting stops the track; unmuting plays it again. */
	public void SetMuteMusicStatus(boolean mute) {
		muteMusic = mute;
		if (mute) releasePlayer();
		else if (musicRes != 0 && music == null) playMusic();
	}

	// ------------------------------------------------------------------ ads

	/** No ad network is built in: the request is logged and play goes on. */
	public void showAD19() {
		Log.i("345", "showAD19: no ad network, play goes on");
	}
}
