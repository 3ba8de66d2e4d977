package app.game.core.data.settings;

/**
 * The saved settings. Options are 1 for on or shown and 2 for off or hidden; player mode is 1 or 2.
 */
public class GameSettings {
	public int playerMode;
	public int soundOption;
	public int gallowsOption;
	public String playerOneName;
	public String onePlayerOpponentName;
	public String twoPlayerOpponentName;
	public String category;
}
