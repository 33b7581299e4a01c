/*
 * Spawns a small candle-glow particle near the given point that drifts upward while it shrinks and
 * fades, then shuts itself down. Its angle stays fixed at -PI/2, and its position is rebuilt each
 * frame from a stored centre.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Fire2 extends GameObject {
    private float ang = (float)(Math.random()*Math.PI*2);
    /**
     * The scatter radius is at most 1, so the particle starts almost exactly on the given point.
     */
    private float radius =(float) (1*Math.random());

    private float stx;
    private float sty;
    private float randomP1;
    private float randomP2;


    public Fire2(float px, float py){
        
        
        stx = (float) (Math.cos(ang)*radius+px);
        sty = (float) (Math.sin(ang)*radius+py);
        
        startupGameObject(EngineActivity.GetTexture(R.raw.candle), stx, sty, 35);

        // The starting scale is 0.2 to 0.25.
        scaleX = (float) (0.2f+Math.random()*0.05f);
        scaleY = scaleX;

        blendmode =1;
        rotate=true;
        
        randomP1 = (float) Math.random();
        randomP2 = (float) Math.random()-0.5f;
        
        colorA = 1.0f;
        colorR = 1.0f;
        colorG = 1.0f;
        colorB = 1.0f;
        angle = (float) (-Math.PI / 2);


    }
    

    @Override
    public void enterFrame(float dt) {

        

        ang +=  randomP2 * .15f;

        // The particle rises slowly, by 0.1 to 0.2 units per frame.
        sty -=  (0.1 + randomP1 * 0.1f);

        pivot_x = width*scaleX/2;
        pivot_y = height*scaleY/2;
        position.x = (int) (stx-pivot_x);
        position.y = (int) (sty - pivot_y);
        
        // Scale drops 0.002 per frame, so a particle that starts at 0.2 to 0.25 reaches zero after
        // 100 to 125 frames.
        scaleX -= 0.002f;
        scaleY = scaleX;
        
        if (scaleX < 0) shutdown();
        
        // Alpha falls from 1.0 by 0.01 per frame and drops below 0.1 after about 91 frames, so
        // this fade normally ends the particle before the shrink does.
        colorA -= 0.01f;
        if (colorA < 0.1) shutdown();
        
        super.enterFrame(dt);
    }
}
