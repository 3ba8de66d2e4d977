/*
 * Drives the game screens under Robolectric: the one-player board, word entry, and full two-player
 * rounds, including games resumed from the saved row. The helpers locate letter buttons by index,
 * read the masked word, click guesses, and close the round-ending dialog, so each test reads as a
 * short sequence of moves. Several tests check both the on-screen text and what GameDatabase holds
 * after each screen.
 */
package com.belvetia.hangman.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import app.game.core.data.settings.SettingsStore;
import com.belvetia.hangman.free.R;
import hangman.storage.GameDatabase;
import hangman.storage.SavedGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/** Word entry, the game board and the saved two-player game. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Returns a store over the same database file the screens use, so tests can seed or inspect
	 * the saved game.
	 */
	private static GameDatabase db() {
		return GameDatabase.getInstance(RuntimeEnvironment.getApplication());
	}

	private static View letter(GameBoardScreen board, char c) {
		// Index c - 'A' matches the A-to-Z order in which GameBoardScreen adds its buttons.
		return ((ViewGroup) board.findViewById(R.id.letters)).getChildAt(c - 'A');
	}

	private static String shown(GameBoardScreen board) {
		return ((TextView) board.findViewById(R.id.word)).getText().toString();
	}

	/** Guesses each letter and returns the message of the dialog that ends the round. */
	private static String guess(GameBoardScreen board, String guesses) {
		for (char c : guesses.toCharArray())
			if (letter(board, c).isEnabled())
				letter(board, c).performClick();
		// Reads the latest dialog, so it expects the guesses to have ended the round.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void closeDialog() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets queued main-thread work run before the test checks the next word or the next
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static GameBoardScreen onePlayerGame(String category) {
		return Screens.open(GameBoardScreen.class, new Intent().putExtra("player", 1).putExtra("turn", true)
				.putExtra("category", category).putExtra("player1", "Ann").putExtra("player2", "Computer"));
	}

	/**
	 * Picks the first count letters from A onward that are absent from the word; missing("OX", 6)
	 * gives "ABCDEF".
	 */
	private static String missing(String word, int count) {
		StringBuilder letters = new StringBuilder();
		for (char c = 'A'; letters.length() < count; c++)
			if (word.indexOf(c) < 0)
				letters.append(c);
		return letters.toString();
	}

	@Test
	public void onePlayerWinsAWordOfTheCategoryThenGetsANewOne() {
		GameBoardScreen board = onePlayerGame("animals");
		String word = board.word;
		String[] animals = board.getResources().getStringArray(R.array.animals);
		assertTrue(Arrays.asList(animals).contains(word.toLowerCase()));
		// At the start no capital letter shows, only underscores and spaces.
		assertFalse(shown(board).matches(".*[A-Z].*"));

		String message = guess(board, word);
		assertEquals("You won! The word was " + word + ".", message);
		// replace("", " ") puts a space around every letter, so "CAT" becomes " C A T " and then
		// "C A T" after trim, the same form showWord produces.
		assertEquals(word.replace("", " ").trim(), shown(board));
		closeDialog();
		// After OK, the screen stays open with another word from the same category and all buttons
		// enabled again.
		assertTrue(Arrays.asList(animals).contains(board.word.toLowerCase()));
		assertTrue(letter(board, word.charAt(0)).isEnabled());
	}

	@Test
	public void sixWrongGuessesLoseAndTheGallowsShowsEachStage() {
		GameBoardScreen board = onePlayerGame("easy");
		// Five of these six misses are clicked first, to check the board just before the loss.
		String wrong = missing(board.word, 6);
		for (char c : wrong.substring(0, 5).toCharArray())
			letter(board, c).performClick();
		assertFalse(letter(board, wrong.charAt(0)).isEnabled());
		// Five misses show gallows5, and no dialog has appeared yet.
		assertEquals(R.drawable.gallows5,
				shadowOf(((android.widget.ImageView) board.findViewById(R.id.gallows)).getDrawable()).getCreatedFromResId());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("You lost. The word was " + board.word + ".", guess(board, wrong.substring(5)));
		// Sound is on by default, so each of the six clicks plays one tone.
		assertEquals(6, ShadowToneGenerator.getPlayedTones().size());
	}

	@Test
	public void hiddenGallowsAndSoundOffAreKept() {
		SettingsStore store = SettingsStore.getInstance(RuntimeEnvironment.getApplication());
		// The options are stored before the board opens, because GameBoardScreen reads the
		// settings only in onCreate.
		store.setGallowsOption("2");
		store.setSoundOption("2");
		GameBoardScreen board = onePlayerGame("food");
		letter(board, 'A').performClick();
		assertEquals(View.GONE, board.findViewById(R.id.gallows).getVisibility());
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
	}

	@Test
	public void aWordThatIsEmptyOrNotAllLettersIsRefused() {
		EnterWordToGuessScreen entry = Screens.open(EnterWordToGuessScreen.class, new Intent().putExtra("turn", true)
				.putExtra("name", "Ann").putExtra("player1", "Ann").putExtra("player2", "Bob"));
		// An empty string and "r2d2" both fail the letters-only pattern, and each gets the toast.
		for (String word : new String[] {"", "r2d2"}) {
			((EditText) entry.findViewById(R.id.word)).setText(word);
			entry.findViewById(R.id.ok).performClick();
			assertEquals("Please enter a word of letters only.", ShadowToast.getTextOfLatestToast());
		}
		// A refused word neither starts the board nor finishes the entry screen.
		assertEquals(null, shadowOf(entry).getNextStartedActivity());
		assertFalse(entry.isFinishing());
	}

	@Test
	public void aTwoPlayerRoundScoresTheGuesserAndPassesTheTurn() {
		PlayerSettingsScreen settings = Screens.open(PlayerSettingsScreen.class, new Intent().putExtra("player", 2));
		((EditText) settings.findViewById(R.id.txt_player_one)).setText("Ann");
		((EditText) settings.findViewById(R.id.txt_player_two)).setText("Bob");
		settings.findViewById(R.id.imgstart).performClick();
		EnterWordToGuessScreen entry = Screens.follow(settings, EnterWordToGuessScreen.class);
		assertEquals("Bob, enter a word for Ann to guess", ((TextView) entry.findViewById(R.id.prompt)).getText().toString());

		((EditText) entry.findViewById(R.id.word)).setText("kiwi");
		entry.findViewById(R.id.ok).performClick();
		GameBoardScreen board = Screens.follow(entry, GameBoardScreen.class);
		assertEquals("KIWI", board.word);
		// The board has replaced the row with screen type 2.
		assertEquals(2, db().loadGameState().screenType);
		assertEquals("You won! The word was KIWI.", guess(board, "KIW"));
		closeDialog();

		EnterWordToGuessScreen next = Screens.follow(board, EnterWordToGuessScreen.class);
		assertTrue(board.isFinishing());
		// The point goes to player one, who was guessing while turn was true.
		assertEquals("Ann: 1   Bob: 0", ((TextView) next.findViewById(R.id.scores)).getText().toString());
		assertEquals("Ann, enter a word for Bob to guess", ((TextView) next.findViewById(R.id.prompt)).getText().toString());
		SavedGame saved = db().loadGameState();
		// The new entry screen has saved screen type 1 with the turn now false.
		assertEquals(1, saved.screenType);
		assertEquals(1, saved.playerOneScore);
		assertFalse(saved.isPlayerOneTurn);

		((EditText) next.findViewById(R.id.word)).setText("ox");
		next.findViewById(R.id.ok).performClick();
		GameBoardScreen lost = Screens.follow(next, GameBoardScreen.class);
		// "ABCDEF" gives six misses against OX, so player two loses and scores nothing.
		guess(lost, missing("OX", 6));
		closeDialog();
		Intent third = Screens.started(lost, EnterWordToGuessScreen.class);
		// The turn returns to player one, and score2 stays 0 after the loss.
		assertTrue(third.getBooleanExtra("turn", false));
		assertEquals(0, third.getIntExtra("score2", -1));
	}

	private static PlayerSettingsScreen resumeTwoPlayerGame() {
		// Only player one's name is set; the assertions below show what the other name becomes.
		SettingsStore.getInstance(RuntimeEnvironment.getApplication()).setPlayerOneName("Ann");
		PlayerSettingsScreen settings = Screens.open(PlayerSettingsScreen.class,
				new Intent().putExtra("player", 2).putExtra("splash", 1));
		// Advances the main looper 250 ms so that delayed work from the splash step runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		return settings;
	}

	@Test
	public void aGameSavedAtWordEntryResumesThereOnTheSavedTurn() {
		// A row saved at word entry, with turn false and scores 3 and 4.
		db().saveGameState(1, "", 3, 4, false);
		EnterWordToGuessScreen entry = Screens.follow(resumeTwoPlayerGame(), EnterWordToGuessScreen.class);
		// With turn false, EnterWordToGuessScreen puts player one's name first in the prompt.
		assertEquals("Ann, enter a word for Player 2 to guess", ((TextView) entry.findViewById(R.id.prompt)).getText().toString());
		assertEquals("Ann: 3   Player 2: 4", ((TextView) entry.findViewById(R.id.scores)).getText().toString());
	}

	@Test
	public void aGameSavedOnTheBoardResumesThereWithItsWordAndScores() {
		// The board reopens without score extras, so it takes 2 and 5 from this row.
		db().saveGameState(2, "PLUM", 2, 5, false);
		GameBoardScreen board = Screens.follow(resumeTwoPlayerGame(), GameBoardScreen.class);
		assertEquals("PLUM", board.word);
		assertEquals("_ _ _ _", shown(board));
		guess(board, "PLUM");
		closeDialog();
		Intent entry = Screens.started(board, EnterWordToGuessScreen.class);
		// Winning with turn false credits player two, taking 5 to 6 while score1 stays 2.
		assertEquals(2, entry.getIntExtra("score1", -1));
		assertEquals(6, entry.getIntExtra("score2", -1));
	}
}
