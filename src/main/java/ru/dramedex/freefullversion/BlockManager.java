/*
 * Holds all level tiles in a map keyed by grid cell and answers point-collision queries against
 * it. testCollide maps a world point to its cell and asks that one tile about the point and its
 * four neighbours. draw walks an 8×8 window of cells around the camera, refreshing and drawing
 * each tile present. The shared point field is reused as the lookup key in both methods.
 */
package ru.dramedex.freefullversion;

import android.graphics.Point;

import java.util.HashMap;
import java.util.Map;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;

public class BlockManager extends GameObject {     
     public int lastIDCollide = 0;
    public Boolean lastMirrorXCollide = false;
    public Boolean lastMirrorYCollide = false;
    /**
     * Keyed by android.graphics.Point, which compares by x and y; the reused point field is only
     * used for lookups and is never stored.
     */
    public Map<Point, Block> tiles = null;
    public Point point;
 public BlockManager() {
	this.startupGameObject(EngineActivity.GetTexture(R.raw.blocks), 0.0f, 0.0f, 3);
	this.tiles = new HashMap<Point, Block>();
	this.point =  new Point(0,0);
 }
 public Boolean testCollide(int cx,int cy,boolean ChkID) {
    if (this.tiles == null) return false;   
    Block block;
    Boolean cl = false;
    // The 200000/120000 offsets keep the dividend positive so integer division floors: cx=-50
    // gives 199950/200=999, then -1, where plain -50/200 would give 0.
    point.x = ((200000+cx)/200)-1000;
    point.y = ((120000+cy)/120)-1000;
    block = this.tiles.get(point);
    if (block!= null) {
    		// Only the tile containing (cx, cy) is consulted for the point and its four
    		// neighbours. ChkID also records the hit in the last* fields; the probes stop at the
    		// first hit, so a later miss can't clear it.
    		if (ChkID)
	        {
	          if (block.testBlock( cx, cy)) cl = true;
	          if (!cl && block.testBlock( cx, cy+1)) cl = true;
	          if (!cl && block.testBlock( cx, cy-1)) cl = true;
	          if (!cl && block.testBlock( cx+1, cy)) cl = true;
	          if (!cl && block.testBlock( cx-1, cy)) cl = true;
	        } else {
				  // This branch has no side effects and evaluates all five probes; any single hit
				  // returns true.
				  if (block.localCollide( cx, cy)) cl = true;
		          if (block.localCollide( cx, cy+1)) cl = true;
		          if (block.localCollide( cx, cy-1)) cl = true;
		          if (block.localCollide( cx+1, cy)) cl = true;
		          if (block.localCollide( cx-1, cy)) cl = true;
				}
    	
         
    }
 return cl;
 }
public void draw() {
   GameObject block;
   // Converts the camera offset to a cell index with the same flooring trick, negated because
   // tiles are drawn at world plus camera; camera_x=-1000 gives cam_x=7 and columns 3 to 10.
   int cam_x = -(((int)(((Level.INSTANCE.camera_x-400.0f)+200000.0f)/200.0f) - 1000));
   int cam_y = -(((int)(((Level.INSTANCE.camera_y-240.0f)+120000.0f)/120.0f) - 1000));
   for (int i= cam_x-4;i < cam_x+4;i++){
     for (int j=cam_y-4;j<cam_y+4;j++){
    	point.x = i;
    	point.y = j;
 	  block = this.tiles.get(this.point);
	  if (block!= null) {
	    	// Updates the tile's screen position before the visibility test.
	    	block.enterFrame(0);
	        // A wider visibility margin, 500, is used while the world is rotated.
	        if (EngineActivity.engine.render.rotateworld) {
	        	if (block.chkVisible(500)) block.draw();
	        }
	        else {
	        	if (block.chkVisible(0)) block.draw();
	        }
	  }
		

    }
  }
 }
}
