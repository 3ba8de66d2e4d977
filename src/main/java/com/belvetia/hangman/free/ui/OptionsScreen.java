/*
 * Options activity for two binary choices, sound on or off and gallows shown or hidden, each kept
 * as 1 or 2. It starts from the stored settings. Tapping a choice updates the field and swaps the
 * pair's images to show which one is selected. The values are written to SettingsStore only when
 * the screen is left through its back button or the device back key.
 */
package com.belvetia.hangman.free.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.game.core.data.settings.GameSettings;
import app.game.core.data.settings.SettingsStore;
import com.belvetia.hangman.free.R;

public class OptionsScreen extends OptimeActivity implements View.OnClickListener {
	private ImageView soundOnView;
	private ImageView soundOffView;
	private ImageView showGallowsView;
	private ImageView hideGallowsView;
	private ImageButton backButton;
	/**
	 * 1 means on and 2 means off. In onCreate any stored value other than 2 is shown as on.
	 */
	private int soundOption;
	private int gallowsOption;
	private SettingsStore settingsManager;
	
	private void saveSettings(){
		// The store setters take strings, so each int is turned into a string by concatenating it
		// with "".
		settingsManager.setGallowsOption(""+this.gallowsOption);
		settingsManager.setSoundOption(""+this.soundOption);
	}
	
	@Override
	public void onClick(View v) {
		if(v.equals(soundOnView)){
			soundOption = 1;
			soundOnView.setImageResource(R.drawable.on_select);
			soundOffView.setImageResource(R.drawable.off);
		}
		else if(v.equals(soundOffView)){
			soundOption = 2;
			soundOnView.setImageResource(R.drawable.on);
			soundOffView.setImageResource(R.drawable.off_select);
		}
		else if(v.equals(showGallowsView)){
			gallowsOption = 1;
			showGallowsView.setImageResource(R.drawable.show_select);
			hideGallowsView.setImageResource(R.drawable.hide);
		}
		else if(v.equals(hideGallowsView)){
			gallowsOption = 2;
			showGallowsView.setImageResource(R.drawable.show);
			hideGallowsView.setImageResource(R.drawable.hide_select);
		}
		else if(v.equals(backButton)){
			// Saving comes before finish so the choices persist. Leaving the activity by other
			// means, such as the home key, does not save them.
			this.saveSettings();
			this.finish();
		}
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options_screen);
		// The store is obtained with the application context, not the activity.
		settingsManager = SettingsStore.getInstance(this.getApplicationContext());
		GameSettings settings = settingsManager.getSettings();
		soundOption = settings.soundOption;
		gallowsOption = settings.gallowsOption;
		
        soundOnView = (ImageView) findViewById(R.id.sound_on);
        soundOffView = (ImageView) findViewById(R.id.sound_off);
        showGallowsView = (ImageView) findViewById(R.id.show_gallows);
        hideGallowsView = (ImageView) findViewById(R.id.hide_gallows);
        backButton = (ImageButton) findViewById(R.id.back_options);
        
        backButton.setOnClickListener(this);
        
        hideGallowsView.setOnClickListener(this);
        showGallowsView.setOnClickListener(this);
        soundOffView.setOnClickListener(this);
        soundOnView.setOnClickListener(this);
        
        // option value 2 means sound off / gallows hidden
        if(soundOption != 2)
        	soundOnView.setImageResource(R.drawable.on_select);
        else
        	soundOffView.setImageResource(R.drawable.off_select);
        
        // The gallows choice uses the same mapping: 2 highlights hide, and any other value
        // highlights show.
        if(gallowsOption != 2)
        	showGallowsView.setImageResource(R.drawable.show_select);
        else
        	hideGallowsView.setImageResource(R.drawable.hide_select);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Saves before super handles the key, which finishes the activity for the back key.
			this.saveSettings();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
