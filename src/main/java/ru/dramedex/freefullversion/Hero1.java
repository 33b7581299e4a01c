/*
 * Runs a boss level with four runners: the controlled hero, plus a wife, a child and a sausage
 * whose speeds this object sets each frame. The constructor builds the three companions and a
 * fading info text. touch makes any runner near the touch point jump. enterFrame checks who has
 * reached the sausage and ties each follower's speed to the one ahead. Once all three have
 * boarded, the sausage slows each frame until the level-complete text and its two buttons appear.
 */
package ru.dramedex.freefullversion;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameText;
import ru.obverel.lite.TextButton;

public class Hero1 extends Hero {
	
	private GameText info;
	/**
	 * Frames the boss info text stays fully visible before it starts to fade.
	 */
	private int countshowinfo = 250;
	private TextButton nextframe2 = null;
	private TextButton nextframe3 = null;
	/**
	 * Guards the completion block so the level is finished, stats written and buttons created only
	 * once.
	 */
	private boolean endlevel = false;
	public Hero child;
	public Hero zhena;
	public Sosiska sosiska;

	public Hero1() {
		super();

		// The text is tinted by dropping its green and blue to 0.2.
		info = new GameText(5, (EngineActivity.engine.sceneWidth/2), EngineActivity.engine.borderHeight+60, EngineActivity.engine.render.context.getString(R.string.level_infoboss1), 8000, 4);
		info.centerX = true;
		info.g = 0.2f;
		info.b = 0.2f;

		heroX = 220;
		setCamera = false;
		autoJump = false;

		// Each runner gets its own stop texture and its own sosiskapos and stopPosY pair.
		tex_stopsos = EngineActivity.GetTexture(R.raw.stop_sosiska);
		sosiskapos = 88;
		stopPosY = 0;

		sosiska = new Sosiska();
		sosiska.tex_run = EngineActivity.GetTexture(R.raw.sosiska);
		sosiska.tex_galop = EngineActivity.GetTexture(R.raw.sosiska);
		sosiska.tex_flydown = EngineActivity.GetTexture(R.raw.sosiska);

		sosiska.setCamera = false;
		sosiska.heroX = 520;
		sosiska.runCorrectY = 10;
		// enterFrame feeds manualSpeedVal every frame for each runner while its manualSpeed stays
		// true.
		sosiska.manualSpeed = true;

		sosiska.autoJump = true;

		zhena = new Hero();
		zhena.tex_run = EngineActivity.GetTexture(R.raw.wife_run);
		zhena.tex_galop = EngineActivity.GetTexture(R.raw.wife_run);
		zhena.tex_flydown = EngineActivity.GetTexture(R.raw.wife_run);
		zhena.tex_stopsos = EngineActivity.GetTexture(R.raw.stop_sosiska2);

		zhena.setCamera = false;
		zhena.heroX = 130;
		zhena.runCorrectY = -23;
		zhena.manualSpeed = true;

		zhena.autoJump = false;

		zhena.sosiskapos = 128;
		zhena.stopPosY = -15;

		child = new Hero();
		child.tex_run = EngineActivity.GetTexture(R.raw.child_run);
		child.tex_galop = EngineActivity.GetTexture(R.raw.child_run);
		child.tex_flydown = EngineActivity.GetTexture(R.raw.child_run);
		child.tex_stopsos = EngineActivity.GetTexture(R.raw.stop_sosiska3);

		// Only the child has setCamera set to true; its cam_sdvigX is raised to 200 once everyone
		// boards.
		child.setCamera = true;
		child.heroX = 10;
		child.runCorrectY = 10;

		child.manualSpeed = true;

		child.cam_sdvigX = 60;

		child.autoJump = false;

		child.sosiskapos = 193;
		child.stopPosY = 28;

		// Registers this hero as the render's firstUpdateObj.
		EngineActivity.engine.render.firstUpdateObj = this;
	}
	
	private double distance(float x1, float y1, float x2, float y2)
	{
		return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
	}
	
	@Override
	public void touch()
	{
		// Distances are measured from each runner's sprite centre to the touch point. Any runner
		// within 70 units jumps with strength 12, so one touch can make several jump.
		float dsthero = (float) distance(position.x + width/2, position.y + height/2, EngineActivity.engine.localTouchX, EngineActivity.engine.localTouchY);
		float dstzhena = (float) distance(zhena.position.x + zhena.width/2, zhena.position.y + zhena.height/2, EngineActivity.engine.localTouchX, EngineActivity.engine.localTouchY);
		float dstchild = (float) distance(child.position.x + child.width/2, child.position.y + child.height/2, EngineActivity.engine.localTouchX, EngineActivity.engine.localTouchY);
		if (dsthero < 70)
			jump_hero(12, false);
		if (dstzhena < 70)
			zhena.jump_hero(12, false);
		if (dstchild < 70)
			child.jump_hero(12, false);
	}
	
	@Override
	public void enterFrame(float dt)
	{
		
		super.enterFrame(dt);
		
		// Counts 250 frames down before the fade begins.
		countshowinfo--;
		
		if (countshowinfo < 0 && info != null)
		{
			
			info.a -= 0.05f;
			
			// Clamps to zero, releases the text and nulls the field so the fade stops.
			if (info.a < 0)
			{
				info.a = 0;
				info.shutdown();
				info = null;
			}
		
		}
		
		
		//проверка на сосиске

		if (!inSosiska)
			if (distance(heroX, heroY, sosiska.heroX, sosiska.heroY) < 88)
				inSosiska = true;

		// The boarding radius grows with each follower, all measured to the sausage's position: 88
		// for the hero, 143 for the wife and 208 for the child.
		if (!zhena.inSosiska)
			if (distance(zhena.heroX, zhena.heroY, sosiska.heroX, sosiska.heroY) < 88 + 55)
				zhena.inSosiska = true;

		if (!child.inSosiska)
			if (distance(child.heroX, child.heroY, sosiska.heroX, sosiska.heroY) < 88 + 55 + 65)
				child.inSosiska = true;

		// Before the hero boards, every speed derives from the hero's: the child runs 0.1 slower,
		// the wife 0.05 slower, and the sausage matches the child. With a hero speed of 5, the
		// child and sausage get 4.9 and the wife 4.95.
		if (!inSosiska)
		{
			child.manualSpeedVal = spdX + spdV2X - 0.1f;
			zhena.manualSpeedVal = spdX + spdV2X - 0.05f;
			sosiska.manualSpeedVal = child.manualSpeedVal;
		}

		// With the hero aboard but not the wife, the wife runs on her own speed. The child follows
		// her 0.1 slower, and the sausage lags the child by 0.5.
		if (inSosiska)
		{
			if (!zhena.inSosiska)
			{
				child.manualSpeedVal = zhena.spdX + zhena.spdV2X - 0.1f;
				zhena.manualSpeed = false;
				sosiska.manualSpeedVal = child.manualSpeedVal - 0.5f;

			}
		}

		// With only the child left, it runs on its own speed and the sausage drops to 2 below it
		// so the child can catch up.
		if (inSosiska)
		{
			if (zhena.inSosiska)
			{
				if (!child.inSosiska)
				{
					child.manualSpeed = false;
					sosiska.manualSpeedVal = child.spdX + child.spdV2X - 2;
				}
			}
		}
		
		// With all three aboard, the sausage loses 0.02 speed per frame, clamped at zero.
		if (inSosiska)
			if (zhena.inSosiska)
				if (child.inSosiska)
					{
					 if(endlevel == false)
					 {
						 // Completion fires on the first frame this decay has taken the sausage's
						 // speed under 1.
						 if (sosiska.manualSpeedVal < 1)
						 {
							EngineActivity.engine.stopMusic();
							endlevel = true;
							// The next level is stored before writeStats runs, and the next
							// button's LoadCurrentLvl later loads that stored level.
							EngineActivity.engine.scene.SetCurrentLvl("LEVEL_11");
							EngineActivity.engine.scene.writeStats();
	
							FlashText txt = new FlashText(0, 400, 140,
									EngineActivity.engine.render.context.getString(R.string.levelcomplete), 710, 120, 1);
							txt.scale = 1.0f;
							txt.centerX = true;
							txt.centerY = true;
							
							EngineActivity.engine.playSound(R.raw.gamewin);
							
							// Both buttons start transparent and gain 0.05 alpha per frame, so
							// they reach full opacity after about 20 frames.
							nextframe2 = new TextButton(R.raw.button3, EngineActivity.engine.sceneWidth / 2 - EngineActivity.engine.GetTextureByRes(R.raw.button3).width / 2, 320, 990000, EngineActivity.engine.render.context.getString(R.string.btn_voit));
							nextframe2.colorA = 0.0f;
													
							nextframe2.setListener(new ButtonListener() {
								@Override
								public void onClick() {
	
									final String appName = EngineActivity.engine.render.context.getApplicationInfo().packageName; 
									try {
										// Opens this app's store page through the market scheme;
										// if no activity handles it, the web store page opens
										// instead.
										EngineActivity.engine.engineActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
									} catch (ActivityNotFoundException anfe) {
										EngineActivity.engine.engineActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
									}
								}
							});
	
							
							nextframe3 = new TextButton(R.raw.button3, EngineActivity.engine.sceneWidth / 2 - EngineActivity.engine.GetTextureByRes(R.raw.button3).width / 2, 390, 990000, EngineActivity.engine.render.context.getString(R.string.btn_next));
							nextframe3.colorA = 0.0f;
							
							nextframe3.setListener(new ButtonListener() {
								@Override
								public void onClick() {
									EngineActivity.engine.scene.LoadCurrentLvl();
								}
							});
							
							

						 }
					 }
					 
					 
					 if (nextframe2 != null)
					 {
						 nextframe2.colorA +=0.05f;
						 
						 if (nextframe2.colorA > 1.0f)
							 nextframe2.colorA = 1.0f;
					 }
					 
					 if (nextframe3 != null)
					 {
						 nextframe3.colorA +=0.05f;
						 
						 if (nextframe3.colorA > 1.0f)
							 nextframe3.colorA = 1.0f;
					 }
					 
						child.cam_sdvigX = 200;
						sosiska.manualSpeedVal -= 0.02f;
	
						if (sosiska.manualSpeedVal < 0)
							sosiska.manualSpeedVal = 0;
					}
	}
}
