/*
 * Places a fly sprite at a world point that stays idle until the hero comes within 100 units, then
 * wanders for 250 frames and removes itself. Heading and speed are nudged at random while it
 * flies. Every frame, the world position and camera offset are turned into a screen position.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;

public class Fly extends AnimatedGameObject {
    /**
     * posx/posy are world coordinates; position is derived from them each frame.
     */
    public float posx;
    public float posy;
    public float sx = 5;
    public float sy = 5;
    public boolean active = false;
    public float life = 250;
    public float ang = 0;
    
    public Fly (int px, int py) {
        posx = px; posy = py;
        // r is 0 to 3 and picks one of four textures, each on its own layer from 25 to 28.
        int r = (int) (Math.random()*4);
        if (r == 0) startupGameObject(EngineActivity.GetTexture(R.raw.fly1), px, py, 25);
        if (r == 1) startupGameObject(EngineActivity.GetTexture(R.raw.fly2), px, py, 26);
        if (r == 2) startupGameObject(EngineActivity.GetTexture(R.raw.fly3), px, py, 27);
        if (r == 3) startupGameObject(EngineActivity.GetTexture(R.raw.fly4), px, py, 28);
        rndy(); rndx();
        // The start heading lies between PI/4 and 3PI/4, so the fly first heads mostly toward
        // decreasing y.
        ang = (float) (Math.random()*Math.PI / 2 + Math.PI/4);
        animspeed = 0.1f;
        blendmode = 1;
        animpos = (float) (Math.random()*3);
        rotate= true;
    }

    private double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }
    
    private void rndx() {
        ang = (float) (ang + Math.random()-.5);
    }
    
    private void rndy() {
        // The speed is 2 to 7 units per frame.
        sy = (float) (Math.random()*5+2);
    }
    
    @Override
    public void enterFrame(float dt) {
        
        // Once set, active is never cleared, so a fly that has been disturbed keeps flying even if
        // the hero moves away.
        if ((float) distance(Level.INSTANCE.hero.heroX, Level.INSTANCE.hero.heroY, posx, posy) < 100) active = true;
        
        if (active) {
            life-= 1;
            animspeed = .8f;
            posx += Math.cos(ang)*sy;
            // Because the y term uses sin(-ang), a heading of PI/2 moves the fly toward smaller y.
            posy += Math.sin(-ang)*sy;
            
            // Each frame has a 10% chance to turn the heading by up to ±0.5 rad and a separate 10%
            // chance to pick a new speed.
            if (Math.random()>.9f) rndx();
            if (Math.random()>.9f) rndy();
            
            if (life<0) shutdown();
        }
        // The texture's rotation is offset by -PI/2 from the heading.
        angle = (float) (ang - Math.PI / 2);
        position.x = ((int) (posx - width / 2) + (int) Level.INSTANCE.camera_x);
        position.y = ((int) (posy - height / 2) + (int) Level.INSTANCE.camera_y);
        super.enterFrame(dt);
    }
}
