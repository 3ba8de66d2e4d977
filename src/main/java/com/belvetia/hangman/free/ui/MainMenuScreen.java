/*
 * Main menu activity: it shows the edition-specific header art, loads the stored settings and
 * sends each button click to the options screen, the player-settings screen or a store search for
 * more games. The one-player button passes a "player" extra of 1 and a "splash" extra, which is 2
 * only when this screen itself got 2. The two-player button passes only "player" 2. showPromoIfDue
 * overrides a base-class hook. When promoArmed is set and PromoScreen.isPromoDue() is true, it
 * opens PromoScreen and disarms itself. Otherwise it re-arms, unless suppressPromo is set, in
 * which case it clears that flag.
 */
package com.belvetia.hangman.free.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.game.core.data.settings.GameSettings;
import app.game.core.data.settings.SettingsStore;
import com.belvetia.hangman.free.R;

public class MainMenuScreen extends OptimeActivity implements View.OnClickListener{
	private Button onePlayerButton;
	private ImageButton twoPlayersButton;
	private ImageButton optionsButton;
	private ImageButton moreGamesButton;
	private SettingsStore settingsManager;
	private GameSettings settings;
	int player;
	int splash;
	private boolean returnedFromPromo = false; 
	private boolean suppressPromo = false;
	private boolean resumed = false;
	/**
	 * Receives message code 1000, which onCreate posts 250 ms after creation whenever splash is
	 * not 2.
	 */
	Handler splashHandler = new MainMenuHandler(this);
	
	private void openMoreGames() {
		// With no usable connection nothing is launched; a cancelable dialog with a single OK
		// button is shown instead.
		if(isNetworkAvailable()){
			try {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Games"));
				startActivity(marketIntent);
			} catch(ActivityNotFoundException e) {
				// Reached when no installed app handles the market scheme; the same search is then
				// opened as a web store page.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Games")));
			}
		}
		else{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setMessage("You must be connected to the network to view more games.");
			dialogBuilder.setPositiveButton("OK",null);
			dialogBuilder.setCancelable(true);
			dialogBuilder.create().show();
		}
	}

	@Override
	protected void showPromoIfDue() {
		Log.d("MENU","handleOnResume()");
		this.resumed = true;
		// show the promo at most once, then re-arm it unless it is suppressed for this resume
		if( this.promoArmed && PromoScreen.isPromoDue())
		{
			// Disarming first means the resume that follows the return from the promo takes the
			// else branch and only re-arms. So a promo never shows on two resumes in a row.
			promoArmed = false;
			startActivity(new Intent(this, PromoScreen.class));
		}
		else{
			returnedFromPromo = false;
			if( !suppressPromo)
				promoArmed=true;
			else
				suppressPromo = false;
			
		}
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, so that check must
		// come first; the network must also be both available and connected.
		return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// Views are matched against the stored button fields; a click from any other view ends in
		// the last else branch and does nothing.
		if(v.equals(this.optionsButton)){
			intent = new Intent(this, OptionsScreen.class);
		}
		else if(v.equals(this.onePlayerButton)){
		    player = 1;
		    intent = new Intent(this, PlayerSettingsScreen.class);
			// Any incoming splash value other than 2 is forwarded as 1, so for example 0 or 5 both
			// become 1.
			if(splash!=2)
			intent.putExtra("splash", 1);
			else
			intent.putExtra("splash", 2);
			
			
		    intent.putExtra("player", player);
			startActivity(intent);
			// Returns early because this branch already started its activity, and the shared
			// startActivity at the end would launch a second one.
			return;
		}
		else if(v.equals(this.twoPlayersButton)){
		    player = 2;
		    intent = new Intent(this, PlayerSettingsScreen.class);
			
		    intent.putExtra("player", player);
		}
		else{ 
			if(v.equals(moreGamesButton))
			{
				openMoreGames();
				return;
			}
			return;
		}
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		
		this.getResources().getDisplayMetrics();
		
		ImageView headerImage = (ImageView) findViewById(R.id.logo);
		if (headerImage!=null){
			// An edition string containing "pro" selects the pro artwork. Layouts without a logo
			// view get the heading as the background of main_layout instead, if that view exists.
			headerImage.setBackgroundResource(LaunchActivity.edition.contains("pro")? R.drawable.logo_pro : R.drawable.logo_free ) ;
		}
		else {
			LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
			if(mainLayout!=null){
				mainLayout.setBackgroundResource( LaunchActivity.edition.contains("pro")?R.drawable.background_heading_pro:R.drawable.background_heading_free);
			}
		}
		
        // Defaults to 2 when the extra is absent, and 2 skips the delayed handler message below.
        this.splash = this.getIntent().getIntExtra("splash", 2);
       
        settingsManager = SettingsStore.getInstance(this);
        settings = settingsManager.getSettings();
		// Only a starting value; each player button overwrites it before it is sent.
		player = settings.playerMode;    
		
        onePlayerButton = (Button) findViewById(R.id.btn_one_player);
        twoPlayersButton = (ImageButton) findViewById(R.id.btn_two_players);
        optionsButton = (ImageButton) findViewById(R.id.btn_options);
        moreGamesButton = (ImageButton) findViewById(R.id.btn_more_games);
        
        onePlayerButton.setOnClickListener(this);
        optionsButton.setOnClickListener(this);
        twoPlayersButton.setOnClickListener(this);
        moreGamesButton.setOnClickListener(this);

		if(splash!=2)
			splashHandler.sendEmptyMessageDelayed(1000, 250);
    }

	@Override
	public void onPause() {
		Log.d("MENU","onPause()");
		// Cleared here and set again in showPromoIfDue, so it is true only between a resume and
		// the next pause.
		this.resumed = false;
		super.onPause();	
	}
}
