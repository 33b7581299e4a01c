/*
 * Shows a still cutscene frame with non-looping music and advances to the BOSS3_FRAME3 scene after
 * 450 frames.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Boss3Frame2 extends GameObject {
 private int time = 0;
 public Boss3Frame2() {
	this.startupGameObject(EngineActivity.GetTexture(R.raw.boss3_frame2), 0, 0, 1);
	EngineActivity.engine.addMusicNoLoop(R.raw.corrida);
 }

 public void enterFrame(float dt)
 {
  // Counts enterFrame calls; dt is not used.
  this.time += 1;
  if (this.time > 450) {
	  this.time = 0;
	  EngineActivity.engine.scene.SetCurrentLvl("BOSS3_FRAME3");
	  EngineActivity.engine.scene.LoadCurrentLvl();
  }
  super.enterFrame(dt);
}

}
