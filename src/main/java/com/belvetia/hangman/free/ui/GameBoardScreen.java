/*
 * Plays hangman one round at a time within a single activity. onCreate builds the twenty-six
 * letter buttons and picks the first word. Each letter click adds to the guessed set and the wrong
 * count, and showWord redraws the masked word and the gallows from that state. When a round ends,
 * the dialog's OK calls nextRound. In one-player mode nextRound loads a fresh category word in
 * place; in two-player mode it updates the scores and returns to word entry with the turn flipped.
 */
package com.belvetia.hangman.free.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import app.game.core.data.settings.GameSettings;
import app.game.core.data.settings.SettingsStore;
import com.belvetia.hangman.free.R;
import hangman.storage.GameDatabase;
import hangman.storage.SavedGame;

/**
 * The game: the word with its unfound letters hidden and a button for each letter. Six wrong guesses
 * lose. One player plays words of the chosen category; in two-player mode the guesser ("turn" true
 * is player one) plays the given word, scores a point for solving it, and the turn passes.
 */
public class GameBoardScreen extends OptimeActivity implements View.OnClickListener {
	private static final int MAX_WRONG = 6;
	/**
	 * Indexed by the wrong count, so it needs MAX_WRONG + 1 images, from gallows0 for no misses up
	 * to gallows6 for a loss.
	 */
	private static final int[] GALLOWS = {R.drawable.gallows0, R.drawable.gallows1, R.drawable.gallows2,
			R.drawable.gallows3, R.drawable.gallows4, R.drawable.gallows5, R.drawable.gallows6};
	private final Random random = new Random();
	private final Set<Character> guessed = new HashSet<>();
	private TextView wordView;
	private ImageView gallowsView;
	private ViewGroup letters;
	private ToneGenerator tone;
	private int playerMode;
	private boolean turn;
	private String category;
	private String playerOneName;
	private String playerTwoName;
	private int score1;
	private int score2;
	/**
	 * Package-private; GameTest reads it to learn the secret word.
	 */
	String word;
	private int wrong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_board);
		Intent intent = getIntent();
		// Any value other than 1 takes the two-player branch below.
		playerMode = intent.getIntExtra("player", 1);
		turn = intent.getBooleanExtra("turn", true);
		playerOneName = intent.getStringExtra("player1");
		playerTwoName = intent.getStringExtra("player2");
		GameSettings settings = SettingsStore.getInstance(this).getSettings();
		if (settings.soundOption == 1)
			tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 50);

		wordView = (TextView) findViewById(R.id.word);
		gallowsView = (ImageView) findViewById(R.id.gallows);
		gallowsView.setVisibility(settings.gallowsOption == 2 ? View.GONE : View.VISIBLE);
		letters = (ViewGroup) findViewById(R.id.letters);
		// Buttons are added in A-to-Z order, so child i of letters is the letter 'A' + i; GameTest
		// finds buttons by that index.
		for (char c = 'A'; c <= 'Z'; c++) {
			Button letter = new Button(this, null, android.R.attr.buttonStyleSmall);
			letter.setText(String.valueOf(c));
			letter.setOnClickListener(this);
			letters.addView(letter);
		}

		TextView players = (TextView) findViewById(R.id.players);
		if (playerMode == 1) {
			category = intent.getStringExtra("category");
			players.setText(playerOneName + " vs " + playerTwoName);
			newWord(randomWord());
		} else {
			GameDatabase gameDb = GameDatabase.getInstance(this);
			// A game resumed from the settings screen comes without scores: the saved game has them.
			SavedGame saved = intent.hasExtra("score1") ? null : gameDb.loadGameState();
			// When the intent carries no score extras, a saved row with scores 2 and 5 starts the
			// board at 2 and 5; when the extras are present, the database is not read.
			score1 = saved == null ? intent.getIntExtra("score1", 0) : saved.playerOneScore;
			score2 = saved == null ? intent.getIntExtra("score2", 0) : saved.playerTwoScore;
			players.setText(playerOneName + ": " + score1 + "   " + playerTwoName + ": " + score2
					+ "\n" + intent.getStringExtra("name") + " guesses");
			newWord(intent.getStringExtra("word"));
			// Stores screen type 2 with the upper-cased word, replacing the single saved row.
			gameDb.saveGameState(2, word, score1, score2, turn);
		}
	}

	private String randomWord() {
		// getIdentifier looks up the string-array resource named after the lower-cased category,
		// so both "Animals" and "animals" select R.array.animals.
		int listId = getResources().getIdentifier(category.toLowerCase(), "array", getPackageName());
		String[] words = getResources().getStringArray(listId);
		return words[random.nextInt(words.length)];
	}

	private void newWord(String newWord) {
		word = newWord.toUpperCase();
		// Clearing the guesses and the wrong count and re-enabling every button lets one-player
		// mode reuse this screen for the next word.
		guessed.clear();
		wrong = 0;
		for (int i = 0; i < letters.getChildCount(); i++)
			letters.getChildAt(i).setEnabled(true);
		showWord();
	}

	/** Shows the word with its unfound letters hidden; true when none is hidden. */
	private boolean showWord() {
		StringBuilder shown = new StringBuilder();
		boolean solved = true;
		for (char c : word.toCharArray()) {
			boolean found = guessed.contains(c);
			solved &= found;
			shown.append(found ? c : '_').append(' ');
		}
		wordView.setText(shown.toString().trim());
		gallowsView.setImageResource(GALLOWS[wrong]);
		return solved;
	}

	@Override
	public void onClick(View v) {
		// The button is disabled first, so each letter can be guessed at most once and a miss is
		// never counted twice.
		v.setEnabled(false);
		char letter = ((Button) v).getText().charAt(0);
		guessed.add(letter);
		if (word.indexOf(letter) < 0)
			wrong++;
		if (tone != null)
			tone.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
		boolean won = showWord();
		// Six misses end the round. setCancelable(false) keeps Back from dismissing the dialog, so
		// only OK leads to nextRound.
		if (won || wrong >= MAX_WRONG) {
			new AlertDialog.Builder(this)
					.setMessage((won ? "You won! " : "You lost. ") + "The word was " + word + ".")
					.setCancelable(false)
					.setPositiveButton("OK", (dialog, which) -> nextRound(won))
					.show();
		}
	}

	private void nextRound(boolean won) {
		if (playerMode == 1) {
			newWord(randomWord());
			return;
		}
		// Only the guesser scores: turn true credits player one, turn false credits player two,
		// and a loss changes neither score.
		if (won) {
			if (turn)
				score1++;
			else
				score2++;
		}
		Intent intent = new Intent(this, EnterWordToGuessScreen.class);
		intent.putExtra("turn", !turn);
		// The next guesser is the player who just set the word. With turn true, player one
		// guessed, so player two is named and turn becomes false.
		intent.putExtra("name", turn ? playerTwoName : playerOneName);
		intent.putExtra("player1", playerOneName);
		intent.putExtra("player2", playerTwoName);
		intent.putExtra("score1", score1);
		intent.putExtra("score2", score2);
		intent.putExtra("player", 2);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// tone exists only if sound was on when the screen was created, hence the null check
		// before releasing it.
		if (tone != null)
			tone.release();
		super.onDestroy();
	}
}
