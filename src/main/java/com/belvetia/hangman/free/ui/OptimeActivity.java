package com.belvetia.hangman.free.ui;

import android.app.Activity;
import android.content.Intent;

import com.flurry.android.FlurryAgent;

/**
 * Extend this instead of Activity if you want promotion at the end of a category
 */
public class OptimeActivity extends Activity {
	
	protected boolean promoArmed = false;

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * The first call only arms; the promo opens on a later call if it is still armed and due.
	 */
	protected void showPromoIfDue()
	{
		if (promoArmed && PromoScreen.isPromoDue())
		{
			// Ok to show promo
			promoArmed = false;
			Intent i = new Intent(this, PromoScreen.class);
			startActivity(i);
		}
		else
		{
			// Arm promo
			promoArmed = true;
		}
	}

	@Override
	protected void onResume() {
		// Check for end of category promotion
		showPromoIfDue();

		super.onResume();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Analytics flurry: start a session
        if (LaunchActivity.appPackageName.contains("free"))
        	FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY_FREE"); // Free
        else
        	FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		
		// Stop the session
        FlurryAgent.onEndSession(this);

	}
	
	@Override
	public void startActivity(Intent i)
	{
		// Leaving for any other screen drops a pending promo, so it needs arming again later.
		promoArmed = false;
		super.startActivity(i);
	}
	
	@Override
	public void finish()
	{
		promoArmed = false;
		super.finish();
	}

}
