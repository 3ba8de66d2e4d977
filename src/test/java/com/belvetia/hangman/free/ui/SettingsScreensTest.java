/*
 * Drives the options and player settings screens in Robolectric through taps, the back key and
 * delayed main-looper steps, then checks the icons shown, the intents they start and what the
 * shared settings store holds. Each test opens screens through the Screens helper and reads saved
 * values back through saved(), so a fresh screen can only show state the earlier one stored.
 * Screens are compared by the drawable resource ids they were created from, not by pixels.
 */
package com.belvetia.hangman.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.time.Duration;

import app.game.core.data.settings.GameSettings;
import app.game.core.data.settings.SettingsStore;
import com.belvetia.hangman.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The options and player settings screens, and the settings that they keep. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
	/**
	 * The view must be an ImageView, or the cast fails; the shadow reports which resource the
	 * drawable was inflated from.
	 */
	private static int image(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Reads the application-wide store on every call, so each assertion sees what the screens last
	 * wrote.
	 */
	private static GameSettings saved() {
		return SettingsStore.getInstance(RuntimeEnvironment.getApplication()).getSettings();
	}

	/**
	 * The "player" extra carries the player count, 1 or 2, and picks the screen's mode.
	 */
	private static PlayerSettingsScreen settings(int player) {
		return Screens.open(PlayerSettingsScreen.class, new Intent().putExtra("player", player));
	}

	@Test
	public void optionsAreSavedByTheBackButtonAndShownOnReopen() {
		OptionsScreen options = Screens.open(OptionsScreen.class, new Intent());
		assertEquals(R.drawable.on_select, image(options.findViewById(R.id.sound_on)));
		assertEquals(R.drawable.show_select, image(options.findViewById(R.id.show_gallows)));
		options.findViewById(R.id.sound_off).performClick();
		options.findViewById(R.id.hide_gallows).performClick();
		options.findViewById(R.id.back_options).performClick();
		// isFinishing is true once the back button has closed the screen.
		assertTrue(options.isFinishing());

		// A new instance, so these selections can only come from the saved settings.
		OptionsScreen reopened = Screens.open(OptionsScreen.class, new Intent());
		assertEquals(R.drawable.off_select, image(reopened.findViewById(R.id.sound_off)));
		assertEquals(R.drawable.hide_select, image(reopened.findViewById(R.id.hide_gallows)));
		assertEquals(R.drawable.on, image(reopened.findViewById(R.id.sound_on)));
	}

	@Test
	public void optionsAreSavedByTheBackKey() {
		OptionsScreen options = Screens.open(OptionsScreen.class, new Intent());
		options.findViewById(R.id.sound_off).performClick();
		// Calls onKeyDown directly rather than dispatching a key event.
		options.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Tapping sound off is expected to store 2; the untouched gallows option keeps 1.
		assertEquals(2, saved().soundOption);
		assertEquals(1, saved().gallowsOption);
	}

	@Test
	public void aTappedCategoryIsSavedByStartWhichOpensTheGame() {
		PlayerSettingsScreen screen = settings(1);
		((EditText) screen.findViewById(R.id.txt_player_one)).setText("Ann");
		// Two taps in a row: only the last category stays selected, and animal falls back to its
		// plain background.
		screen.findViewById(R.id.animal).performClick();
		screen.findViewById(R.id.hlodays).performClick();
		assertEquals(R.drawable.holidays_selected, background(screen.findViewById(R.id.hlodays)));
		assertEquals(R.drawable.animals, background(screen.findViewById(R.id.animal)));
		screen.findViewById(R.id.imgstart).performClick();

		Intent game = Screens.started(screen, GameBoardScreen.class);
		assertEquals("holidays", game.getStringExtra("category"));
		assertEquals("Ann", game.getStringExtra("player1"));
		// One-player mode has no second name field, so the opponent is expected to be "Computer".
		assertEquals("Computer", game.getStringExtra("player2"));
		assertEquals(1, game.getIntExtra("player", 0));
		assertEquals("holidays", saved().category);

		PlayerSettingsScreen reopened = settings(1);
		assertEquals(R.drawable.holidays_selected, background(reopened.findViewById(R.id.hlodays)));
		assertEquals("Ann", ((EditText) reopened.findViewById(R.id.txt_player_one)).getText().toString());
	}

	@Test
	public void startWithoutACategoryStaysAndBackReturns() {
		PlayerSettingsScreen screen = settings(1);
		screen.findViewById(R.id.imgstart).performClick();
		// No category was tapped, so nothing starts, yet the player mode has still been stored.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		assertEquals(1, saved().playerMode);
		screen.findViewById(R.id.imgback).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void twoPlayerStartOpensWordEntryWithEmptyNamesFallingBackToHints() {
		PlayerSettingsScreen screen = settings(2);
		((EditText) screen.findViewById(R.id.txt_player_two)).setText("Bob");
		screen.findViewById(R.id.imgstart).performClick();

		Intent entry = Screens.started(screen, EnterWordToGuessScreen.class);
		// Player one's empty name is sent as "Player 1" while the stored name stays "".
		assertEquals("Player 1", entry.getStringExtra("name"));
		assertEquals("Bob", entry.getStringExtra("player2"));
		assertTrue(entry.getBooleanExtra("turn", false));
		assertEquals(2, saved().playerMode);
		assertEquals("Bob", saved().twoPlayerOpponentName);
		assertEquals("", saved().playerOneName);
	}

	@Test
	public void onePlayerSplashStepStartsTheGameOfTheSavedCategory() {
		SettingsStore.getInstance(RuntimeEnvironment.getApplication()).setCategory("food");
		PlayerSettingsScreen screen = Screens.open(PlayerSettingsScreen.class,
				new Intent().putExtra("player", 1).putExtra("splash", 1));
		// Advances the main-looper clock 250 ms so the delayed splash step runs; it starts the
		// game for the saved category and moves splash from 1 to 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals("food", Screens.started(screen, GameBoardScreen.class).getStringExtra("category"));
		assertEquals(2, screen.splash);
	}
}
