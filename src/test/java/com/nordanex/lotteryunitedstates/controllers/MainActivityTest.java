/*
 * Starts the launcher screen under Robolectric and checks the pager's adapter directly. getItem
 * builds fresh fragments, so these checks test the page types, not the attached instances.
 */
package com.nordanex.lotteryunitedstates.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.nordanex.lotteryunitedstates.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsThePagerWithItsThreePagesAndTheDashboardCards() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof TabFragmentDashboard);
        assertTrue(adapter.getItem(1) instanceof TabFragment1);
        assertTrue(adapter.getItem(2) instanceof TabFragmentChatHome);
        // The dashboard card is found on the activity, so the first page's layout is attached by
        // the time setupActivity returns.
        assertNotNull(activity.findViewById(R.id.newsCard));
    }
}
