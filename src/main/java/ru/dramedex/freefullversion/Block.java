/*
 * Places one level tile on a grid of 200×120 px cells. On construction it registers itself in
 * Level.INSTANCE.blockManager.tiles under its grid coordinate, so the manager must exist first.
 * The drawn frame of the shared block atlas is fixed at id-1. Collision for ids 5–7 uses a slope
 * polygon in tile-local space, which can be mirrored on either axis. Every other id counts as a
 * full rectangle. testBlock wraps the local test and records what was hit in the manager's last*
 * fields.
 */
package ru.dramedex.freefullversion;

import android.graphics.Point;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.EngineActivity;

public class Block extends AnimatedGameObject{
 /**
  * Slope outlines in tile-local pixels (x 0–200, y 0–120), one point array per axis; shape 5 is
  * the triangle (0,120),(200,0),(200,120).
  */
 public static float[] collBloc5X = {0f,200,200};
 public static float[] collBloc5Y = {120,0,120};


 public static float[] collBloc6X = {0f,77,102,117,200,200};
 public static float[] collBloc6Y = {120,59,27,0,0,120};



 public static float[] collBloc7X = {117f,127f,139f,160f,200f,200f};
 public static float[] collBloc7Y = {120f,83f,54f,22f,0f,120f};




 public int objID;
 public int objX;
 public int objY;
 public Boolean mirrorX;
 public Boolean mirrorY;
 public Block(int id,int cur_x,int cur_y,Boolean mirx,Boolean miry) {
	 Point pnt = new Point(cur_x,cur_y);
     Level.INSTANCE.blockManager.tiles.put(pnt, this);
     this.objX = cur_x;
     this.objY = cur_y;
     this.objID = id;
    this.mirrorX = mirx;
    this.mirrorY = miry;
    this.texture = EngineActivity.GetTexture(R.raw.blocks);
    this.animpos = 0.0f;
         this.frames = this.texture.frames;
    this.atlasW = this.texture.width;
    this.atlasH = this.texture.height;
    this.onepixel = 1.0f/this.atlasW;
    // One atlas frame is the atlas width divided by its frame count.
    this.width = this.atlasW/this.frames;
    this.height = this.atlasH;
    this.step = 1.0f/this.frames;
    this.pivot_x = this.width/2;
   this.pivot_y = this.height/2;
   this.animspeed = 0;
   // With animspeed 0 the frame never advances; id 1 shows frame 0.
   this.animpos = id-1;

   this.mirrorH = this.mirrorX;
   this.mirrorV = this.mirrorY;	 
 }
    /**
     * Even-odd test: it counts the polygon edges that cross height y to the left of x. Trace shape
     * 5 at (150,100): the edge (200,0)-(0,120) crosses at x=33.3<150, so the result is true
     * (solid). At (50,50) it crosses at 116.7, so the result is false (above the slope). The
     * half-open y test never divides by zero on horizontal edges.
     */
    public Boolean pointInPolygon(float x,float y,float[] polyX,float[] polyY)
    {
    int i, j = polyX.length - 1;
    Boolean  oddNodes  = false;
    for (i = 0; i < polyX.length; i++) {
    if ((polyY[i] < y && polyY[j]>= y
    ||   polyY[j] < y && polyY[i]>= y)
    && (polyX[i]+(y-polyY[i])/(polyY[j]-polyY[i])*(polyX[j]-polyX[i])<x)) {
    oddNodes=!oddNodes; }
    j=i; }
    return oddNodes; }


 /**
  * Overwrites the manager's last* fields on every call, hit or miss.
  */
 public Boolean testBlock(int pointX,int pointY) {

	 Boolean res = this.localCollide(pointX,pointY);
	 if (res) {
		Level.INSTANCE.blockManager.lastMirrorXCollide = this.mirrorX;
 		Level.INSTANCE.blockManager.lastMirrorYCollide = this.mirrorY;
 		Level.INSTANCE.blockManager.lastIDCollide = this.objID;		
	 } else {
		 Level.INSTANCE.blockManager.lastMirrorXCollide = false; 
		 Level.INSTANCE.blockManager.lastMirrorYCollide = false; 
		 Level.INSTANCE.blockManager.lastIDCollide = 0;		
	 }
     return res;
 }
 public Boolean localCollide(int pointX,int pointY) {
boolean cl = false;
if (this.objID == 5 || this.objID == 6 || this.objID == 7) {
// Bounds are inclusive at both ends, so a point on a shared tile edge falls within both tiles'
// ranges.
if ( pointX >= this.objX*200 && pointX <= (this.objX+1)*200 ){
if ( pointY >= this.objY*120 && pointY <= (this.objY+1)*120 ){

int lx = pointX - this.objX*200;
int ly = pointY - this.objY*120;
// Mirroring reflects the local coordinate, lx → 200-lx and ly → 120-ly, so a single outline serves
// all four orientations.
if (this.mirrorX) {
	lx = lx*-1;
	lx += 200;
}
if (this.mirrorY) {
	ly = ly*-1;
	ly += 120;
}


 if (this.objID == 5) {
   return this.pointInPolygon(lx, ly,this.collBloc5X,this.collBloc5Y);
 }
 if (this.objID == 6) {
   return this.pointInPolygon(lx, ly,this.collBloc6X,this.collBloc6Y);
 }
 if (this.objID == 7) {
   return this.pointInPolygon(lx, ly,this.collBloc7X,this.collBloc7Y);
 }
}
}
} else {
  //simple testing;
  if ( pointX >= this.objX*200 && pointX <= (this.objX+1)*200 ){
  if ( pointY >= this.objY*120 && pointY <= (this.objY+1)*120 ){
  cl = true;
  }
  }
}
     return cl;
 }
	public void enterFrame(float dt)
	{
		super.enterFrame(dt);
	     // Screen position is the tile's world origin plus the camera offset.
	     this.position.x = (this.objX)*200+(int) Level.INSTANCE.camera_x;  
	     this.position.y = (this.objY)*120+(int) Level.INSTANCE.camera_y;  
     }
}
