/*
 * A message panel is a stretched background sprite with three centred text lines and an OK button
 * that reports clicks to the supplied listener. The panel's height grows with the number of
 * non-empty strings. Each frame its horizontal scale is recomputed from the widest text line and
 * the panel is re-centred on px. shutdown removes the texts and button with the panel.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.GameText;
import ru.obverel.lite.TextButton;

public class SimpleMessage extends GameObject {
    private GameText info = null;
    private GameText info2 = null;
    private GameText info3 = null;
    private TextButton btnok = null;
    private float px;
    private float py;

    public SimpleMessage(int idRes, float psx, float psy, String s1, String s2, String s3, ButtonListener onOk) {
        this.px = psx;
        this.py = psy;
        // The line count depends on the last non-empty string: s3 non-empty gives 3 even if s2 is
        // empty. s2 and s3 must not be null, since equals is called on them.
        int counts = 1;
        if(!s2.equals("")) {
            counts = 2;
        }

        if(!s3.equals("")) {
            counts = 3;
        }

        this.startupGameObject(EngineActivity.engine.GetTextureByRes(idRes), this.px, this.py, 30030);
        // A temporary width that the first enterFrame replaces with one fitted to the text.
        this.scaleX = 10.0F;
        // Gives 1.008, 1.216 or 1.424 for one, two or three lines.
        this.scaleY = counts * 0.208F + 0.8F;
        this.blendmode = 1;
        this.position.x = (int)(this.px - this.width * this.scaleX / 2.0F);
        this.colorA = 0.8F;
        // All three text objects are created even for empty strings, spaced 30 units apart
        // starting 30 below py.
        this.info = new GameText(3, this.px, this.py + 30.0F, s1, 30040, 0);
        this.info.centerX = true;
        this.info.centerY = true;
        this.info.scale = 0.85F;
        this.info2 = new GameText(4, this.px, this.py + 30.0F + 30.0F, s2, 30050, 0);
        this.info2.centerX = true;
        this.info2.centerY = true;
        this.info2.scale = 0.85F;
        this.info3 = new GameText(3, this.px, this.py + 30.0F + 60.0F, s3, 30060, 0);
        this.info3.centerX = true;
        this.info3.centerY = true;
        this.info3.scale = 0.85F;
        // The button is centred on px, with its bottom 12 units above the panel's scaled bottom
        // edge. This uses the scaleY set above, so later width changes don't move the button.
        this.btnok = new TextButton(R.raw.button5, (int)(this.px - EngineActivity.engine.GetTextureByRes(R.raw.button5).width / 2.0F), (int)(this.position.y + this.height * this.scaleY - EngineActivity.engine.GetTextureByRes(R.raw.button5).height - 12.0F), 30080, "OK");
        this.btnok.setListener(onOk);
    }

    public void shutdown() {
        this.info.shutdown();
        this.info2.shutdown();
        this.info3.shutdown();
        this.btnok.shutdown();
        super.shutdown();
    }

    public void enterFrame(float dt) {
        super.enterFrame(dt);
        float sizepan = 0.0F;
        if(this.info.fontWidth > sizepan) {
            sizepan = this.info.fontWidth;
        }

        if(this.info2.fontWidth > sizepan) {
            sizepan = this.info2.fontWidth;
        }

        if(this.info3.fontWidth > sizepan) {
            sizepan = this.info3.fontWidth;
        }

        // For example, a widest line of 480 gives scaleX 2.2; with no text the panel keeps a
        // minimum scale of 0.2.
        this.scaleX = sizepan / 240.0F + 0.2F;
        this.position.x = (int)(this.px - this.width * this.scaleX / 2.0F);
    }
}
