package com.belvetia.hangman.free.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's start: takes the edition from the package name and opens the main menu with its splash step.
 */
public class LaunchActivity extends Activity {
	// Free values until the start sets them, so a screen that Android restores on its own still runs.
	public static String appPackageName = "com.belvetia.hangman.free";
	public static String edition = "free";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appPackageName = getPackageName();
		// The last part of the package names the edition, "free" or "pro".
		edition = appPackageName.substring(appPackageName.lastIndexOf('.') + 1);
		Intent intent = new Intent(this, MainMenuScreen.class);
		intent.putExtra("splash", 1);
		startActivity(intent);
		finish();
	}
}
