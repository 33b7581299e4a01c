/*
 * Drops a box from a given point as a falling object in level space, with a second sprite that
 * follows it every frame. The start height is randomized up to 140 px above py. While not at rest
 * it accelerates downward and leaves trail sparks. It comes to rest at y 450 or on a Stone2 that
 * is itself at rest. World coordinates are turned into screen position through the level camera.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Paybox extends GameObject {
    private float phase = 0.0F;
    private boolean relax = false;
    private float goldspawn = 0.0F;
    private float posX;
    private float posY;
    private float spdY;
    private GameObject pb;

    public Paybox(float px, float py) {
        this.posX = px;
        // The start y lies between py-140 and py.
        this.posY = (float) (py - Math.random() * 140.0d);
        startupGameObject(EngineActivity.GetTexture(R.raw.pay_box), this.posX, this.posY, 13);
        this.spdY = 10.0F;
        this.rotate = false;
        this.angle = 0.0F;
        this.pb = new GameObject();
        this.pb.startupGameObject(EngineActivity.GetTexture(R.raw.pay_box2), 0.0F, 0.0F, 14);
    }

    /**
     * Euclidean distance between two points, used for the stone contact test.
     */
    private double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2.0d) + Math.pow(y2 - y1, 2.0d));
    }

    @Override
    public void enterFrame(float dt) {
        super.enterFrame(dt);
        this.goldspawn += 1.0F;
        // A gold spark every third frame, whether or not the box is at rest.
        if (this.goldspawn > 2.0F) {
            Spark sp = new Spark(this.posX + 30.0F, this.posY, 18);
            sp.colorB = 0.3F;
            sp.colorR = 2.0F;
            sp.colorG = 2.0F;
            sp.scale = 1.0F;
            this.goldspawn = 0.0F;
        }
        if (!this.relax) {
            this.phase += 1.0F;
            // Trail sparks every third frame, only while above y 400.
            if (this.phase > 2.0F) {
                this.phase = 0.0F;
                if (this.posY < 400.0F) {
                    new Spark(this.posX, this.posY, 21);
                }
            }
            this.posY += this.spdY;
            // Speed grows 0.5 per frame from 10 and is capped at 20, which it reaches after 20
            // frames.
            this.spdY = (float) (this.spdY + 0.5d);
            if (this.spdY > 20.0F) {
                this.spdY = 20.0F;
            }
            // The floor at y 450 stops the fall for good; later frames skip this block.
            if (this.posY > 450.0F) {
                new Spark(this.posX, this.posY, 21);
                this.relax = true;
                EngineActivity.engine.playSound(R.raw.coin);
            }
            // Below y 100 the box also stops when its center is within 40 px of a Stone2 that is
            // already at rest.
            if (this.posY > 100.0F) {
                // Ящик останавливается на лежащем камне
                for (GameObject obj : EngineActivity.engine.gameObjects) {
                    if ((obj instanceof Stone2)) {
                        Stone2 stone = (Stone2) obj;
                        if (distance(stone.posX, stone.posY, this.posX, this.posY) < 40.0d && stone.relax) {
                            new Spark(this.posX, this.posY, 21);
                            EngineActivity.engine.playSound(R.raw.coin);
                            this.relax = true;
                        }
                    }
                }
            }
        }
        // Centers the sprite on posX/posY and adds the camera offset.
        this.position.x = ((int) ((this.posX - (this.width / 2.0f)) + Level.INSTANCE.camera_x));
        this.position.y = ((int) ((this.posY - (this.height / 2.0f)) + Level.INSTANCE.camera_y));
        // The second sprite copies this position each frame so the two layers stay together.
        this.pb.position.x = this.position.x;
        this.pb.position.y = this.position.y;
    }
}
