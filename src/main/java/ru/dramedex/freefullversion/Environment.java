/*
 * Builds the level backdrop: a background texture picked by the current level name, a second layer
 * stacked above it, twelve Sky objects, and a water surface made of five animated tiles plus one
 * body layer. Each frame, enterFrame scrolls the backdrop vertically at a fraction of the camera
 * speed. It also keeps the five water tiles covering the view by wrapping them, and pins the water
 * to the camera's vertical position.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.Texture;

public class Environment extends GameObject{

    private GameObject bg2 = null;
    private Texture bgtext = null;
    public GameObject water2;
    public AnimatedGameObject w1;
    public AnimatedGameObject w2;
    public AnimatedGameObject w3;
    public AnimatedGameObject w4;
    public AnimatedGameObject w5;

    private int scroll1;
    private int scroll2;
    private int scroll3;
    private int scroll4;
    private int scroll5;

    public Environment() {
        //Bg
        String level = EngineActivity.engine.scene.GetCurrentLvl();
        // LEVEL_10 to LEVEL_20, BOSS1 and BOSS2 use bg4; LEVEL_21 to LEVEL_30 use bg3 below.
        if (level.equals("LEVEL_10") || level.equals("LEVEL_11") || level.equals("LEVEL_12") || level.equals("LEVEL_13") ||
                level.equals("LEVEL_14") || level.equals("LEVEL_15") || level.equals("LEVEL_16") || level.equals("LEVEL_17") ||
                level.equals("LEVEL_18") || level.equals("LEVEL_19") || level.equals("LEVEL_20") ||
                level.equals("BOSS1") || level.equals("BOSS2")) {

            EngineActivity.engine.AddTexture(R.raw.bg4, 0, "");
            bgtext = EngineActivity.GetTexture(R.raw.bg4);
            bgtext.alwaysrelease = true;
        }

        if (level.equals("LEVEL_21") || level.equals("LEVEL_22") || level.equals("LEVEL_23") || level.equals("LEVEL_24") ||
                level.equals("LEVEL_25") || level.equals("LEVEL_26") || level.equals("LEVEL_27") || level.equals("LEVEL_28") ||
                level.equals("LEVEL_29") || level.equals("LEVEL_30")) {

            EngineActivity.engine.AddTexture(R.raw.bg3, 0, "");
            bgtext = EngineActivity.GetTexture(R.raw.bg3);
            bgtext.alwaysrelease = true;
        }

        // Any level not listed above falls back to the default bg texture.
        if (bgtext==null) {
            EngineActivity.engine.AddTexture(R.raw.bg, 0, "");
            bgtext = EngineActivity.GetTexture(R.raw.bg);
            bgtext.alwaysrelease = true;
        }

        super.startupGameObject(bgtext, 0, 0, 1);
        bg2=new GameObject();
        bg2.startupGameObject(EngineActivity.GetTexture(R.raw.bg2), 0, 0, 1);

        // SKY
        Sky.countSky=0;
        // The loop ends only as new Sky objects raise Sky.countSky up to 12.
        while (Sky.countSky<12) {
            new Sky(true);
        }

        // Water
        water2 = new GameObject();
        water2.startupGameObject(EngineActivity.GetTexture(R.raw.water2), 0, 0, 10000);

        w1=new AnimatedGameObject();
        w2=new AnimatedGameObject();
        w3=new AnimatedGameObject();
        w4=new AnimatedGameObject();
        w5=new AnimatedGameObject();

        w1.startupGameObject(EngineActivity.GetTexture(R.raw.water), 0, 0, 9999);
        w2.startupGameObject(EngineActivity.GetTexture(R.raw.water), 0, 0, 9999);
        w3.startupGameObject(EngineActivity.GetTexture(R.raw.water), 0, 0, 9999);
        w4.startupGameObject(EngineActivity.GetTexture(R.raw.water), 0, 0, 9999);
        w5.startupGameObject(EngineActivity.GetTexture(R.raw.water), 0, 0, 9999);
        w1.blendmode=1;
        w2.blendmode=1;
        w3.blendmode=1;
        w4.blendmode=1;
        w5.blendmode=1;
        w1.animspeed=0.15f;
        w2.animspeed=0.15f;
        w3.animspeed=0.15f;
        w4.animspeed=0.15f;
        w5.animspeed=0.15f;

        scroll1=0;
        scroll2=0;
        scroll3=0;
        scroll4=0;
        scroll5=0;

    }

    @Override
    public void enterFrame(float dt) {
        // Parallax: the background moves at a fifth of the camera's vertical offset. Example:
        // camera_y 500 gives -320+100 = -220.
        position.y = (int)(-320+(Level.INSTANCE.camera_y*0.2));
        bg2.position.y=position.y-bg2.height;
        // Keeps the background's bottom edge from rising above the scene's bottom; bg2 sits
        // directly above it with its top capped at 0.
        if (position.y<EngineActivity.engine.sceneHeight-height) position.y=EngineActivity.engine.sceneHeight-height;
        if (bg2.position.y>0) bg2.position.y=0;
        if (Sky.countSky<12) new Sky(false); //SKY

        // Water
        w1.position.x = (int)(Level.INSTANCE.camera_x)+0+scroll1*200;
        w2.position.x = (int)(Level.INSTANCE.camera_x)+200+scroll2*200;
        w3.position.x = (int)(Level.INSTANCE.camera_x)+400+scroll3*200;
        w4.position.x = (int)(Level.INSTANCE.camera_x)+600+scroll4*200;
        w5.position.x = (int)(Level.INSTANCE.camera_x)+800+scroll5*200;
        // A tile fully left of the view jumps 1000 px forward, and one past x 800 jumps back. The
        // new position applies on the next frame. Example: camera_x -1000 puts w1 at -1000, so
        // scroll1 becomes 5 and w1 returns to 0.
        if (w1.position.x + 200 < 0) scroll1+=5;
        if (w2.position.x + 200 < 0) scroll2+=5;
        if (w3.position.x + 200 < 0) scroll3+=5;
        if (w4.position.x + 200 < 0) scroll4+=5;
        if (w5.position.x + 200 < 0) scroll5+=5;
        if (w1.position.x > 800) scroll1-=5;
        if (w2.position.x > 800) scroll2-=5;
        if (w3.position.x > 800) scroll3-=5;
        if (w4.position.x > 800) scroll4-=5;
        if (w5.position.x > 800) scroll5-=5;

        // The waves sit at a fixed height of 450 in camera space, with water2 118 px lower.
        w1.position.y = (int)(Level.INSTANCE.camera_y)+480-30;
        w2.position.y = (int)(Level.INSTANCE.camera_y)+480-30;
        w3.position.y = (int)(Level.INSTANCE.camera_y)+480-30;
        w4.position.y = (int)(Level.INSTANCE.camera_y)+480-30;
        w5.position.y = (int)(Level.INSTANCE.camera_y)+480-30;
        water2.position.y = (int)(Level.INSTANCE.camera_y)+480-30+118;
    }

}
