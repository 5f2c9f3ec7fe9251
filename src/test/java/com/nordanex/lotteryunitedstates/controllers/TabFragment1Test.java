/*
 * Tests the results tab inside the launcher screen. Its WebView loads mainUrl from a Configuration
 * row on the live Parse backend, and its WebViewClient routes links. A row is saved before the
 * activity starts, and the Backend rule deletes it after each test. The waits use idleUntil
 * because the configuration arrives asynchronously on the main looper.
 */
package com.nordanex.lotteryunitedstates.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordanex.lotteryunitedstates.Backend;
import com.nordanex.lotteryunitedstates.R;
import com.nordanex.lotteryunitedstates.models.Configuration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabFragment1Test {

    @Rule
    public final Backend backend = new Backend();

    /**
     * The tab is expected to find Configuration by packageName, so the value must equal the app's
     * package.
     */
    private WebView resultsTabWith(JSONObject appConfig) throws Exception {
        Configuration config = new Configuration();
        config.put("packageName", "com.nordanex.lotteryunitedstates");
        config.put("appConfig", appConfig);
        backend.save(config);
        return Robolectric.setupActivity(MainActivity.class).findViewById(R.id.webview);
    }

    @Test
    public void loadsTheConfiguredMainUrl() throws Exception {
        final WebView webView = resultsTabWith(new JSONObject()
                .put("mainUrl", "http://results.example/state-lottery").put("outlets", new JSONArray()));
        assertTrue(Backend.idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null));
        assertEquals("http://results.example/state-lottery", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loadsNothingWithoutAnOutletsArray() throws Exception {
        // When outlets is not a JSON array the tab is expected to load nothing, so the wait runs
        // its full ten seconds and returns false.
        final WebView webView = resultsTabWith(new JSONObject()
                .put("mainUrl", "http://results.example/state-lottery").put("outlets", "none"));
        assertFalse(Backend.idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null));
    }

    @Test
    public void linksWithoutStateLotteryOpenTheResultsPageAndTheTabStays() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView webView = activity.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Returning true means the client handled the URL itself; a link containing state-lottery
        // loads in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://results.example/state-lottery/texas"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("http://results.example/state-lottery/texas", shadowOf(webView).getLastLoadedUrl());

        // Any other link starts PastResultsActivity with the link as its url extra, and the tab's
        // WebView keeps the previous page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://results.example/powerball"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PastResultsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://results.example/powerball", opened.getStringExtra("url"));
        assertEquals("http://results.example/state-lottery/texas", shadowOf(webView).getLastLoadedUrl());
    }
}
