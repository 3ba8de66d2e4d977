/*
 * Pre-game activity that collects player names and, in one-player mode, a word category. onCreate
 * reads the mode ("player", default 1) and "splash" from the intent, loads the stored names and
 * category, and inflates the one- or two-player layout. Only the one-player layout has category
 * tiles wired up. Start calls readNames, which falls back to the hint text, and then startGame,
 * which saves settings first. In two-player mode it opens the word-entry screen and forwards
 * splash. In one-player mode it opens the game board with the chosen category, but only if a
 * category is set.
 */
package com.belvetia.hangman.free.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.game.core.data.settings.GameSettings;
import app.game.core.data.settings.SettingsStore;
import com.belvetia.hangman.free.R;

public class PlayerSettingsScreen extends OptimeActivity implements View.OnClickListener {
	private ImageButton startButton;
	private ImageButton backButton;
	private EditText playerOneEdit;
	private EditText playerTwoEdit;
	private ImageView easyView;
	private ImageView standardView;
	private ImageView hardView;
	private ImageView  animalsView;
	private ImageView  foodView;
	private ImageView  geographyView;
	private ImageView  holidaysView;
	private ImageView  satView;
	private ImageView  toeflView;
	/**
	 * The current selection, first loaded from the store and then replaced by tile clicks. A null
	 * or empty value blocks a one-player start.
	 */
	private String category;
	private SettingsStore settingsManager;
	/**
	 * Both names are filled in by onCreate and then refreshed by readNames just before startGame
	 * puts them into the intent.
	 */
	String playerOneName;
	String playerTwoName;
	/**
	 * 1 means one player; any other value takes the two-player layout and the word-entry launch
	 * path.
	 */
	int playerMode;
	int splash ;
	
	/**
	 * Receives message code 1000, which onCreate posts 250 ms later when splash is not 2.
	 */
	Handler splashHandler = new PlayerSettingsHandler( this);
	
	final void readNames() {
		String namePlayerOne = playerOneEdit.getText().toString();
		// An empty field falls back to the hint text, so the layout hint acts as the default name.
		if (namePlayerOne != null && !namePlayerOne.equals("")) {
			playerOneName = namePlayerOne;
		} else {
			playerOneName = playerOneEdit.getHint().toString();
		}
		String namePlayerTwo = playerTwoEdit.getText().toString();
		if (namePlayerTwo != null && !namePlayerTwo.equals("")) {
			playerTwoName = namePlayerTwo;
		} else {
			playerTwoName = playerTwoEdit.getHint().toString();
		}
	}
	
	final void startGame() {
		Intent intent;
		// Settings are saved before the category check, so a one-player start that returns early
		// still stores the mode and names.
		this.saveSettings();
		// Two-player games go to word entry with both scores reset to 0, the turn flag set, and
		// the splash value forwarded.
		if(playerMode!= 1)
		{
			 intent = new Intent(this, EnterWordToGuessScreen.class);
			intent.putExtra("name", playerOneName);
			
			intent.putExtra("turn",true);
			intent.putExtra("score1",0);
			intent.putExtra("score2",0);
			intent.putExtra("player1", playerOneName);
			intent.putExtra("player2", playerTwoName);
			intent.putExtra("splash", splash);
		}
		else {
			// Without a category a one-player start does nothing, and the user stays on this
			// screen.
			if(this.category==null || this.category.equals(""))
				return;
			
			// The one-player board gets the category and player 1, but no splash extra.
			intent = new Intent(this, GameBoardScreen.class);
			intent.putExtra("turn",true);
			intent.putExtra("player1", playerOneName);
			intent.putExtra("player2", playerTwoName);
			intent.putExtra("category",this.category);
			intent.putExtra("player", 1);
		}
		
		this.startActivity(intent);
		
	}
	
	private void saveSettings(){
		settingsManager.setPlayerMode(""+this.playerMode);
		// Stores the raw field text, not readNames' hint fallback. An empty name stays empty, so
		// the field shows its hint again next time.
		settingsManager.setPlayerOneName(this.playerOneEdit.getText().toString());
		// Opponent names are kept under separate keys per mode; onCreate reads back the one that
		// matches the mode.
		if(this.playerMode!=1)
			settingsManager.setTwoPlayerOpponentName(this.playerTwoEdit.getText().toString());
		else
			settingsManager.setOnePlayerOpponentName(this.playerTwoEdit.getText().toString());
		// The category is saved for every mode except 2, including one-player mode.
		if(this.playerMode!=2)
			settingsManager.setCategory(this.category);
	}
	
	@Override
	public void onClick(View v) {
		// Back and start do not return here. Execution falls through, but those views match no
		// tile below, so the method returns without touching category.
		if(v.equals(backButton))
			this.finish();
		else if(v.equals(this.startButton)){
			this.readNames();
			this.startGame();	
		}
		
		String cat = "";
		
		// The two-player layout never assigns the tile fields, so the method returns before
		// comparing against them.
		if(this.playerMode!= 1)
			return;
		// Each branch gives the clicked tile its selected image and resets the other eight, so
		// exactly one tile is highlighted.
		if(v.equals(this.easyView)){
			this.easyView.setBackgroundResource(R.drawable.easy_selected);
			standardView.setBackgroundResource(R.drawable.standard);
			hardView.setBackgroundResource(R.drawable.hard);
			animalsView.setBackgroundResource(R.drawable.animals);
			foodView.setBackgroundResource(R.drawable.food);
			geographyView.setBackgroundResource(R.drawable.geography);
			holidaysView.setBackgroundResource(R.drawable.holidays);
			satView.setBackgroundResource(R.drawable.sat);
			toeflView.setBackgroundResource(R.drawable.toefl);
			cat = "easy";
		}
		else if(v.equals(standardView)){
			easyView.setBackgroundResource(R.drawable.easy);
			this.standardView.setBackgroundResource(R.drawable.standard_selected);
			hardView.setBackgroundResource(R.drawable.hard);
			animalsView.setBackgroundResource(R.drawable.animals);
			foodView.setBackgroundResource(R.drawable.food);
			geographyView.setBackgroundResource(R.drawable.geography);
			holidaysView.setBackgroundResource(R.drawable.holidays);
			satView.setBackgroundResource(R.drawable.sat);
			toeflView.setBackgroundResource(R.drawable.toefl);
			cat = "standard";
		}
		else if(v.equals(hardView)){
			easyView.setBackgroundResource(R.drawable.easy);
			standardView.setBackgroundResource(R.drawable.standard);
			this.hardView.setBackgroundResource(R.drawable.hard_selected);
			animalsView.setBackgroundResource(R.drawable.animals);
			foodView.setBackgroundResource(R.drawable.food);
			geographyView.setBackgroundResource(R.drawable.geography);
			holidaysView.setBackgroundResource(R.drawable.holidays);
			satView.setBackgroundResource(R.drawable.sat);
			toeflView.setBackgroundResource(R.drawable.toefl);
			cat = "hard";
		}
		else if(v.equals(this.animalsView)){
			easyView.setBackgroundResource(R.drawable.easy);
			standardView.setBackgroundResource(R.drawable.standard);
			hardView.setBackgroundResource(R.drawable.hard);
			this.animalsView.setBackgroundResource(R.drawable.animals_selected);
			foodView.setBackgroundResource(R.drawable.food);
			geographyView.setBackgroundResource(R.drawable.geography);
			holidaysView.setBackgroundResource(R.drawable.holidays);
			satView.setBackgroundResource(R.drawable.sat);
			toeflView.setBackgroundResource(R.drawable.toefl);
			cat = "animals";
		}
		else if(v.equals(this.foodView)){
			easyView.setBackgroundResource(R.drawable.easy);
			standardView.setBackgroundResource(R.drawable.standard);
			hardView.setBackgroundResource(R.drawable.hard);
			animalsView.setBackgroundResource(R.drawable.animals);
			this.foodView.setBackgroundResource(R.drawable.food_selected);
			geographyView.setBackgroundResource(R.drawable.geography);
			holidaysView.setBackgroundResource(R.drawable.holidays);
			satView.setBackgroundResource(R.drawable.sat);
			toeflView.setBackgroundResource(R.drawable.toefl);
			cat = "food";
		}
		else if(v.equals(this.geographyView)){
			easyView.setBackgroundResource(R.drawable.easy);
			standardView.setBackgroundResource(R.drawable.standard);
			hardView.setBackgroundResource(R.drawable.hard);
			animalsView.setBackgroundResource(R.drawable.animals);
			foodView.setBackgroundResource(R.drawable.food);
			this.geographyView.setBackgroundResource(R.drawable.geography_selected);
			holidaysView.setBackgroundResource(R.drawable.holidays);
			satView.setBackgroundResource(R.drawable.sat);
			toeflView.setBackgroundResource(R.drawable.toefl);
			cat = "geography";
		}
		else if(v.equals(this.holidaysView)){
			easyView.setBackgroundResource(R.drawable.easy);
			standardView.setBackgroundResource(R.drawable.standard);
			hardView.setBackgroundResource(R.drawable.hard);
			animalsView.setBackgroundResource(R.drawable.animals);
			foodView.setBackgroundResource(R.drawable.food);
			geographyView.setBackgroundResource(R.drawable.geography);
			this.holidaysView.setBackgroundResource(R.drawable.holidays_selected);
			satView.setBackgroundResource(R.drawable.sat);
			toeflView.setBackgroundResource(R.drawable.toefl);
			cat = "holidays";
		}
		else if(v.equals(this.satView)){
			easyView.setBackgroundResource(R.drawable.easy);
			standardView.setBackgroundResource(R.drawable.standard);
			hardView.setBackgroundResource(R.drawable.hard);
			animalsView.setBackgroundResource(R.drawable.animals);
			foodView.setBackgroundResource(R.drawable.food);
			geographyView.setBackgroundResource(R.drawable.geography);
			holidaysView.setBackgroundResource(R.drawable.holidays);
			this.satView.setBackgroundResource(R.drawable.sat_selected);
			toeflView.setBackgroundResource(R.drawable.toefl);
			cat = "sat";
		}
		else if(v.equals(this.toeflView)){
			easyView.setBackgroundResource(R.drawable.easy);
			standardView.setBackgroundResource(R.drawable.standard);
			hardView.setBackgroundResource(R.drawable.hard);
			animalsView.setBackgroundResource(R.drawable.animals);
			foodView.setBackgroundResource(R.drawable.food);
			geographyView.setBackgroundResource(R.drawable.geography);
			holidaysView.setBackgroundResource(R.drawable.holidays);
			satView.setBackgroundResource(R.drawable.sat);
			this.toeflView.setBackgroundResource(R.drawable.toefl_selected);
			cat = "toefl";
		}
		else
			return;
		
		// Reached only after a tile click. The value stays in memory until saveSettings writes it
		// out.
		this.category = cat;
		return;
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		// A missing extra means one-player mode.
		this.playerMode = intent.getIntExtra("player", 1);
		
		// A missing extra gives 2, which suppresses the delayed handler message.
		this.splash  = intent.getIntExtra("splash", 2);
		
		settingsManager = SettingsStore.getInstance(this);
		GameSettings settings = settingsManager.getSettings();
		playerOneName = settings.playerOneName;
		category = settings.category;
		Log.d("LOGS", " in player mode " + this.playerMode + " category " + category);
		// The mode picks both the layout and which stored opponent name fills the second field.
		if (playerMode != 1) {
			setContentView(R.layout.two_players_settings);
			playerTwoName = settings.twoPlayerOpponentName ; 
		}
		else{
			setContentView(R.layout.one_player_settings);
			playerTwoName = settings.onePlayerOpponentName;
			easyView = (ImageView) findViewById(R.id.easy);
			standardView = (ImageView) findViewById(R.id.standard);
			hardView = (ImageView) findViewById(R.id.hard);
			animalsView = (ImageView) findViewById(R.id.animal);
			foodView = (ImageView) findViewById(R.id.food);
			geographyView = (ImageView) findViewById(R.id.geography);
			// The view id is used as it stands in the layout resource.
			holidaysView = (ImageView) findViewById(R.id.hlodays);
			satView = (ImageView) findViewById(R.id.sat);
			toeflView = (ImageView) findViewById(R.id.toefl);
			easyView.setOnClickListener(this);
			standardView.setOnClickListener(this);
			hardView.setOnClickListener(this);
			animalsView.setOnClickListener(this);
			foodView.setOnClickListener(this);
			geographyView.setOnClickListener(this);
			holidaysView.setOnClickListener(this);
			satView.setOnClickListener(this);
			toeflView.setOnClickListener(this);
			// Restores the highlight for a stored category, matched without regard to case. For
			// example "Food" selects the food tile, while an unknown value leaves every tile with
			// its layout image.
			if(category!= null && !category.equals("")){
				int selectedImage;
				ImageView selectedView;
				if(category.equalsIgnoreCase("animals")){
					selectedView = this.animalsView;
					selectedImage = R.drawable.animals_selected;
				}
				else if(category.equalsIgnoreCase("easy")){
					selectedView = this.easyView;
					selectedImage = R.drawable.easy_selected;
				}
				else if(category.equalsIgnoreCase("hard")){
					selectedView = this.hardView;
					selectedImage = R.drawable.hard_selected;
				}
				else if(category.equalsIgnoreCase("standard")){
					selectedView = this.standardView;
					selectedImage = R.drawable.standard_selected;
				}
				else if(category.equalsIgnoreCase("food")){
					selectedView = this.foodView;
					selectedImage = R.drawable.food_selected;
				}
				else if(category.equalsIgnoreCase("geography")){
					selectedView = this.geographyView;
					selectedImage = R.drawable.geography_selected;
				}				
				else if(category.equalsIgnoreCase("sat")){
					selectedView = this.satView;
					selectedImage = R.drawable.sat_selected;
				}
				else if(category.equalsIgnoreCase("toefl")){
					selectedView = this.toeflView;
					selectedImage = R.drawable.toefl_selected;
				}
				else if(category.equalsIgnoreCase("holidays")){
					selectedView = this.holidaysView;
					selectedImage = R.drawable.holidays_selected;
				}
				else {
					// unknown category: nothing is highlighted
					selectedView = null;
					selectedImage = 0;
				}
				if(selectedView != null)
					selectedView.setBackgroundResource(selectedImage);
			}			
		}
		// Both layouts must define these ids, because they are looked up after either
		// setContentView.
		playerOneEdit = (EditText) findViewById(R.id.txt_player_one);
		playerTwoEdit = (EditText) findViewById(R.id.txt_player_two);
		playerOneEdit.setText(playerOneName);
		playerTwoEdit.setText(playerTwoName);	
		
		Typeface tf = null;
        
        // A font missing from assets is only logged, and the fields keep their default typeface.
        try{
			tf = Typeface.createFromAsset(this.getAssets(), "fonts/Helvetica.ttf");
		}
		catch(Exception e)
		{
			Log.d("Hangman","Exception type face helvetica not found");
		}
        if(tf!=null){
        	playerOneEdit.setTypeface(tf);
        	playerTwoEdit.setTypeface(tf);
        }
        
		backButton = (ImageButton) findViewById(R.id.imgback);
		startButton = (ImageButton) findViewById(R.id.imgstart);
		startButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		// The same delayed message that the main menu posts.
		if(splash!=2)
	   	    splashHandler.sendEmptyMessageDelayed(1000, 250);
	}
}
