/*
 * Stand-in for Umeng's push SDK (an outside push service that can't be had here):
 * takes the app-start call and receives no messages.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static final PushAgent INSTANCE = new PushAgent();

	public static PushAgent getInstance(Context context) {
		return INSTANCE;
	}

	public void onAppStart() {
	}
}
