/*
 * A falling stone speeds up from 10 to a cap of 20 units per frame, trailing sparks every second
 * frame while y is below 150. It ends in one of two ways. At exactly x 270 or 530 it disappears
 * quietly once y passes 180. Otherwise it bursts when y passes 450 or when it comes within 50
 * units of the hero. A hit takes 10 hp through Hero3.dec_hp, so the level's hero must be a Hero3
 * when a hit happens.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Stone extends GameObject {

    private float posY;
    private float spdY;
    private float posX;
    private int phase = 0;

    public Stone(float px, float py) {
        this.posX = px;
        // Starts up to 140 units above py, so stones dropped together are staggered.
        this.posY = (float)(py - Math.random() * 140.0D);
        this.startupGameObject(EngineActivity.GetTexture(R.raw.stone), this.posX, this.posY, 12);
        this.spdY = 10.0F;
        this.rotate = true;
        // A random starting angle in radians from 0 to 6.28, never changed later.
        this.angle = (float)(Math.random() * 6.28D);
    }

    private double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2.0D) + Math.pow(y2 - y1, 2.0D));
    }

    public void enterFrame(float dt) {
        super.enterFrame(dt);
        // phase alternates 0 and 1, so a spark appears every second frame.
        ++this.phase;
        if(this.phase > 1) {
            this.phase = 0;
            if(this.posY < 150.0F) {
                new Spark(this.posX, this.posY, 21);
            }
        }

        this.posY += this.spdY;
        // Adding 0.5 per frame takes the speed from 10 to the cap of 20 in 20 frames.
        this.spdY = (float)(this.spdY + 0.5D);
        if(this.spdY > 20.0F) {
            this.spdY = 20.0F;
        }

        // posX never changes and is compared exactly, so only stones created at exactly 270 or 530
        // take these quiet exits.
        if(this.posX == 270.0F && this.posY > 180.0D) {
            this.shutdown();
            return;
        }

        if(this.posX == 530.0F && this.posY > 180.0D) {
            this.shutdown();
            return;
        }

        if(this.posY > 450.0F || this.distance(this.posX, this.posY, Level.INSTANCE.hero.heroX, Level.INSTANCE.hero.heroY) < 50.0D) {
            if(this.distance(this.posX, this.posY, Level.INSTANCE.hero.heroX, Level.INSTANCE.hero.heroY) < 50.0D) {
                ((Hero3)Level.INSTANCE.hero).dec_hp(10);
            }

            new Spark(this.posX, this.posY, 6);
            EngineActivity.engine.playSound(R.raw.stonehit);

            Spark sp;
            // Each of the five passes adds a type-21 spark scattered within ±70 units and a
            // blue-tinted type-20 spark with speed 6 to 21 and angle 0 to π.
            for(int i = 0; i < 5; ++i) {
                new Spark(this.posX + (float)(Math.random() * 140.0D - 70.0D), this.posY + (float)(Math.random() * 140.0D - 70.0D), 21);
                sp = new Spark(this.posX, this.posY, 20);
                sp.colorB = 3.0F;
                sp.colorG = 0.2F;
                sp.colorR = 0.6F;
                sp.spd = (float)(6.0D + Math.random() * 15.0D);
                sp.ang = (float)(Math.random() * Math.PI);
            }

            sp = new Spark(this.posX, this.posY, 13);
            sp.colorA = 0.4F;
            this.shutdown();
        }

        // Drawn at the world centre minus half the size, plus the camera offset.
        this.position.x = (int)(this.posX - this.width / 2.0F + Level.INSTANCE.camera_x);
        this.position.y = (int)(this.posY - this.height / 2.0F + Level.INSTANCE.camera_y);
    }
}
