/*
 * A star sprite and its separate glow sprite stay centred on posx/posy and pulse in size with the
 * sine of a per-instance phase, scaled by sz. The fields are protected so StarFall can move the
 * point and reuse the same sizing and centring.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Star extends GameObject {
    protected float posx;
    protected float posy;
    protected float an;
    protected GameObject glow;
    /**
     * Multiplies both the base size and the pulse amplitude.
     */
    protected float sz;

    public Star(float px, float py, float size) {
        this.posx = px;
        this.posy = py;
        this.sz = size;
        // A random starting phase keeps stars from pulsing in step.
        this.an = (float)(Math.random() * 100.0D);
        this.startupGameObject(EngineActivity.GetTexture(R.raw.moon_star), this.posx, this.posy, 1);
        this.blendmode = 2;
        this.glow = new GameObject();
        this.glow.startupGameObject(EngineActivity.GetTexture(R.raw.simpleglow2), this.posx, this.posy, 2);
        this.glow.blendmode = 2;
        this.glow.colorB = 2.0F;
        this.glow.colorR = 0.2F;
        this.glow.colorG = 0.2F;
        this.glow.colorA = 0.5F;
    }

    public void enterFrame(float dt) {
        this.an += 0.1F;
        // With sz 1 the star scales between 1.2 and 2.0 and the glow between 0.8 and 1.2. At 0.1
        // per frame, one pulse takes about 63 frames.
        this.scaleX = (float)(Math.sin(this.an) * 0.4D * this.sz) + 1.6F * this.sz;
        this.scaleY = this.scaleX;
        this.glow.scaleX = (float)(Math.sin(this.an) * 0.2D * this.sz) + 1.0F * this.sz;
        this.glow.scaleY = this.glow.scaleX;
        // A pivot at the scaled centre keeps the pulse centred on posx/posy.
        this.pivot_x = this.width * this.scaleX / 2.0F;
        this.pivot_y = this.height * this.scaleY / 2.0F;
        this.position.x = (int)(this.posx - this.pivot_x);
        this.position.y = (int)(this.posy - this.pivot_y);
        this.glow.pivot_x = this.glow.width * this.glow.scaleX / 2.0F;
        this.glow.pivot_y = this.glow.height * this.glow.scaleY / 2.0F;
        this.glow.position.x = (int)(this.posx - this.glow.pivot_x);
        this.glow.position.y = (int)(this.posy - this.glow.pivot_y);
    }
}
