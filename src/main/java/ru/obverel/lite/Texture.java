/*
 * Plain data holder for a texture's ids, size, frame count and state.
 */
package ru.obverel.lite;

public class Texture {
	public int id;
	public int resId;
	public int width;
	public int height;
	public int frames;
	public boolean alwaysrelease;
	public String state;
}
