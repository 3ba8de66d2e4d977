package com.belvetia.hangman.free.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvetia.hangman.free.R;
import hangman.storage.GameDatabase;

/**
 * Two-player word entry: the player whose turn it is not types the word that the other ("name") guesses.
 * The state is saved as screen type 1, so that reopening two-player mode comes back here.
 */
public class EnterWordToGuessScreen extends OptimeActivity implements View.OnClickListener {
	private EditText wordEdit;
	private boolean turn;
	private String name;
	private String playerOneName;
	private String playerTwoName;
	private int score1;
	private int score2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_word);
		Intent intent = getIntent();
		turn = intent.getBooleanExtra("turn", true);
		name = intent.getStringExtra("name");
		playerOneName = intent.getStringExtra("player1");
		playerTwoName = intent.getStringExtra("player2");
		score1 = intent.getIntExtra("score1", 0);
		score2 = intent.getIntExtra("score2", 0);

		((TextView) findViewById(R.id.prompt)).setText((turn ? playerTwoName : playerOneName)
				+ ", enter a word for " + name + " to guess");
		((TextView) findViewById(R.id.scores)).setText(playerOneName + ": " + score1 + "   " + playerTwoName + ": " + score2);
		wordEdit = (EditText) findViewById(R.id.word);
		findViewById(R.id.ok).setOnClickListener(this);

		GameDatabase.getInstance(this).saveGameState(1, "", score1, score2, turn);
	}

	@Override
	public void onClick(View v) {
		String word = wordEdit.getText().toString();
		// The board has a button for each letter A to Z, so only such words can be guessed.
		if (!word.matches("[A-Za-z]+")) {
			Toast.makeText(this, "Please enter a word of letters only.", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, GameBoardScreen.class);
		intent.putExtra("word", word.toUpperCase());
		intent.putExtra("turn", turn);
		intent.putExtra("name", name);
		intent.putExtra("player1", playerOneName);
		intent.putExtra("player2", playerTwoName);
		intent.putExtra("score1", score1);
		intent.putExtra("score2", score2);
		intent.putExtra("player", 2);
		startActivity(intent);
		finish();
	}
}
