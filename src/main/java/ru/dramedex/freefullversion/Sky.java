/*
 * A cloud sprite drifts left at its own speed and removes itself once it is entirely past the left
 * edge. The shared static countSky tracks how many clouds exist. Larger clouds sit higher and move
 * faster, and their vertical position follows camera_y at one fifth of its value.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;

public class Sky extends AnimatedGameObject {
    private float px;
    private float speed;
    /**
     * Incremented in the constructor and decremented in shutdown.
     */
    public static float countSky = 0.0F;
    private float posy;

    /**
     * randomX is unboxed, so null throws a NullPointerException. True places the cloud anywhere
     * across the scene; false places it at the right edge.
     */
    public Sky(Boolean randomX) {
        if(randomX) {
            this.px = (float)(EngineActivity.engine.sceneWidth * Math.random());
        } else {
            this.px = EngineActivity.engine.sceneWidth;
        }

        this.scaleX = (float)Math.random() * 0.8F + 0.5F;
        this.scaleY = this.scaleX;
        // Speed ranges from 0.6·scale to 1.3·scale per frame; for example, scale 1 gives 0.6 to
        // 1.3.
        this.speed = this.scaleX * 0.6F + (float)Math.random() * this.scaleX * 0.7F;
        // Scale 0.5 gives y 190 and scale 1.3 gives y −530, so bigger clouds sit higher.
        this.posy = -this.scaleX * 900.0F + 640.0F;
        this.startupGameObject(EngineActivity.GetTexture(R.raw.oblaka), this.px, this.posy, 2);
        this.animspeed = 0.0F;
        this.animpos = (float)(Math.random() * 3.0D);
        ++countSky;
        this.blendmode = 1;
    }

    public void enterFrame(float dt) {
        this.px -= this.speed;
        this.position.x = (int)this.px;
        this.position.y = (int)this.posy + (int)(Level.INSTANCE.camera_y * 0.2F);
        if(this.position.x + this.width * this.scaleX < 0) {
            this.shutdown();
        }

        super.enterFrame(dt);
    }

    public void shutdown() {
        --countSky;
        super.shutdown();
    }
}
