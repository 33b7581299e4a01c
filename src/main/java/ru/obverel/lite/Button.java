package ru.obverel.lite;

/**
 * A clickable picture. bx and by hold its place, and enterFrame copies them into position, so
 * callers can slide a button by changing them.
 */
public class Button extends GameObject {
	public float bx;
	public float by;
	private ButtonListener listener = null;

	public Button(int idRes, int x, int y, int layer) {
		bx = x;
		by = y;
		startupGameObject(EngineActivity.GetTexture(idRes), x, y, layer);
	}

	public void setListener(ButtonListener l) {
		listener = l;
	}

	@Override
	public void click() {
		if (listener != null) listener.onClick();
	}

	@Override
	public void enterFrame(float dt) {
		position.x = (int) bx;
		position.y = (int) by;
	}
}
