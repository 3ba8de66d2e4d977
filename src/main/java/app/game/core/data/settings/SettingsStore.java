/*
 * Reads and writes the game settings under fixed keys in one private preferences file named
 * "settings". Each setter stores its argument as given, and getSettings parses the three numeric
 * options back into ints and fills in a default for any key never written.
 */
package app.game.core.data.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the game settings in the app's shared preferences, as strings, so they outlive a restart.
 */
public class SettingsStore {
	private final SharedPreferences prefs;

	private SettingsStore(Context context) {
		// MODE_PRIVATE limits the file to this app's own user id.
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** Every store reads and writes the same preferences file. */
	public static SettingsStore getInstance(Context context) {
		// Going through the application context means no store holds on to an activity; each call
		// builds a new store.
		return new SettingsStore(context.getApplicationContext());
	}

	/** Defaults: one player, sound on, gallows shown, empty names, no category. */
	public GameSettings getSettings() {
		GameSettings settings = new GameSettings();
		// A stored "2" parses to 2 here; a stored value that is not a whole number makes parseInt
		// throw NumberFormatException.
		settings.playerMode = Integer.parseInt(prefs.getString("playerMode", "1"));
		settings.soundOption = Integer.parseInt(prefs.getString("soundOption", "1"));
		settings.gallowsOption = Integer.parseInt(prefs.getString("gallowsOption", "1"));
		settings.playerOneName = prefs.getString("playerOneName", "");
		settings.onePlayerOpponentName = prefs.getString("onePlayerOpponentName", "");
		settings.twoPlayerOpponentName = prefs.getString("twoPlayerOpponentName", "");
		// With no category saved this stays null rather than an empty string.
		settings.category = prefs.getString("category", null);
		return settings;
	}

	private void put(String key, String value) {
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a following getSettings already sees the value.
		prefs.edit().putString(key, value).apply();
	}

	public void setPlayerMode(String playerMode) {
		put("playerMode", playerMode);
	}

	public void setSoundOption(String soundOption) {
		put("soundOption", soundOption);
	}

	public void setGallowsOption(String gallowsOption) {
		put("gallowsOption", gallowsOption);
	}

	public void setPlayerOneName(String name) {
		put("playerOneName", name);
	}

	public void setOnePlayerOpponentName(String name) {
		put("onePlayerOpponentName", name);
	}

	public void setTwoPlayerOpponentName(String name) {
		put("twoPlayerOpponentName", name);
	}

	public void setCategory(String category) {
		put("category", category);
	}
}
