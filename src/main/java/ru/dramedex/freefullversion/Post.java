/*
 * Marks a level exit that reacts when the hero comes within 150 px of it. On the first such frame
 * it shows the level-complete text and sparks, stops the music and plays a win sound. It also adds
 * two buttons: one reloads the level, the other moves to the PAY state. On later frames it darkens
 * the environment colour to grey and launches fireworks at random intervals. While in range, the
 * hero is pinned to the post with its vehicle flags cleared.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.TextButton;

public class Post extends GameObject
{
public float posx,posy;
public Boolean activate;
private TextButton btnnext;
private TextButton tryAgain;
public float time;
public float delay;

	public Post(int px, int py) {
			posx=px;
			posy=py;
			startupGameObject (EngineActivity.GetTexture(R.raw.post), px, py, 23);		
			blendmode=1;
			activate=false;
			time=0;
			// The first firework waits between 0 and 50 counted frames.
			delay= (float) (Math.random()*50);
	};

	private double distance(float x1, float y1, float x2, float y2) 
	{
		return Math.sqrt(Math.pow(x2 - x1, 2.0d) + Math.pow(y2 - y1, 2.0d));
	}
	@Override 
	public void enterFrame (float n)
	{
	super.enterFrame(n);
	// Distance from the hero to the post in level coordinates.
	float dst =(float) distance(Level.INSTANCE.hero.heroX,Level.INSTANCE.hero.heroY,posx,posy);
		// Everything below runs only in range, and since the hero is then moved onto the post, the
		// range check keeps passing.
		if (dst<150)
			{
			// activate makes the win setup run once; every later frame takes the fireworks branch.
			if (!activate)
				{
				activate=true;
				int j;
				for(j=0;j<5; j++) 
				{	
					new Spark (Level.INSTANCE.hero.heroX, Level.INSTANCE.hero.heroY, 1);//Звездный облачок				
				}	    		 
				FlashText txt= new FlashText (0,400,240,EngineActivity.engine.render.context.getString(R.string.levelcomplete),710,120,1);
				txt.scale=1.0f;
				txt.centerX=true;
				txt.centerY=true;
				EngineActivity.engine.stopMusic();
				EngineActivity.engine.playSound(R.raw.gamewin);
				// Bottom-left corner, 8 px inside the borders.
				tryAgain 	= new TextButton (R.raw.button2, EngineActivity.engine.borderWidth +  8, EngineActivity.engine.sceneHeight -  EngineActivity.engine.borderHeight -  EngineActivity.GetTexture(R.raw.button2).height - 8, 10004,
				EngineActivity.engine.render.context.getString(R.string.btn_tryagain));						
				tryAgain.setListener(new ButtonListener()
					{
					    @Override
					    public void onClick() 
					    {
					    			// Releases the level and re-enters the current scene with its
					    			// timing fields set.
					    			Level.Release();
					    			EngineActivity.engine.scene.time = 50;
					    			EngineActivity.engine.scene.maxtime = 100;
					    			EngineActivity.engine.scene.showTextTimeMax = 0;
					    			EngineActivity.engine.scene.stateChanged = false;
					    			EngineActivity.engine.scene.Enter();
					    }
					});
				// Bottom-right corner, 8 px inside the borders, mirroring the try-again button.
				btnnext = new TextButton(R.raw.button3, EngineActivity.engine.sceneWidth - EngineActivity.GetTexture(R.raw.button3).width - EngineActivity.engine.borderWidth - 8, EngineActivity.engine.sceneHeight - EngineActivity.engine.borderHeight - EngineActivity.GetTexture(R.raw.button3).height - 8, 10020,
				EngineActivity.engine.render.context.getString(R.string.btn_next));
				btnnext.att = true;
				btnnext.setListener(new ButtonListener()
				{
				   	@Override
				    public void onClick() 
				    {
				    	EngineActivity.engine.scene.SetState("PAY", 80, 0);
				    }
				});					
				}
				else
                {
				// Darkens by 0.015 per frame down to a floor of 0.1; from 1.0 this takes 60
				// frames.
				Level.INSTANCE.environment.colorR-=0.015f;
				if (Level.INSTANCE.environment.colorR<0.1f){Level.INSTANCE.environment.colorR=0.1f;}
	   		 	// Copying red into green and blue keeps the tint grey.
	   		 	Level.INSTANCE.environment.colorG=Level.INSTANCE.environment.colorR;
	   		 	Level.INSTANCE.environment.colorB=Level.INSTANCE.environment.colorR;
				// The firework timer only counts once the scene is nearly dark.
				if (Level.INSTANCE.environment.colorR<0.2f)
					{
					time++;
					}
				// Each launch re-rolls the wait to 0 to 30 frames.
				if (time>delay)
					{
					delay= (float) (Math.random()*30);
					time=0;
					
			    	// Bursts appear within 200 px left or right of the post and between 100 and
			    	// 200 px above it.
			    	float sx= (float) (posx + Math.random()*400-200);
			    	float sy= (float) (posy-150 + Math.random()*100-50);
			    	
			    	// col is 0 to 7, picking one of eight colour sets.
			    	int col=(int)(Math.random()*8);
			    	float CR=1f,CG=1f,CB=1f;
			    	if (col==0){CR=1f; CG=0.15f;CB=0.15f;}
			    	if (col==1){CR=0.3f; CG=1f;CB=0.15f;}
			    	if (col==2){CR=0.15f; CG=0.3f;CB=1f;}
			    	if (col==3){CR=1f; CG=1f; CB=0f;}
			    	if (col==4){CR=1f; CG=0.3f;CB=1f;}
			    	if (col==5){CR=0f; CG=1f;CB=1f;}
			    	if (col==6){CR=1f; CG=0.3f;CB=0.5f;}
			    	if (col==7){CR=0.5f; CG=0.3f;CB=1f;}
			    	
	    			Spark sp = new Spark (sx, sy, 14);
	    			// The central spark is 1.5 times brighter than the set and scaled 1.3 to 2.4.
	    			sp.colorR = 1.5f*CR;
	    			sp.colorG = 1.5f*CG;
	    			sp.colorB = 1.5f*CB;
	    			sp.scale  = (float) (1.3f+Math.random()*1.1f);
					EngineActivity.engine.playSound(R.raw.fireworks);	    		 
			    	// Fifteen spray sparks in the plain set colour.
			    	for(int j=0;j<15; j++) 
			    	{	
			    	Spark sp2 = new Spark (sx, sy, 15);
	    			sp2.colorR = CR;
	    			sp2.colorG = CG;
	    			sp2.colorB = CB;	    			
			    	}	    		 
					
					}			
                }
		// Clears the hero's other vehicle flags and holds it at the post each frame while in
		// range.
		Level.INSTANCE.hero.inStrekoza=false;
		Level.INSTANCE.hero.inRoket=false;
		Level.INSTANCE.hero.inPost=true;
		Level.INSTANCE.hero.heroX=posx;
		Level.INSTANCE.hero.heroY=posy;
		}
		// Centers the sprite on posx/posy and adds the camera offset.
		position.x=(int) (posx-width/2) +(int)Level.INSTANCE.camera_x;
		position.y=(int) (posy-height/2) +(int)Level.INSTANCE.camera_y;
	};	
}
