/*
 * Builds a night scene from a background, a foreground layer, fixed stars, a column of river
 * flashes, five bugs and music, plus a store button and four text lines that start invisible. Each
 * frame, enterFrame fades the button and texts in together after a delay, spawns falling stars
 * near the right and left edges on two separate timers, and then hands off to the base class.
 */
package ru.dramedex.freefullversion;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.GameText;
import ru.obverel.lite.TextButton;

public class MoonRiver extends GameObject {
	private int nextframetime = 150;
	private TextButton nextframe;
	private GameText text;
	private GameText text2;
	private GameText text3;
	private GameText text4;
	private int nextstar = 0;
	private int nextstar2 = 150;
	private float nextstarMax = 300;
	private float nextstar2Max = 300;
	private GameObject firstplan;

	public MoonRiver() {
		startupGameObject(EngineActivity.GetTexture(R.raw.moon_bg), 0, 0, 0);

		firstplan = new GameObject();
		firstplan.startupGameObject(
				EngineActivity.GetTexture(R.raw.moon_firstplan), 0, 80, 100);

		new Star(194, 63, 0.9f);

		new Star(637, 137, 1.1f);

		new Star(578, 65, 0.65f);
		new Star(721, 147, 0.6f);
		new Star(688, 86, 0.6f);
		new Star(657, 21, 0.6f);
		new Star(787, 92, 0.6f);

		new Star(261, 178, 0.6f);
		new Star(139, 141, 0.6f);
		new Star(80, 82, 0.6f);
		new Star(51, 126, 0.6f);
		new Star(73, 8, 0.6f);
		new Star(129, 34, 0.6f);

		// Twenty flashes are stacked from y 200 to 352 in steps of 8, each within 50 of x 400, and
		// the third argument grows from 0 to 19/17 down the column.
		for (int i = 0; i < 20; i++)
			new RiverFlash((float) (400 + Math.random() * 100 - 50), 200 + i * 8,
					i / (float) 17);

		for (int i = 0; i < 5; i++)
			new MoonBug((float) (400 + Math.random() * 500 - 250), 290);

		EngineActivity.engine.addMusic(R.raw.night);

		// The button sits at the lower right, inset by its texture width plus the border plus 5
		// from the right edge.
		nextframe = new TextButton(
				R.raw.button3,
				EngineActivity.engine.sceneWidth
						- EngineActivity.engine
								.GetTextureByRes(R.raw.button3).width
						- EngineActivity.engine.borderWidth - 5,
				EngineActivity.engine.sceneHeight - 62
						- EngineActivity.engine.borderHeight - 8, 130,
				EngineActivity.engine.render.context.getString(R.string.btn_bay));

		nextframe.colorA = 0;

		nextframe.setListener(new ButtonListener() {
			@Override
			public void onClick() {
				try {
					// The market: URI is tried first; if no activity handles it, the catch opens
					// the same listing at the web URL.
					EngineActivity.engine.engineActivity
							.startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id=ru.dramedex.fullversion")));
				} catch (ActivityNotFoundException anfe) {
					EngineActivity.engine.engineActivity
							.startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("http://play.google.com/store/apps/details?id=ru.dramedex.fullversion")));
				}
			}
		});

		text = new GameText(3, EngineActivity.engine.borderWidth + 5, 350,
				EngineActivity.engine.render.context
						.getString(R.string.demo_text4), 140, 0);

		text2 = new GameText(4, EngineActivity.engine.borderWidth + 5, 380,
				EngineActivity.engine.render.context
						.getString(R.string.demo_text1), 141, 0);

		text3 = new GameText(3, EngineActivity.engine.borderWidth + 5, 410,
				EngineActivity.engine.render.context
						.getString(R.string.demo_text2), 142, 0);

		text4 = new GameText(4, EngineActivity.engine.borderWidth + 5, 440,
				EngineActivity.engine.render.context
						.getString(R.string.demo_text3), 143, 0);

		text.a = 0;
		text2.a = 0;
		text3.a = 0;
		text4.a = 0;
	}

	@Override
	public void enterFrame(float time) {
		// This counts calls, not elapsed time: fading starts after 150 frames, then alpha rises
		// 0.05 per frame, is clamped at 1, and the texts copy it.
		nextframetime--;
		if (nextframetime < 0) {
			nextframe.colorA += 0.05f;
			if (nextframe.colorA > 1)
				nextframe.colorA = 1;
			text.a = nextframe.colorA;
			text2.a = nextframe.colorA;
			text3.a = nextframe.colorA;
			text4.a = nextframe.colorA;
		}

		nextstar++;
		nextstar2++;

		// Each timer waits a random 350 to 650 frames between stars. The first waits are 301
		// frames on the right and, because nextstar2 starts at 150, 151 frames on the left.
		if (nextstar > nextstarMax) {
			nextstarMax = (float) (350 + Math.random() * 300);
			nextstar = 0;
			new StarFall((float) (600 + Math.random() * 200), -50, 0.7f);
		}

		if (nextstar2 > nextstar2Max) {
			nextstar2Max = (float) (350 + Math.random() * 300);
			nextstar2 = 0;
			new StarFall((float) (Math.random() * 200), -50, 0.7f);
		}
		super.enterFrame(time);
	}
}
