/*
 * Runs a boss enemy as a frame-by-frame state machine keyed on mode, and keeps its on-screen life
 * bar in step with its health. Each enterFrame call runs the branch for the current mode on the
 * world coordinates posX/posY. It pushes the body out of blocks sampled 60 pixels from its centre
 * in four directions, then converts the result to a screen position. Transitions made inside
 * enterFrame are 1 to 0 after 600 frames, 4 to 5 on settling, 5 to 6, 6 to 1, any mode to 7 at
 * zero health, then 7 to 8 to 9; other entries come through the public setMode and setFLY. setMode
 * resets the per-mode counters and owns the saw sound handle, so mode changes should go through it
 * except where it refuses them.
 */
package ru.dramedex.freefullversion;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.GameText;
import ru.obverel.lite.TextButton;
import ru.obverel.lite.Texture;

public class EzhBoss extends AnimatedGameObject {
    /**
     * Starts at 100, which no branch of enterFrame handles, so the boss only follows the camera
     * until setMode picks a real mode.
     */
    private int mode = 100;
    private float spdY = 0;
    private float spdX = 0;
    private float ang = 0;
    /**
     * Spin rate in radians per frame: it decays in mode 0, ramps to 0.5 in mode 6 and to 0.9 in
     * mode 1. setMode only zeroes it on entering mode 6, so mode 1 inherits the 0.5 left by the
     * spin-up.
     */
    private float angspd = 0;
    private float speed = 0;
    /**
     * Which arena side the run in mode 1 is hugging: 0 is the floor moving right, 1 the right wall
     * moving up, 2 the ceiling moving left, 3 the left wall moving down (y grows downward here).
     */
    private int moderun = 0;
    /**
     * Angle accumulated while spinning in modes 1 and 6; it is kept separate from ang, which modes
     * 0, 7 and 8 use and wrap at 2π.
     */
    private float heroAn = 0;
    private float phase = 0;
    private float timerun = 0;
    /**
     * Stream id returned by playSoundloop for the saw loop. It stays 0 until mode 6 first starts
     * the loop, and it is the handle that the volume, rate and stop calls act on.
     */
    private int sawsound = 0;
    private float timeidle = 0;
    /**
     * Screen x of the life bar fill when full; decHP shifts the fill right from here as it
     * shrinks.
     */
    private float lbposx = 0;

    /**
     * Kept on a 0 to 100 scale, since decHP divides by 100 to get the bar's width scale.
     */
    public float hitpoint = 100;
    public GameObject lifebar;
    /**
     * Counts ceiling hits during the death bounce of mode 7; victory starts on a ceiling hit once
     * this exceeds 3 while moving right.
     */
    private float counttophit = 0;

    private TextButton nextframe2;
    private TextButton nextframe3;
    private GameText info = null;
    /**
     * Frame countdown for the hint text. The text appears when this reaches 200, 300 frames in,
     * and starts fading once the count goes negative, 200 frames after that.
     */
    private int countshowinfo = 500;

    private double distance(float sx, float sy, float dx, float dy) {
        return Math.sqrt(Math.pow(dx - sx, 2) + Math.pow(dy - sy, 2));
    }

    /**
     * Lowers hitpoint by i, clamps it at 0 and starts the death mode, then narrows the fill bar
     * and shifts it right by the width it lost. Example: from 100, decHP(30) leaves 70 and scaleX
     * 0.7, and with a 140 pixel wide texture the bar moves to lbposx + 42.
     */
    public void decHP(int i) {
        hitpoint = hitpoint - i;
        if (hitpoint <= 0) {
            hitpoint = 0;
            setMode(7);
        }
        lifebar.scaleX = hitpoint / 100;
        lifebar.position.x = (int) (lbposx + (lifebar.width - lifebar.scaleX * lifebar.width));
    }

    /**
     * Builds the boss from the idle texture at posX/posY, then places the avatar, the bar frame
     * and the fill at the top right, inset by the engine's border width. Example: with borderWidth
     * 0 the avatar sits at x 715, the frame at 561 and the fill at 569, 8 pixels inside the frame.
     */
    public EzhBoss() {
        startupGameObject(idle, posX, posY, 11);
        rotate = true;
        GameObject go = new GameObject();
        int posx = 800 - EngineActivity.engine.borderWidth - 85;
        go.startupGameObject(EngineActivity.GetTexture(R.raw.avatarboss2), posx, 5, 550);
        GameObject go2 = new GameObject();
        int posx2 = 800 - EngineActivity.engine.borderWidth - 85 - 154;
        go2.startupGameObject(EngineActivity.GetTexture(R.raw.lifebar), posx2, 35, 552);
        lbposx = 800 - EngineActivity.engine.borderWidth - 85 - 154 + 8;
        lifebar = new GameObject();
        lifebar.startupGameObject(EngineActivity.GetTexture(R.raw.lifebar2), lbposx, 36, 551);
    }

    public void enterFrame(float dt) {

        // The hint is the boss2_infocontrl string, centred horizontally 120 pixels below the top
        // border, with its green and blue cut to 0.2.
        if (countshowinfo == 200) {
            info = new GameText(5, EngineActivity.engine.sceneWidth / 2,
                    EngineActivity.engine.borderHeight + 120,
                    EngineActivity.engine.render.context.getString(R.string.boss2_infocontrl),
                    8000, 4);
            info.centerX = true;
            info.g = 0.2f;
            info.b = 0.2f;
        }
        // The countdown keeps going after the text is gone; info being null is what stops the fade
        // branch from running again.
        countshowinfo--;
        if (countshowinfo < 0 && info != null) {
            info.a = info.a - 0.05f;
            if (info.a < 0) {
                info.a = 0;
                info.shutdown();
                info = null;
            }
        }

        // Distance from the hero to the boss in world coordinates; mode 1 uses it to pick the run
        // speed.
        float dst = (float) distance(Level.INSTANCE.hero.heroX, Level.INSTANCE.hero.heroY, posX, posY);
        if (mode == 0) {
            // Gravity adds 0.5 per frame, with a terminal speed of 20.
            spdY += 0.5f;
            if (spdY > 20) {
                spdY = 20;
            }
            posX += spdX;
            posY += spdY;
            ang += angspd;
            if (ang > Math.PI * 2) {
                ang -= Math.PI * 2;
            }
            // Spin decays by 0.01 per frame; once it stops, ang is scaled by 0.7 each frame so the
            // body eases back toward upright.
            angspd -= 0.01f;
            if (angspd < 0) {
                angspd = 0;
                ang *= 0.7f;
            }
            angle = ang;
            // Floor probe: if the point 60 below the centre is solid, scan upward up to 49 pixels
            // for the first free point and lift the body by that amount. Landing kills spin and
            // vertical speed and keeps 79% of horizontal speed. If nothing is free within that
            // range, the position is left as it is.
            if (Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY + 60,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY - i + 60,
                            false)) {
                        ang = 0;
                        angspd = 0;
                        spdX *= 0.79f;
                        spdY = 0;
                        posY -= i;
                        break;
                    }
                }
            }
            // Right wall probe, scanning leftward the same way; the bounce reverses and keeps 70%
            // of horizontal speed. The ceiling and left probes below mirror it.
            if (Level.INSTANCE.blockManager.testCollide((int) posX + 60, (int) posY,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX + 60 - i, (int) posY,
                            false)) {
                        spdX *= -0.7f;
                        posX -= i;
                        break;
                    }
                }
            }
            if (Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY - 60,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY + i - 60,
                            false)) {
                        spdY *= -0.7f;
                        posY += i;
                        break;
                    }
                }
            }
            if (Level.INSTANCE.blockManager.testCollide((int) posX - 60, (int) posY,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX - 60 + i, (int) posY,
                            false)) {
                        spdX *= -0.7f;
                        posX += i;
                        break;
                    }
                }
            }

            // Attack timer: after 60 frames the attack texture plays at 0.4 until frame 3, which
            // is held. Past 75 frames it fires 10 needles at angles π·i/9, from 0 to π in 20
            // degree steps, and the timer restarts.
            phase += 1;
            if (phase > 60) {
                changeTexture(at, 0);
                animspeed = 0.4f;
                if ((int) animpos >= 3) {
                    animpos = 3;
                    if (phase > 75) {
                        for (int i = 0; i < 10; i++) {
                            new Igla(posX, posY + 10, (float) (Math.PI * (i / 9.0f)));
                        }
                        phase = 0;
                    }
                }
            } else {
                changeTexture(idle, 0);
                animspeed = 0.2f;
            }
            pivot_x = 70;
            pivot_y = 70;
            stopEndFrame = false;
            timeidle += 1;
            // After 800 frames in this mode, resetPhase is called on the hero every frame; this
            // needs the hero to be a Hero2, or the cast throws.
            if (timeidle > 800) {
                Hero2 he = (Hero2) Level.INSTANCE.hero;
                he.resetPhase();
            }
            if (hitpoint <= 0) {
                setMode(7);
            }
        }
        if (mode == 1) {
            // timerun counts frames in the run; past 600 the boss drops back to mode 0.
            timerun += 1;
            // Saw volume falls with the distance d of the screen position from (400, 240) as
            // 260/(1+d), capped at 1. So any d of 259 or less plays at full volume, and d 519
            // plays at 0.5.
            float vol = (float) distance(position.x, position.y, 400, 240);
            vol = 260 / (1 + vol);
            if (vol > 1) {
                vol = 1;
            }
            EngineActivity.engine.soundPool_setVolume(sawsound, vol, vol);
            float dopspeed = 0;
            // Run acceleration and top speed scale with distance to the hero. At 600 or more the
            // factor is 2.5 (0.125 per frame, up to 37.5); between 300 and 600 it is 1.5; at 300
            // or less it is 1.0 (up to 15).
            if (dst >= 600) {
                dopspeed = 2.5f;
            }
            if (dst < 600 && dst > 300) {
                dopspeed = 1.5f;
            }
            if (dst <= 300) {
                dopspeed = 1.0f;
            }
            speed += (0.05f) * dopspeed;
            if (speed > 15 * dopspeed) {
                speed = 15 * dopspeed;
            }
            // speed drives motion along the current side, while a fixed 15 presses into that side
            // so the probe keeps detecting it.
            if (moderun == 0) {
                spdX = speed;
                spdY = 15;
            }
            if (moderun == 1) {
                spdX = 15;
                spdY = -speed;
            }
            if (moderun == 2) {
                spdX = -speed;
                spdY = -15;
            }
            if (moderun == 3) {
                spdX = -15;
                spdY = speed;
            }
            posX += spdX;
            posY += spdY;
            // Each probe only advances moderun from the one state before it. The constant press
            // into the current side therefore does not re-trigger a turn; a turn happens only on
            // meeting the next side, and it leaves sparks at the contact point.
            if (Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY + 60,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY - i + 60,
                            false)) {
                        if (moderun == 3) {
                            moderun = 0;
                        }
                        posY -= i;
                        new Spark(posX, posY + 60, 7);
                        break;
                    }
                }
            }
            if (Level.INSTANCE.blockManager.testCollide((int) posX + 60, (int) posY,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX + 60 - i, (int) posY,
                            false)) {
                        if (moderun == 0) {
                            moderun = 1;
                        }
                        posX -= i;
                        new Spark(posX + 60, posY, 7);
                        break;
                    }
                }
            }
            if (Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY - 60,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY + i - 60,
                            false)) {
                        if (moderun == 1) {
                            moderun = 2;
                        }
                        posY += i;
                        new Spark(posX, posY - 60, 7);
                        break;
                    }
                }
            }
            if (Level.INSTANCE.blockManager.testCollide((int) posX - 60, (int) posY,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX - 60 + i, (int) posY,
                            false)) {
                        if (moderun == 2) {
                            moderun = 3;
                        }
                        posX += i;
                        new Spark(posX - 60, posY, 7);
                        break;
                    }
                }
            }
            if (timerun > 600) {
                setMode(0);
            }
            // Spin ramps by 0.005 per frame up to 0.9 and is applied to heroAn, while the sprite
            // is fixed on frame 4 with no animation.
            angspd += 0.005f;
            if (angspd > 0.90) {
                angspd = 0.9f;
            }
            heroAn -= angspd;
            angle = heroAn;
            pivot_x = 70;
            pivot_y = 70;
            changeTexture(at, 0);
            animpos = 4;
            animspeed = 0;
            stopEndFrame = true;
            if (hitpoint <= 0) {
                setMode(7);
            }
        }
        // Falls with gravity, and each floor bounce reverses and keeps 60% of the speed. A bounce
        // above 2 plays a thud, throws five sparks and calls setNS(8) on the hero; once a bounce
        // leaves less than 1, the boss goes to mode 5. Example: landing at 20 rebounds at -12,
        // then roughly -7.2, and so on.
        if (mode == 4) {
            spdY += 0.5f;
            if (spdY > 20) {
                spdY = 20;
            }
            posX += spdX;
            posY += spdY;
            if (Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY + 60,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY - i + 60,
                            false)) {
                        spdY *= -0.6f;
                        posY -= i;
                        if (Math.abs(spdY) > 2) {
                            EngineActivity.engine.playSound(R.raw.fall);
                            for (int i2 = 0; i2 < 5; i2++) {
                                new Spark(posX, posY + 50, 3);
                            }
                            Level.INSTANCE.hero.setNS(8);
                        }
                        if (Math.abs(spdY)<1){
                            setMode(5);
                        }
                        break;
                    }
                }
            }
            changeTexture(at, 0);
            animpos = 4;
            stopEndFrame = true;
            angle = heroAn;
            animspeed = 0;
            if (hitpoint <= 0) {
                setMode(7);
            }
        }
        if (mode == 5) {
            // Plays the attack frames backwards at 0.2 per frame down to frame 0; only then does
            // phase count, and 50 frames later the spin-up starts.
            animpos = animpos - 0.2f;
            if (animpos < 0) {
                animpos = 0;
                phase+=1;
            }
            if (phase>50){
                setMode(6);
            }
            heroAn=0;
            changeTexture(at, 0);
            stopEndFrame = true;
            angle = 0;
            animspeed = 0;
            if (hitpoint <= 0) {
                setMode(7);
            }
        }
        if (mode == 6) {
            angspd += 0.005f;
            // Saw pitch follows spin: the rate angspd*2 rises from 0 to 1 as angspd reaches 0.5,
            // about 100 frames. The run then starts at normal rate with angspd left at 0.5.
            EngineActivity.engine.soundPool_setRate(sawsound, angspd * 2);
            if (angspd > 0.5) {
                angspd = 0.5f;
                setMode(1);
                EngineActivity.engine.soundPool_setRate(sawsound, 1);
            }
            // While winding up, the boss slides 1.5 pixels per frame away from the hero if the
            // hero is within 150 pixels horizontally.
            if (Math.abs(posX - Level.INSTANCE.hero.heroX) < 150) {
                if (posX < Level.INSTANCE.hero.heroX) {
                    posX -= 1.5f;
                }
                else {
                    posX += 1.5f;

                }
            }
            // In this mode the probes only push the body out of blocks; they do not bounce it or
            // change its speed.
            if (Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY + 60,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY - i + 60,
                            false)) {
                        posY -= i;
                        break;
                    }
                }
            }
            if (Level.INSTANCE.blockManager.testCollide((int) posX + 60, (int) posY,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX + 60 - i, (int) posY,
                            false)) {
                        posX -= i;
                        break;
                    }
                }
            }
            if (Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY - 60,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY + i - 60,
                            false)) {
                        posY += i;
                        break;
                    }
                }
            }
            if (Level.INSTANCE.blockManager.testCollide((int) posX - 60, (int) posY,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX - 60 + i, (int) posY,
                            false)) {
                        posX += i;
                        break;
                    }
                }
            }
            heroAn -= angspd;
            changeTexture(at, 0);
            stopEndFrame = true;
            angle = heroAn;
            animspeed = 0.2f;
            if (hitpoint <= 0) {
                setMode(7);
            }
        }
        // Death bounce: there is no gravity, every side reflects speed fully with sparks and a
        // thud, and the launch from setMode at (10, -20) keeps the body ricocheting while it
        // trails a spark each frame.
        if (mode == 7) {
            posX += spdX;
            posY += spdY;
            ang += angspd;
            if (ang > Math.PI * 2) {
                ang -= Math.PI * 2;
            }
            angle = ang;
            if (Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY + 60,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY - i + 60,
                            false)) {
                        spdY *= -1;
                        posY -= i;
                        new Spark(posX, posY + 60, 6);
                        new Spark(posX, posY + 60, 14);
                        EngineActivity.engine.playSound(R.raw.fall);
                        break;
                    }
                }
            }
            if (Level.INSTANCE.blockManager.testCollide((int) posX + 60, (int) posY,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX + 60 - i, (int) posY,
                            false)) {
                        spdX *= -1;
                        posX -= i;
                        new Spark(posX + 60, posY, 6);
                        new Spark(posX + 60, posY, 14);
                        EngineActivity.engine.playSound(R.raw.fall);
                        break;
                    }
                }
            }
            if (Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY - 60,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX, (int) posY + i - 60,
                            false)) {
                        spdY *= -1;
                        posY += i;
                        new Spark(posX, posY - 60, 6);
                        new Spark(posX, posY - 60, 14);
                        EngineActivity.engine.playSound(R.raw.fall);

                        // Victory triggers on a ceiling hit after more than three, and only while
                        // moving right. mode is assigned directly because setMode refuses changes
                        // out of mode 7, and spdY of -35 throws the body upward.
                        counttophit+=1;
                        if (counttophit>3&&spdX>0){
                            mode=8;
                            spdY=-35;

                            FlashText txt = new FlashText(0, 400, 240, EngineActivity.engine.render.context.getString(R.string.levelcomplete), 710, 250, 1);

                            txt.scale = 1f;
                            txt.centerX = true;
                            txt.centerY = true;
                            EngineActivity.engine.playSound(R.raw.gamewin);
                            EngineActivity.engine.stopMusic();
                            // Sets the current level to LEVEL_21 and saves stats before the
                            // buttons appear, so the next button's LoadCurrentLvl loads that
                            // level.
                            EngineActivity.engine.scene.SetCurrentLvl("LEVEL_21");
                            EngineActivity.engine.scene.writeStats();
                            nextframe2 = new TextButton(R.raw.button3, EngineActivity.engine.sceneWidth / 2 - EngineActivity.engine.GetTextureByRes(R.raw.button3).width / 2, 320, 990000, EngineActivity.engine.render.context.getString(R.string.btn_voit));
                            nextframe2.setListener(new ButtonListener() {
                                @Override
                                public void onClick() {
                                    String appName = EngineActivity.engine.render.context.getApplicationInfo().packageName;
                                    // Opens the app's own store page through the market scheme,
                                    // and falls back to the web store address when no activity can
                                    // handle that intent.
                                    try {
                                        EngineActivity.engine.engineActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                                .parse("market://details?id=" + appName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        EngineActivity.engine.engineActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                                .parse("http://play.google.com/store/apps/details?id=" + appName)));
                                    }
                                }
                            });
                            nextframe3 = new TextButton(R.raw.button3, EngineActivity.engine.sceneWidth / 2 - EngineActivity.engine.GetTextureByRes(R.raw.button3).width / 2, 390, 990000, EngineActivity.engine.render.context.getString(R.string.btn_next));
                            nextframe3.setListener(new ButtonListener() {
                                @Override
                                public void onClick() {
                                    EngineActivity.engine.scene.LoadCurrentLvl();
                                }
                            });
                        }
                        break;
                    }
                }
            }
            if (Level.INSTANCE.blockManager.testCollide((int) posX - 60, (int) posY,
                    false)) {
                for (int i = 0; i < 50; i++) {
                    if (!Level.INSTANCE.blockManager.testCollide((int) posX - 60 + i, (int) posY,
                            false)) {
                        spdX *= -1;
                        posX += i;
                        new Spark(posX - 60, posY, 6);
                        new Spark(posX - 60, posY, 14);
                        EngineActivity.engine.playSound(R.raw.fall);
                        break;
                    }
                }
            }
            new Spark(posX + (float) (Math.random() * 60 - 30), posY
                    + (float) (Math.random() * 60 - 30), 7);

        }
        if (mode==8){
            // Victory arc with weaker gravity of 0.1 per frame. Spark colours cycle as
            // 1+sin(-phase/50+offset), in the range 0 to 2, with offsets of 0, 1.04 and 2.09
            // radians. Since phase grows by 3 per frame, a full colour cycle takes about 105
            // frames.
            phase+=3f;
            spdY+=0.1f;
            if (spdY>20){
                spdY=20;
            }
            posX += spdX;
            posY += spdY;
            ang += angspd;
            if (ang > Math.PI * 2) {
                ang -= Math.PI * 2;
            }
            angle = ang;
            Spark sp=new Spark(posX + (float) (Math.random() * 60 - 30), posY
                    + (float) (Math.random() * 60 - 30), 15);
            sp.colorR=(float) (1+Math.sin(-phase/50)*1);
            sp.colorG=(float) (1+Math.sin(-phase/50+1.04f)*1);
            sp.colorB=(float) (1+Math.sin(-phase/50+2.09f)*1);

            Spark sp2=new Spark(posX + (float) (Math.random() * 10 - 5), posY
                + (float) (Math.random() * 10 - 5), 14);
                sp2.scale=2.5f;
                sp2.life=1.3f;
            sp2.colorR=(float) (1+Math.sin(-phase/50)*1);
            sp2.colorG=(float) (1+Math.sin(-phase/50+1.04f)*1);
            sp2.colorB=(float) (1+Math.sin(-phase/50+2.09f)*1);
            // At y 500 or lower on screen it splashes: a sound plays, 35 sparks appear and the
            // music stops. It then enters mode 9, which no branch handles, so it stays parked at
            // 500.
            if (posY>=500){
                EngineActivity.engine.playSound(R.raw.watersound);
                for (int i=0; i<35; i++){
                    new Spark(posX, posY, 11);
                }
                EngineActivity.engine.stopMusic();
                posY=500;
                mode=9;
            }
        }

        // World to screen: centre the sprite on posX/posY and add the camera offset. This runs
        // after the mode branch, so the frame uses the final position.
        position.x = (int) (posX - width / 2 + (int) Level.INSTANCE.camera_x);
        position.y = (int) (posY - height / 2 + (int) Level.INSTANCE.camera_y);
        super.enterFrame(dt);
    }

    /**
     * Ignores a repeat of the current mode and any change once mode is 7, so death cannot be
     * undone. Entering 0 stops the saw loop; entering 6 restarts it and zeroes spin. Every
     * accepted change resets timers, speeds and the run side, and entering 7 also launches the
     * body at (10, -20).
     */
    public void setMode(int new_mode) {
        if ((mode != new_mode)&&(mode!=7)) {
            mode = new_mode;
            if (mode == 0) {
                EngineActivity.engine.soundPool_stop(sawsound);
            }
            if (mode == 6) {
                EngineActivity.engine.soundPool_stop(sawsound);
                sawsound = EngineActivity.engine.playSoundloop(R.raw.saw);
                angspd = 0;
            }
            timerun = 0;
            phase = 0;
            spdX = 0;
            spdY = 0;
            speed = 0;
            moderun = 0;
            timeidle = 0;
            if (mode==7){
                spdX=10;
                spdY=-20;
            }
        }
    }

    /**
     * Stops the saw loop so it does not keep playing after the boss is removed.
     */
    public void shutdown() {
        EngineActivity.engine.soundPool_stop(sawsound);
        super.shutdown();
    }

    /**
     * Instance initializers run in textual order before the constructor body, so at, idle, posX
     * and posY are ready when the constructor uses them.
     */
    private Texture at = EngineActivity.GetTexture(R.raw.boss2_at);

    private Texture idle = EngineActivity.GetTexture(R.raw.boss2_idle);
    
    public float posX = 450;

    public float posY = 0;

    /**
     * Sets velocity and spin directly, without changing mode or resetting counters.
     */
    public void setFLY(float a, float b, float c) {
        spdX = a;
        spdY = b;
        angspd = c;
    }
    
    public int getMode(){
        return mode;
    }
}
