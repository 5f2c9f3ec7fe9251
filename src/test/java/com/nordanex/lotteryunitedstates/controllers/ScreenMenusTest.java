/*
 * Opens each screen that inflates the shared menu, clicks its items through the activity shadow
 * and checks the intent each item starts. Feedback is a chooser wrapping a mailto send, rate opens
 * the store listing or the web listing, and refresh restarts MainActivity and finishes the screen.
 */
package com.nordanex.lotteryunitedstates.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.nordanex.lotteryunitedstates.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The menu that PastResultsActivity and MoreAppsActivity each inflate.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenMenusTest {

    /**
     * This is the store path of the app's listing, shared by the market and web URIs.
     */
    private static final String LISTING = "details?id=com.nordanex.lotteryunitedstates";

    @Test
    public void sendsFeedbackRatesTheAppAndRefreshesHome() {
        // Each screen is paired with the feedback address it is expected to put in the mailto.
        Object[][] screens = {
                {PastResultsActivity.class, "feedback@app.example"},
                {MoreAppsActivity.class, "support@example.com"},
        };
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + LISTING));
        // Registers a browser for the web listing so that this intent resolves once activity
        // checking is turned on.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);

        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.setupActivity((Class<? extends Activity>) screen[0]);
            ShadowActivity shadow = shadowOf(activity);
            // With checking off, an intent that nothing resolves still starts and is recorded, so
            // the market URI can be observed.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

            shadow.clickMenuItem(R.id.send_feedback);
            Intent chooser = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, email.getAction());
            assertEquals("mailto", email.getScheme());
            // getSchemeSpecificPart returns the part after mailto:, which is the address alone.
            assertEquals(screen[1], email.getData().getSchemeSpecificPart());
            assertEquals("Feedback to help make your lottery app better!", email.getStringExtra(Intent.EXTRA_SUBJECT));

            shadow.clickMenuItem(R.id.rate_the_app);
            assertEquals("market://" + LISTING, shadow.getNextStartedActivity().getDataString());
            // Without a store app the web listing opens instead.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            shadow.clickMenuItem(R.id.rate_the_app);
            assertEquals(web.getDataString(), shadow.getNextStartedActivity().getDataString());

            shadow.clickMenuItem(R.id.refresh);
            assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            // Refresh is expected to finish the screen after starting home, so back does not
            // return to the old copy.
            assertTrue(activity.isFinishing());
        }
    }
}
