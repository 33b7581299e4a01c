/*
 * Plays a looping driving scene: a car bouncing over a scrolling roadside in the rain, with a
 * button that fades in to lead to the next scene. The constructor builds every sprite once and
 * starts the rain and cart sounds. enterFrame then moves the sprites each frame from counters kept
 * in fields. The tree, far tree and grass layers scroll left at 2, 1 and 3 px per frame, each as a
 * pair of copies that wrap. The car body, both wheels and dramedex are placed from carx, cary,
 * carrnd and the car's angle, so they move together, and shutdown stops both sounds by the ids
 * last stored.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.TextButton;

public class Frame3 extends GameObject
{
	private float phase2 = 0;
	private float phase1 = 0;
	private float carx = 0;
	private float cary = 0;
	private float carspdY = 0;
	/**
	 * Frames to wait before the next hop. It starts at 30, then each hop picks a new value in [10,
	 * 110).
	 */
	private double phase1max = 30;
	/**
	 * Random vertical jitter in [0, 2) px, subtracted from the y of the car and of everything
	 * drawn with it.
	 */
	private float carrnd = 0;
	/**
	 * Stream ids returned by playSound. They are replaced on every restart in enterFrame, so
	 * shutdown stops the streams that are playing now.
	 */
	public int rainsnd = 0;
	public int cartsnd = 0;
	private int rainrepeat = 0;
	/**
	 * Frames before the next button starts to fade in. At 0.05 alpha per frame it is fully shown
	 * 20 frames later, about 470 frames after the scene starts.
	 */
	private float nextframetime = 450;
	private int tree_posx;
	private int treesec_posx;
	private int tree2_posx;
	private int tree2sec_posx;
	private int tree3_posx;
	private int tree3sec_posx;
	private GameObject tree;
	private GameObject treesec;
	private GameObject tree2;
	private GameObject tree2sec;
	private GameObject trace;
	private AnimatedGameObject dramedex;
	private GameObject wheel2;
	private GameObject car;
	private GameObject wheel;
	private GameObject grass;
	private GameObject grasssec;
	private AnimatedGameObject wife;
	private TextButton nextframe;
	
	public Frame3(){
		
		startupGameObject(EngineActivity.GetTexture(R.raw.frame3_sky), 0, 0, 0);
		cartsnd = EngineActivity.engine.playSound(R.raw.cart);
		rainsnd = EngineActivity.engine.playSound(R.raw.rain);
		tree_posx = 0;
		treesec_posx = 800;
		tree2_posx = 0;
		tree2sec_posx = 800;
		tree3_posx = 0;
		tree3sec_posx = 800;
		tree = new GameObject();
		tree.startupGameObject(EngineActivity.GetTexture(R.raw.frame3_tree),tree_posx,116,2);
		tree.blendmode = 1;
		treesec = new GameObject();
		treesec.startupGameObject(EngineActivity.GetTexture(R.raw.frame3_tree),treesec_posx,116,2);
		treesec.blendmode = 1;
		tree2 = new GameObject();
		tree2.startupGameObject(EngineActivity.GetTexture(R.raw.frame3_tree2),tree2_posx,146,1);
		tree2.blendmode = 1;
		tree2sec = new GameObject();
		tree2sec.startupGameObject(EngineActivity.GetTexture(R.raw.frame3_tree2),tree2sec_posx,146,1);
		tree2sec.blendmode = 1;
		trace = new GameObject();
		trace.startupGameObject(EngineActivity.GetTexture(R.raw.frame3_trace),-75,385,3);
		trace.blendmode = 1;
		dramedex = new AnimatedGameObject();
		// carx and cary are still 0 here. The dramedex and wheel2 positions are rewritten every
		// frame in enterFrame.
		dramedex.startupGameObject(EngineActivity.GetTexture(R.raw.frame3_dramedex),carx,cary,4);
		dramedex.blendmode = 1;
		wheel2 = new GameObject();
		wheel2.startupGameObject(EngineActivity.GetTexture(R.raw.frame3_wheel),carx,cary,4);
		wheel2.blendmode = 1;
		wheel2.rotate = true;
		// 210 is the resting height that enterFrame clamps the car to after each hop.
		carx = 250;
    	cary = 210;
		car = new GameObject();
		car.startupGameObject(EngineActivity.GetTexture(R.raw.frame3_car),carx,cary,5);
		car.blendmode = 1;
		car.rotate = true;
		// The car rotates about this point, and both wheels are centred on it each frame.
		car.pivot_x = 168;
		car.pivot_y = 164;
		wheel = new GameObject();
		wheel.startupGameObject(EngineActivity.GetTexture(R.raw.frame3_wheel),carx,cary,6);
		wheel.blendmode = 1;
		wheel.rotate = true;
		grass = new GameObject();
		grass.startupGameObject(EngineActivity.GetTexture(R.raw.frame3_grass),tree_posx,421,7);
		grass.blendmode = 1;
		grasssec = new GameObject();
		grasssec.startupGameObject(EngineActivity.GetTexture(R.raw.frame3_grass),treesec_posx,421,7);
		grasssec.blendmode = 1;
		wife = new AnimatedGameObject();
		wife.startupGameObject(EngineActivity.GetTexture(R.raw.frame3_wife),80,240, 8);
		wife.blendmode = 1;
		
		// Twelve clouds are spawned at once at the start; later ones come one at a time from
		// enterFrame.
		for (int i=0;i<12;i++){new Cloud(null,true);}
		// The button sits 8 px inside the bottom-right corner of the bordered scene and starts
		// fully transparent.
		nextframe = new TextButton(R.raw.button, EngineActivity.engine.sceneWidth - EngineActivity.engine.GetTextureByRes(R.raw.button).width - EngineActivity.engine.borderWidth - 8, EngineActivity.engine.sceneHeight - EngineActivity.engine.GetTextureByRes(R.raw.button).height - EngineActivity.engine.borderHeight - 8, 9, EngineActivity.engine.render.context.getString(R.string.btn_next));
		nextframe.colorA = 0;
		nextframe.setListener(new ButtonListener()
		{
			@Override public void onClick() {EngineActivity.engine.scene.SetState("FRAME4", 100, 0);}
		});
	}
	
	/** Called when the Object is about to be destroyed. **/
	@Override public void shutdown(){EngineActivity.engine.soundPool_stop(rainsnd);EngineActivity.engine.soundPool_stop(cartsnd);super.shutdown();}
	
	/** Called every frame. **/
	@Override public void enterFrame(float dt)
	{
		nextframetime--;
		if (nextframetime < 0){nextframe.colorA += 0.05f;if (nextframe.colorA > 1){nextframe.colorA = 1;}}
		
		phase1++;
    	phase2++;
    	rainrepeat++;
		// A new Rain object is spawned every frame.
		new Rain(1);
		
		// After 701 frames both sounds are stopped and played again, so each loop restarts with
		// new stream ids.
		if (rainrepeat>700){EngineActivity.engine.soundPool_stop(rainsnd);rainsnd = EngineActivity.engine.playSound(R.raw.rain);EngineActivity.engine.soundPool_stop(cartsnd);cartsnd = EngineActivity.engine.playSound(R.raw.cart);rainrepeat = 0;}
    	
    	
    	
    	
    	// Each layer is a pair 800 px apart. A copy reaching -800 jumps to 800. At speed 2, tree
    	// hits -800 after 400 frames, just as treesec reaches 0. At speed 3 a copy passes -800, so
    	// it moves on 1600 px and keeps its overshoot.
    	tree_posx-=2;treesec_posx-=2;if (tree_posx<=-800){tree_posx=800;}if (treesec_posx<=-800){treesec_posx=800;}
    	tree2_posx-=1;tree2sec_posx-=1;if (tree2_posx<=-800){tree2_posx=800;}if (tree2sec_posx<=-800){tree2sec_posx=800;}
    	tree3_posx-=3;tree3sec_posx-=3;if (tree3_posx<=-800){tree3_posx+=1600;}if (tree3sec_posx<=-800){tree3sec_posx+=1600;}
    	
    	tree.position.x = tree_posx;
    	treesec.position.x = treesec_posx;
    	// The grass pair is driven by the third and fastest counter pair, which has no sprite of
    	// its own.
    	grass.position.x = tree3_posx;
    	grasssec.position.x = tree3sec_posx;
		tree2.position.x = tree2_posx;
    	tree2sec.position.x = tree2sec_posx;
    	
    	// Hop: the vertical speed is set to -3 and grows by 0.8 each frame, so y runs 207.8,
    	// 206.4, 205.8, 206.0, 207.0, 208.8, and then 211.4 is clamped to 210. That is a lift of
    	// about 4 px over seven frames.
    	if (phase1 > phase1max){phase1max = Math.random()*100+10;phase1 = 0;carspdY = -3;}
    	carspdY+=0.8f;
    	cary+=carspdY;
    	if (cary > 210){cary = 210;carspdY = 0;}
    	// In about 30% of frames the jitter is redrawn, so the car shakes irregularly.
    	if (Math.random()>0.7f){carrnd = (float)(Math.random()*2);}
    	
    	// In about half the frames the tilt takes a random step in [-0.01, 0.01), and it is held
    	// within ±0.04 radians.
    	if (Math.random()>0.5f){car.angle -= (Math.random()*0.02f)-0.01f;if (car.angle>0.04f){car.angle=0.04f;}if (car.angle<-0.04f){car.angle=-0.04f;}}
    	
    	// About one frame in ten spawns a Par at a point offset from the car's position.
    	if (Math.random()>0.9f){new Par(carx + 15,cary - carrnd + 65);}
    	
    	wheel.angle-=0.1f;
    	// Both wheels use the car's pivot point as their centre; wheel2 is lifted 30 px above
    	// wheel.
    	wheel.position.x = (int) (carx + car.pivot_x - wheel.width/2);
    	wheel.position.y = (int) (cary - carrnd + car.pivot_y - wheel.height/2);
    	wheel2.angle-=0.1f;
    	wheel2.position.x = (int) (carx + car.pivot_x - wheel.width/2);
    	wheel2.position.y = (int) (cary - carrnd + car.pivot_y - wheel.height/2)-30;
    	
    	car.position.x = (int)carx;
    	car.position.y = (int) (cary - carrnd);
    	
    	dramedex.position.x = (int)(carx+330);
    	// Tilt lifts dramedex by sin(angle)*100. At the 0.04 limit that is about 4 px.
    	dramedex.position.y =  (int) (cary - carrnd + 115 - Math.sin(car.angle)*100);
    	
    	// Every 301 frames one more cloud is spawned.
    	if (phase2>300){phase2=0;new Cloud(null,false);}
    	
	}
}
