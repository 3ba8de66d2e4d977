package hangman.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the one saved two-player game in SQLite; each save replaces it.
 */
public class GameDatabase extends SQLiteOpenHelper {

	private GameDatabase(Context context) {
		super(context, "hangman.db", null, 1);
	}

	/** Every instance opens the same database file, and closes it after each call. */
	public static GameDatabase getInstance(Context context) {
		return new GameDatabase(context.getApplicationContext());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE saved_game (id INTEGER PRIMARY KEY, screen_type INTEGER, secret_word TEXT,"
				+ " player_one_score INTEGER, player_two_score INTEGER, player_one_turn INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void saveGameState(int screenType, String secretWord, int playerOneScore, int playerTwoScore, boolean isPlayerOneTurn) {
		try {
			getWritableDatabase().execSQL("INSERT OR REPLACE INTO saved_game VALUES (1, ?, ?, ?, ?, ?)",
					new Object[] {screenType, secretWord, playerOneScore, playerTwoScore, isPlayerOneTurn ? 1 : 0});
		} finally {
			close();
		}
	}

	/** The saved game, or null when none was saved. */
	public SavedGame loadGameState() {
		try (Cursor c = getReadableDatabase().rawQuery("SELECT screen_type, secret_word, player_one_score,"
				+ " player_two_score, player_one_turn FROM saved_game WHERE id = 1", null)) {
			if (!c.moveToFirst())
				return null;
			return new SavedGame(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3), c.getInt(4) == 1);
		} finally {
			close();
		}
	}
}
