/*
 * Stand-in for Umeng's analytics SDK (an outside analytics service that can't be had here):
 * takes the page-start and page-end calls and reports nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
