/*
 * Same scene as House1, with only the girl moved to (100, 300).
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.Texture;

public class House2 extends House1{
	
	public House2(Texture fon,Texture barbar, Texture wf1, Texture wf2) {
		super(fon,barbar,wf1,wf2);
		
		girl.position.x=100;
		girl.position.y=300;
		
		
	}

}
