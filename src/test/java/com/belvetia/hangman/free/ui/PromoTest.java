/*
 * Covers when promotions open between screens and how PromoScreen ends. isPromoDue needs the free
 * package and an elapsed time past nextPromoTime, a static value that PromoScreen.onCreate pushes
 * three minutes ahead.
 */
package com.belvetia.hangman.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belvetia.hangman.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Promotions between screens. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {
	@Before
	public void noPromoShownYet() {
		// nextPromoTime is static and survives between tests; 0 makes the time check pass at once,
		// since elapsed realtime is never below it.
		PromoScreen.nextPromoTime = 0;
	}

	@Test
	public void aResumeWithThePromoArmedAndDueOpensItOnceThenNotForAWhile() {
		ActivityController<OptionsScreen> options = Robolectric.buildActivity(OptionsScreen.class, new Intent()).setup();
		options.pause().resume();
		// The first resume starts the promo.
		Screens.follow(options.get(), PromoScreen.class);

		options.pause().resume();
		options.pause().resume();
		// Further resumes start nothing, because nextPromoTime now lies three minutes ahead.
		assertEquals(null, shadowOf(options.get()).getNextStartedActivity());
	}

	@Test
	public void theMainMenuOpensThePromoOnResumeButNotRightAfterNavigation() {
		ActivityController<MainMenuScreen> menu = Robolectric.buildActivity(MainMenuScreen.class, new Intent()).setup();
		menu.get().findViewById(R.id.btn_options).performClick();
		// Navigating to another screen comes first, and the first resume after it starts nothing.
		Screens.started(menu.get(), OptionsScreen.class);
		menu.pause().resume();
		assertEquals(null, shadowOf(menu.get()).getNextStartedActivity());

		menu.pause().resume();
		// The second resume opens the promo.
		Screens.started(menu.get(), PromoScreen.class);
	}

	@Test
	public void thePromoScreenFinishesWhenNoAdLoads() {
		// No time passes, so it is the failed load that finishes the screen, before the timeout.
		PromoScreen promo = Screens.open(PromoScreen.class, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(promo.isFinishing());
		// onCreate already moved nextPromoTime forward, so no promo is due even though no ad was
		// shown.
		assertFalse(PromoScreen.isPromoDue());
	}
}
