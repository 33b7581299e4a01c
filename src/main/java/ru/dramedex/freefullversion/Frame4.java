package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.TextButton;

/**
 * Child swings on its pivot while dramedex and wife play their animations forward and back with
 * pauses.
 */
public class Frame4 extends GameObject
{
	private float dirrot = 0.02f;
	private float wait = 0;
	private float bararephase = 0, bararephase2 = 0, bararephase2max = 0;
	private float wifephase = 0;
	private float nextframetime = 450;
	private GameObject child;
	private AnimatedGameObject dramedex;
	private AnimatedGameObject wife;
	private TextButton nextframe;
	
	public Frame4(){
		
		startupGameObject(EngineActivity.GetTexture(R.raw.frame4_bg), 0, 0, 1);
		EngineActivity.engine.stopMusic();
		EngineActivity.engine.addMusic(R.raw.zastavka);
		child = new GameObject();
		child.startupGameObject(EngineActivity.GetTexture(R.raw.frame4_child), 345, 37, 2);
		child.pivot_x = 180;
		child.pivot_y = 145;
		child.rotate = true;
		child.blendmode = 1;
		dramedex = new AnimatedGameObject();
		dramedex.startupGameObject(EngineActivity.GetTexture(R.raw.frame4_dramedex), 270, 190, 3);
		dramedex.blendmode = 1;
		// The checks in enterFrame rely on the animation resting on its last frame.
		dramedex.stopEndFrame = true;
		// Pause at frame 0 between plays, 40–120 frames.
		bararephase2max = (float)(40+(Math.random()*80));
		wife = new AnimatedGameObject();
		wife.startupGameObject(EngineActivity.GetTexture(R.raw.frame4_wife), 440, 200, 4);
		wife.blendmode = 1;
		wife.stopEndFrame = true;
		nextframe = new TextButton(R.raw.button, EngineActivity.engine.sceneWidth - EngineActivity.engine.GetTextureByRes(R.raw.button).width - EngineActivity.engine.borderWidth - 8, EngineActivity.engine.sceneHeight - EngineActivity.engine.GetTextureByRes(R.raw.button).height - EngineActivity.engine.borderHeight - 8, 6, EngineActivity.engine.render.context.getString(R.string.btn_next));
		nextframe.colorA = 0;
		nextframe.setListener(new ButtonListener()
		{
			@Override public void onClick() {EngineActivity.engine.scene.SetState("FRAME5", 100, 0);}
		});
	}
	
	/** Called every frame. **/
	@Override public void enterFrame(float dt)
	{
		nextframetime--;
		if (nextframetime < 0){nextframe.colorA += 0.05f;if (nextframe.colorA > 1){nextframe.colorA = 1;}}
		
		// Swings between -0.2 and 0.6 rad at 0.02 per frame, holding 11 frames at each end. Going
		// from 0 to 0.6 takes 30 frames.
		child.angle += dirrot;
		if (child.angle>0.6f){child.angle = 0.6f;wait++;if (wait>10){wait=0;dirrot = -0.02f;}}
		if (child.angle<-0.2f){child.angle = -0.2f;wait++;if (wait>10){wait=0;dirrot = 0.02f;}}
		
		
		// Holding dramedex's last frame for 6 frames, then reversing. The wife restarts only if she
		// is resting at frame 0 after reversing, which keeps her in step with dramedex.
		if (dramedex.animpos == dramedex.frames-1){
			bararephase++;
			if (bararephase > 5){
				dramedex.animspeed = -0.15f;
				bararephase = 0;
				if (wife.animpos == 0 && wife.animspeed < 0)
					wife.animspeed = 0.15f;
			}
		}
		// Back at frame 0, dramedex waits the random pause and then plays forward again.
		if (dramedex.animpos == 0 && dramedex.animspeed < 0){
			bararephase2++;
			if (bararephase2 > bararephase2max){
				bararephase2max = (float)(40+(Math.random()*80));
				dramedex.animspeed = 0.15f;
				bararephase2 = 0;
			}
		}
		// Wife holds her last frame for 6 frames, then plays back to frame 0 and waits there for
		// dramedex.
		if (wife.animpos == wife.frames-1){
			wifephase++;
			if (wifephase > 5){
				wife.animspeed = -0.15f;
				wifephase = 0;
			}
		}
		
		
	}
}
