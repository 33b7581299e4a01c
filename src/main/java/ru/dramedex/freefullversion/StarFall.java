/*
 * A falling Star moves diagonally down toward the horizontal middle. It fades once y passes 150
 * and shuts down past 190. Every frame it also leaves a small tinted spark at its position as a
 * trail.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;

public class StarFall extends Star {
    private float spdx;
    private float spdy;

    public StarFall(float px, float py, float size) {
        super(px, py, size);
        // A star spawned right of x 400 moves left and one at or left of 400 moves right, at 2 to
        // 5 units per frame.
        if(px > 400.0D) {
            this.spdx = - (float)(Math.random() * 3.0D + 2.0D);
        } else {
            this.spdx = (float)(Math.random() * 3.0D + 2.0D);
        }

        this.spdy = (float)(4.0D + Math.random() * 2.0D);
    }

    public void enterFrame(float dt) {
        this.posx += this.spdx;
        this.posy += this.spdy;
        // No return follows, so the rest of this frame's update still runs after shutdown.
        if(this.posy > 190.0D) {
            this.shutdown();
        }

        if(this.posy > 150.0D) {
            // At 4 to 6 units per frame, the 40 units from 150 to 190 take about 7 to 10 frames,
            // losing 0.05 alpha each.
            this.colorA -= 0.05F;
        }

        this.an += 0.1F;
        this.scaleX = (float)(Math.sin(this.an) * 0.4D * this.sz) + 1.6F * this.sz;
        this.scaleY = this.scaleX;
        this.glow.scaleX = (float)(Math.sin(this.an) * 0.2D * this.sz) + 1.0F * this.sz;
        this.glow.scaleY = this.glow.scaleX;
        this.pivot_x = this.width * this.scaleX / 2.0F;
        this.pivot_y = this.height * this.scaleY / 2.0F;
        this.position.x = (int)(this.posx - this.pivot_x);
        this.position.y = (int)(this.posy - this.pivot_y);
        this.glow.pivot_x = this.glow.width * this.glow.scaleX / 2.0F;
        this.glow.pivot_y = this.glow.height * this.glow.scaleY / 2.0F;
        this.glow.position.x = (int)(this.posx - this.glow.pivot_x);
        this.glow.position.y = (int)(this.posy - this.glow.pivot_y);
        Spark sp = new Spark(this.posx, this.posy, 22);
        // The trail ignores the camera, matching the star's own camera-free position.
        sp.ignorecamera = true;
        sp.colorB = 2.6F;
        sp.colorG = 0.1F;
        sp.colorR = 0.5F;
        sp.scaleX = 0.3F;
        sp.scaleY = 0.3F;
        sp.changeTexture(EngineActivity.GetTexture(R.raw.simpleglow2), 0);
    }

    public void shutdown() {
        // The glow is a separate object made in Star's constructor, so it is removed here along
        // with the star.
        this.glow.shutdown();
        super.shutdown();
    }
}
