/*
 * Base class for drawable scene objects. `startupGameObject` checks the texture, sizes the object
 * from it and registers it with the engine; `shutdown` unregisters it. `draw` emits one rect,
 * optionally rotated, into the engine's `gameObjectsRB`, expressing mirroring as a negative scale
 * plus an offset. `click`, `screenTouch` and `enterFrame` are empty hooks for subclasses.
 */
package ru.obverel.lite;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.Log;

public class GameObject {
    public Texture texture;
    public boolean inuse;
    public int width;
    public int height;
    public int layer_id;  // Слой, на котором расположен данный объект.
	// Позиция.
	public Point position = new Point(0, 0);
	// Модификаторы.
	// Цвет.
	public float colorR;
	public float colorG;
	public float colorB;
	public float colorA;
    public float scaleX;
    public float scaleY;
    public boolean mirrorH;
    public boolean mirrorV;
    public boolean rotate;
    public float angle;
    public float pivot_x;
    public float pivot_y;   
    
    private float mirrorDeltaX;
    private float mirrorDeltaY;
    
    public int blendmode;
    
    public GameObject() {
    	inuse = false;
    	colorR = colorG = colorB = colorA = 1.0f;
    	scaleX = 1.0f;
    	scaleY = 1.0f;
    	mirrorH = false;
    	mirrorV = false;
    	rotate = false;
    	angle = 0;
    	pivot_x = 0;
        pivot_y = 0;    
        mirrorDeltaX = 0;
        mirrorDeltaY = 0;
        blendmode = 0;
    }
    
    /**
     * Throws on a null texture or one with id 0, where it first logs the texture's resource name.
     * Positions are truncated to int. The pivot defaults to the center using integer division, so
     * a width of 5 gives 2.
     */
    public void startupGameObject(Texture texture_, float positionX, float positionY, int layer) {
    	if (texture_ == null) {
    		Log.v("345", getClass().getName()+" - startupGameObject with null texture! ");
    		throw new RuntimeException("Error startupGameObject, texture_ == null.");
        }
        if (texture_.id == 0) {
            Log.v("345", getClass().getName()+" - startupGameObject without ID texture!");
            Resources res = EngineActivity.engine.render.context.getResources();
            Log.v("345", res.getResourceEntryName(texture_.resId) + " TEXTURE ID == 0!");
            throw new RuntimeException("Error startupGameObject, texture.id == 0.");
        }
        texture = texture_;
        layer_id = layer;
        
        inuse = true;
        width = texture.width;
        height = texture.height;
        position.x = (int) positionX;
        position.y = (int) positionY;
        pivot_x = width / 2;
        pivot_y = height / 2;
        
        EngineActivity.engine.addGameObject(this);
    }

    public void setPivotCenter() {
    // When mirrored horizontally, draw makes the width negative, so the pivot is negated to stay
    // at the visual center.
    if (mirrorH) pivot_x = -(width / 2); else pivot_x = (width / 2);
    pivot_y = (height / 2);
    }

    public void shutdown() {
        inuse = false;
        EngineActivity.engine.removeGameObject(this);
    }

    // Несколько универсальных функций.

    // Опрос видимости объекта с учётом границы border.
    public Boolean chkVisible(int border) {
        // Math.abs keeps the extent positive when draw has left the scale negative for mirroring.
        if ( (position.x + Math.abs(width*scaleX) >= -border) && 
        	 (position.x <= (EngineActivity.engine.sceneWidth + border)) &&
        	 (position.y + Math.abs(height*scaleY) >= -border) &&
        	 (position.y <= (EngineActivity.engine.sceneHeight + border))  ) return true;
        else return false;
    }

    public void click(){
    }
    
    public void screenTouch(){
    }
    
    public void enterFrame(float dt) {
    }   
    
    
    public void draw() {
    	
    	// Mirroring forces the sign of scaleX and offsets the origin by the scaled width. For
    	// example, width 10 and scaleX 2 become scaleX -2 and delta 20, so the rect starts at x+20
    	// with width -20 and still covers x..x+20. Turning mirroring off restores a positive
    	// scale.
    	if (mirrorH) 
    		{
    		if (scaleX>0) scaleX*=-1;  
    		mirrorDeltaX = -(width*scaleX);
    		}
    	else 
    		{
    		if (scaleX<0) scaleX*=-1;  
    		mirrorDeltaX = 0;
    		}
    	if (mirrorV) 
	    	{
    		if (scaleY>0) scaleY*=-1;  
    		mirrorDeltaY = -(height*scaleY);
	    	}
    	else 
    		{
    		if (scaleY<0) scaleY*=-1;  
    		mirrorDeltaY = 0;
    		}
    	
    	if (rotate) 
    		{
    		// The angle is negated before it is passed on.
    		EngineActivity.engine.gameObjectsRB.AddRect2( position.x + mirrorDeltaX, position.y + mirrorDeltaY, width*scaleX, height*scaleY, pivot_x, pivot_y, -angle, colorR, colorG, colorB, colorA);
    		} 
    	else
    		{
    		EngineActivity.engine.gameObjectsRB.AddRect( position.x + mirrorDeltaX, position.y + mirrorDeltaY, width*scaleX, height*scaleY,   colorR, colorG, colorB, colorA);
    		}
    }
}
