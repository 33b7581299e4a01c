/*
 * A button that shows two extra text lines: a top line and a bottom line around the inherited text
 * t. Each frame, enterFrame runs the base update and centers both lines horizontally on the scaled
 * button. It places them above and below the vertical center, shifts them and t by correctY, and
 * copies t's scale and color onto them.
 */
package ru.obverel.lite;

public class TextButton3string extends TextButton {
	
	private GameText topText;
	private GameText bottomText;
	private int correctY=0;
	public TextButton3string(int idRes, int x, int y, int ii, String small_text, String f, String bottom_text, int _correctY)
	{
		super(idRes, x, y, ii, f);
		correctY=_correctY;
		topText = new GameText(1, x, y, small_text, ii+3, 0);
		topText. centerX = true;
		topText. centerY = true;
		bottomText = new GameText(1, x, y, bottom_text, ii+6, 0);
		bottomText. centerX = true;
		bottomText. centerY = true;
	}
	
    @Override
    public void shutdown() {
    	topText.shutdown();
    	bottomText.shutdown();
    	super.shutdown();
    }
	
	public void setT3(final String text){
		bottomText.pText=text;
	}
	
	public void enterFrame(final float dt){
		super.enterFrame(dt);
		topText. position.x = (int) (position.x+width*scaleX/2);
		topText. position.y = (int) (position.y+height*scaleY/2 - topText.pFont._pfontSize*t.scale)+correctY;
		
		bottomText. position.x = (int) (position.x + width * scaleX / 2);
		// Both offsets use the top text's font size, so the bottom line sits as far below center
		// as the top line sits above it.
		bottomText.position.y = (int) (position.y + height * scaleY / 2 + topText.pFont._pfontSize * t.scale)+ correctY;
		t.position.y+=correctY;
		topText.scale=t.scale;
		bottomText.scale=t.scale;
		topText.a=t.a;
		bottomText.a=t.a;
		
		topText.r=t.r;
		bottomText.r=t.r;
		
		topText.g=t.g;
		bottomText.g=t.g;

		topText.b=t.b;
		bottomText.b=t.b;
	}
}
