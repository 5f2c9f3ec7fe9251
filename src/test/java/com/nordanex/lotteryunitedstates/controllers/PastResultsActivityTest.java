/*
 * Opens PastResultsActivity with a results URL and a stored ad partner, then checks the WebView,
 * which banner is visible and what back does. The partner for banners is read under AD_MEDIATION
 * and the one for interstitials under AD_INTERSTITIAL. The tests reach the activity's view and ad
 * fields directly.
 */
package com.nordanex.lotteryunitedstates.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.mopub.mobileads.MoPubInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PastResultsActivityTest {

    /**
     * Setting PAST_RESULTS_EMAIL_SHOWN keeps the registration dialog from appearing. A null
     * partner passed to putString removes the key, so the null case means no partner is stored.
     */
    private static PastResultsActivity open(String key, String partner) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear()
                .putBoolean("PAST_RESULTS_EMAIL_SHOWN", true).putString(key, partner).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PastResultsActivity.class)
                .putExtra("url", "http://results.example/powerball");
        return Robolectric.buildActivity(PastResultsActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity takes the next recorded start off the queue, and the flags must match
     * exactly.
     */
    private static void assertWentHome(PastResultsActivity activity, int flags) {
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(flags, home.getFlags());
    }

    /**
     * These are the flags expected on the home intent after back; the on-screen back control is
     * expected to start home with no flags.
     */
    private static final int CLEARED_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    @Test
    public void loadsItsUrlAndTheBackControlGoesHome() {
        PastResultsActivity activity = open("AD_MEDIATION", null);
        assertEquals("http://results.example/powerball", shadowOf(activity.webView).getLastLoadedUrl());
        activity.backButton.performClick();
        assertWentHome(activity, 0);
    }

    @Test
    public void showsTheBannerOfTheStoredPartner() {
        // null, admob and any unknown name are all expected to show only the adView banner.
        for (String partner : new String[]{null, "admob", "other"}) {
            PastResultsActivity activity = open("AD_MEDIATION", partner);
            assertEquals(partner, View.VISIBLE, activity.adView.getVisibility());
            assertEquals(partner, View.GONE, activity.moPubView.getVisibility());
            assertEquals(partner, View.GONE, activity.bannerPlaceholder.getVisibility());
        }
        assertEquals(View.VISIBLE, open("AD_MEDIATION", "mopub").moPubView.getVisibility());

        // Fyber has no fill here: its error puts the MoPub banner in its place.
        PastResultsActivity fyber = open("AD_MEDIATION", "fyber");
        // The fyber banner stays attached to the placeholder, which is hidden once the banner
        // reports no fill.
        assertEquals(fyber.bannerPlaceholder, fyber.bannerAdView.getParent());
        assertEquals(View.GONE, fyber.bannerPlaceholder.getVisibility());
        assertEquals(View.VISIBLE, fyber.moPubView.getVisibility());
    }

    @Test
    public void backShowsTheStoredInterstitialThenGoesHome() {
        // An unknown partner gets the AdMob interstitial that onCreate prepares for it.
        for (String partner : new String[]{null, "admob", "other"}) {
            PastResultsActivity activity = open("AD_INTERSTITIAL", partner);
            assertTrue(activity.mInterstitialAd.isLoaded());
            activity.onBackPressed();
            assertWentHome(activity, CLEARED_TASK);
        }
        // Fyber has no offer here, so MoPub's interstitial is loaded in its place.
        for (String partner : new String[]{"mopub", "fyber"}) {
            // Back is expected to show the loaded interstitial, after which isReady turns false.
            PastResultsActivity activity = open("AD_INTERSTITIAL", partner);
            assertTrue(partner, activity.moPubInterstitial.isReady());
            activity.onBackPressed();
            assertFalse(partner, activity.moPubInterstitial.isReady());
            assertWentHome(activity, CLEARED_TASK);

            // An interstitial that was never loaded checks that back still goes home when there is
            // nothing to show.
            activity.moPubInterstitial = new MoPubInterstitial(activity, "unloaded");
            activity.onBackPressed();
            assertWentHome(activity, CLEARED_TASK);
        }
    }
}
