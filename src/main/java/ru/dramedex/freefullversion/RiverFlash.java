/*
 * A sprite at a fixed point flickers as its alpha follows 0.6 + 0.4·sin(an), so alpha swings
 * between 0.2 and 1.0. With an advancing 0.05 per frame, one cycle takes about 126 frames. The
 * random starting an keeps separate instances out of step.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;

public class RiverFlash extends AnimatedGameObject {
    private float an = 0.0F;
    private float posx;
    private float posy;

    public RiverFlash(float px, float py, float sizefl) {
        this.posx = px;
        this.posy = py;
        this.an = (float)(Math.random() * 100.0D);
        this.startupGameObject(EngineActivity.GetTexture(R.raw.river_flash), this.posx, this.posy, 3);
        this.blendmode = 2;
        this.colorB = 0.1F;
        this.colorR = 2.2F;
        this.colorG = 2.2F;
        // Only the width is scaled, from 1+4·sizefl up to 2+4·sizefl; for example, sizefl 0.5
        // gives 3 to 4.
        this.scaleX = (float)(Math.random() * 1.0D + 1.0D + 4.0F * sizefl);
        this.animspeed = 0.18F;
    }

    public void enterFrame(float dt) {
        this.an += 0.05F;
        this.colorA = (float)(Math.sin(this.an) * 0.4D) + 0.6F;
        this.pivot_x = this.width * this.scaleX / 2.0F;
        this.pivot_y = this.height * this.scaleY / 2.0F;
        this.position.x = (int)(this.posx - this.pivot_x);
        this.position.y = (int)(this.posy - this.pivot_y);
        super.enterFrame(dt);
    }
}
