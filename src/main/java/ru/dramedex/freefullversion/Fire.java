/*
 * Spawns one flame sprite scattered up to 23 units around the given point, which rises and spins
 * each frame while its animation plays. The constructor fixes a random start offset, scale and
 * rise speed. enterFrame then moves the stored centre and turns it into a top-left position before
 * the base class advances the animation.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;

public class Fire extends AnimatedGameObject {
    private float ang = (float)(Math.random()*Math.PI*2);
    private float radius =(float) (23*Math.random());

    private float stx;
    private float sty;
    private float randomP1;
    private float randomP2;


    public Fire(float px, float py){
        
        
        stx = (float) (Math.cos(ang)*radius+px);
        sty = (float) (Math.sin(ang)*radius+py);
        
        startupGameObject(EngineActivity.GetTexture(R.raw.fire), stx, sty, 35);

        scaleX = (float) (0.9f+Math.random()*0.7f); scaleY = scaleX;

        blendmode =2;
        rotate=true;
        
        randomP1 = (float) Math.random();
        randomP2 = (float) Math.random()-0.5f;
        
        playOnce = true;
        animspeed = 0.3f;
        colorA = 1.0f;
        colorR = colorG = colorB = 0.7f;

    }
    

    @Override
    public void enterFrame(float dt) {

        // The sprite takes the heading before ang is advanced, so each frame shows the previous
        // frame's rotation; randomP2 keeps one spin direction for the flame's whole life.
        angle = ang;
        ang +=  randomP2*.15f;

        // sty falls by 1 to 4 units every frame, a rate fixed per flame by randomP1.
        sty -=  1.0+randomP1*3f;

        // stx/sty hold the centre, so half the scaled size is subtracted to get the top-left
        // corner the engine draws from.
        pivot_x = width*scaleX/2;
        pivot_y = height*scaleY/2;
        position.x = (int) (stx-pivot_x);
        position.y = (int) (sty-pivot_y);

        
        super.enterFrame(dt);
    }
}
