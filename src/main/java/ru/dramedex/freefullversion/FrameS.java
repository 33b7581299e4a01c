/*
 * Starts the music and shows three ants walking a scripted path. While mur2 is in modes 5 to 7,
 * the sosiska sprite is pinned by its pivot to mur2's point. Once mur2 passes x 800, the BOSS1
 * level is loaded.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class FrameS extends GameObject
{
	private boolean switchframe = false;
	private GameObject sosiska;
	public FrameSAnt mur1;
	public FrameSAnt mur2;
	public FrameSAnt mur3;
	
	public FrameS(){
		
		EngineActivity.engine.addMusic(R.raw.zastavka);
		
		startupGameObject(EngineActivity.GetTexture(R.raw.frames_bg), 0, 0, 1);
		sosiska = new GameObject();
		sosiska.startupGameObject(EngineActivity.GetTexture(R.raw.frames_sosiska), 330, 230, 2);
		sosiska.pivot_x = 90;
		sosiska.pivot_y = 54;
		sosiska.rotate = true;
		// The ants start off-screen to the left, 25 px apart, on the same row.
		mur1 = new FrameSAnt(-100,440);
		mur2 = new FrameSAnt(-125,440);
		mur3 = new FrameSAnt(-150,440);
	}
	
	/** Called every frame. **/
	@Override public void enterFrame(float dt){
		if (mur2.mod1 == 5 || mur2.mod1 == 6 || mur2.mod1 == 7){
			sosiska.position.x = (int)(mur2.mur1x - sosiska.pivot_x);
			sosiska.position.y = (int)(mur2.mur1y - sosiska.pivot_y);
			// Moves the angle a quarter of the way toward mur2's angle each frame, so sudden turns
			// are smoothed.
			sosiska.angle = (sosiska.angle*3+mur2.angle)/4.0f;
		}
		// switchframe makes the level load run only once, even while mur2 stays past 800.
		if (mur2.mur1x > 800 && !switchframe){
			switchframe = true;
			EngineActivity.engine.scene.SetCurrentLvl("BOSS1");
			EngineActivity.engine.scene.LoadCurrentLvl();
		}
	}
}
