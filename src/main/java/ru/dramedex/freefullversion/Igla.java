/*
 * Moves a projectile sprite in a straight line at 10 units per frame along angle ang, converting
 * its world position to a screen position through the camera offset each frame. Within 50 units of
 * the hero, while the hero is neither pressing nor attacking, it calls kol_hero_boss and removes
 * itself. Otherwise it expires after 161 frames.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class Igla extends GameObject {

    public float posx;
    public float posy;

    private float ang;
    private float life;

    public Igla(float px, float py, float an) {

        posx=px; posy=py;
        ang=an;
        rotate=true;
        startupGameObject(EngineActivity.GetTexture(R.raw.igla), px, py, 12);
        life=0.0f;

    }


    private double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2)); }

    @Override
    public void enterFrame(float deltaTime) {

        life++; if (life>160) this.shutdown();

        if ((float) distance(Level.INSTANCE.hero.heroX, Level.INSTANCE.hero.heroY, posx,posy)<50)
        {
            // Assumes the level's hero is a Hero2; any other hero type makes this cast throw
            // ClassCastException.
            Hero2 he=(Hero2) Level.INSTANCE.hero;
            if (he.inPress==false && he.attack==false){
                he.kol_hero_boss(posx);
                this.shutdown();

            }
        }


        // y uses sin(-ang), so ang 0 moves +10 in x and ang π/2 moves 10 toward smaller y.
        posx= (float) (posx+Math.cos(ang)*10.0f);
        posy= (float) (posy+Math.sin(-ang)*10.0f);


        angle=ang;


        // Centers the sprite on posx, posy and adds the camera offset.
        position.x= (int) (posx - this.width/2 +(int) Level.INSTANCE.camera_x);
        position.y= (int) (posy - this.height/2 +(int) Level.INSTANCE.camera_y);

    }




}
