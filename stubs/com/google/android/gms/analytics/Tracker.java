/*
 * Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), which no registry
 * here serves. It sends nothing anywhere: each hit is written to the log.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	public void send(Map<String, String> hit) {
		Log.i("Tracker", "hit " + hit);
	}
}
