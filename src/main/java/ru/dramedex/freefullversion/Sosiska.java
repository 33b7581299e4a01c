/*
 * A Hero subclass with its own size and pivot that carries three sprites, ant1 to ant3. Each
 * frame, after Hero's update, it places ant1 35 units from the hero centre at right angles to the
 * hero's angle. ant2 and ant3 go 35 units to either side of ant1 along the hero's axis. All three
 * turn with the hero and are shifted by the camera. shutdown removes the three sprites before the
 * hero itself.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;

public class Sosiska extends Hero {
    private AnimatedGameObject ant1 = null;
    private AnimatedGameObject ant2 = null;
    private AnimatedGameObject ant3 = null;

    public Sosiska() {
        this.ant1 = new AnimatedGameObject();
        // Created at the current position; real placement happens every frame in enterFrame.
        this.ant1.startupGameObject(EngineActivity.GetTexture(R.raw.ant), this.position.x, this.position.y, 11);
        this.ant1.rotate = true;
        this.ant1.pivot_x = 15.0F;
        this.ant1.pivot_y = 30.0F;
        this.ant1.animspeed = 0.5F;
        this.ant2 = new AnimatedGameObject();
        this.ant2.startupGameObject(EngineActivity.GetTexture(R.raw.ant), this.position.x, this.position.y, 11);
        this.ant2.rotate = true;
        this.ant2.pivot_x = 15.0F;
        this.ant2.pivot_y = 30.0F;
        this.ant2.animspeed = 0.5F;
        this.ant3 = new AnimatedGameObject();
        this.ant3.startupGameObject(EngineActivity.GetTexture(R.raw.ant), this.position.x, this.position.y, 11);
        this.ant3.rotate = true;
        this.ant3.pivot_x = 15.0F;
        this.ant3.pivot_y = 30.0F;
        this.ant3.animspeed = 0.5F;
        // Set after the Hero constructor has run, so these replace whatever size it used.
        this.heroW = 139.0F;
        this.heroH = 43.0F;
    }

    public void shutdown() {
        this.ant1.shutdown();
        this.ant2.shutdown();
        this.ant3.shutdown();
        super.shutdown();
    }

    public void enterFrame(float dt) {
        // (70, 22) is about half of heroW×heroH (139×43).
        this.pivot_x = 70.0F;
        this.pivot_y = 22.0F;
        super.enterFrame(dt);
        // Subtracting 1.57 (about π/2) gives a perpendicular offset; at angle 0 the point is about
        // heroX, heroY+35.
        float posx = this.heroX + (float)(Math.cos(this.angle - 1.57F) * 35.0D);
        float posy = this.heroY - (float)(Math.sin(this.angle - 1.57F) * 35.0D);
        this.ant1.angle = this.angle;
        this.ant1.position.x = (int)((int)Level.INSTANCE.camera_x + posx - 15.0F);
        this.ant1.position.y = (int)((int)Level.INSTANCE.camera_y + posy - 15.0F);
        // At angle 0 ant2 is offset (35, 0), and ant3 gets (−35, about 0) from the π shift, so
        // they sit right and left of ant1.
        float posx2 = (float)(Math.cos(this.angle) * 35.0D);
        float posy2 = (float)(Math.sin(-this.angle) * 35.0D);
        this.ant2.angle = this.angle;
        this.ant2.position.x = (int)(posx + posx2 + (int)Level.INSTANCE.camera_x - 15.0F);
        this.ant2.position.y = (int)(posy + posy2 + (int)Level.INSTANCE.camera_y - 15.0F);
        float posx3 = (float)(Math.cos(this.angle + Math.PI) * 35.0D);
        float posy3 = (float)(Math.sin(-this.angle + Math.PI) * 35.0D);
        this.ant3.angle = this.angle;
        this.ant3.position.x = (int)(posx + posx3 + (int)Level.INSTANCE.camera_x - 15.0F);
        this.ant3.position.y = (int)(posy + posy3 + (int)Level.INSTANCE.camera_y - 15.0F);
    }
}
