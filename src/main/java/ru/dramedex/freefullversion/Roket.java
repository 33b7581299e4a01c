/*
 * A pickup attaches to the hero once the hero comes within 90 units. It calls inRoketActivate with
 * timework, bursts sparks, plays a pickup sound and starts a looping sound. Each frame after that
 * it rides beside the hero at the hero's angle, with a randomly flickering flame and glow placed
 * behind it. When hero.inRoket becomes false, it hides both sprites, stops the loop and stays
 * where it was. link stays true, so it never attaches again. shutdown removes both child sprites
 * and stops the loop sound.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Roket extends GameObject {
    public float posx;
    public float posy;
    /**
     * Set once on pickup and never cleared.
     */
    public boolean link;
    private GameObject fl;
    private AnimatedGameObject glow;
    private int timework;
    /**
     * Set once the hero leaves rocket mode; from then on enterFrame only redraws the rocket at its
     * last position.
     */
    private boolean stopFly;
    /**
     * Handle returned by playSoundloop; it is 0 until pickup.
     */
    private int id_loop;

    public Roket(int px, int py, int timework_) {
        this.timework = timework_;
        this.fl = new GameObject();
        this.fl.startupGameObject(EngineActivity.GetTexture(R.raw.flame), px, py, 19);
        // The flame and glow start hidden and are shown only while flying.
        this.fl.inuse = false;
        this.fl.rotate = true;
        this.fl.pivot_x = 52.0F;
        this.fl.pivot_y = 82.0F;
        this.fl.blendmode = 2;
        this.posx = px;
        this.posy = py;
        this.startupGameObject(EngineActivity.GetTexture(R.raw.roket), px, py, 21);
        this.link = false;
        this.glow = new AnimatedGameObject();
        this.glow.startupGameObject(EngineActivity.GetTexture(R.raw.glow2), px, py, 20);
        this.glow.inuse = false;
        this.glow.blendmode = 2;
        this.rotate = true;
        this.pivot_x = 58.0F;
        this.pivot_y = 103.0F;
        this.stopFly = false;
        this.id_loop = 0;
    }

    private double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2.0D) + Math.pow(y2 - y1, 2.0D));
    }

    public void shutdown() {
        this.fl.shutdown();
        this.glow.shutdown();
        EngineActivity.engine.soundPool_stop(this.id_loop);
        super.shutdown();
    }

    public void enterFrame(float dt) {
        if(!this.link && this.distance(Level.INSTANCE.hero.heroX, Level.INSTANCE.hero.heroY, this.posx, this.posy) < 90.0D) {
            this.link = true;
            Level.INSTANCE.hero.inRoketActivate(this.timework);

            for(int j = 0; j < 20; ++j) {
                new Spark(Level.INSTANCE.hero.heroX, Level.INSTANCE.hero.heroY, 2);
            }

            // An extra type-13 spark tinted pure green with an overdriven channel value of 8.
            Spark sp = new Spark(Level.INSTANCE.hero.heroX, Level.INSTANCE.hero.heroY, 13);
            sp.colorR = 0.0F;
            sp.colorG = 8.0F;
            sp.colorB = 0.0F;
            EngineActivity.engine.playSound(R.raw.jetpackpick);
            this.id_loop = EngineActivity.engine.playSoundloop(R.raw.jetpack);
        }

        if(this.link && !this.stopFly) {
            if(Level.INSTANCE.hero.inRoket) {
                this.angle = Level.INSTANCE.hero.angle;
                // Adding 1.57 (about π/2) puts the rocket 60 units perpendicular to the hero's
                // angle. At angle 0 that is about heroX, heroY−60, i.e. above the hero, plus a
                // sin(heroX/10)·3 wobble as the hero moves sideways.
                this.posx = Level.INSTANCE.hero.heroX + (float)(Math.cos(this.angle + 1.57F) * 60.0D);
                this.posy = Level.INSTANCE.hero.heroY - (float)(Math.sin(this.angle + 1.57F) * 60.0D + Math.sin(Level.INSTANCE.hero.heroX / 10.0F) * 3.0D);
                this.fl.inuse = true;
                // Adding 3.1 (about π) points backwards, so the flame sits 80 units behind the
                // rocket; at angle 0 that is 80 units to its left.
                float flx = this.posx + (float)(Math.cos(this.angle + 3.1F) * 80.0D);
                float fly = this.posy - (float)(Math.sin(this.angle + 3.1F) * 80.0D);
                // New random scales every frame make the flame and glow flicker.
                this.fl.scaleX = (float)(0.85F + Math.random() * 0.75D);
                this.fl.scaleY = (float)(0.45F + Math.random() * 0.4F);
                this.fl.position.x = (int)(flx - this.fl.width * this.fl.scaleX + this.fl.width / 2 + (int)Level.INSTANCE.camera_x);
                this.fl.position.y = (int)(fly - this.fl.height * this.fl.scaleY / 2.0F + (int)Level.INSTANCE.camera_y);
                this.fl.angle = this.angle;
                this.glow.inuse = true;
                float glowx = this.posx + (float)(Math.cos(this.angle + 3.1F) * 60.0D);
                float glowy = this.posy - (float)(Math.sin(this.angle + 3.1F) * 60.0D);
                this.glow.scaleX = (float)(1.4F + Math.random() * 0.5D);
                this.glow.scaleY = (float)(1.4F + Math.random() * 0.5D);
                this.glow.position.x = (int)(glowx - this.glow.width * this.glow.scaleX / 2.0F + (int)Level.INSTANCE.camera_x);
                this.glow.position.y = (int)(glowy - this.glow.height * this.glow.scaleY / 2.0F + (int)Level.INSTANCE.camera_y);
            } else {
                this.glow.inuse = false;
                this.fl.inuse = false;
                // Runs only once, because the outer check needs stopFly to be false.
                this.stopFly = true;
                EngineActivity.engine.soundPool_stop(this.id_loop);
            }
        }

        // Runs even after flight stops, so the rocket stays drawn at its last world position
        // shifted by the camera.
        this.position.x = (int)(this.posx - this.width / 2 + (int)Level.INSTANCE.camera_x);
        this.position.y = (int)(this.posy - this.height / 2 + (int)Level.INSTANCE.camera_y);
    }
}
