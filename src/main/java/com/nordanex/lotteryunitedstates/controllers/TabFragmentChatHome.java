/*
 * Lists discussion categories from Parse, newest first, in a ListView and opens
 * StartDiscussionViewActivity from a start-discussion button. On every view-state restore it
 * builds a new empty adapter, fills it from a background query, and records a "Dashboard" event
 * with both MoEngage and Amazon Mobile Analytics. MyWebClient routes links and trims loaded pages
 * in the same way as TabFragment1's client, using the "state-gubbla" marker and its own set of
 * scripts.
 */
package com.nordanex.lotteryunitedstates.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.google.android.gms.ads.AdView;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.nordanex.lotteryunitedstates.BaseActivity;
import com.nordanex.lotteryunitedstates.R;
import com.nordanex.lotteryunitedstates.adapters.CategoriesAdapter;
import com.nordanex.lotteryunitedstates.models.Categories;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentChatHome extends Fragment {
    public String url;
    public LinearLayout webviewNav;
    public AdView adView;
    public WebView webView;
    public LinearLayout startDiscussion;
    public ListView categoriesListView;
    public CategoriesAdapter categoriesAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tab_fragment_1_list, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The local list view gets the adapter; the categoriesListView field of the same name is
        // not assigned here.
        ListView categoriesListView = getActivity().findViewById(R.id.listView);
        startDiscussion = getActivity().findViewById(R.id.startDiscussion);
        // A new empty adapter on each restore means the query results fill a fresh list instead of
        // being appended to an earlier one.
        categoriesAdapter = new CategoriesAdapter(getActivity(), new ArrayList<Categories>());
        categoriesListView.setAdapter(categoriesAdapter);

        ParseQuery<Categories> query = ParseQuery.getQuery(Categories.class);
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<Categories>() {
            @Override
            public void done(List<Categories> categoriesList, ParseException e) {
                // On error nothing is added and the list stays empty; adding the items in order
                // keeps the newest-first order the query returns.
                if(e == null) {
                    Log.d("stuffyy", String.valueOf(categoriesList));
                    for (int i = 0; i < categoriesList.size(); i++) {
                        categoriesAdapter.add(categoriesList.get(i));
                    }
                }
            }
        });

        startDiscussion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startDiscussionIntent = new Intent(getActivity(), StartDiscussionViewActivity.class);
                // Passes the page address under the "url" extra, the same key MyWebClient uses for
                // PastResultsActivity.
                startDiscussionIntent.putExtra("url", "http://forum.example/post/discussion");
                startActivity(startDiscussionIntent);
            }
        });

        // An empty payload is sent, and the event is recorded on every restore, so a rotation
        // counts as another Dashboard view; BaseActivity.analytics must already be set up.
        PayloadBuilder builder = new PayloadBuilder();
        MoEHelper.getInstance(getActivity()).trackEvent("Dashboard", builder.build());
        AnalyticsEvent dashboardEvent = BaseActivity.analytics.getEventClient().createEvent("Dashboard");
        BaseActivity.analytics.getEventClient().recordEvent(dashboardEvent);
    }

    public class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Links without "state-gubbla" open in PastResultsActivity; others load in place, and
            // returning true stops WebView's own handling.
            if (!url.contains("state-gubbla")) {
                Intent pastResults = new Intent(getActivity(), PastResultsActivity.class);
                pastResults.putExtra("url", url);
                getActivity().startActivity(pastResults);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setBuiltInZoomControls(true);
            view.loadUrl("javascript:(function() { document.querySelectorAll('#banner > div')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:document.body.style.marginTop='-50px'; void 0");
            view.loadUrl("javascript:(function() { document.querySelectorAll('body > center > table > tbody > tr:nth-child(2) > td > table:nth-child(4)')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { document.querySelectorAll('body > center > table > tbody > tr:nth-child(2) > td > div')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { document.querySelectorAll('body > center > table > tbody > tr:nth-child(1) > td > table > tbody > tr:nth-child(3) > td:nth-child(2) > a > img')[0].style.display = 'none'; })()");
        }
    }
}
