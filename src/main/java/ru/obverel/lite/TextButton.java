/*
 * A Button with a centred GameText label that is kept in step with it every frame. enterFrame
 * optionally pulses the scale, lets Button update, then copies colour, centre position and a
 * possibly reduced scale into the label.
 */
package ru.obverel.lite;

public class TextButton extends Button {
	
	public GameText t;	
	public Boolean att=false;
	
	private float attphase=0.f;
	private float correct_scale=0.f;
	
	public TextButton(final int idRes, final int x, final int y, final int zorder,String pt) {
		super(idRes, x, y, zorder);
		// The label sits one z-level above the button, so it draws over it.
		t=new GameText(1,x,y,pt,zorder+1,0);
		t.centerX=true;
		t.centerY=true;
	}
	
    @Override
    public void shutdown() {
    	t.shutdown();
    	super.shutdown();
    }
    
    @Override
    public void enterFrame(float delta) {
    	// Pulses both scales between 0.9 and 1.1 while att is set.
    	if (att){
    		attphase+=0.1f;
    		scaleX = (float) (Math.sin(attphase)*0.1+1.f);
    		scaleY = (float) (Math.sin(attphase)*0.1+1.f);
    	}
    	super.enterFrame(delta);
    	
    	//ЕСли размер текста без учета скейла больше чем ширина кнопки - корректируем скейл
 		if (this.scaleX == 1.f){
    		if (t.fontWidth>0.9f*this.width*scaleX){
    			correct_scale+=0.05f;
    			if (correct_scale>=0.4f) correct_scale=0.4f;
    		} 			
    	}else{
    		correct_scale-=0.05f;
			if (correct_scale<0.f) correct_scale=0.f;
    	}
    	t.scale=scaleX-correct_scale;
    	
    	
    	t.a = this.colorA;
    	t.r = this.colorR;
    	t.g = this.colorG;
    	t.b = this.colorB;
    	// Centres the label on the button's scaled size.
    	t.position.x = (int) (this.position.x + this.width * this.scaleX / 2);
    	t.position.y = (int) (this.position.y + this.height * this.scaleY / 2);
    }
}
