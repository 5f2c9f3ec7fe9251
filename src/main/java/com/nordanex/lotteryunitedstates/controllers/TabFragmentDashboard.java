/*
 * Builds the dashboard tab: inflates its card layout, then, once the view state is restored, finds
 * twelve card views through the hosting activity and attaches a click handler to each. Most
 * handlers either open PastResultsActivity with a "url" extra (usually with a "title" as well) or
 * switch the activity's ViewPager to another page. Most also log a "Dashboard" event, tagged with
 * a "specific" attribute, to both the MoEHelper tracker and the BaseActivity.analytics event
 * client. The rate card opens the app's store listing instead. The nested MyWebClient decides
 * where WebView links open and hides parts of each loaded page.
 */
package com.nordanex.lotteryunitedstates.controllers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.google.android.gms.ads.AdView;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.nordanex.lotteryunitedstates.BaseActivity;
import com.nordanex.lotteryunitedstates.R;

public class TabFragmentDashboard extends Fragment
{
    /**
     * Card views are filled in by onViewStateRestored and stay null until it runs with an attached
     * activity.
     */
    public         LinearLayout profileCard;
    public         LinearLayout membersCard;
    public         LinearLayout newsCard;
    public         LinearLayout trendingCard;
    public         LinearLayout searchCard;
    public         LinearLayout messageCard;
    public         LinearLayout favoriteCard;
    public         LinearLayout topCard;
    public         LinearLayout forumCard;
    public         LinearLayout rateCard;
    public         LinearLayout lotteryResultsCard;
    public         LinearLayout moreAppsCard;
    public         WebView      webView;
    public         LinearLayout webviewNav;

    public  String url;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passing false for attachToRoot lets the fragment manager add the returned view to the
        // container itself; passing true would attach it here as well.
        return inflater.inflate(R.layout.activity_dashboard, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        // Runs after onCreateView on every view creation, so the listeners are attached again each
        // time the view is rebuilt, for example after rotation or a return from the back stack.
        super.onViewStateRestored(savedInstanceState);

        // The cards are looked up through the activity's whole view tree, not only this fragment's
        // view, so any id must be present there when this runs. A missing id makes findViewById
        // return null, and the matching setOnClickListener below then throws a
        // NullPointerException.
        Activity activity  = getActivity();
        // A detached fragment has no activity, so no listeners are attached and no view event is
        // recorded.
        if(activity != null)
        {
            newsCard = activity.findViewById(R.id.newsCard);
            trendingCard = activity.findViewById(R.id.trendingCard);
            profileCard = activity.findViewById(R.id.profileCard);
            searchCard = activity.findViewById(R.id.searchCard);
            membersCard = activity.findViewById(R.id.membersCard);
            messageCard = activity.findViewById(R.id.messagesCard);
            favoriteCard = activity.findViewById(R.id.favCard);
            topCard = activity.findViewById(R.id.topCard);
            forumCard = activity.findViewById(R.id.forumCard);
            rateCard = activity.findViewById(R.id.rateCard);
            moreAppsCard = activity.findViewById(R.id.moreAppsCard);
            lotteryResultsCard = activity.findViewById(R.id.lotteryCard);


            // Like the rate card, this handler only navigates and sends no analytics event.
            membersCard.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent pastResults = new Intent(getActivity(), PastResultsActivity.class);
                    pastResults.putExtra("url", "http://forum.example/members");
                    pastResults.putExtra("title", "Members");
                    getActivity().startActivity(pastResults);
                }
            });

            // No "title" extra is set here, so PastResultsActivity receives only the url.
            trendingCard.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent pastResults = new Intent(getActivity(), PastResultsActivity.class);
                    pastResults.putExtra("url", "http://forum.example/discussions/popular");
                    getActivity().startActivity(pastResults);
                    // startActivity only queues the launch, so tracking runs right after it,
                    // before the new screen appears.
                    PayloadBuilder builder = new PayloadBuilder();
                    builder.putAttrString("specific", "trending");
                    MoEHelper.getInstance(getActivity()).trackEvent("Dashboard", builder.build());


                    // The same event name and attribute value go to both trackers. Keep the two
                    // strings identical in each handler so reports from the two services line up.
                    AnalyticsEvent dashboardEvent = BaseActivity.analytics.getEventClient().createEvent("Dashboard")
                            .withAttribute("specific", "trending");

                    BaseActivity.analytics.getEventClient().recordEvent(dashboardEvent);

                }
            });

            favoriteCard.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent pastResults = new Intent(getActivity(), PastResultsActivity.class);
                    pastResults.putExtra("url", "http://forum.example/discussions/bookmarked");
                    pastResults.putExtra("title", "Your Favorite");
                    getActivity().startActivity(pastResults);
                    PayloadBuilder builder = new PayloadBuilder();
                    builder.putAttrString("specific", "favorite");
                    MoEHelper.getInstance(getActivity()).trackEvent("Dashboard", builder.build());


                    AnalyticsEvent dashboardEvent = BaseActivity.analytics.getEventClient().createEvent("Dashboard")
                            .withAttribute("specific", "favorite");

                    BaseActivity.analytics.getEventClient().recordEvent(dashboardEvent);

                }
            });

            newsCard.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // This card logs first and then switches the tab in place rather than opening
                    // a new activity.
                    PayloadBuilder builder = new PayloadBuilder();
                    builder.putAttrString("specific", "news");
                    MoEHelper.getInstance(getActivity()).trackEvent("Dashboard", builder.build());


                    AnalyticsEvent dashboardEvent = BaseActivity.analytics.getEventClient().createEvent("Dashboard")
                            .withAttribute("specific", "news");

                    BaseActivity.analytics.getEventClient().recordEvent(dashboardEvent);
                    // The pager is looked up on every click, so the handler depends on the
                    // activity still holding a view with this id. Index 3 is the fourth page of
                    // its adapter.
                    ViewPager pager = getActivity().findViewById(R.id.pager);
                    pager.setCurrentItem(3);

                }
            });

            searchCard.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent pastResults = new Intent(getActivity(), PastResultsActivity.class);
                    // The search url ends with an empty query parameter, so the opened page starts
                    // with no search term.
                    pastResults.putExtra("url", "http://forum.example/search?Search=");
                    pastResults.putExtra("title", "Search");
                    getActivity().startActivity(pastResults);
                    PayloadBuilder builder = new PayloadBuilder();
                    builder.putAttrString("specific", "search");
                    MoEHelper.getInstance(getActivity()).trackEvent("Dashboard", builder.build());


                    AnalyticsEvent dashboardEvent = BaseActivity.analytics.getEventClient().createEvent("Dashboard")
                            .withAttribute("specific", "search");

                    BaseActivity.analytics.getEventClient().recordEvent(dashboardEvent);

                }
            });

            forumCard.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ViewPager pager = getActivity().findViewById(R.id.pager);
                    // The forum card and the lottery results card both select page index 1, so
                    // they land on the same tab.
                    pager.setCurrentItem(1);


                    PayloadBuilder builder = new PayloadBuilder();
                    builder.putAttrString("specific", "forum");
                    MoEHelper.getInstance(getActivity()).trackEvent("Dashboard", builder.build());


                    AnalyticsEvent dashboardEvent = BaseActivity.analytics.getEventClient().createEvent("Dashboard")
                            .withAttribute("specific", "forum");

                    BaseActivity.analytics.getEventClient().recordEvent(dashboardEvent);

                }
            });

            topCard.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent pastResults = new Intent(getActivity(), PastResultsActivity.class);
                    pastResults.putExtra("url", "http://forum.example/discussions/popular"); //TODO add most viewed link
                    pastResults.putExtra("title", "Top Viewed");
                    getActivity().startActivity(pastResults);
                    PayloadBuilder builder = new PayloadBuilder();
                    // The attribute value here is "Top Viewed", with a capital letter and a space,
                    // unlike the lowercase single words used by most other cards.
                    builder.putAttrString("specific", "Top Viewed");
                    MoEHelper.getInstance(getActivity()).trackEvent("Dashboard", builder.build());


                    AnalyticsEvent dashboardEvent = BaseActivity.analytics.getEventClient().createEvent("Dashboard")
                            .withAttribute("specific", "Top Viewed");

                    BaseActivity.analytics.getEventClient().recordEvent(dashboardEvent);

                }
            });

            profileCard.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent pastResults = new Intent(getActivity(), PastResultsActivity.class);
                    pastResults.putExtra("url", "http://forum.example/profile");
                    pastResults.putExtra("title", "Your Profile");
                    getActivity().startActivity(pastResults);
                    PayloadBuilder builder = new PayloadBuilder();
                    builder.putAttrString("specific", "profile");
                    MoEHelper.getInstance(getActivity()).trackEvent("Dashboard", builder.build());


                    AnalyticsEvent dashboardEvent = BaseActivity.analytics.getEventClient().createEvent("Dashboard")
                            .withAttribute("specific", "profile");

                    BaseActivity.analytics.getEventClient().recordEvent(dashboardEvent);

                }
            });

            messageCard.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent pastResults = new Intent(getActivity(), PastResultsActivity.class);
                    pastResults.putExtra("url", "http://forum.example/messages/inbox");
                    pastResults.putExtra("title", "Your Inbox");
                    getActivity().startActivity(pastResults);
                    PayloadBuilder builder = new PayloadBuilder();
                    builder.putAttrString("specific", "inbox");
                    MoEHelper.getInstance(getActivity()).trackEvent("Dashboard", builder.build());


                    AnalyticsEvent dashboardEvent = BaseActivity.analytics.getEventClient().createEvent("Dashboard")
                            .withAttribute("specific", "inbox");

                    BaseActivity.analytics.getEventClient().recordEvent(dashboardEvent);

                }
            });

            moreAppsCard.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent moreApps = new Intent(getActivity(), MoreAppsActivity.class);
                    // This uses the fragment's own startActivity, which needs the fragment to
                    // still be attached when the click arrives.
                    startActivity(moreApps);
                    PayloadBuilder builder = new PayloadBuilder();
                    builder.putAttrString("specific", "more apps");
                    MoEHelper.getInstance(getActivity()).trackEvent("Dashboard", builder.build());

                    AnalyticsEvent dashboardEvent = BaseActivity.analytics.getEventClient().createEvent("Dashboard")
                            .withAttribute("specific", "more apps");

                    BaseActivity.analytics.getEventClient().recordEvent(dashboardEvent);
                }
            });

            lotteryResultsCard.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    ViewPager pager = getActivity().findViewById(R.id.pager);
                    pager.setCurrentItem(1);
                    PayloadBuilder builder = new PayloadBuilder();
                    builder.putAttrString("specific", "download lottery");
                    MoEHelper.getInstance(getActivity()).trackEvent("Dashboard", builder.build());


                    AnalyticsEvent dashboardEvent = BaseActivity.analytics.getEventClient().createEvent("Dashboard")
                            .withAttribute("specific", "download lottery");

                    BaseActivity.analytics.getEventClient().recordEvent(dashboardEvent);
                }
            });

            rateCard.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // Building the uri from the app's own package name points the store at this
                    // app's listing without a hard-coded id.
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getApplicationContext().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // To count with Play market backstack, After pressing back button,
                    // to taken back to our application, we need to add following flags to intent.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    // The market scheme only resolves when a store app is installed. Without one,
                    // startActivity throws ActivityNotFoundException, and the catch block falls
                    // back to the web listing.
                    try
                    {
                        startActivity(goToMarket);
                    }
                    catch(ActivityNotFoundException e)
                    {
                        // This fallback launch is not wrapped in a try block, so it throws if no
                        // app can view an http uri either.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                 Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName())));
                    }
                }
            });


            // An event with no "specific" attribute marks the dashboard being shown. Because this
            // method runs on each view restore, it is recorded on every rebuild, not only the
            // first.
            PayloadBuilder builder = new PayloadBuilder();
            MoEHelper.getInstance(getActivity()).trackEvent("Dashboard", builder.build());


            AnalyticsEvent dashboardEvent = BaseActivity.analytics.getEventClient().createEvent("Dashboard");

            BaseActivity.analytics.getEventClient().recordEvent(dashboardEvent);

        }

    }

    /**
     * Callbacks for a WebView: one routes each link either into the same view or into a new
     * PastResultsActivity, and the other edits the page's DOM with script once loading ends.
     */
    public class MyWebClient extends WebViewClient
    {

        /**
         * Returning true stops the WebView from loading the link itself; a "state-lottery" link is
         * loaded here with loadUrl instead. A link whose text lacks "state-lottery" is opened in a
         * new PastResultsActivity, and this view stays on its page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {

            // contains matches the substring anywhere in the url, including the query string. A
            // url with "state-lottery" in any position stays in this view, and every other url
            // launches a new activity while this view stays on its current page.
            if(!url.contains("state-lottery"))
            {
                Intent pastResults = new Intent(getActivity(), PastResultsActivity.class);
                pastResults.putExtra("url", url);
                getActivity().startActivity(pastResults);
            }
            else
            {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Zoom controls are switched on again after every finished page. The setting belongs
            // to the view's settings object, so setting it more than once has no further effect.
            view.getSettings().setBuiltInZoomControls(true);

            // Each snippet runs as its own javascript: load. If a selector matches nothing,
            // indexing [0] yields undefined and setting .style throws in the page. That error
            // stops only its own snippet, and the later ones still run.
            view.loadUrl("javascript:(function() { " +
                                 "document.querySelectorAll('#banner > div')[0].style.display = 'none'; " +
                                 "})()");
            // The trailing void 0 makes the expression evaluate to undefined. Without it, the
            // script's result would be the string '-50px', and the WebView would replace the page
            // with that text. The other snippets avoid this because their wrapping functions
            // return nothing.
            view.loadUrl("javascript:document.body.style.marginTop='-50px'; void 0");
            // These selectors depend on the page's exact table nesting and child positions. A
            // change in the page's markup makes them match nothing or hide a different element.
            view.loadUrl("javascript:(function() { " +
                                 "document.querySelectorAll('body > center > table > tbody > tr:nth-child(2) > td > table:nth-child(4)')[0].style.display = 'none'; " +
                                 "})()");
            view.loadUrl("javascript:(function() { " +
                                 "document.querySelectorAll('body > center > table > tbody > tr:nth-child(2) > td > div')[0].style.display = 'none'; " +
                                 "})()");
            // This hides the image inside a link in the third row and second cell of the nested
            // table in the page's first row.
            view.loadUrl("javascript:(function() { " +
                                 "document.querySelectorAll('body > center > table > tbody > tr:nth-child(1) > td > table > tbody > tr:nth-child(3) > td:nth-child(2) > a > img')[0].style.display = 'none'; " +
                                 "})()");


        }


    }

}
