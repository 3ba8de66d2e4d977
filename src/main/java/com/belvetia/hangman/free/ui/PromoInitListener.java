/*
 * Passes the MoPub SDK's initialization-finished callback on to the promo screen, which then loads
 * its interstitial ad.
 */
package com.belvetia.hangman.free.ui;

import com.mopub.common.SdkInitializationListener;

class PromoInitListener implements SdkInitializationListener {
    final PromoScreen promoScreen;
    PromoInitListener(PromoScreen promoScreen) {
        this.promoScreen = promoScreen;
    }
    @Override
    public void onInitializationFinished() {
        promoScreen.loadInterstitial();
    }
}
