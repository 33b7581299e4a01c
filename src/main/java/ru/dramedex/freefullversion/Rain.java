/*
 * A raindrop sprite starts at a random point in the area 800 wide and 100 tall at the top and
 * moves left and down by a fixed amount each frame. It removes itself once y passes 350 plus its
 * own random extra of up to 130. Its position ignores the camera.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;

public class Rain extends AnimatedGameObject {
    /**
     * Field initialisers run before the constructor body, so these are already random when
     * startupGameObject uses them.
     */
    private float posx = (float)(Math.random() * 800.0D);
    private float posy = (float)(Math.random() * 100.0D);
    private float spdx;
    private float spdy;
    private float endy;

    public Rain(int rain_color) {
        this.startupGameObject(EngineActivity.GetTexture(R.raw.kapli), this.posx, this.posy, 32);
        this.animspeed = 0.0F;
        // With animspeed 0, the random animpos in [0, 5) is held for the drop's whole life.
        this.animpos = (float)(Math.random() * 5.0D);
        this.spdx = (float)(-Math.random() * 1.0D - 1.0D);
        this.spdy = (float)(Math.random() * 5.0D + 15.0D);
        // Only 0 and 1 tint the drop; any other value keeps the default colour.
        if(rain_color == 0) {
            this.colorR = 0.4F;
            this.colorG = 0.4F;
            this.colorB = 0.7F;
        }

        if(rain_color == 1) {
            this.colorR = 0.75F;
            this.colorG = 0.75F;
            this.colorB = 0.9F;
        }

        this.scaleX = (float)(Math.random() * 0.2F + 0.2F);
        // scaleX lies in 0.2–0.4, so the drop is twice as tall: 0.4–0.8.
        this.scaleY = this.scaleX * 2.0F;
        this.endy = (float)(Math.random() * 130.0D);
    }

    public void enterFrame(float dt) {
        this.posx += this.spdx;
        this.posy += this.spdy;
        if(this.posy > 350.0F + this.endy) {
            this.shutdown();
        }

        // The pivot is at the scaled centre, so posx/posy is the drop's centre.
        this.pivot_x = this.width * this.scaleX / 2.0F;
        this.pivot_y = this.height * this.scaleY / 2.0F;
        this.position.x = (int)(this.posx - this.pivot_x);
        this.position.y = (int)(this.posy - this.pivot_y);
        super.enterFrame(dt);
    }
}
