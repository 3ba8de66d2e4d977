/*
 * Closes the promo screen when run, after logging that the promo timeout fired; the delay is set
 * wherever the task is scheduled.
 */
package com.belvetia.hangman.free.ui;

import android.util.Log;

class PromoTimeoutTask implements Runnable {
    final PromoScreen promoScreen;

    PromoTimeoutTask(PromoScreen promoScreen) {
        this.promoScreen = promoScreen;
    }

    @Override
    public void run() {
        Log.d("PROMO", "goToGame.run() - Promo timeout timer fired, calling finish");
        promoScreen.finish();
    }
}
