/*
 * A crushing press cycles through three phases, with phasemode selecting one. In phase 0 it falls
 * faster and faster until the block map reports a collision 45 units below its centre. In phase 1
 * it rests for 51 frames and pushes the hero sideways. In phase 2 it rises about 200 units at a
 * slowing speed, then falls again. The phase checks are sequential ifs, so a phase set in one
 * block runs its next block in the same frame. Landing within 800 units of the hero plays a sound
 * and emits sparks, and landing within 80 units also calls hero.inPress.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.Texture;

public class Press extends AnimatedGameObject {
    private Texture padenie;
    private Texture vzlet;
    private Texture udar;
    public float posx;
    public float posy;
    /**
     * Holds 0, 1 or 2 as a float and is compared with ==, so only these exact values select a
     * phase.
     */
    public float phasemode;
    public float spdY;
    /**
     * Upward travel in phase 2, reset to 0 once it passes 200.
     */
    public float h;
    /**
     * Frame counter for the resting phase.
     */
    public float phase;

    public Press(int px, int py) {
        posx = px;
        posy = py;
        this.startupGameObject(EngineActivity.GetTexture(R.raw.press_padenie), px, py, 22);
        this.animspeed = 0.5F;
        this.phasemode = 0.0F;
        this.spdY = 0.0F;
        this.h = 0.0F;
        this.phase = 0.0F;
        this.padenie = EngineActivity.GetTexture(R.raw.press_padenie);
        this.vzlet = EngineActivity.GetTexture(R.raw.press_vzlet);
        this.udar = EngineActivity.GetTexture(R.raw.press_udar);
    }

    private double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2.0D) + Math.pow(y2 - y1, 2.0D));
    }

    public void enterFrame(float dt) {
        super.enterFrame(dt);
        // Measured once before any movement, so every check this frame uses the position from the
        // start of the frame.
        float dst = (float)this.distance(Level.INSTANCE.hero.heroX, Level.INSTANCE.hero.heroY, this.posx, this.posy);
        if(this.phasemode == 0.0F) {
            this.changeTexture(this.padenie, 0);
            this.animspeed = 0.2F;
            this.stopEndFrame = false;
            // Gravity of 0.4 per frame reaches the cap of 20 after 50 frames.
            this.spdY += 0.4F;
            if(this.spdY > 20.0F) {
                this.spdY = 20.0F;
            }

            this.posy += this.spdY;
            if(Level.INSTANCE.blockManager.testCollide((int)this.posx, (int)this.posy + 45, false)) {
                // Walks the probe upward one unit at a time to find the first free point, lifting
                // the press out of the block. If all offsets from 0 to 49 collide, the phase does
                // not change and the fall continues.
                for(int i = 0; i < 50; ++i) {
                    if(!Level.INSTANCE.blockManager.testCollide((int)this.posx, (int)this.posy - i + 45, false)) {
                        this.posy -= i;
                        if(dst < 800.0F) {
                            EngineActivity.engine.playSound(R.raw.fall);

                            for(int j = 0; j < 5; ++j) {
                                new Spark(this.posx, this.posy + 50.0F, 3);
                            }

                            Level.INSTANCE.hero.setNS(5);
                            if(dst < 80.0F) {
                                Level.INSTANCE.hero.inPress(300);
                                EngineActivity.engine.playSound(R.raw.sheep);
                            }
                        }

                        this.phasemode = 1.0F;
                        // Starting rise speed for phase 2; phase 1 leaves spdY untouched.
                        this.spdY = 7.0F;
                        break;
                    }
                }
            }
        }

        if(this.phasemode == 1.0F) {
            this.changeTexture(this.udar, 0);
            this.animspeed = 0.2F;
            this.stopEndFrame = true;
            // While resting, a hero within 80 units is placed exactly 80 units to whichever side
            // of the press centre they were on.
            if(dst < 80.0F) {
                if(Level.INSTANCE.hero.heroX < this.posx) {
                    Level.INSTANCE.hero.heroX = this.posx - 80.0F;
                } else {
                    Level.INSTANCE.hero.heroX = this.posx + 80.0F;
                }
            }

            ++this.phase;
            if(this.phase > 50.0F) {
                this.phase = 0.0F;
                this.phasemode = 2.0F;
            }
        }

        if(this.phasemode == 2.0F) {
            this.changeTexture(this.vzlet, 0);
            this.animspeed = 0.8F;
            this.stopEndFrame = false;
            // The speed shrinks from 7 by 0.1 per frame, so travel after n frames is 7n −
            // 0.05n(n+1): 198 after 40 frames and about 201 after 41. The floor of 1 is never
            // reached.
            this.spdY -= 0.1F;
            if(this.spdY < 1.0F) {
                this.spdY = 1.0F;
            }

            this.posy -= this.spdY;
            this.h += this.spdY;
            if(this.h > 200.0F) {
                this.h = 0.0F;
                // Zeroed so the next fall starts from rest.
                this.spdY = 0.0F;
                this.phasemode = 0.0F;
            }
        }

        // Screen position is the world centre minus half the size, plus the camera offset.
        this.position.x = (int)(this.posx - this.width / 2) + (int)Level.INSTANCE.camera_x;
        this.position.y = (int)(this.posy - this.height / 2) + (int)Level.INSTANCE.camera_y;
    }
}
