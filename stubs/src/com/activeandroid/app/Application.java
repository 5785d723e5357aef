/*
 * Stand-in for ActiveAndroid's Application (the library is served by no registry):
 * opens the app's database when the app starts.
 */
package com.activeandroid.app;

import com.activeandroid.Model;

public class Application extends android.app.Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Model.openDatabase(this);
	}
}
