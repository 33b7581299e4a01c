/*
 * Sets up the game's activity on top of EngineActivity: it fixes the scene size, asks for
 * confirmation before leaving on Back, registers every texture, sound and font, and wires each
 * named game state to an enter and an exit callback. onLoadResourse files each texture under a
 * group label, and most labels match a state name later passed to AddEnter; the house states fetch
 * their textures back with EngineActivity.GetTexture using the same resource ids. onInitData gives
 * every state an enter handler that prepares shared fields on engine.scene (change_text1,
 * change_text2, showTextTimeMax) and then builds that state's scene object or loads a level. The
 * PAY enter handler is the only place that advances the stored current level, adds gold and writes
 * the stats back. The last call switches the scene to MAIN_MENU, after every handler has been
 * registered.
 */
package ru.dramedex.freefullversion;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;

import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;

/**
 * Holds no fields of its own; everything it sets or reads lives in inherited members such as
 * engine, sceneWidth, sceneHeight and tracker.
 */
public class MainActivity extends EngineActivity {

	/**
	 * The constructor runs before any lifecycle callback, so the inherited scene size is already
	 * 800 by 480 by the time resources are loaded and states are set up.
	 */
	public MainActivity(){
		super();
		sceneWidth = 800;
		sceneHeight = 480;
	}
	/**
	 * Turns a string resource id into text through the engine's render context, so it works only
	 * once engine.render.context has been set; the dialog and the level titles below all go
	 * through it.
	 */
	public String GetS(int n){
		return engine.render.context.getString(n);
	}
	/**
	 * Replaces the immediate Back behaviour with a confirmation dialog. The activity is only left
	 * when the user picks the positive button.
	 */
	public void onBackPressed() {
		// The negative button has a null listener, so choosing it just dismisses the dialog and
		// nothing else happens; both button labels come from the platform's yes/no strings, while
		// the title and message come from this app's resources.
		new AlertDialog.Builder(this).setTitle(GetS(R.string.dlg_exit1)).setMessage(GetS(R.string.dlg_exit2)).setNegativeButton(android.R.string.no, null).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					// Inside the anonymous listener a plain super call would refer to the
					// listener's own superclass, so MainActivity.super is needed to reach the
					// activity's default Back handling.
					MainActivity.super.onBackPressed();
				}
			}).create().show();
	}
	/**
	 * Registers all assets in one pass: textures grouped by label, then sounds, then fonts, and
	 * finally the saved stats are read. The same resource id may be registered several times under
	 * different labels, because each group lists every texture its state uses, even textures that
	 * another group also lists.
	 */
	@Override
	public void onLoadResourse() {
		
		// Asks the runtime for a garbage collection before the long series of texture
		// registrations; the JVM may ignore the request, so nothing here depends on it having run.
		System.gc();
		
		// This first block is filed under an empty group label, unlike the named groups that
		// follow. The second argument is passed to the engine unchanged and differs from texture
		// to texture, so copy it exactly when moving or duplicating a line.
		engine.AddTexture(R.raw.button, 0, "");
		engine.AddTexture(R.raw.button2, 0, "");
		engine.AddTexture(R.raw.button3, 0, "");
		engine.AddTexture(R.raw.button4, 0, "");
		engine.AddTexture(R.raw.button5, 0, "");	
		// The glow and sparkle textures here carry non-zero second arguments, unlike the five
		// button textures above them.
		engine.AddTexture(R.raw.glow4, 1, "");
		engine.AddTexture(R.raw.zvezdo4ka, 1, "");
		engine.AddTexture(R.raw.simpleglow, 1, "");
		engine.AddTexture(R.raw.spark, 5, "");
		engine.AddTexture(R.raw.btn_play, 1, "");
		engine.AddTexture(R.raw.btn_pause, 1, "");
		
		//MAIN_MENU
		engine.AddTexture(R.raw.bg800, 0, "MAIN_MENU");
		// The label on each line must match the state name used with AddEnter in onInitData, here
		// "MAIN_MENU", or the texture is filed under a group that no state uses.
		engine.AddTexture(R.raw.bg_bar1, 5, "MAIN_MENU");
		engine.AddTexture(R.raw.bg_bar2, 5, "MAIN_MENU");
		engine.AddTexture(R.raw.bg_bar3, 3, "MAIN_MENU");
		engine.AddTexture(R.raw.btn_music_on, 0, "MAIN_MENU");
		engine.AddTexture(R.raw.btn_music_off, 0, "MAIN_MENU");
		engine.AddTexture(R.raw.btn_sound_on, 0, "MAIN_MENU");
		engine.AddTexture(R.raw.btn_sound_off, 0, "MAIN_MENU");
		
		//NEW_GAME
		engine.AddTexture(R.raw.black2, 0, "NEW_GAME");
		
		//FRAME1
		engine.AddTexture(R.raw.frame1_bg, 0, "FRAME1");
		// The FRAME1 textures; frame1_girl, frame1_boy and frame1_ball are listed again, with the
		// same second arguments, under HOUSE1, HOUSE2 and HOUSE3.
		engine.AddTexture(R.raw.frame1_maketea, 5, "FRAME1");
		engine.AddTexture(R.raw.frame1_wafe_tea, 9, "FRAME1");
		engine.AddTexture(R.raw.frame1_wafe_turn, 9, "FRAME1");
		engine.AddTexture(R.raw.frame1_girl, 11, "FRAME1");
		engine.AddTexture(R.raw.frame1_boy, 7, "FRAME1");
		engine.AddTexture(R.raw.frame1_ball, 1, "FRAME1");
		engine.AddTexture(R.raw.frame1_par, 1, "FRAME1");
		
		//FRAME2
		engine.AddTexture(R.raw.frame2_bg, 0, "FRAME2");
		// The two cloud textures and kapli are registered here for FRAME2 and again further down
		// for FRAME3.
		engine.AddTexture(R.raw.frame2_cloud1, 0, "FRAME2");
		engine.AddTexture(R.raw.frame2_cloud2, 0, "FRAME2");
		engine.AddTexture(R.raw.frame2_ligning1, 0, "FRAME2");
		engine.AddTexture(R.raw.frame2_ligning2, 0, "FRAME2");
		engine.AddTexture(R.raw.kapli, 5, "FRAME2");
		engine.AddTexture(R.raw.fire, 16, "FRAME2");
		engine.AddTexture(R.raw.bluehit, 2, "FRAME2");
		
		//FRAME3
		engine.AddTexture(R.raw.frame3_sky, 0, "FRAME3");
		engine.AddTexture(R.raw.frame3_tree, 0, "FRAME3");
		engine.AddTexture(R.raw.frame3_tree2, 0, "FRAME3");
		engine.AddTexture(R.raw.frame3_grass, 0, "FRAME3");
		engine.AddTexture(R.raw.frame3_dramedex, 6, "FRAME3");
		engine.AddTexture(R.raw.frame3_wife, 7, "FRAME3");
		engine.AddTexture(R.raw.frame3_car, 0, "FRAME3");
		engine.AddTexture(R.raw.frame3_wheel, 0, "FRAME3");
		engine.AddTexture(R.raw.frame3_trace, 0, "FRAME3");
		// frame2_cloud1 and frame2_cloud2 are registered a second time with the FRAME3 label;
		// dropping these lines would leave FRAME3's group without them even though the FRAME2
		// group has them.
		engine.AddTexture(R.raw.frame2_cloud1, 0, "FRAME3");
		engine.AddTexture(R.raw.frame2_cloud2, 0, "FRAME3");
		engine.AddTexture(R.raw.kapli, 5, "FRAME3");
		// frame1_par is also filed under FRAME3 with the same second argument it has under FRAME1.
		engine.AddTexture(R.raw.frame1_par, 1, "FRAME3");
		
		//FRAME4
		engine.AddTexture(R.raw.frame4_bg, 0, "FRAME4");
		// The wife texture in this group uses the same second argument as the frame4_dramedex
		// texture above it, while frame4_child uses 0.
		engine.AddTexture(R.raw.frame4_dramedex, 6, "FRAME4");
		engine.AddTexture(R.raw.frame4_wife, 6, "FRAME4");
		engine.AddTexture(R.raw.frame4_child, 0, "FRAME4");

		
		
		//FRAME5
		engine.AddTexture(R.raw.frame5_bg, 0, "FRAME5");
		// bluehit is filed under FRAME5 with the same second argument it has under FRAME2,
		// LEVEL_N, PAY, BOSS2 and BOSS3.
		engine.AddTexture(R.raw.frame5_cat, 6, "FRAME5");
		engine.AddTexture(R.raw.bluehit, 2, "FRAME5");
		engine.AddTexture(R.raw.candle, 0, "FRAME5");
		
		//MOON_RIVER
		engine.AddTexture(R.raw.moon_bg, 0, "MOON_RIVER");
		// The MOON_RIVER group; its enter handler below sets no caption text before creating the
		// scene.
		engine.AddTexture(R.raw.moon_bug, 0, "MOON_RIVER");
		engine.AddTexture(R.raw.moon_firstplan, 0, "MOON_RIVER");
		engine.AddTexture(R.raw.moon_star, 0, "MOON_RIVER");
		engine.AddTexture(R.raw.river_flash, 8, "MOON_RIVER");
		engine.AddTexture(R.raw.glow, 1, "MOON_RIVER");
		engine.AddTexture(R.raw.simpleglow2, 1, "MOON_RIVER");
		
		//FRAME_S
		engine.AddTexture(R.raw.frames_bg, 0, "FRAME_S");
		// The ant texture is registered here for FRAME_S and again under BOSS1 with the same
		// second argument.
		engine.AddTexture(R.raw.frames_sosiska, 0, "FRAME_S");
		engine.AddTexture(R.raw.ant, 6, "FRAME_S");
		
		//BOSS3_FRAME1
		engine.AddTexture(R.raw.boss3_frame1, 0, "BOSS3_FRAME1");
		
		//BOSS3_FRAME2
		engine.AddTexture(R.raw.boss3_frame2, 0, "BOSS3_FRAME2");
		
		//BOSS3_FRAME3
		engine.AddTexture(R.raw.boss3_frame3_bg, 0, "BOSS3_FRAME3");
		// vspishka appears in this group and again under LEVEL_N, BOSS2 and BOSS3, each time with
		// the same second argument.
		engine.AddTexture(R.raw.boss3_frame3_hand, 0, "BOSS3_FRAME3");
		engine.AddTexture(R.raw.boss3_frame3_rapira, 0, "BOSS3_FRAME3");
		engine.AddTexture(R.raw.vspishka, 3, "BOSS3_FRAME3");
		engine.AddTexture(R.raw.boss3_frame3_1, 0, "BOSS3_FRAME3");
		engine.AddTexture(R.raw.boss3_frame3_2, 0, "BOSS3_FRAME3");
		engine.AddTexture(R.raw.boss3_frame3_3, 0, "BOSS3_FRAME3");
		engine.AddTexture(R.raw.boss3_frame3_4, 0, "BOSS3_FRAME3");
		engine.AddTexture(R.raw.boss3_frame3_5, 0, "BOSS3_FRAME3");
		
		//BOSS3_INFO
		engine.AddTexture(R.raw.boss3_info, 0, "BOSS3_INFO");
		
		//HOUSE_PRICE
		engine.AddTexture(R.raw.black2, 0, "HOUSE_PRICE");
		// black2 is filed under HOUSE_PRICE as well as NEW_GAME, and onInitData also passes it to
		// SetChangeScreenTexture.
		engine.AddTexture(R.raw.h1_icon, 0, "HOUSE_PRICE");
		engine.AddTexture(R.raw.h2_icon, 0, "HOUSE_PRICE");
		engine.AddTexture(R.raw.h3_icon, 0, "HOUSE_PRICE");
		engine.AddTexture(R.raw.money_icon, 0, "HOUSE_PRICE");
		
		//HOUSE1
		engine.AddTexture(R.raw.house1, 0, "HOUSE1");
		// The house1, house_dramedex, house_wife and house_wife2 ids registered here are the ones
		// the HOUSE1 enter handler fetches with EngineActivity.GetTexture and hands to the House1
		// constructor.
		engine.AddTexture(R.raw.house_dramedex, 4, "HOUSE1");
		engine.AddTexture(R.raw.house_wife, 4, "HOUSE1");
		engine.AddTexture(R.raw.house_wife2, 4, "HOUSE1");
		engine.AddTexture(R.raw.frame1_girl, 11, "HOUSE1");
		engine.AddTexture(R.raw.frame1_boy, 7, "HOUSE1");
		engine.AddTexture(R.raw.frame1_ball, 1, "HOUSE1");
		
		//HOUSE2
		engine.AddTexture(R.raw.house2, 0, "HOUSE2");
		// Same set of character textures as HOUSE1, filed again for HOUSE2; the HOUSE2 enter
		// handler passes house2 plus the three shared character textures to House2.
		engine.AddTexture(R.raw.house_dramedex, 4, "HOUSE2");
		engine.AddTexture(R.raw.house_wife, 4, "HOUSE2");
		engine.AddTexture(R.raw.house_wife2, 4, "HOUSE2");
		engine.AddTexture(R.raw.frame1_girl, 11, "HOUSE2");
		engine.AddTexture(R.raw.frame1_boy, 7, "HOUSE2");
		engine.AddTexture(R.raw.frame1_ball, 1, "HOUSE2");
		
		//HOUSE3
		engine.AddTexture(R.raw.house3, 0, "HOUSE3");
		// The HOUSE3 group repeats the HOUSE1 character set before adding its own house3_*
		// textures below.
		engine.AddTexture(R.raw.house_dramedex, 4, "HOUSE3");
		engine.AddTexture(R.raw.house_wife, 4, "HOUSE3");
		engine.AddTexture(R.raw.house_wife2, 4, "HOUSE3");
		engine.AddTexture(R.raw.frame1_girl, 11, "HOUSE3");
		engine.AddTexture(R.raw.frame1_boy, 7, "HOUSE3");
		engine.AddTexture(R.raw.frame1_ball, 1, "HOUSE3");
		// House3 takes these three house3_* textures at the HOUSE3 entry, not house_dramedex,
		// house_wife and house_wife2. Those shared ones are still listed above for this group.
		engine.AddTexture(R.raw.house3_dramedex, 4, "HOUSE3");
		// house3_wife1 and house3_wife2 are filed with different second arguments, 4 and 6, so
		// they are not interchangeable lines.
		engine.AddTexture(R.raw.house3_wife1, 4, "HOUSE3");
		engine.AddTexture(R.raw.house3_wife2, 6, "HOUSE3");
		
		//LEVEL_N
		engine.AddTexture(R.raw.glow3, 1, "LEVEL_N");
		// LEVEL_N is not one of the state names registered in onInitData; the playable levels are
		// registered as LEVEL_0 through LEVEL_30. Many textures in this group are also listed
		// separately under BOSS1, BOSS2 and BOSS3.
		engine.AddTexture(R.raw.glow, 1, "LEVEL_N");
		engine.AddTexture(R.raw.glow2, 1, "LEVEL_N");
		engine.AddTexture(R.raw.wind, 1, "LEVEL_N");
		engine.AddTexture(R.raw.p4ela, 1, "LEVEL_N");
		engine.AddTexture(R.raw.bluehit, 2, "LEVEL_N");
		engine.AddTexture(R.raw.vspishka, 3, "LEVEL_N");
		engine.AddTexture(R.raw.apple_slice, 7, "LEVEL_N");
		engine.AddTexture(R.raw.sok, 5, "LEVEL_N");
		engine.AddTexture(R.raw.kapli, 5, "LEVEL_N");
		engine.AddTexture(R.raw.dust, 16, "LEVEL_N");
		engine.AddTexture(R.raw.glowstar, 1, "LEVEL_N");
		engine.AddTexture(R.raw.klubnika, 0, "LEVEL_N");
		engine.AddTexture(R.raw.flame, 0, "LEVEL_N");
		engine.AddTexture(R.raw.strekoza, 2, "LEVEL_N");
		
		// Scenery and character textures for the level states; bg2, oblaka, blocks, water, water2,
		// hero, hero2, vzlet and padenie are repeated under BOSS1 and BOSS2 with the same second
		// arguments.
		engine.AddTexture(R.raw.bg2, 0, "LEVEL_N");
		engine.AddTexture(R.raw.oblaka, 3, "LEVEL_N");
		engine.AddTexture(R.raw.blocks, 8, "LEVEL_N");
		engine.AddTexture(R.raw.water, 3, "LEVEL_N");
		engine.AddTexture(R.raw.water2, 0, "LEVEL_N");
		engine.AddTexture(R.raw.elka1, 0, "LEVEL_N");
		engine.AddTexture(R.raw.elka2, 0, "LEVEL_N");
		engine.AddTexture(R.raw.grib_fiolet, 0, "LEVEL_N");
		engine.AddTexture(R.raw.grib_red, 0, "LEVEL_N");
		engine.AddTexture(R.raw.romashka, 0, "LEVEL_N");
		engine.AddTexture(R.raw.miv_doso4ka2, 0, "LEVEL_N");
		engine.AddTexture(R.raw.miv_doso4ka1, 0, "LEVEL_N");
		engine.AddTexture(R.raw.yabloko, 0, "LEVEL_N");
		engine.AddTexture(R.raw.pti4ka, 13, "LEVEL_N");
		engine.AddTexture(R.raw.ulei, 0, "LEVEL_N");
		engine.AddTexture(R.raw.ezh, 5, "LEVEL_N");
		engine.AddTexture(R.raw.ezh_v_klubok, 4, "LEVEL_N");
		engine.AddTexture(R.raw.hero, 6, "LEVEL_N");
		engine.AddTexture(R.raw.hero2, 5, "LEVEL_N");
		engine.AddTexture(R.raw.hero3, 5, "LEVEL_N");
		engine.AddTexture(R.raw.dramedex_i_zvezdi, 7, "LEVEL_N");
		engine.AddTexture(R.raw.vzlet, 4, "LEVEL_N");
		engine.AddTexture(R.raw.padenie, 4, "LEVEL_N");
		engine.AddTexture(R.raw.barash_bodash, 6, "LEVEL_N");
		engine.AddTexture(R.raw.in_apple, 6, "LEVEL_N");
		engine.AddTexture(R.raw.s_kolu4koi, 7, "LEVEL_N");
		engine.AddTexture(R.raw.pugash, 4, "LEVEL_N");
		engine.AddTexture(R.raw.roket, 0, "LEVEL_N");
		engine.AddTexture(R.raw.dkot, 7, "LEVEL_N");
		engine.AddTexture(R.raw.pautinka, 0, "LEVEL_N");
		engine.AddTexture(R.raw.pauk2, 2, "LEVEL_N");
		engine.AddTexture(R.raw.lovets, 4, "LEVEL_N");
		engine.AddTexture(R.raw.ezhik_letun, 2, "LEVEL_N");
		engine.AddTexture(R.raw.press_padenie, 3, "LEVEL_N");
		engine.AddTexture(R.raw.press_udar, 3, "LEVEL_N");
		engine.AddTexture(R.raw.press_vzlet, 5, "LEVEL_N");
		engine.AddTexture(R.raw.splus_dramedex, 6, "LEVEL_N");
		engine.AddTexture(R.raw.post, 0, "LEVEL_N");
		engine.AddTexture(R.raw.stop, 1, "LEVEL_N");
		engine.AddTexture(R.raw.moneta_move, 6, "LEVEL_N");
		
		//player fly
		engine.AddTexture(R.raw.fly1, 6, "LEVEL_N");
		// The four fly textures share the same second argument.
		engine.AddTexture(R.raw.fly2, 6, "LEVEL_N");
		engine.AddTexture(R.raw.fly3, 6, "LEVEL_N");
		engine.AddTexture(R.raw.fly4, 6, "LEVEL_N");
		
		// The eight info textures all use second argument 1 and the same LEVEL_N label.
		engine.AddTexture(R.raw.info1, 1, "LEVEL_N");
		engine.AddTexture(R.raw.info2, 1, "LEVEL_N");
		engine.AddTexture(R.raw.info3, 1, "LEVEL_N");
		engine.AddTexture(R.raw.info4, 1, "LEVEL_N");
		engine.AddTexture(R.raw.info5, 1, "LEVEL_N");
		engine.AddTexture(R.raw.info6, 1, "LEVEL_N");
		engine.AddTexture(R.raw.info7, 1, "LEVEL_N");
		engine.AddTexture(R.raw.info8, 1, "LEVEL_N");
		engine.AddTexture(R.raw.black3, 0, "LEVEL_N");
		
		//GAME_OVER
		engine.AddTexture(R.raw.black, 0, "GAME_OVER");
		// The GAME_OVER group, which goes with the state whose enter handler creates GameOver.
		engine.AddTexture(R.raw.gameover, 3, "GAME_OVER");
		engine.AddTexture(R.raw.fish, 2, "GAME_OVER");
		
		//PAY
		engine.AddTexture(R.raw.kapli, 5, "PAY");
		// These effect textures are filed again for PAY even though LEVEL_N already lists them;
		// each group stays self-contained.
		engine.AddTexture(R.raw.glow, 1, "PAY");
		engine.AddTexture(R.raw.glowstar, 1, "PAY");
		engine.AddTexture(R.raw.bluehit, 2, "PAY");
		engine.AddTexture(R.raw.klubnika, 0, "PAY");
		
		// The PAY scene's own textures. pay_box and pay_box2 use second argument 1 here but 0
		// under BOSS3, so the same resource is registered differently per group.
		engine.AddTexture(R.raw.bg_pay, 0, "PAY");
		engine.AddTexture(R.raw.pay_wife, 7, "PAY");
		engine.AddTexture(R.raw.pay_boy, 1, "PAY");
		engine.AddTexture(R.raw.pay_girl, 1, "PAY");
		engine.AddTexture(R.raw.pay_baby, 1, "PAY");
		engine.AddTexture(R.raw.pay_box, 1, "PAY");
		engine.AddTexture(R.raw.pay_box2, 1, "PAY");
		engine.AddTexture(R.raw.pay_boy_cry, 7, "PAY");
		engine.AddTexture(R.raw.pay_girl_cry, 7, "PAY");
		engine.AddTexture(R.raw.pay_baby_cry, 7, "PAY");
		engine.AddTexture(R.raw.pay_boy_eat, 4, "PAY");
		engine.AddTexture(R.raw.pay_girl_eat, 4, "PAY");
		engine.AddTexture(R.raw.pay_baby_eat, 6, "PAY");
		engine.AddTexture(R.raw.pay_dramedex, 6, "PAY");
		engine.AddTexture(R.raw.moneta_move, 6, "PAY");
		engine.AddTexture(R.raw.pay_gold, 1, "PAY");
		
		//BOSS1
		engine.AddTexture(R.raw.wife_run, 6, "BOSS1");
		// BOSS1 mixes its own textures with a copy of the level scenery and hero textures, all
		// under the BOSS1 label.
		engine.AddTexture(R.raw.child_run, 6, "BOSS1");
		engine.AddTexture(R.raw.sosiska, 1, "BOSS1");
		engine.AddTexture(R.raw.ant, 6, "BOSS1");
		engine.AddTexture(R.raw.stop_sosiska, 1, "BOSS1");
		engine.AddTexture(R.raw.stop_sosiska2, 1, "BOSS1");
		engine.AddTexture(R.raw.stop_sosiska3, 1, "BOSS1");
		engine.AddTexture(R.raw.bg, 0, "BOSS1");
		engine.AddTexture(R.raw.bg2, 0, "BOSS1");
		engine.AddTexture(R.raw.oblaka, 3, "BOSS1");
		engine.AddTexture(R.raw.blocks, 8, "BOSS1");
		engine.AddTexture(R.raw.water, 3, "BOSS1");
		engine.AddTexture(R.raw.water2, 0, "BOSS1");
		engine.AddTexture(R.raw.hero, 6, "BOSS1");
		engine.AddTexture(R.raw.hero2, 5, "BOSS1");
		engine.AddTexture(R.raw.dust, 16, "BOSS1");
		engine.AddTexture(R.raw.kapli, 5, "BOSS1");
		engine.AddTexture(R.raw.vzlet, 4, "BOSS1");
		engine.AddTexture(R.raw.padenie, 4, "BOSS1");
		
		//BOSS2
		engine.AddTexture(R.raw.boss2_at, 5, "BOSS2");
		// BOSS2 adds its own attack, idle, avatar and life bar textures to the shared scenery and
		// hero set.
		engine.AddTexture(R.raw.boss2_idle, 2, "BOSS2");
		engine.AddTexture(R.raw.igla, 0, "BOSS2");
		engine.AddTexture(R.raw.avatarboss2, 0, "BOSS2");
		engine.AddTexture(R.raw.avatarhero, 0, "BOSS2");
		engine.AddTexture(R.raw.lifebar, 0, "BOSS2");
		engine.AddTexture(R.raw.lifebar2, 0, "BOSS2");
		engine.AddTexture(R.raw.bg, 0, "BOSS2");
		engine.AddTexture(R.raw.bg2, 0, "BOSS2");
		engine.AddTexture(R.raw.oblaka, 3, "BOSS2");
		engine.AddTexture(R.raw.blocks, 8, "BOSS2");
		engine.AddTexture(R.raw.water, 3, "BOSS2");
		engine.AddTexture(R.raw.water2, 0, "BOSS2");
		engine.AddTexture(R.raw.hero, 6, "BOSS2");
		engine.AddTexture(R.raw.hero2, 5, "BOSS2");
		engine.AddTexture(R.raw.dust, 16, "BOSS2");
		engine.AddTexture(R.raw.kapli, 5, "BOSS2");
		engine.AddTexture(R.raw.vzlet, 4, "BOSS2");
		engine.AddTexture(R.raw.padenie, 4, "BOSS2");
		engine.AddTexture(R.raw.stop, 1, "BOSS2");
		engine.AddTexture(R.raw.fear, 5, "BOSS2");
		engine.AddTexture(R.raw.wind, 1, "BOSS2");
		engine.AddTexture(R.raw.s_kolu4koi, 7, "BOSS2");
		engine.AddTexture(R.raw.vspishka, 3, "BOSS2");
		engine.AddTexture(R.raw.splus_dramedex, 6, "BOSS2");
		engine.AddTexture(R.raw.bluehit, 2, "BOSS2");
		engine.AddTexture(R.raw.barash_bodash, 6, "BOSS2");
		engine.AddTexture(R.raw.glow3, 1, "BOSS2");
		
		
		//BOSS3
		engine.AddTexture(R.raw.hero, 6, "BOSS3");
		// All four BOSS3 subsections below use the single label "BOSS3"; the headings only group
		// the lines and do not create separate groups.
		engine.AddTexture(R.raw.vspishka, 3, "BOSS3");
		engine.AddTexture(R.raw.dust, 16, "BOSS3");
		engine.AddTexture(R.raw.bluehit, 2, "BOSS3");
		
		//BOSS3 STRUCT
		engine.AddTexture(R.raw.avatarhero, 0, "BOSS3");
		// avatarhero, lifebar and lifebar2 are shared with BOSS2, while avatarboss3 is used only
		// here.
		engine.AddTexture(R.raw.avatarboss3, 0, "BOSS3");
		engine.AddTexture(R.raw.lifebar, 0, "BOSS3");
		engine.AddTexture(R.raw.lifebar2, 0, "BOSS3");
		engine.AddTexture(R.raw.pay_box, 0, "BOSS3");
		engine.AddTexture(R.raw.pay_box2, 0, "BOSS3");
		
		//BOSS3 BG
		engine.AddTexture(R.raw.bgboss3, 0, "BOSS3");
		// grounddust uses the same second argument as dust, 16.
		engine.AddTexture(R.raw.stone, 0, "BOSS3");
		engine.AddTexture(R.raw.grounddust, 16, "BOSS3");
		
		//BOSS3 ENEMY
		engine.AddTexture(R.raw.boss3idle, 4, "BOSS3");
		// The boss move, attack and jump textures mostly share second argument 4; beforeattack and
		// lose use 3 and darc uses 1.
		engine.AddTexture(R.raw.boss3move, 4, "BOSS3");
		engine.AddTexture(R.raw.boss3move_attack, 4, "BOSS3");
		engine.AddTexture(R.raw.boss3beforeattack, 3, "BOSS3");
		engine.AddTexture(R.raw.boss3attack, 4, "BOSS3");
		engine.AddTexture(R.raw.boss3attack2, 4, "BOSS3");
		engine.AddTexture(R.raw.boss3attack3, 4, "BOSS3");
		engine.AddTexture(R.raw.boss3glow, 4, "BOSS3");
		engine.AddTexture(R.raw.boss3jump, 4, "BOSS3");
		engine.AddTexture(R.raw.boss3lose, 3, "BOSS3");
		engine.AddTexture(R.raw.boss3darc, 1, "BOSS3");	
		
		//BOSS3 PLAYER
		engine.AddTexture(R.raw.boss3hero_move, 5, "BOSS3");
		// The hero textures for the BOSS3 state differ in their second arguments, 5 down to 1, so
		// each line must keep its own value.
		engine.AddTexture(R.raw.boss3hero_attack, 5, "BOSS3");
		engine.AddTexture(R.raw.boss3hero_group, 5, "BOSS3");
		engine.AddTexture(R.raw.boss3hero_attack2, 4, "BOSS3");	
		engine.AddTexture(R.raw.boss3hero_bot, 2, "BOSS3");
		engine.AddTexture(R.raw.boss3hero_lose, 1, "BOSS3");
		engine.AddTexture(R.raw.boss3hero_darc, 2, "BOSS3");
		
		//SOUND
		engine.addSound(R.raw.bonus);
		engine.addSound(R.raw.gribsound);
		engine.addSound(R.raw.applehit);
		engine.addSound(R.raw.spring);
		engine.addSound(R.raw.hitsound);
		engine.addSound(R.raw.jetpack);
		engine.addSound(R.raw.jetpackpick);
		engine.addSound(R.raw.jump);
		engine.addSound(R.raw.watersound);
		engine.addSound(R.raw.steps);
		engine.addSound(R.raw.cat);
		engine.addSound(R.raw.pugashsound);
		engine.addSound(R.raw.fall);
		engine.addSound(R.raw.fireworks);
		engine.addSound(R.raw.gamewin);
		engine.addSound(R.raw.coin);
		engine.addSound(R.raw.eat);
		engine.addSound(R.raw.baby_cry);
		engine.addSound(R.raw.boy_cry);
		engine.addSound(R.raw.girl_cry);
		engine.addSound(R.raw.saw);
		engine.addSound(R.raw.beforeattacksound);
		engine.addSound(R.raw.stonehit);
		engine.addSound(R.raw.groundhit);
		engine.addSound(R.raw.sheep);
		engine.addSound(R.raw.sword);
		engine.addSound(R.raw.sword2);
		engine.addSound(R.raw.sword3);
		engine.addSound(R.raw.sword4);
		engine.addSound(R.raw.slide);
		engine.addSound(R.raw.rotate1);
		engine.addSound(R.raw.rotate2);
		engine.addSound(R.raw.rain);
		engine.addSound(R.raw.thunder1);
		engine.addSound(R.raw.thunder2);
		engine.addSound(R.raw.steam);
		engine.addSound(R.raw.bubble);
		engine.addSound(R.raw.bubble2);
		engine.addSound(R.raw.cart);
		engine.addSound(R.raw.coin2);
		engine.addSound(R.raw.lose);
		engine.addSound(R.raw.hedgehogsound);
		engine.addSound(R.raw.beesound);
		engine.addSound(R.raw.strekozasound);
		
		//шрифты
		engine.addFont(42,"BAR.ttf",true,true,255,255,80,0,0,0,3,5,0,0,0xff6600bb,1);
		engine.addFont(35,"BAR.ttf",true,false,255,255,50,0,0,0,0,4,2,2,0xff000000,1);
		engine.addFont(30,"",true,false,255,255,255,0,0,0,0,0,0,0,0xff000000,5);
		
		// Verbose log entry marking that registration reached this point.
		Log.v("345", "onLoadResourse");
		
		// The saved stats are read once, after every asset has been registered; the PAY enter
		// handler is where they are changed and written back with writeStats.
		engine.scene.readStats();
	}
	/**
	 * Registers an enter and an exit callback for every named state, then starts the game in
	 * MAIN_MENU. Menu and cutscene states exit through engine.shutdownAll, while LEVEL_0 to
	 * LEVEL_30 and BOSS1 to BOSS3 exit through Level.Release. Most enter handlers first set the
	 * caption fields on engine.scene, then build the scene object, so those fields are already
	 * filled when the constructor runs.
	 */
	@Override
	public void onInitData() {
		
//Очищаем список улавливаемых кликов
		engine.scene.ClearListener();

		// The texture used when changing screens is black2, the same resource filed under the
		// NEW_GAME and HOUSE_PRICE groups.
		engine.scene.SetChangeScreenTexture(R.raw.black2);
		
		// NEW_GAME sets no caption fields, so change_text1 and showTextTimeMax keep whatever an
		// earlier handler left in them.
		engine.scene.AddEnter("NEW_GAME", new ButtonListener(){
			public void onClick(){
				new DialogNewGame();
			}
		});
		// Every non-level state pairs its enter handler with an exit that calls
		// engine.shutdownAll.
		engine.scene.AddExit("NEW_GAME", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//FRAME1
		engine.scene.AddEnter("FRAME1", new ButtonListener(){
			public void onClick(){
				// The caption is resolved from resources when the state is entered, not when the
				// handler is registered, so it follows the current locale at that moment.
				engine.scene.change_text1 = engine.render.context.getString(R.string.frame1);
				// The caption settings are assigned before new Frame1() runs, so the constructor
				// already sees them; FRAME1 through FRAME4 all use 150.
				engine.scene.showTextTimeMax = 150;
				new Frame1();
			}
		});
		engine.scene.AddExit("FRAME1", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//FRAME2
		engine.scene.AddEnter("FRAME2", new ButtonListener(){
			public void onClick(){
				// Same order as FRAME1: caption, then showTextTimeMax of 150, then the scene
				// object.
				engine.scene.change_text1 = engine.render.context.getString(R.string.frame2);
				engine.scene.showTextTimeMax = 150;
				new Frame2();
			}
		});
		engine.scene.AddExit("FRAME2", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//FRAME3
		engine.scene.AddEnter("FRAME3", new ButtonListener(){
			public void onClick(){
				// FRAME3 uses a single caption line and the same 150 value as FRAME1 and FRAME2.
				engine.scene.change_text1 = engine.render.context.getString(R.string.frame3);
				engine.scene.showTextTimeMax = 150;
				new Frame3();
			}
		});
		engine.scene.AddExit("FRAME3", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//FRAME4
		engine.scene.AddEnter("FRAME4", new ButtonListener(){
			public void onClick(){
				// FRAME4 follows the same single-caption pattern with 150.
				engine.scene.change_text1 = engine.render.context.getString(R.string.frame4);
				engine.scene.showTextTimeMax = 150;
				new Frame4();
			}
		});
		engine.scene.AddExit("FRAME4", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//FRAME5
		engine.scene.AddEnter("FRAME5", new ButtonListener(){
			public void onClick(){
				// FRAME5 sets two caption strings and the largest value in this method, 230.
				engine.scene.change_text1 = engine.render.context.getString(R.string.frame5_1);
				engine.scene.change_text2 = engine.render.context.getString(R.string.frame5_2);
				engine.scene.showTextTimeMax = 230;
		// Created only after both caption strings and showTextTimeMax have been set.
		new Frame5();
			}
		});
		engine.scene.AddExit("FRAME5", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//MOON_RIVER
		engine.scene.AddEnter("MOON_RIVER", new ButtonListener(){
			// MOON_RIVER sets no caption, so the caption fields keep whatever value they held
			// before.
			public void onClick(){
				new MoonRiver();
			}
		});
		engine.scene.AddExit("MOON_RIVER", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//FRAME_S
		engine.scene.AddEnter("FRAME_S", new ButtonListener(){
			public void onClick(){
				// FRAME_S is the state that PAY sets as the current level after LEVEL_10; it shows
				// two caption lines with a value of 200.
				engine.scene.change_text1 = engine.render.context.getString(R.string.frame_s1);
				engine.scene.change_text2 = engine.render.context.getString(R.string.frame_s2);
				engine.scene.showTextTimeMax = 200;
				new FrameS();
			}
		});
		engine.scene.AddExit("FRAME_S", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//BOSS3_FRAME1
		engine.scene.AddEnter("BOSS3_FRAME1", new ButtonListener(){
			public void onClick(){
				// BOSS3_FRAME1 is the state PAY sets as the current level after LEVEL_30.
				engine.scene.change_text1 = engine.render.context.getString(R.string.boss3frame1);
				engine.scene.showTextTimeMax = 200;
				new Boss3Frame1();
			}
		});
		engine.scene.AddExit("BOSS3_FRAME1", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//BOSS3_FRAME2
		engine.scene.AddEnter("BOSS3_FRAME2", new ButtonListener(){
			public void onClick(){
				// Same caption pattern as BOSS3_FRAME1, also with 200.
				engine.scene.change_text1 = engine.render.context.getString(R.string.boss3frame2);
				engine.scene.showTextTimeMax = 200;
				new Boss3Frame2();
			}
		});
		engine.scene.AddExit("BOSS3_FRAME2", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//BOSS3_FRAME3
		engine.scene.AddEnter("BOSS3_FRAME3", new ButtonListener(){
			public void onClick(){
				// The third BOSS3 frame uses the same caption setup with 200.
				engine.scene.change_text1 = engine.render.context.getString(R.string.boss3frame3);
				engine.scene.showTextTimeMax = 200;
				new Boss3Frame3();
			}
		});
		engine.scene.AddExit("BOSS3_FRAME3", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//BOSS3_INFO
		engine.scene.AddEnter("BOSS3_INFO", new ButtonListener(){
			public void onClick(){
				// BOSS3_INFO sets no caption before building its scene.
				new Boss3Info();
			}
		});
		engine.scene.AddExit("BOSS3_INFO", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//HOUSE_PRICE
		engine.scene.AddEnter("HOUSE_PRICE", new ButtonListener(){
			public void onClick(){
				// HOUSE_PRICE also leaves the caption fields untouched.
				new House_price();
			}
		});
		engine.scene.AddExit("HOUSE_PRICE", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//HOUSE1
		engine.scene.AddEnter("HOUSE1", new ButtonListener(){
			public void onClick(){
				// The three house states share the first caption line R.string.house and differ
				// only in the second line and the textures passed.
				engine.scene.change_text1 = engine.render.context.getString(R.string.house);
				engine.scene.change_text2 = engine.render.context.getString(R.string.house1);
				engine.scene.showTextTimeMax = 200;
		// Each GetTexture call looks up a resource id registered under the HOUSE1 group in
		// onLoadResourse; changing an id here without registering it there hands House1 a texture
		// that was never added.
		new House1(EngineActivity.GetTexture(R.raw.house1), EngineActivity.GetTexture(R.raw.house_dramedex), EngineActivity.GetTexture(R.raw.house_wife), EngineActivity.GetTexture(R.raw.house_wife2));
			}
		});
		engine.scene.AddExit("HOUSE1", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//HOUSE2
		engine.scene.AddEnter("HOUSE2", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = engine.render.context.getString(R.string.house);
				engine.scene.change_text2 = engine.render.context.getString(R.string.house2);
				engine.scene.showTextTimeMax = 200;
		// House2 receives house2 plus the same three character textures that House1 gets.
		new House2(EngineActivity.GetTexture(R.raw.house2), EngineActivity.GetTexture(R.raw.house_dramedex), EngineActivity.GetTexture(R.raw.house_wife), EngineActivity.GetTexture(R.raw.house_wife2));
			}
		});
		engine.scene.AddExit("HOUSE2", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//HOUSE3
		engine.scene.AddEnter("HOUSE3", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = engine.render.context.getString(R.string.house);
				engine.scene.change_text2 = engine.render.context.getString(R.string.house3);
				engine.scene.showTextTimeMax = 200;
		// House3 gets the house3_* character textures instead of the shared ones; all four ids are
		// registered under the HOUSE3 label.
		new House3(EngineActivity.GetTexture(R.raw.house3), EngineActivity.GetTexture(R.raw.house3_dramedex), EngineActivity.GetTexture(R.raw.house3_wife1), EngineActivity.GetTexture(R.raw.house3_wife2));
			}
		});
		engine.scene.AddExit("HOUSE3", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//BOSS_1
		engine.scene.AddEnter("BOSS1", new ButtonListener(){
			public void onClick(){
				// BOSS1 shows its caption with a value of 50, the same as the numbered levels.
				engine.scene.change_text1 = engine.render.context.getString(R.string.boss1);
				engine.scene.showTextTimeMax = 50;
				// BOSS1 loads a level resource through Level.LoadLevel instead of constructing a
				// scene class; the second argument, 1, is passed on unchanged.
				Level.LoadLevel(R.raw.boss1, 1);
			}
		});
		engine.scene.AddExit("BOSS1", new ButtonListener(){
			public void onClick(){
				// Level states exit through Level.Release instead of engine.shutdownAll.
				Level.Release();
			}
		});
		
		//BOSS_2
		engine.scene.AddEnter("BOSS2", new ButtonListener(){
			public void onClick(){
				// BOSS2 is entered without setting a caption, so the caption from the previous
				// state stays in place; PAY sets BOSS2 as the current level after LEVEL_20.
				Level.LoadLevel(R.raw.boss2, 2);
			}
		});
		engine.scene.AddExit("BOSS2", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		
		//BOSS_3
		engine.scene.AddEnter("BOSS3", new ButtonListener(){
			public void onClick(){
				// The only LoadLevel call in this method whose first argument is not an R.raw id:
				// it passes 0, with 3 as the second argument.
				Level.LoadLevel(0, 3);
			}
		});
		engine.scene.AddExit("BOSS3", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		
		//level0
		engine.scene.AddEnter("LEVEL_0", new ButtonListener(){
			public void onClick(){
				// The only numbered level with a caption from its own string resource rather than
				// the shared "level" prefix.
				engine.scene.change_text1 = GetS(R.string.infolevel0_0);
				engine.scene.showTextTimeMax = 50;
				// LEVEL_0 passes 9 as the second argument, while LEVEL_1 to LEVEL_30 all pass 0.
				Level.LoadLevel(R.raw.level_0, 9);
				// Assigned after LoadLevel returns, so any value LoadLevel leaves in learnpos is
				// replaced with 400; no other level handler sets learnpos.
				Level.learnpos = 400;
			}
		});
		engine.scene.AddExit("LEVEL_0", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level1
		engine.scene.AddEnter("LEVEL_1", new ButtonListener(){
			public void onClick(){
				// The caption is the localized "level" string plus a space and the number; if that
				// string were "Level", this handler would show "Level 1".
				engine.scene.change_text1 = GetS(R.string.level) + " 1";
				engine.scene.showTextTimeMax = 50;
				// The state name, the number in the caption and the raw resource must stay in
				// step; for LEVEL_1 they are "LEVEL_1", " 1" and R.raw.level_1.
				Level.LoadLevel(R.raw.level_1, 0);
			}
		});
		engine.scene.AddExit("LEVEL_1", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level2
		engine.scene.AddEnter("LEVEL_2", new ButtonListener(){
			public void onClick(){
				// Same pattern as LEVEL_1; from here to LEVEL_30 only the number and the resource
				// id change.
				engine.scene.change_text1 = GetS(R.string.level) + " 2";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_2, 0);
			}
		});
		engine.scene.AddExit("LEVEL_2", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level3
		engine.scene.AddEnter("LEVEL_3", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 3";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_3, 0);
			}
		});
		engine.scene.AddExit("LEVEL_3", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level4
		engine.scene.AddEnter("LEVEL_4", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 4";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_4, 0);
			}
		});
		engine.scene.AddExit("LEVEL_4", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level5
		engine.scene.AddEnter("LEVEL_5", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 5";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_5, 0);
			}
		});
		engine.scene.AddExit("LEVEL_5", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level6
		engine.scene.AddEnter("LEVEL_6", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 6";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_6, 0);
			}
		});
		engine.scene.AddExit("LEVEL_6", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level7
		engine.scene.AddEnter("LEVEL_7", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 7";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_7, 0);
			}
		});
		engine.scene.AddExit("LEVEL_7", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level8
		engine.scene.AddEnter("LEVEL_8", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 8";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_8, 0);
			}
		});
		engine.scene.AddExit("LEVEL_8", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level9
		engine.scene.AddEnter("LEVEL_9", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 9";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_9, 0);
			}
		});
		engine.scene.AddExit("LEVEL_9", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level10
		engine.scene.AddEnter("LEVEL_10", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 10";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_10, 0);
			}
		});
		engine.scene.AddExit("LEVEL_10", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level11
		engine.scene.AddEnter("LEVEL_11", new ButtonListener(){
			public void onClick(){
				// LEVEL_11 starts the second run of levels; in the PAY handler it advances through
				// LEVEL_19 to LEVEL_20.
				engine.scene.change_text1 = GetS(R.string.level) + " 11";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_11, 0);
			}
		});
		engine.scene.AddExit("LEVEL_11", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level12
		engine.scene.AddEnter("LEVEL_12", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 12";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_12, 0);
			}
		});
		engine.scene.AddExit("LEVEL_12", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level13
		engine.scene.AddEnter("LEVEL_13", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 13";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_13, 0);
			}
		});
		engine.scene.AddExit("LEVEL_13", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level14
		engine.scene.AddEnter("LEVEL_14", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 14";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_14, 0);
			}
		});
		engine.scene.AddExit("LEVEL_14", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level15
		engine.scene.AddEnter("LEVEL_15", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 15";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_15, 0);
			}
		});
		engine.scene.AddExit("LEVEL_15", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level16
		engine.scene.AddEnter("LEVEL_16", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 16";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_16, 0);
			}
		});
		engine.scene.AddExit("LEVEL_16", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level17
		engine.scene.AddEnter("LEVEL_17", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 17";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_17, 0);
			}
		});
		engine.scene.AddExit("LEVEL_17", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level18
		engine.scene.AddEnter("LEVEL_18", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 18";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_18, 0);
			}
		});
		engine.scene.AddExit("LEVEL_18", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level19
		engine.scene.AddEnter("LEVEL_19", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 19";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_19, 0);
			}
		});
		engine.scene.AddExit("LEVEL_19", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level20
		engine.scene.AddEnter("LEVEL_20", new ButtonListener(){
			public void onClick(){
				// After LEVEL_20, the PAY handler sets BOSS2 as the current level rather than
				// LEVEL_21.
				engine.scene.change_text1 = GetS(R.string.level) + " 20";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_20, 0);
			}
		});
		engine.scene.AddExit("LEVEL_20", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level21
		engine.scene.AddEnter("LEVEL_21", new ButtonListener(){
			public void onClick(){
				// LEVEL_21 starts the third run, which PAY advances up to LEVEL_30.
				engine.scene.change_text1 = GetS(R.string.level) + " 21";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_21, 0);
			}
		});
		engine.scene.AddExit("LEVEL_21", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level22
		engine.scene.AddEnter("LEVEL_22", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 22";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_22, 0);
			}
		});
		engine.scene.AddExit("LEVEL_22", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level23
		engine.scene.AddEnter("LEVEL_23", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 23";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_23, 0);
			}
		});
		engine.scene.AddExit("LEVEL_23", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level24
		engine.scene.AddEnter("LEVEL_24", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 24";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_24, 0);
			}
		});
		engine.scene.AddExit("LEVEL_24", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level25
		engine.scene.AddEnter("LEVEL_25", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 25";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_25, 0);
			}
		});
		engine.scene.AddExit("LEVEL_25", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level26
		engine.scene.AddEnter("LEVEL_26", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 26";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_26, 0);
			}
		});
		engine.scene.AddExit("LEVEL_26", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level27
		engine.scene.AddEnter("LEVEL_27", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 27";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_27, 0);
			}
		});
		engine.scene.AddExit("LEVEL_27", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level28
		engine.scene.AddEnter("LEVEL_28", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 28";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_28, 0);
			}
		});
		engine.scene.AddExit("LEVEL_28", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level29
		engine.scene.AddEnter("LEVEL_29", new ButtonListener(){
			public void onClick(){
				engine.scene.change_text1 = GetS(R.string.level) + " 29";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_29, 0);
			}
		});
		engine.scene.AddExit("LEVEL_29", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		//level30
		engine.scene.AddEnter("LEVEL_30", new ButtonListener(){
			public void onClick(){
				// After LEVEL_30, the PAY handler sets BOSS3_FRAME1 as the current level.
				engine.scene.change_text1 = GetS(R.string.level) + " 30";
				engine.scene.showTextTimeMax = 50;
				Level.LoadLevel(R.raw.level_30, 0);
			}
		});
		engine.scene.AddExit("LEVEL_30", new ButtonListener(){
			public void onClick(){
				Level.Release();
			}
		});
		
		//game_over
		engine.scene.AddEnter("GAME_OVER", new ButtonListener(){
			public void onClick(){
				// GAME_OVER builds its scene with no caption setup.
				new GameOver();
			}
		});
		engine.scene.AddExit("GAME_OVER", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//MAIN_MENU
		engine.scene.AddEnter("MAIN_MENU", new ButtonListener(){
			public void onClick(){
				// The MAIN_MENU enter handler, which the final SetState call in this method relies
				// on being registered.
				new MainMenu();
			}
		});
		engine.scene.AddExit("MAIN_MENU", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		//PAY
		engine.scene.AddEnter("PAY", new ButtonListener(){
			// Entering PAY shows the reward screen, advances the stored current level by at most
			// one step, reports the new level to analytics, adds the earned gold and writes the
			// stats. The steps run in this order for the reasons given below.
			public void onClick(){
				// Pay gets the gold total read before this handler adds temp_gold, because SetGold
				// comes later; with 120 stored and 30 earned, Pay gets 120 and the total becomes
				// 150 afterwards.
				new Pay(engine.scene.temp_gold, engine.scene.temp_bonus, engine.scene.GetGold());
				// The level is read once into a local so that every following test compares
				// against the value from before any change. If each test called GetCurrentLvl
				// instead, setting LEVEL_2 would make the next test match and cascade straight on
				// to FRAME_S. The value must not be null, because equals is called on it.
				String current_level = engine.scene.GetCurrentLvl();
				
				// At most one test can match. LEVEL_1 to LEVEL_9 each move to the next number;
				// LEVEL_0, the boss states and any other name leave the current level unchanged.
				if(current_level.equals("LEVEL_1")) engine.scene.SetCurrentLvl("LEVEL_2");
				if(current_level.equals("LEVEL_2")) engine.scene.SetCurrentLvl("LEVEL_3");
				if(current_level.equals("LEVEL_3")) engine.scene.SetCurrentLvl("LEVEL_4");
				if(current_level.equals("LEVEL_4")) engine.scene.SetCurrentLvl("LEVEL_5");
				if(current_level.equals("LEVEL_5")) engine.scene.SetCurrentLvl("LEVEL_6");
				if(current_level.equals("LEVEL_6")) engine.scene.SetCurrentLvl("LEVEL_7");
				if(current_level.equals("LEVEL_7")) engine.scene.SetCurrentLvl("LEVEL_8");
				if(current_level.equals("LEVEL_8")) engine.scene.SetCurrentLvl("LEVEL_9");
				if(current_level.equals("LEVEL_9")) engine.scene.SetCurrentLvl("LEVEL_10");
				// The first run ends with FRAME_S rather than LEVEL_11.
				if(current_level.equals("LEVEL_10")) engine.scene.SetCurrentLvl("FRAME_S");
				
				// LEVEL_11 to LEVEL_19 each advance by one.
				if(current_level.equals("LEVEL_11")) engine.scene.SetCurrentLvl("LEVEL_12");
				if(current_level.equals("LEVEL_12")) engine.scene.SetCurrentLvl("LEVEL_13");
				if(current_level.equals("LEVEL_13")) engine.scene.SetCurrentLvl("LEVEL_14");
				if(current_level.equals("LEVEL_14")) engine.scene.SetCurrentLvl("LEVEL_15");
				if(current_level.equals("LEVEL_15")) engine.scene.SetCurrentLvl("LEVEL_16");
				if(current_level.equals("LEVEL_16")) engine.scene.SetCurrentLvl("LEVEL_17");
				if(current_level.equals("LEVEL_17")) engine.scene.SetCurrentLvl("LEVEL_18");
				if(current_level.equals("LEVEL_18")) engine.scene.SetCurrentLvl("LEVEL_19");
				if(current_level.equals("LEVEL_19")) engine.scene.SetCurrentLvl("LEVEL_20");
				// The second run ends at BOSS2.
				if(current_level.equals("LEVEL_20")) engine.scene.SetCurrentLvl("BOSS2");
				
				// LEVEL_21 to LEVEL_29 each advance by one.
				if(current_level.equals("LEVEL_21")) engine.scene.SetCurrentLvl("LEVEL_22");
				if(current_level.equals("LEVEL_22")) engine.scene.SetCurrentLvl("LEVEL_23");
				if(current_level.equals("LEVEL_23")) engine.scene.SetCurrentLvl("LEVEL_24");
				if(current_level.equals("LEVEL_24")) engine.scene.SetCurrentLvl("LEVEL_25");
				if(current_level.equals("LEVEL_25")) engine.scene.SetCurrentLvl("LEVEL_26");
				if(current_level.equals("LEVEL_26")) engine.scene.SetCurrentLvl("LEVEL_27");
				if(current_level.equals("LEVEL_27")) engine.scene.SetCurrentLvl("LEVEL_28");
				if(current_level.equals("LEVEL_28")) engine.scene.SetCurrentLvl("LEVEL_29");
				if(current_level.equals("LEVEL_29")) engine.scene.SetCurrentLvl("LEVEL_30");
				// The last level leads to BOSS3_FRAME1.
				if(current_level.equals("LEVEL_30")) engine.scene.SetCurrentLvl("BOSS3_FRAME1");
				
				// Sent after the advance, so the event names the new level; finishing LEVEL_3
				// sends the action "CURRENT LEVEL-LEVEL_4" under the category "GAME".
				tracker.send(new HitBuilders.EventBuilder().setCategory("GAME").setAction(
						"CURRENT LEVEL-"
								+ engine.scene.GetCurrentLvl()
						).build());
				
				// Adds this round's temp_gold to the stored total; temp_gold itself is not reset
				// here.
				engine.scene.SetGold(engine.scene.GetGold() + engine.scene.temp_gold);
				
				// Written last, so the saved stats hold both the advanced level and the new gold
				// total.
				engine.scene.writeStats();
			}
		});
		// PAY exits through engine.shutdownAll like the other non-level states.
		engine.scene.AddExit("PAY", new ButtonListener(){
			public void onClick(){
				engine.shutdownAll();
			}
		});
		
		// Called only after every AddEnter and AddExit above, so all handlers, including
		// MAIN_MENU's, exist before the scene is switched to MAIN_MENU.
		engine.scene.SetState("MAIN_MENU", 0, 0);
	}
}
