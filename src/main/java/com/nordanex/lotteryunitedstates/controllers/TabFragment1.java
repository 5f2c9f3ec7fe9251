/*
 * Shows a lottery web page in a WebView whose start address comes from a Parse Configuration
 * record matched on the app's package name. Each time the view state is restored, the fragment
 * hides the navigation bar, enables JavaScript, attaches MyWebClient and a touch tracker, then
 * starts a background query that loads the configured mainUrl when it returns. MyWebClient keeps
 * "state-lottery" links inside the WebView, sends every other link to PastResultsActivity, and
 * after each page loads injects scripts that hide parts of the page. Views are found through the
 * hosting activity.
 */
package com.nordanex.lotteryunitedstates.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.nordanex.lotteryunitedstates.R;
import com.nordanex.lotteryunitedstates.models.Configuration;

import org.json.JSONException;
import org.json.JSONObject;

public class TabFragment1 extends Fragment {
    public String url;
    /**
     * Looked up and assigned in onViewStateRestored; the query callback and touch listener both
     * use webView from there.
     */
    public LinearLayout webviewNav;
    public WebView webView;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tab_fragment_1, container, false);
    }

    /**
     * Nothing is added to the bundle, so the WebView page is not saved; it is reloaded from the
     * configuration query when the view state is restored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs on each view creation, with a null bundle on first creation, so the listeners are
     * reattached and the configuration query is repeated every time.
     */
    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Activity activity = getActivity();
        // A null activity means the fragment is not attached, so all setup is skipped and no query
        // is started.
        if (activity != null){
            webviewNav = activity.findViewById(R.id.webviewNavigation);
            webviewNav.setVisibility(View.GONE);
            webView = activity.findViewById(R.id.webview);
            // Required for the javascript: URLs that onPageFinished sends to hide page elements.
            webView.getSettings().setJavaScriptEnabled(true);

            webView.setWebViewClient(new MyWebClient());
            // Tracks a simple finger state per gesture: released, touched, dragging or undefined.
            webView.setOnTouchListener(new View.OnTouchListener() {
                /**
                 * This constant is used to state that finger has been dragged after
                 * previous touch event occurred to the touch screen.
                 */
                public static final int FINGER_DRAGGING = 2;
                /**
                 * This constant is used to state that finger has been touched to the
                 * touch screen.
                 */
                public static final int FINGER_TOUCHED = 1;
                /**
                 * This constant is used when no finger is on the touch screen.
                 */
                public static final int FINGER_RELEASED = 0;

                /**
                 * This constant is used to reset all undefined finger states to
                 * the initial state after finger has been lifted from the touch
                 * screen.
                 */
                public static final int FINGER_UNDEFINED = 3;
                /**
                 * This variable holds the current finger state.
                 */
                private int fingerState = FINGER_RELEASED;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        // User's finger touched to touch screen
                        case MotionEvent.ACTION_DOWN:
                            // A DOWN counts as a fresh touch only after a completed gesture; for
                            // example, a second DOWN without an UP in between moves the state to
                            // undefined.
                            if (fingerState == FINGER_RELEASED)
                                fingerState = FINGER_TOUCHED;
                            else
                                fingerState = FINGER_UNDEFINED;
                            break;
                        // User's finger is touching touch screen
                        case MotionEvent.ACTION_MOVE:
                            // MOVE keeps or enters dragging only after a valid touch; a MOVE
                            // arriving while released or undefined makes the state undefined.
                            if (fingerState == FINGER_TOUCHED
                                    || fingerState == FINGER_DRAGGING)
                                fingerState = FINGER_DRAGGING;
                            else
                                fingerState = FINGER_UNDEFINED;
                            break;
                        // User's finger is no longer touching touch screen
                        case MotionEvent.ACTION_UP:
                            // Every branch that can be reached returns the state to released, so
                            // each UP readies the tracker for the next gesture.
                            if (fingerState != FINGER_DRAGGING)
                                fingerState = FINGER_RELEASED;
                            else if (fingerState == FINGER_DRAGGING)
                                fingerState = FINGER_RELEASED;
                            else
                                fingerState = FINGER_UNDEFINED;
                            break;
                        // Any other action leaves the finger state undefined
                        default:
                            // Cancel and pointer events land here; for example, CANCEL gives
                            // undefined, a following DOWN keeps it undefined, and the next UP
                            // resets it to released.
                            fingerState = FINGER_UNDEFINED;
                    }
                    // Returning false leaves the event unconsumed, so the WebView still scrolls
                    // and follows links.
                    return false;
                }
            });

            ParseQuery<Configuration> configQuery = ParseQuery.getQuery(Configuration.class);
            // The server is tried first; the cached result is used only if the network request
            // fails.
            configQuery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
            configQuery.whereEqualTo("packageName", getActivity().getPackageName());
            configQuery.getFirstInBackground(new GetCallback<Configuration>()  {
                public void done(Configuration config, ParseException e) {
                    // With no matching record or on error, config is null and nothing is loaded;
                    // the ParseException is not examined.
                    if (config != null) {
                        try {
                            // Expects an appConfig object holding a string mainUrl; a missing key
                            // throws JSONException, which is printed and leaves the WebView empty.
                            JSONObject appConfig = config.getJSONObject("appConfig");
                            String mainUrl = appConfig.getString("mainUrl");
                            // The array is read but not kept; since this read comes before
                            // loadUrl, a configuration without "outlets" throws here and mainUrl
                            // is never loaded.
                            appConfig.getJSONArray("outlets");
                            Log.d("thisstuff", mainUrl);
                            webView.loadUrl(mainUrl);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Decides where clicked links open and changes each loaded page after it finishes.
     */
    public class MyWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Any link without "state-lottery" opens PastResultsActivity with the link as the
            // "url" extra; only "state-lottery" links are loaded here. Returning true stops
            // WebView's own handling.
            if (!url.contains("state-lottery")) {
                Intent pastResults = new Intent(getActivity(), PastResultsActivity.class);
                pastResults.putExtra("url", url);
                getActivity().startActivity(pastResults);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        /**
         * Each script is a separate javascript: URL and hides the first element its selector
         * matches; if a selector matches nothing, only that script fails in the page.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setBuiltInZoomControls(true);
            view.loadUrl("javascript:(function() { document.querySelectorAll('body > center > table > tbody > tr:nth-child(1) > td > table')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { document.querySelectorAll('body > center > table > tbody > tr:nth-child(2) > td > table:nth-child(2)')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { document.querySelectorAll('body > center > table > tbody > tr:nth-child(2) > td > table:nth-child(4)')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { document.querySelectorAll('body > center > table > tbody > tr:nth-child(2) > td > div')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { document.querySelectorAll('body > center > table > tbody > tr:nth-child(1) > td > table > tbody > tr:nth-child(3) > td:nth-child(2) > a > img')[0].style.display = 'none'; })()");
        }
    }
}
