/*
 * Builds a 16×16 glyph atlas texture for one font style and draws strings from it as textured
 * quads. The constructor saves every style parameter in the `_p` fields, then `CreateAtlas`
 * renders the glyphs into a bitmap. The same call also fills the shared metrics (`border`,
 * `cellW`, `cellH`, `textureW`, `textureH`, `widthChars`, `dist`) that `DrawText` later reads. The
 * bitmap is uploaded as a GL texture whose name is kept in `textureID`. `reload` repeats that
 * pipeline from the saved fields. `DrawText` pushes one rect per character into the engine's
 * `gameObjectsRB`, writing that glyph's cell UVs into its shared `coord` array first.
 */
package ru.obverel.lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

public class Font {
	
	
	public int textureID;
	private int width;
	private int height;
	private int cellW;
	private int cellH;
	private float textureW;
	private float textureH;
	private Paint txtPaint;
	private int border;
	private float[] widthChars;
	private Paint.FontMetrics fm;
	public float dist;
	public float widthAllText;
	
	public float progressX;
	public float progressY;
	
	public int _pfontSize;
	public String _pfontName;
	public boolean _psmooth;
	public boolean _pstroke;
	public int _pcr;
	public int _pcg;
	public int _pcb;
	public int _psr;
	public int _psg;
	public int _psb;
	public int _pstrokeWidth;
	public int _pshadowRad;
	public int _pshadowX;
	public int _pshadowY;
	public int _pshadowColor;
	
	/**
	 * Maps an atlas cell index to a code point: 0..94 give 32..126, 95..160 give 1040..1105, and
	 * every other cell, including 161..255 of the 256 drawn, gets 35 ('#').
	 */
	public int GetUnicode(int positionChar) {
		if (( positionChar>=0) && ( positionChar<=94)) return 32 + positionChar;
		if (( positionChar>=95) && ( positionChar<=160)) return 1040 + positionChar - 95;
		return 35; //знак диеза
	}

	/**
	 * Inverse of GetUnicode, so 'A' (65) gives 33, which sits at row 2, column 1 of the atlas. Any
	 * code point outside both ranges falls back to cell 0.
	 */
	public int GetPositionChar(int unicode) {
		if (( unicode>=32) && ( unicode<=126)) return unicode - 32;
		if (( unicode>=1040) && ( unicode<=1105)) return unicode - 1040 + 95;
		return 0; //пробел
	}
		
	public void setTexture() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);        
        }
	
	/**
	 * Needs CreateAtlas to have run, because it reads widthChars, cell sizes and border. stpos is
	 * an int, so `+=` truncates each advance; widthAllText casts per character too, so centering
	 * matches the actual placement. widthAllText is only summed when centerX is true and stays 0
	 * otherwise.
	 */
	public void DrawText(float x, float y, String s, float r, float g, float b, float a, float scale, boolean centerX, boolean centerY, boolean arrayPath, int[] cPosX, int[] cPosY, float alphaprogress) {
		int stpos = 0;
		float corrX = 0.0f;
		float corrY = 0.0f;
		int arrx = 0;
		int arry = 0;
		widthAllText=0.0f;
		if (centerX)		
			{
			for (int i=0; i<s.length();i++)
				{
				int pc = GetPositionChar( s.charAt(i) );
								
				widthAllText+= (int)(widthChars[pc] *scale* dist);
				}
			corrX = widthAllText/2.0f;
			}
		
		// Half the cell height minus half the border, both scaled, which roughly centers the glyph
		// row on y.
		if (centerY) corrY = (cellH*scale)/2.0f - (border*scale)/2.0f;
		 float length_s = s.length();
	
		 // For an empty string step_s is infinite, the loop never runs and only ResetCoord is
		 // reached.
		 float step_s = 1.0f/length_s;
		for (int i=0; i<length_s;i++)
			{
			int pc = GetPositionChar( s.charAt(i) );
			int sdvx = pc % 16;
			int sdvy = pc / 16;

			
			// When arrayPath is true, cPosY is read at the same index as cPosX, so it must be at
			// least as long. Characters past the end of cPosX get no offset.
			if (arrayPath==true)
				{
				if (i>=cPosX.length)
					{
					arrx = 0;
					arry = 0;
					} 
				else {
					arrx = cPosX[i];
					arry = cPosY[i];
					}
				}
						
			// UV quad of the glyph's cell, ordered top-left, top-right, bottom-left, bottom-right.
			// textureW and textureH are each cellW/width and cellH/height, i.e. exactly 1/16.
			EngineActivity.engine.gameObjectsRB.coord[0] = textureW * sdvx;
            EngineActivity.engine.gameObjectsRB.coord[1] = textureH * sdvy;
            EngineActivity.engine.gameObjectsRB.coord[2] = textureW * (sdvx + 1);
            EngineActivity.engine.gameObjectsRB.coord[3] = textureH * sdvy;
            EngineActivity.engine.gameObjectsRB.coord[4] = textureW * sdvx;
            EngineActivity.engine.gameObjectsRB.coord[5] = textureH * (sdvy+1);
            EngineActivity.engine.gameObjectsRB.coord[6] = textureW * (sdvx + 1);
            EngineActivity.engine.gameObjectsRB.coord[7] = textureH * (sdvy + 1);
           
           // Letter i fades in over its own slice of width step_s. With 4 letters (step 0.25) and
           // alphaprogress 0.6, the letters get alpha 1, 1, 0.4 and 0. progressX/Y end up at the
           // cell center of the last letter that has started to show.
           if (alphaprogress<1.0f) 
           {
        	  if (i*step_s<alphaprogress)
        		  {
        		  	a=(alphaprogress-i*step_s)/step_s; 	 //задаем альфу для букв, попавших в данную стадию роста
        		  	progressX =  stpos + x - corrX + arrx -  border*scale/2.0f  + cellW*scale/2.0f ;
    				progressY =  y - corrY + arry - border*scale/2.0f  +  cellH*scale/2.0f  ;
        		  }
        	  else {
        		  a=0;
        	  }
        	  
        	  if (a>1.0f) a=1.0f;
        	  if (a<0.0f) a=0.0f;
           }
			
			// The quad is shifted back by half the scaled border, because CreateAtlas drew each
			// glyph border/2 inside its cell.
			EngineActivity.engine.gameObjectsRB.AddRect( stpos + x - corrX + arrx -  border*scale/2.0f, y - corrY + arry - border*scale/2.0f ,  cellW*scale, cellH*scale, r,g,b,a);
			stpos+= widthChars[pc] *scale* dist;
			}
		EngineActivity.engine.gameObjectsRB.ResetCoord();		
		}
	
	/**
	 * Rebuilds the atlas and texture from the saved `_p` fields, binding a freshly generated
	 * texture name. The bitmap is recycled once uploaded, so it cannot be used again.
	 */
	public void reload() {
		System.gc();
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		
		Bitmap bmp = CreateAtlas( _pfontSize,  _pfontName,  _psmooth,  _pstroke,  _pcr,  _pcg,  _pcb,
			    _psr,  _psg,  _psb,  _pstrokeWidth, _pshadowRad,  _pshadowX,  _pshadowY,  _pshadowColor); 
		textureID = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        if (_psmooth)
        	{
	        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
	                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
	        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
	                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
	        }
        else
        	{
	        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
	                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
	        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
	                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
	        }
        // CLAMP_TO_EDGE keeps linear filtering at the atlas edges from sampling the opposite side.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);

        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();
        System.gc();
		}
	
	/**
	 * The border grows with shadow and stroke so their spill stays inside each cell. For example,
	 * shadowRad 2, shadowX 1, shadowY 1 and strokeWidth 1 give (4+1+1+2)*2.2 = 17.6, which becomes
	 * 17. Any value below 8 keeps 8.
	 */
	public Bitmap CreateAtlas(int fontSize, String fontName, boolean smooth, boolean stroke, int cr, int cg, int cb, int sr, int sg, int sb,
			int strokeWidth, int shadowRad, int shadowX, int shadowY, int shadowColor) {
		
		border = 8;
		int stdBorder = border; 
		dist = 1.0f;
		if (stdBorder < (shadowRad*2+ Math.abs(shadowX)+Math.abs(shadowY) +strokeWidth*2)*2.2f) 
			stdBorder = (int)((shadowRad*2+ Math.abs(shadowX)+Math.abs(shadowY) +strokeWidth*2)*2.2f);
		border = stdBorder;
		
		
		  txtPaint= new Paint();

		    txtPaint.setTextSize(fontSize);

		    txtPaint.setAntiAlias(true);
		    txtPaint.setTextAlign(Paint.Align.LEFT);
		    // An empty name selects the default typeface; any other name is loaded from the assets
		    // under "fonts/".
		    if ("".equals(fontName)) txtPaint.setTypeface(Typeface.DEFAULT);
		    else
		    	{
		    	Typeface gameFont = Typeface.createFromAsset(EngineActivity.engine.engineActivity.getAssets(),"fonts/"+fontName);
		    	txtPaint.setTypeface(gameFont);
		    	}
		    
		    txtPaint.setLinearText(true);
		    fm = txtPaint.getFontMetrics();
		    // The cell holds the font size plus the border; the height also adds the descent so
		    // descenders fit.
		    cellW = border + fontSize;
		    cellH = (int) ((border + fontSize) + fm.descent);
		    width = cellW * 16;
		    height = cellH * 16;
		    
		    textureW = (float) cellW / (float) width;
		    textureH = (float) cellH / (float) height;
		    
		    Log.v("777", "font width="+width+"  height="+height);

		    
		    Bitmap fontBmp = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_4444);
		    Canvas canv = new Canvas(fontBmp);
		    
		    // The shadow layer stays set for both the stroke and the fill passes.
		    txtPaint.setShadowLayer(shadowRad, shadowX, shadowY, shadowColor);
		    
		    String s="";
		    // The stroke pass is drawn first so the fill pass paints over its inner half.
		    // Baselines use -ascent so each glyph's top sits border/2 below the cell top.
		    if (stroke)
		    	{
		    	txtPaint.setStyle(Paint.Style.STROKE);
			    txtPaint.setStrokeWidth(strokeWidth);
			    txtPaint.setARGB(255, sr, sg, sb);
			    for (int i=0;i < 16; i++) {
			        for (int j=0; j < 16; j++) {
			          char chr = (char)GetUnicode(i * 16 + j);
			         s+=Character.toString(chr);
			          canv.drawText( Character.toString(chr) , (cellW * j) + border/2,(cellH * i) - fm.ascent + border/2, txtPaint);
			        }
			      }

		    	}
		    // s is rebuilt in the fill pass, so widthChars always has 256 entries measured with
		    // the fill paint, indexed by cell position.
		    s="";
		    txtPaint.setStyle(Paint.Style.FILL);
		    txtPaint.setARGB(255, cr, cg, cb);
		    
		    for (int i=0;i < 16; i++) {
		        for (int j=0; j < 16; j++) {
		          char chr = (char)GetUnicode(i * 16 + j);
		         s+=Character.toString(chr);
		          canv.drawText( Character.toString(chr) , (cellW * j) + border/2,(cellH * i) - fm.ascent + border/2, txtPaint);
		        }
		      }
		    
		    widthChars=new float[s.length()];
		    txtPaint.getTextWidths(s, widthChars);
		    return fontBmp;
		}
	
	/**
	 * GL calls here need a current GL context on the calling thread. The parameters are stored
	 * first because reload reads them back later.
	 */
	public Font(int fontSize, String fontName, boolean smooth, boolean stroke, int cr, int cg, int cb, int sr, int sg, int sb,
			int strokeWidth, int shadowRad, int shadowX, int shadowY, int shadowColor) {
		System.gc();
		
		_pfontSize=fontSize;
		_pfontName=fontName;
		_psmooth=smooth;
		_pstroke=stroke;
		_pcr=cr;
		_pcg=cg;
		_pcb=cb;
		_psr=sr;
		_psg=sg;
		_psb=sb;
		_pstrokeWidth=strokeWidth;
		_pshadowRad=shadowRad;
		_pshadowX=shadowX;
		_pshadowY=shadowY;
		_pshadowColor=shadowColor;
				
		
		Bitmap bmp = CreateAtlas( _pfontSize,  _pfontName,  _psmooth,  _pstroke,  _pcr,  _pcg,  _pcb,
			    _psr,  _psg,  _psb,  _pstrokeWidth, _pshadowRad,  _pshadowX,  _pshadowY,  _pshadowColor); 
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		textureID = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        if (_psmooth)
        	{
	        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
	                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
	        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
	                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
	        }
        else
        	{
	        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
	                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
	        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
	                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
	        }
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);

        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();
        System.gc();
		}
}
