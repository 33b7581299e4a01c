/*
 * Same scene as House1 with the figures rearranged; the Ball spawn moves with the boy, and the
 * wife is drawn at 1.4 scale.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.Texture;

public class House3 extends House1{
	
	public House3(Texture fon,Texture barbar, Texture wf1, Texture wf2) {
		super(fon,barbar,wf1,wf2);
		
		girl.position.x=100;
		girl.position.y=350;
		
		boy.position.x=200;
		boy.position.y=350;
		
		spx=200;
		spy=390;
		
		dramedex.position.x=350;
		
		wife.position.x=530;
		wife.scaleX=1.4f;
		wife.scaleY=1.4f;
		
		
	}

}
