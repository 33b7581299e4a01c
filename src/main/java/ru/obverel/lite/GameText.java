package ru.obverel.lite;

/**
 * Text object drawn through a Font rather than its own texture. The constructor registers itself
 * directly with the engine, without startupGameObject's texture checks. Each frame, enterFrame
 * advances the selected spawn effect and sets spawnEffect to 0 once it is done. draw then passes
 * the current scale, letter offsets or alpha progress to Font.DrawText.
 */
public class GameText extends GameObject {
    public Font pFont;
    public String pText;
    public float r;
    public float g;
    public float b;
    public float a;
    public float scale;
    public boolean centerX;
    public boolean centerY;
    public float fontWidth;
    
    public float alphaprogress; 	//этап вывода текста, чем больше тем виднее
    public float speed_alphaprogress; 
    public boolean do_star; 	//есть фича звездочки или нет
    public boolean do_glow; 	//есть свечение или нет
    
    public int spawnEffect; //1 - вылет букв, 2 - рост масштаба, 3 - рост масштаба с перехлёстом, 4 - вывод по буквам.
    public int[] charsPosX, charsPosY; 		//массив координат букв для вылета
    public float scaleEff; //для эффектов масштаба
    public float animphase;
    
    
    public GameText(int idFont, float px, float py, String text, int layer, int spawnEffect_) {
    	alphaprogress = 1.0f;
    	speed_alphaprogress = 0.01f;
    	do_star = true;
    	do_glow = true;
    	
    	pFont = EngineActivity.engine.gameFonts.get(idFont);
    	pText = text;
        layer_id = layer;
         
        texture = new Texture();
        inuse = true;
        width = 0;
        height = 0;
        position.x = (int) px;
        position.y = (int) py;
        pivot_x = 0;
        pivot_y = 0;        
        r = 1.0f;
        g = 1.0f;
        b = 1.0f;
        a = 1.0f;
        scale = 1.0f;
        centerX = false;
        centerY = false;
        blendmode = 1;
                
        spawnEffect = spawnEffect_;
        scaleEff = 0;
        animphase = 0;
        
        // One start offset per character, because DrawText indexes these arrays by character
        // position: x is ±400 and y is in [-240, 240).
        charsPosX = new int[pText.length()];
        charsPosY = new int[pText.length()];
        for (int i=0; i<charsPosX.length; i++) {
        	if (Math.random() > 0.5) charsPosX[i]= 400; else charsPosX[i]= -400;
        	charsPosY[i] = (int)( Math.random()*480-240);
        	}
        
        // Effect 4 starts fully hidden and is revealed letter by letter as alphaprogress rises.
        if (spawnEffect==4) alphaprogress=0;

        EngineActivity.engine.addGameObject(this);
    }

    @Override
    public void draw() {
    	// The texture id is copied from the font each frame, so it follows a font reload.
    	// fontWidth is only nonzero when centerX is set, since DrawText sums widths only then.
    	texture.id = pFont.textureID;
    	boolean pathxy = false;
        float drawscale = scale;
    	if (spawnEffect==1) pathxy = true;
    	if ((spawnEffect==2)||(spawnEffect==3)) drawscale = this.scaleEff;
    	
    	pFont.DrawText(position.x,  position.y, pText,  r, g, b, a,  drawscale,  centerX, centerY, pathxy, charsPosX, charsPosY, alphaprogress);
    	fontWidth = pFont.widthAllText;
    }
    
    public void showText() {
    }
    
    @Override
	public void enterFrame(float dt) {
    	   	
    	// The int offsets are truncated on each ×0.9 step (9→8, 1→0), so every letter reaches 0 in
    	// a finite number of frames. This effect never resets spawnEffect.
    	if (spawnEffect==1)
    		{
    		for (int i=0; i<charsPosX.length; i++) {
    			charsPosX[i]*=0.9f;
    			charsPosY[i]*=0.9f;
    			} 
    		}
    	// With scale 1 it takes five frames: 0.22, 0.44, 0.66, 0.88, then 1.10, which is clamped
    	// to 1.
    	if (spawnEffect==2)
    		{
    		scaleEff+=0.22f;
    		if (scaleEff>=scale) {
    			scaleEff = scale;
    			spawnEffect=0;
    			}
    		}
    	// Overshoots to scale+1, then eases back down. With scale 1, the peak is about 2, and the
    	// effect ends at frame 21, when phase 2.73 gives about 0.80, below 1.
    	if (spawnEffect==3)
    		{
    		animphase+=0.13f;
    		scaleEff = (float)( Math.sin(animphase) * (scale+1.0f));
    		if ((animphase > Math.PI/2.0)&&(scale>scaleEff))
    			{
    			scaleEff = scale;
    			spawnEffect=0;
    			showText();
    			}
    		}
    	// At the default speed of 0.01, the reveal takes about 100 frames.
    	if (spawnEffect==4)
    		{
    		alphaprogress+=speed_alphaprogress;
    		if (alphaprogress>1)
    			{
    			alphaprogress=1.0f;
    			spawnEffect=0;
    			}
    		}
		super.enterFrame(dt);
	}
    
}
