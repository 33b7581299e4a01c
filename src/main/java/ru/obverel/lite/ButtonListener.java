package ru.obverel.lite;

/**
 * Callback for buttons, and for the scene's enter and exit hooks.
 */
public interface ButtonListener {
	void onClick();
}
