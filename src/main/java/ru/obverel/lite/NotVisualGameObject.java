package ru.obverel.lite;

//Вспомогательный объект, который не рисуется.
public class NotVisualGameObject extends GameObject {

	/**
	 * Dummy id -1 passes the zero check. Layer -99999 marks it as never drawn.
	 */
	public void startupGameObject(Texture texture_, float positionX, float positionY, int layer) {
		Texture t = new Texture();
		t.id = -1;
		t.resId = 0;
		super.startupGameObject(t, positionX, positionY, layer);
		layer_id = -99999;
		}
	
	public void draw() {		
		//ничего не делаем.
		}
	}
