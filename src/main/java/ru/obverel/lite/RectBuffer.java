/*
 * Batches colored, textured quads in a float array and draws each batch with one GLES20
 * glDrawArrays call. AddRect and AddRect2 write each quad as two triangles, six vertices of ten
 * floats, take texture coordinates from coord and advance countRect. DrawRect copies the array
 * into a direct FloatBuffer, binds four interleaved attributes through the handles held by the
 * engine's Render, sets blending and draws. DrawRect never resets the count, so callers add, draw,
 * then ClearRect each batch. The constructor reads EngineActivity.engine.render, so the engine
 * must exist first.
 */
package ru.obverel.lite;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class RectBuffer {

    /**
     * Number of quads written so far; DrawRect draws countRect*6 vertices, and only ClearRect sets
     * it back to zero.
     */
    public int countRect = 0;
    /**
     * Texture coordinates as four (u,v) pairs for corners (x,y), (x+w,y), (x,y+h), (x+w,y+h); the
     * default spans the whole texture, and a changed value applies to every later quad until
     * ResetCoord.
     */
    public float coord[];
    private int MAXcountRect;
    // 6 vertices per rect, 10 floats per vertex: position(3), uv(2), color(4), alpha(1)
    private float vertices[];
    private FloatBuffer mTriangleVertices;
    private static final int FLOAT_SIZE_BYTES = 4;
    private Render render;
	
	
    /**
     * Each vertex is ten floats, so the stride is 40 bytes.
     */
    private static final int TRIANGLE_VERTICES_DATA_STRIDE_BYTES = 10 * FLOAT_SIZE_BYTES;
    private static final int TRIANGLE_VERTICES_DATA_POS_OFFSET = 0;
    /**
     * These offsets count floats, not bytes, because they are passed to FloatBuffer.position
     * before each attribute pointer call.
     */
    private static final int TRIANGLE_VERTICES_DATA_UV_OFFSET = 3;
 	private static final int TRIANGLE_VERTICES_DATA_COLOR_OFFSET = 5;
	/**
	 * Float 8 always holds 1.0 as the fourth color component, so alpha sits at offset 9.
	 */
	private static final int TRIANGLE_VERTICES_DATA_ALPHA_OFFSET = 9;
    


    public RectBuffer () {
		coord = new float[8];
		coord[0] = 0.0f;
		coord[1] = 0.0f;
		coord[2] = 1.0f;
		coord[3] = 0.0f;
		coord[4] = 0.0f;
		coord[5] = 1.0f;
		coord[6] = 1.0f;
		coord[7] = 1.0f;

		// Capacity: 128 quads * 6 vertices * 10 floats = 7680 floats, or 30720 bytes in the direct
		// buffer.
		MAXcountRect = 128;
		render = EngineActivity.engine.render;
       	mTriangleVertices =
       	ByteBuffer.allocateDirect(MAXcountRect * 6 * 10 * FLOAT_SIZE_BYTES)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
			
		

        mTriangleVertices.position(TRIANGLE_VERTICES_DATA_POS_OFFSET);
		
		vertices = new float[MAXcountRect * 10 * 6];
    }
	
	public void ResetCoord() {
	coord[0] = 0.0f;
	coord[1] = 0.0f;
	coord[2] = 1.0f;
	coord[3] = 0.0f;
	coord[4] = 0.0f;
	coord[5] = 1.0f;
	coord[6] = 1.0f;
	coord[7] = 1.0f;
	}
	
	/**
	 * Blend mode 0 is standard alpha, 1 uses GL_ONE for the source (premultiplied-style), 2 is
	 * additive; any other value leaves the current blend function. Does nothing when no quads are
	 * stored.
	 */
	public void DrawRect(int blendmode) {

	if (countRect!=0){
	EngineActivity.engine.countDrawArray++;
	
    	mTriangleVertices.clear();
		mTriangleVertices.position(0);
        // The full 7680-float array is copied whatever countRect is; only the first countRect*6
        // vertices are drawn.
        mTriangleVertices.put(vertices);
		mTriangleVertices.position(0);

		GLES20.glEnableVertexAttribArray(render.PositionHandle);
		GLES20.glEnableVertexAttribArray(render.TextureHandle);
		GLES20.glEnableVertexAttribArray(render.ColorHandle);
		GLES20.glEnableVertexAttribArray(render.AlphaHandle);

   		// glVertexAttribPointer reads the buffer from its current position, so each attribute
   		// first moves the position to its float offset within the shared 40-byte stride.
   		mTriangleVertices.position(TRIANGLE_VERTICES_DATA_POS_OFFSET);
        GLES20.glVertexAttribPointer(render.PositionHandle,3, GLES20.GL_FLOAT, false,
                TRIANGLE_VERTICES_DATA_STRIDE_BYTES, mTriangleVertices);
		   		   
    	mTriangleVertices.position(TRIANGLE_VERTICES_DATA_UV_OFFSET);
        GLES20.glVertexAttribPointer(render.TextureHandle, 2, GLES20.GL_FLOAT, false,
                TRIANGLE_VERTICES_DATA_STRIDE_BYTES, mTriangleVertices);
		    
    	mTriangleVertices.position(TRIANGLE_VERTICES_DATA_COLOR_OFFSET);
        GLES20.glVertexAttribPointer(render.ColorHandle, 4, GLES20.GL_FLOAT, false,
				TRIANGLE_VERTICES_DATA_STRIDE_BYTES, mTriangleVertices);
				
		mTriangleVertices.position(TRIANGLE_VERTICES_DATA_ALPHA_OFFSET);
        GLES20.glVertexAttribPointer(render.AlphaHandle, 1, GLES20.GL_FLOAT, false,
				TRIANGLE_VERTICES_DATA_STRIDE_BYTES, mTriangleVertices);
		
		 GLES20.glEnable(GLES20.GL_BLEND); 
		 if (blendmode==0)  GLES20.glBlendFunc (GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
		 if (blendmode==1)  GLES20.glBlendFunc (GLES20.GL_ONE,GLES20.GL_ONE_MINUS_SRC_ALPHA);
		 if (blendmode==2)  GLES20.glBlendFunc (GLES20.GL_ONE,GLES20.GL_ONE);
 	        	       
		// Three quads, for example, draw 18 vertices.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, countRect *6);

		 // Blending and the attribute arrays are switched off again so later draws start from a
		 // known state.
		 GLES20.glDisable(GLES20.GL_BLEND);	
		GLES20.glDisableVertexAttribArray(render.PositionHandle);
		GLES20.glDisableVertexAttribArray(render.TextureHandle);
		GLES20.glDisableVertexAttribArray(render.ColorHandle);
		GLES20.glDisableVertexAttribArray(render.AlphaHandle);		
			} 
    }
	
	public void ClearRect() {
	countRect=0;
	}

	/**
	 * Appends an axis-aligned quad. If render.rotateworld is set, the world color replaces r, g
	 * and b but alpha is kept. Quads past the cap are dropped without notice.
	 */
	public void AddRect(float x, float y, float w, float h, float r, float g, float b, float a) {
	if (countRect<MAXcountRect){
	EngineActivity.engine.countDraw++;
	if (render.rotateworld) {
	r=render.world_r;
	g=render.world_g;
	b=render.world_b;
	}
		// Quad n starts at index n*60, so quad 2 starts at 120. Triangles are
		// (x,y),(x+w,y),(x,y+h) and (x+w,y+h),(x,y+h),(x+w,y). The leading-zero indices 00 to 07
		// are octal literals, equal to their decimal values.
		vertices[countRect*10*6 + 00] = 0.0f + x;
		vertices[countRect*10*6 + 01] = 0.0f + y;
		vertices[countRect*10*6 + 02] = 0.0f;
		vertices[countRect*10*6 + 03] = coord[0];
		vertices[countRect*10*6 + 04] = coord[1];
		vertices[countRect*10*6 + 05] = r;
		vertices[countRect*10*6 + 06] = g;
		vertices[countRect*10*6 + 07] = b;
		vertices[countRect*10*6 + 8] = 1.0f;
		vertices[countRect*10*6 + 9] = a;

		vertices[countRect*10*6 + 10] = 0.0f + x + w;
		vertices[countRect*10*6 + 11] = 0.0f + y;
		vertices[countRect*10*6 + 12] = 0.0f;
		vertices[countRect*10*6 + 13] = coord[2];
		vertices[countRect*10*6 + 14] = coord[3];
		vertices[countRect*10*6 + 15] = r;
		vertices[countRect*10*6 + 16] = g;
		vertices[countRect*10*6 + 17] = b;
		vertices[countRect*10*6 + 18] = 1.0f;
		vertices[countRect*10*6 + 19] = a;

		vertices[countRect*10*6 + 20] = 0.0f + x;
		vertices[countRect*10*6 + 21] = 0.0f + y + h;
		vertices[countRect*10*6 + 22] = 0.0f;
		vertices[countRect*10*6 + 23] = coord[4];
		vertices[countRect*10*6 + 24] = coord[5];
		vertices[countRect*10*6 + 25] = r;
		vertices[countRect*10*6 + 26] = g;
		vertices[countRect*10*6 + 27] = b;
		vertices[countRect*10*6 + 28] = 1.0f;
		vertices[countRect*10*6 + 29] = a;
		
		vertices[countRect*10*6 + 30] = 0.0f + x + w;
		vertices[countRect*10*6 + 31] = 0.0f + y + h;
		vertices[countRect*10*6 + 32] = 0.0f;
		vertices[countRect*10*6 + 33] = coord[6];
		vertices[countRect*10*6 + 34] = coord[7];
		vertices[countRect*10*6 + 35] = r;
		vertices[countRect*10*6 + 36] = g;
		vertices[countRect*10*6 + 37] = b;
		vertices[countRect*10*6 + 38] = 1.0f;
		vertices[countRect*10*6 + 39] = a;
		
		vertices[countRect*10*6 + 40] = 0.0f + x;
		vertices[countRect*10*6 + 41] = 0.0f + y + h;
		vertices[countRect*10*6 + 42] = 0.0f;
		vertices[countRect*10*6 + 43] = coord[4];
		vertices[countRect*10*6 + 44] = coord[5];
		vertices[countRect*10*6 + 45] = r;
		vertices[countRect*10*6 + 46] = g;
		vertices[countRect*10*6 + 47] = b;
		vertices[countRect*10*6 + 48] = 1.0f;
		vertices[countRect*10*6 + 49] = a;
		
		vertices[countRect*10*6 + 50] = 0.0f + x + w;
		vertices[countRect*10*6 + 51] = 0.0f + y;
		vertices[countRect*10*6 + 52] = 0.0f;
		vertices[countRect*10*6 + 53] = coord[2];
		vertices[countRect*10*6 + 54] = coord[3];
		vertices[countRect*10*6 + 55] = r;
		vertices[countRect*10*6 + 56] = g;
		vertices[countRect*10*6 + 57] = b;
		vertices[countRect*10*6 + 58] = 1.0f;
		vertices[countRect*10*6 + 59] = a;
	countRect++;
	}
    }





	/**
	 * Output of RotPoint, read by AddRect2 right after each call.
	 */
	private float rotx, roty; 
	
	// Rotates point (PX, PY) around (CX, CY); result is truncated to whole units
	public void RotPoint(float PX,float PY, float CX, float CY, float cAng, float sAng){
	// Example: (10,0) around (0,0) with cAng 0 and sAng 1 gives (0,10). The int cast truncates
	// toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
	float DX=PX-CX;
	float DY=PY-CY;
	rotx= (int)(DX*cAng-DY*sAng+CX);
	roty= (int)(DX*sAng+DY*cAng+CY);
	}
	
	/**
	 * Appends a quad rotated by angle radians about a pivot given as offsets cx, cy from x, y.
	 * Unlike AddRect, it ignores render.rotateworld.
	 */
	public void AddRect2(float x, float y, float w, float h, float cx, float cy, float angle, float r, float g, float b, float a) {
	if (countRect<MAXcountRect){
	EngineActivity.engine.countDraw++;
	
	float CosAng = (float)Math.cos(angle);
	float SinAng = (float)Math.sin(angle);
	float x4,y4,x3,y3,x2,y2,x1,y1;
	// Absolute pivot, e.g. x=100, w=20, cx=10 gives ox=110, the horizontal center.
	float ox= cx+x;
	float oy= cy+y;
	
	// Cosine and sine are computed once and shared by all four corners.
	RotPoint(x,y, ox, oy,CosAng,SinAng);
	x1=rotx;
	y1=roty;
	RotPoint(x+w,y, ox, oy,CosAng,SinAng);
	x2=rotx;
	y2=roty;
	RotPoint(x,y+h, ox, oy,CosAng,SinAng);
	x3=rotx;
	y3=roty;
	RotPoint(x+w,y+h, ox, oy,CosAng,SinAng);
	x4=rotx;
	y4=roty;
	
	

		// Same layout as AddRect: corners 1,2,3 then 4,3,2, with each corner keeping its matching
		// coord pair.
		vertices[countRect*10*6 + 00] = x1;
		vertices[countRect*10*6 + 01] = y1;
		vertices[countRect*10*6 + 02] = 0.0f;
		vertices[countRect*10*6 + 03] = coord[0];
		vertices[countRect*10*6 + 04] = coord[1];
		vertices[countRect*10*6 + 05] = r;
		vertices[countRect*10*6 + 06] = g;
		vertices[countRect*10*6 + 07] = b;
		vertices[countRect*10*6 + 8] = 1.0f;
		vertices[countRect*10*6 + 9] = a;

		vertices[countRect*10*6 + 10] = x2;
		vertices[countRect*10*6 + 11] = y2;
		vertices[countRect*10*6 + 12] = 0.0f;
		vertices[countRect*10*6 + 13] = coord[2];
		vertices[countRect*10*6 + 14] = coord[3];
		vertices[countRect*10*6 + 15] = r;
		vertices[countRect*10*6 + 16] = g;
		vertices[countRect*10*6 + 17] = b;
		vertices[countRect*10*6 + 18] = 1.0f;
		vertices[countRect*10*6 + 19] = a;

		vertices[countRect*10*6 + 20] = x3;
		vertices[countRect*10*6 + 21] = y3;
		vertices[countRect*10*6 + 22] = 0.0f;
		vertices[countRect*10*6 + 23] = coord[4];
		vertices[countRect*10*6 + 24] = coord[5];
		vertices[countRect*10*6 + 25] = r;
		vertices[countRect*10*6 + 26] = g;
		vertices[countRect*10*6 + 27] = b;
		vertices[countRect*10*6 + 28] = 1.0f;
		vertices[countRect*10*6 + 29] = a;
		
		vertices[countRect*10*6 + 30] = x4;
		vertices[countRect*10*6 + 31] = y4;
		vertices[countRect*10*6 + 32] = 0.0f;
		vertices[countRect*10*6 + 33] = coord[6];
		vertices[countRect*10*6 + 34] = coord[7];
		vertices[countRect*10*6 + 35] = r;
		vertices[countRect*10*6 + 36] = g;
		vertices[countRect*10*6 + 37] = b;
		vertices[countRect*10*6 + 38] = 1.0f;
		vertices[countRect*10*6 + 39] = a;
		
		vertices[countRect*10*6 + 40] = x3;
		vertices[countRect*10*6 + 41] = y3;
		vertices[countRect*10*6 + 42] = 0.0f;
		vertices[countRect*10*6 + 43] = coord[4];
		vertices[countRect*10*6 + 44] = coord[5];
		vertices[countRect*10*6 + 45] = r;
		vertices[countRect*10*6 + 46] = g;
		vertices[countRect*10*6 + 47] = b;
		vertices[countRect*10*6 + 48] = 1.0f;
		vertices[countRect*10*6 + 49] = a;
		
		vertices[countRect*10*6 + 50] = x2;
		vertices[countRect*10*6 + 51] = y2;
		vertices[countRect*10*6 + 52] = 0.0f;
		vertices[countRect*10*6 + 53] = coord[2];
		vertices[countRect*10*6 + 54] = coord[3];
		vertices[countRect*10*6 + 55] = r;
		vertices[countRect*10*6 + 56] = g;
		vertices[countRect*10*6 + 57] = b;
		vertices[countRect*10*6 + 58] = 1.0f;
		vertices[countRect*10*6 + 59] = a;
	countRect++;
	}
    }	
	
}
