/*
 * Starts the app exactly as the launcher does, from the manifest's launch intent. It checks that
 * the start screen hands off to the main menu with the splash step and the free logo, then prints
 * the menu's view tree.
 */
package com.belvetia.hangman.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvetia.hangman.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, as the launcher does it; it prints the screen it reaches (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
	@Test
	public void startFromTheManifestReachesTheMainMenuWithTheFreeLogo() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The component comes from the manifest rather than naming LaunchActivity, so this test
		// follows whatever activity is declared as the launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity start = Screens.open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);

		MainMenuScreen menu = Screens.follow(start, MainMenuScreen.class);
		assertTrue(start.isFinishing());
		// LaunchActivity passes splash 1 to the menu.
		assertEquals(1, menu.splash);
		// The edition is the last part of the package name, which is "free" here.
		assertEquals("free", LaunchActivity.edition);
		ImageView logo = (ImageView) menu.findViewById(R.id.logo);
		assertEquals(R.drawable.logo_free, shadowOf(logo.getBackground()).getCreatedFromResId());

		System.out.println("Started " + start.getClass().getSimpleName() + ", which opened "
				+ menu.getClass().getSimpleName() + ":");
		print(menu.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	/**
	 * Prints one line per view: its class, its id name if it has one, its text for a TextView, and
	 * the drawable resource behind its background. Children are printed below it, two spaces
	 * further in, in child order.
	 */
	private static void print(View view, String indent) {
		String name = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// 0 stands for no background, so the "shows" part is left off.
		int image = view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
		String shows = image > 0 ? " shows " + view.getResources().getResourceEntryName(image) : "";
		System.out.println(indent + view.getClass().getSimpleName() + name + text + shows);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
