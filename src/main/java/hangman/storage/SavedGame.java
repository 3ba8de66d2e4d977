package hangman.storage;

/**
 * A saved two-player game. Screen type 1 is word entry, 2 the game board.
 */
public class SavedGame {
	public final int screenType;
	public final String secretWord;
	public final int playerOneScore;
	public final int playerTwoScore;
	public final boolean isPlayerOneTurn;

	public SavedGame(int screenType, String secretWord, int playerOneScore, int playerTwoScore, boolean isPlayerOneTurn) {
		this.screenType = screenType;
		this.secretWord = secretWord;
		this.playerOneScore = playerOneScore;
		this.playerTwoScore = playerTwoScore;
		this.isPlayerOneTurn = isPlayerOneTurn;
	}
}
