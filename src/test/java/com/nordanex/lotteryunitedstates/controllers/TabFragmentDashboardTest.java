/*
 * Clicks each dashboard card on a started launcher screen and checks what the card starts or which
 * pager page it shows. It also checks that each click was recorded, through two log lines: a
 * MobileAnalytics map-style event and a MoEngage JSON object, both named Dashboard with a specific
 * attribute. ShadowLog is cleared before each click so only that click's lines are seen.
 */
package com.nordanex.lotteryunitedstates.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.nordanex.lotteryunitedstates.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentDashboardTest {

    /**
     * Each test gets a new activity, since JUnit creates a new instance of the class for every
     * test method.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private Intent click(int card) {
        ShadowLog.clear();
        activity.findViewById(card).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    /**
     * Builds the exact messages both trackers are expected to log; for trending, the analytics
     * line reads Dashboard {specific=trending}.
     */
    private void assertRecorded(String specific) {
        assertTrue(specific, logged("MobileAnalytics", "Dashboard {specific=" + specific + "}"));
        assertTrue(specific, logged("MoEngage", "Dashboard {\"specific\":\"" + specific + "\"}"));
    }

    @Test
    public void forumCardsOpenTheirPageInTheResultsScreenAndAreRecorded() {
        // The columns are the card view id, the expected url extra, the expected title extra, and
        // the recorded specific value, or null when no analytics line is expected.
        Object[][] cards = {
                {R.id.trendingCard, "http://forum.example/discussions/popular", null, "trending"},
                {R.id.favCard, "http://forum.example/discussions/bookmarked", "Your Favorite", "favorite"},
                {R.id.searchCard, "http://forum.example/search?Search=", "Search", "search"},
                {R.id.topCard, "http://forum.example/discussions/popular", "Top Viewed", "Top Viewed"},
                {R.id.profileCard, "http://forum.example/profile", "Your Profile", "profile"},
                {R.id.messagesCard, "http://forum.example/messages/inbox", "Your Inbox", "inbox"},
                {R.id.membersCard, "http://forum.example/members", "Members", null},
        };
        for (Object[] card : cards) {
            Intent opened = click((Integer) card[0]);
            assertEquals(PastResultsActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(card[1], opened.getStringExtra("url"));
            assertEquals(card[2], opened.getStringExtra("title"));
            if (card[3] != null) {
                assertRecorded((String) card[3]);
            } else {
                // The members card is expected to log no analytics event at all.
                assertTrue(ShadowLog.getLogsForTag("MobileAnalytics").isEmpty());
            }
        }
    }

    @Test
    public void tabCardsSwitchThePagerAndOtherCardsOpenTheirScreens() {
        // Starting the screen records a Dashboard event with no attributes, before any click.
        assertTrue(logged("MobileAnalytics", "Dashboard {}"));
        ViewPager pager = activity.findViewById(R.id.pager);

        click(R.id.forumCard);
        assertEquals(1, pager.getCurrentItem());
        assertRecorded("forum");

        // The pager is reset to the dashboard before each tab card so that any move can be seen.
        pager.setCurrentItem(0);
        click(R.id.lotteryCard);
        assertEquals(1, pager.getCurrentItem());
        assertRecorded("download lottery");

        pager.setCurrentItem(0);
        click(R.id.newsCard);
        // Item 3 lies past the last of the three pages, so the pager shows the last one.
        assertEquals(2, pager.getCurrentItem());
        assertRecorded("news");

        pager.setCurrentItem(0);
        assertEquals(MoreAppsActivity.class.getName(), click(R.id.moreAppsCard).getComponent().getClassName());
        assertRecorded("more apps");

        Intent rate = click(R.id.rateCard);
        // The rate card opens the store listing URI; no record is checked for it.
        assertEquals("market://details?id=com.nordanex.lotteryunitedstates", rate.getDataString());
    }
}
