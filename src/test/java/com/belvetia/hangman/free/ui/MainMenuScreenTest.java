/*
 * Checks the main menu's buttons, the More games link both online and offline, and the one-time
 * splash step. Every test opens the menu with an explicit splash value, because the extras passed
 * to PlayerSettingsScreen depend on it.
 */
package com.belvetia.hangman.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;

import app.game.core.data.settings.SettingsStore;
import com.belvetia.hangman.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Each test starts on a fresh Robolectric application, so settings written in one test do not
 * reach another.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuScreenTest {
	/**
	 * splash 2 opens the menu without the splash step; splash 1 runs it.
	 */
	private MainMenuScreen menu(int splash) {
		return Screens.open(MainMenuScreen.class, new Intent().putExtra("splash", splash));
	}

	@Test
	public void eachButtonOpensItsScreenWithItsExtras() {
		MainMenuScreen menu = menu(2);
		menu.findViewById(R.id.btn_one_player).performClick();
		Intent onePlayer = Screens.started(menu, PlayerSettingsScreen.class);
		assertEquals(1, onePlayer.getIntExtra("player", 0));
		// The menu passes its own splash value on to the player settings.
		assertEquals(2, onePlayer.getIntExtra("splash", 0));

		menu.findViewById(R.id.btn_two_players).performClick();
		assertEquals(2, Screens.started(menu, PlayerSettingsScreen.class).getIntExtra("player", 0));

		menu.findViewById(R.id.btn_options).performClick();
		Screens.started(menu, OptionsScreen.class);
	}

	@Test
	public void moreGamesOpensTheStorePageOnlineAndADialogOffline() {
		MainMenuScreen menu = menu(2);
		menu.findViewById(R.id.btn_more_games).performClick();
		// With the default network shown as connected, the button opens a market search URL.
		assertEquals("market://search?q=pub:Example+Games", shadowOf(menu).getNextStartedActivity().getDataString());

		ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the menu treat the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		menu.findViewById(R.id.btn_more_games).performClick();
		// Offline, no activity starts and a dialog explains why instead.
		assertNull(shadowOf(menu).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You must be connected to the network to view more games.", shadowOf(dialog).getMessage());
	}

	@Test
	public void splashStepOpensTheSavedModesSettingsOnce() {
		// Stored as the text "2", the form SettingsStore setters take.
		SettingsStore.getInstance(RuntimeEnvironment.getApplication()).setPlayerMode("2");
		MainMenuScreen menu = menu(1);
		// The splash step runs as a message to MainMenuHandler, so the looper is advanced to
		// deliver it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		// The handler passes along the saved mode and the splash 1 the menu started with.
		Intent settings = Screens.started(menu, PlayerSettingsScreen.class);
		assertEquals(2, settings.getIntExtra("player", 0));
		assertEquals(1, settings.getIntExtra("splash", 0));

		// The splash is spent: One player now opens the settings without it.
		menu.findViewById(R.id.btn_one_player).performClick();
		// MainMenuHandler set the menu's splash to 2 after starting the settings, so later buttons
		// pass 2.
		assertEquals(2, Screens.started(menu, PlayerSettingsScreen.class).getIntExtra("splash", 0));
	}
}
