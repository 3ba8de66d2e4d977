package com.belvetia.hangman.free.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Shows an interstitial ad between screens; it finishes when the ad is dismissed or fails to load,
 * and after a timeout whatever the ad did.
 */
public class PromoScreen extends OptimeActivity implements MoPubInterstitial.InterstitialAdListener {
	private static final String AD_UNIT_ID = "YOUR_MOPUB_AD_UNIT_ID";
	private static final long PROMO_INTERVAL_MS = 3 * 60 * 1000;
	private static final long PROMO_TIMEOUT_MS = 5 * 1000;
	// Elapsed time before which no promo is due again.
	static long nextPromoTime = 0;

	private final Handler timeoutHandler = new Handler();
	private final PromoTimeoutTask timeoutTask = new PromoTimeoutTask(this);
	private MoPubInterstitial interstitial;

	/** Only the free edition shows promos, and not again within a few minutes of the last one. */
	static boolean isPromoDue() {
		return LaunchActivity.appPackageName.contains("free") && SystemClock.elapsedRealtime() >= nextPromoTime;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nextPromoTime = SystemClock.elapsedRealtime() + PROMO_INTERVAL_MS;
		timeoutHandler.postDelayed(timeoutTask, PROMO_TIMEOUT_MS);
		MoPub.initializeSdk(this, new SdkConfiguration.Builder(AD_UNIT_ID).build(), new PromoInitListener(this));
	}

	void loadInterstitial() {
		interstitial = new MoPubInterstitial(this, AD_UNIT_ID);
		interstitial.setInterstitialAdListener(this);
		interstitial.load();
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial ad) {
		ad.show();
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial ad, MoPubErrorCode errorCode) {
		Log.d("PROMO", "Interstitial failed to load: " + errorCode);
		finish();
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial ad) {
		finish();
	}

	@Override
	public void finish() {
		timeoutHandler.removeCallbacks(timeoutTask);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		if (interstitial != null)
			interstitial.destroy();
		super.onDestroy();
	}
}
