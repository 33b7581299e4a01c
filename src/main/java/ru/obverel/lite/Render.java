/*
 * Runs each frame on the GL thread and moves data between the shared engine state
 * (EngineActivity.engine) and the screen. onSurfaceCreated compiles the shader pair, looks up its
 * handles and loads resources. onSurfaceChanged builds the projection and the scene-to-pixel scale
 * and border values that UpdateGame and RenderGame later read. onDrawFrame runs one-time data
 * init, counts FPS, then calls UpdateGame (scene change, object updates, touch dispatch) and
 * RenderGame (matrices, batched drawing, transition overlay) in that order. Drawing groups
 * consecutive objects into the shared rectangle buffer and flushes it when the texture changes.
 */
package ru.obverel.lite;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Render implements GLSurfaceView.Renderer {
	
	/**
	 * Transforms the position by uMVPMatrix and passes texture coordinates, per-vertex alpha and
	 * colour on unchanged to the fragment stage.
	 */
	private final String VertexShader = "uniform mat4 uMVPMatrix;\n"
										+ "attribute vec4 aPosition;\n"
										+ "attribute vec2 aTextureCoord;\n"
										+ "varying vec2 vTextureCoord;\n"
										+ "attribute float aAlpha;\n"
										+ "varying float vAlpha; \n"
										+ "attribute vec4 aColor;\n"
										+ "varying vec4 vColor; \n"
										+ "void main() {\n"
										+ "  gl_Position = uMVPMatrix * aPosition;\n"
										+ "  vTextureCoord = aTextureCoord;\n"
										+ "  vAlpha = aAlpha;\n"
										+ "  vColor = aColor;\n"
										+ "}\n";

	/**
	 * Multiplies the texel by the vertex colour and then multiplies all four channels, RGB
	 * included, by vAlpha, so an alpha of 0 gives transparent black.
	 */
	private final String FragmentShader = "precision mediump float;\n"
										+ "varying vec2 vTextureCoord;\n"
										+ "varying float vAlpha; \n"
										+ "varying vec4 vColor; \n"
										+ "uniform sampler2D sTexture;\n"
										+ "void main() {\n"
										+ "  gl_FragColor = texture2D(sTexture, vTextureCoord)*vColor*vAlpha;\n"
										+ "}\n";

	/**
	 * Stays 0 when a shader fails to compile, and onSurfaceCreated then returns before any handle
	 * below is set.
	 */
	public int Program;
    
    public int PositionHandle;
	public int TextureHandle;
	public int ColorHandle;
	public int AlphaHandle;
    public int MVPMatrixHandle;

    /**
     * Rebuilt every frame in RenderGame as Proj * View * World.
     */
    private float[] MVPMatrix = new float[16];
    private float[] ProjMatrix = new float[16];
	private float[] ViewMatrix = new float[16];
	private float[] WorldMatrix = new float[16];

    public Context context=null;

    /**
     * Pixels per scene unit. After onSurfaceChanged both hold the larger of the two axis ratios.
     */
    public float scaleSceneX;
    public float scaleSceneY;
    public float surfaceWidth;
    public float surfaceHeight;

    private int FPS;
    private int countFPS;
    private long lastTimeFPScounter;
    
    /**
     * While true, RenderGame spins the scene about its centre, cycles world_r/g/b and uses a wider
     * visibility margin.
     */
    public boolean rotateworld;
    public float viewangle;
    public float infoval1;

    /**
     * Frames left before a running spin is allowed to stop. It may go negative while waiting for
     * the angle to come round.
     */
    private int rotateworldlife;

    /**
     * Set only while rotating. Each is sin(...)*0.5+1.1, so it ranges from 0.6 to 1.6.
     */
    public float world_r;
    public float world_g;
    public float world_b;

    /**
     * When set, this object gets its enterFrame before every other object in the frame.
     */
    public GameObject firstUpdateObj;

    /**
     * While true, UpdateGame only updates and clicks Button objects and returns before list
     * maintenance.
     */
    public boolean pausegame = false;
    
	public Render(final Context context) {
		super();
		this.context=context;
	}

    /**
     * rotatetime is counted in frames. Spinning ends only once the count is below zero and
     * viewangle has passed 358, so the last turn always completes near 0 degrees.
     */
    public void startrotateworld(int rotatetime){
        rotateworld=true;
        rotateworldlife=rotatetime;
    }
	
	/**
	 * Order matters: the scene change runs first so its listeners act before objects update, then
	 * pending list changes are applied, then every in-use object gets enterFrame, then the touch
	 * is dispatched.
	 */
	public void UpdateGame(float deltatime) {
		
		if (pausegame){
			EngineActivity.engine.scene.ChkChangeScene();
			// Обработка времени
		    for (final GameObject o : EngineActivity.engine.gameObjects) {
		            if (o.inuse) {
		            if (o instanceof Button){
		                    o.enterFrame(deltatime);
		            }
		    	}
		    }		  
			// The touch flag is consumed once. The hit test uses strict comparisons in scene
			// coordinates, so a touch exactly on an edge misses.
			if (EngineActivity.engine.touchClick==true){
				EngineActivity.engine.touchClick=false;
				for (final GameObject o : EngineActivity.engine.gameObjects) {
					if (o instanceof Button){
	                    if (o.inuse) {
	                          if (EngineActivity.engine.localTouchX>o.position.x && EngineActivity.engine.localTouchX<o.position.x+o.width
	    	                  	  && EngineActivity.engine.localTouchY>o.position.y && EngineActivity.engine.localTouchY<o.position.y+o.height){
		    	              		o.click();
	    	                  }
	                    }
					}
				}
			}	
			return;
		}

		EngineActivity.engine.scene.ChkChangeScene();

		// The enterFrame loops below iterate gameObjects with for-each, so pending removals and
		// insertions are applied here, before those loops.
		EngineActivity.engine.removeDeletedGameObjects();
		EngineActivity.engine.insertNewGameObjects();
		
		// firstUpdateObj is skipped in the loop so it gets exactly one enterFrame, and gets it
		// first. It is called even if its inuse flag is false.
		if (firstUpdateObj!=null){
			firstUpdateObj.enterFrame(deltatime);
		    for (final GameObject go : EngineActivity.engine.gameObjects) {
		            if (go.inuse && go!=firstUpdateObj) {
		                    go.enterFrame(deltatime);
		            }
		    }
		}else{
		    for (final GameObject go : EngineActivity.engine.gameObjects) {
		            if (go.inuse) {
		                    go.enterFrame(deltatime);
		            }
		    }
		}
	  
		// Buttons take priority. If any in-use button is hit, no other object receives click or
		// screenTouch for this touch.
		if (EngineActivity.engine.touchClick==true){
			EngineActivity.engine.touchClick=false;
			boolean btn_detected=false;
			for (final GameObject go : EngineActivity.engine.gameObjects) {
				if (go instanceof Button && go.inuse){
	                  if (EngineActivity.engine.localTouchX>go.position.x && EngineActivity.engine.localTouchX<go.position.x+go.width
	                  	  && EngineActivity.engine.localTouchY>go.position.y && EngineActivity.engine.localTouchY<go.position.y+go.height){
	              		go.click();
	                  	btn_detected=true;
	                  }
				}
			}
	        if (!btn_detected){
		      // When no button was hit, every in-use object under the touch gets click, and every
		      // object, in use or not, gets screenTouch.
		      for (final GameObject go : EngineActivity.engine.gameObjects){	        
				if (go.inuse){
	                  if (EngineActivity.engine.localTouchX>go.position.x && EngineActivity.engine.localTouchX<go.position.x+go.width
	                	  && EngineActivity.engine.localTouchY>go.position.y && EngineActivity.engine.localTouchY<go.position.y+go.height){
		              		go.click();
	                  }
				}
				go.screenTouch();
		      }
	        }
		}	
		
	}
	
	public void RenderGame(final GL10 glUnused,float deltatime) {
		GLES20.glClearColor(0.95f, .95f, .95f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		
        GLES20.glUseProgram(Program);
		
        // Vertices are first shifted by the negative border and then scaled. Example: borderHeight
        // 80 and scale 1.5 put scene y=80 at pixel row 0.
        Matrix.setIdentityM(WorldMatrix, 0);
        Matrix.scaleM(WorldMatrix, 0, scaleSceneX, scaleSceneY, 1.f);
        Matrix.translateM(WorldMatrix, 0, -EngineActivity.engine.borderWidth, -EngineActivity.engine.borderHeight, 0.f);
        
        if (rotateworld){
        	// viewangle advances 1 degree per frame and wraps above 360.
        	rotateworldlife--;
        	viewangle+=1.f;
        	if (viewangle>360.f) viewangle-=360.f; 
            if (rotateworldlife<0 && viewangle>358.f){rotateworld=false;viewangle=0.f;}
            // The colour phases are offset by 2.09 and 4.18, so the three channels rise and fall
            // out of step.
            world_r=(float)(Math.sin(-viewangle/20.f)*0.5+1.1f);
            world_g=(float)(Math.sin(-viewangle/20.f+2.09f)*0.5+1.1f);
            world_b=(float)(Math.sin(-viewangle/20.f+4.18f)*0.5+1.1f);
            // Translate, rotate, translate back, so the rotation turns about the scene centre
            // rather than its origin.
            Matrix.translateM(WorldMatrix, 0, EngineActivity.engine.sceneWidth/2, EngineActivity.engine.sceneHeight/2, 0.f);
            Matrix.rotateM(WorldMatrix, 0, viewangle, 0, 0, 1);
            Matrix.translateM(WorldMatrix, 0, -EngineActivity.engine.sceneWidth/2, -EngineActivity.engine.sceneHeight/2, 0.f);
        }
        
        // Computes View * World, then Proj * that, reusing MVPMatrix as both input and output.
        Matrix.multiplyMM(MVPMatrix, 0, ViewMatrix, 0, WorldMatrix, 0);
        Matrix.multiplyMM(MVPMatrix, 0, ProjMatrix, 0, MVPMatrix, 0);
        GLES20.glUniformMatrix4fv(MVPMatrixHandle, 1, false, MVPMatrix, 0);		
		
		EngineActivity.engine.countDraw=0;
		EngineActivity.engine.countDrawArray=0;

	    // The size is read once. The loop draws only the objects present at this point.
	    int countobj = EngineActivity.engine.gameObjects.size();
	    GameObject go, ngo;
        for (int k=0; k<countobj; k++) {
        		go = EngineActivity.engine.gameObjects.get(k);
            if (k<countobj-1) ngo = EngineActivity.engine.gameObjects.get(k+1); else ngo=null;
	            if (rotateworld){
	                // chkVisible gets 500 instead of 0 while rotating.
	                if (go.inuse && go.chkVisible(500)){
	                         go.draw();
	                }
	            }else{
	                 if (go.inuse && go.chkVisible(0)){
	                     go.draw();
	                 }           	        	
	            }

	            // Flushes on the last object or when the next object's texture differs: it binds
	            // this object's texture, draws the accumulated rectangles with this object's
	            // blendmode, then empties the buffer. Runs of objects sharing a texture therefore
	            // go out in one DrawRect. The flush happens even when this object itself was not
	            // drawn.
	            if (ngo==null || go.texture.id!=ngo.texture.id){
		            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		    	    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, go.texture.id);
		    	    EngineActivity.engine.gameObjectsRB.DrawRect(go.blendmode);
		    	    EngineActivity.engine.gameObjectsRB.ClearRect();            		
	            }
		}
        
        // Drawn after all objects so the transition overlay and its text sit on top.
        EngineActivity.engine.scene.DrawChanger();
 		
        //Обнуляем матрицу
 		Matrix.setIdentityM(WorldMatrix, 0);
        // Leaves the uniform at Proj * View with no scene scale, border shift or rotation.
        Matrix.multiplyMM(MVPMatrix, 0, ViewMatrix, 0, WorldMatrix, 0);
        Matrix.multiplyMM(MVPMatrix, 0, ProjMatrix, 0, MVPMatrix, 0);
        GLES20.glUniformMatrix4fv(MVPMatrixHandle, 1, false, MVPMatrix, 0);     

	}


	@Override
	public void onDrawFrame(final GL10 glUnused) {
		// Calls onInitData once, on the first frame and on the GL thread.
		if (!EngineActivity.engine.initdata) {
			EngineActivity.engine.initdata = true;
			EngineActivity.engine.engineActivity.onInitData();
		}

    	// Frames are counted over each window longer than one second, and the count is logged as
    	// FPS.
    	if (System.currentTimeMillis()-lastTimeFPScounter>1000){
    		lastTimeFPScounter=System.currentTimeMillis();
    		FPS=countFPS;
    		countFPS=0; 
    		Log.v("345"," fps=" +Integer.toString(FPS));
    	}
    	countFPS++;
    	
    		// The delta is fixed at 1, so game speed follows the frame rate.
    		UpdateGame(1.f);
    		RenderGame(glUnused,1.f);
	}

    @Override
    public void onSurfaceChanged(final GL10 glUnused, final int width, final int height) {
        GLES20.glViewport(0, 0, width, height);
        // The eye sits at z=1 looking at the origin. The ortho volume runs x 0..width and y
        // height..0, so y grows downward, and near 1/far 2 keeps z=0 geometry at distance 1 inside
        // it.
        Matrix.setLookAtM(ViewMatrix, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0);//Матрица вида
        Matrix.orthoM(ProjMatrix, 0, 0, width, height, 0, 1, 2);//Матрица проекции
        surfaceWidth = width;
        surfaceHeight = height;
        // The larger ratio is applied to both axes, so the scene fills the surface and the excess
        // on the other axis is cropped as a border on each side. Example: scene 800x480 on a
        // 1200x480 surface gives 1.5 and 1, borderHeight (480-320)/2=80 and viewHeight 320.
        scaleSceneX=(float) width/EngineActivity.engine.sceneWidth;
        scaleSceneY=(float) height/EngineActivity.engine.sceneHeight;
        EngineActivity.engine.viewWidth=EngineActivity.engine.sceneWidth;
        EngineActivity.engine.viewHeight=EngineActivity.engine.sceneHeight;
        EngineActivity.engine.borderWidth=0;
        EngineActivity.engine.borderHeight=0;
        if (scaleSceneX<scaleSceneY){
        	EngineActivity.engine.borderWidth=(int) ((width/scaleSceneX-width/scaleSceneY)/2.f);
        	EngineActivity.engine.viewWidth-=EngineActivity.engine.borderWidth*2; 
        	scaleSceneX=scaleSceneY;
        }        	
        if (scaleSceneY<scaleSceneX){
        	EngineActivity.engine.borderHeight=(int) ((height/scaleSceneY-height/scaleSceneX)/2.f);
        	EngineActivity.engine.viewHeight-=EngineActivity.engine.borderHeight*2;
        	scaleSceneY=scaleSceneX;
        }
        // Maps the last touch from surface pixels to scene units: border + visible size * fraction
        // of the surface.
        EngineActivity.engine.localTouchX=EngineActivity.engine.borderWidth+EngineActivity.engine.viewWidth*(EngineActivity.engine.touchX/EngineActivity.engine.render.surfaceWidth);
        EngineActivity.engine.localTouchY=EngineActivity.engine.borderHeight+EngineActivity.engine.viewHeight*(EngineActivity.engine.touchY/EngineActivity.engine.render.surfaceHeight);
	}

	@Override
	public void onSurfaceCreated(final GL10 glUnused, final EGLConfig config) {
		
		// On a compile failure this returns early with no handles, and resources are not loaded.
		Program = createProgram(VertexShader, FragmentShader);
		if (Program==0) return;
		
		// Each lookup throws when the name is not an active attribute or uniform of the linked
		// program.
		PositionHandle = GLES20.glGetAttribLocation(Program, "aPosition");
		if (PositionHandle == -1)
		    throw new RuntimeException("Could not get attrib location for aPosition");

		TextureHandle = GLES20.glGetAttribLocation(Program, "aTextureCoord");
		if (TextureHandle == -1)
		    throw new RuntimeException("Could not get attrib location for aTextureCoord");

		ColorHandle = GLES20.glGetAttribLocation(Program, "aColor");
		if (ColorHandle == -1)
		    throw new RuntimeException("Could not get attrib location for ColorHandle");

		AlphaHandle = GLES20.glGetAttribLocation(Program, "aAlpha");
		if (AlphaHandle == -1)
		    throw new RuntimeException("Could not get attrib location for AlphaHandle");

		MVPMatrixHandle = GLES20.glGetUniformLocation(Program, "uMVPMatrix");
		if (MVPMatrixHandle == -1)
		    throw new RuntimeException("Could not get attrib location for uMVPMatrix");
		
		// Clears rotation state on every surface creation, then loads resources and starts the FPS
		// window.
		firstUpdateObj=null;
		rotateworld=false;
		viewangle=0.f;
	    EngineActivity.engine.LoadRes();
        lastTimeFPScounter=System.currentTimeMillis();
	}
	
    
    /**
     * Returns 0 if shader creation fails or compilation reports failure. A failed shader is
     * deleted first.
     */
    private int loadShader(final int shaderType, final String source) {
        int shader = 0;
        shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            final int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    /**
     * Returns 0 as soon as either shader fails. Otherwise it attaches both shaders, links, and
     * returns the name from glCreateProgram.
     */
    private int createProgram(final String vertexSource, final String fragmentSource) {
        int program = 0;
        final int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        final int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (pixelShader == 0) {
           return 0;
        }
        program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, pixelShader);
            GLES20.glLinkProgram(program);
        }
        return program;
    }

}
