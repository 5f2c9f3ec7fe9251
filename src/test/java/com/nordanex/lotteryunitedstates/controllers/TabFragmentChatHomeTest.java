/*
 * Tests the forum tab of the launcher pager: its list of Categories rows from the live backend and
 * its start-discussion button. Rows are saved through the Backend rule, which deletes them after
 * each test. The pager is moved to page 2 so that the forum fragment's view exists before its
 * widgets are looked up.
 */
package com.nordanex.lotteryunitedstates.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordanex.lotteryunitedstates.Backend;
import com.nordanex.lotteryunitedstates.R;
import com.nordanex.lotteryunitedstates.models.Categories;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentChatHomeTest {

    @Rule
    public final Backend backend = new Backend();

    private Categories category(String name) throws Exception {
        Categories category = new Categories();
        category.put("name", name);
        return backend.save(category);
    }

    @Test
    public void listsTheCategoriesNewestFirst() throws Exception {
        Categories older = category("Powerball");
        // The short pause gives the second row a later creation time, so the newest-first order is
        // decided.
        Thread.sleep(20);
        Categories newer = category("Mega Millions");

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        ListView list = activity.findViewById(R.id.listView);
        final ListAdapter rows = list.getAdapter();
        // The check is for at least two rows because other categories may already exist on the
        // server; the two new rows are expected first.
        assertTrue(Backend.idleUntil(() -> rows.getCount() >= 2));

        // Rows are compared by objectId, which identifies a row whichever instance the adapter
        // holds.
        assertEquals(newer.getObjectId(), ((Categories) rows.getItem(0)).getObjectId());
        assertEquals(older.getObjectId(), ((Categories) rows.getItem(1)).getObjectId());
        assertEquals("Mega Millions", ((TextView) rows.getView(0, null, list)).getText().toString());
    }

    @Test
    public void startDiscussionOpensThePostPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        activity.findViewById(R.id.startDiscussion).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartDiscussionViewActivity.class.getName(), opened.getComponent().getClassName());

        // The started intent is used to build the discussion screen, so its url extra reaches the
        // WebView.
        StartDiscussionViewActivity discussion =
                Robolectric.buildActivity(StartDiscussionViewActivity.class, opened).setup().get();
        // The discussion screen sets a bare WebView as its content, so that WebView is the first
        // child of the content frame.
        WebView page = (WebView) ((ViewGroup) discussion.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://forum.example/post/discussion", shadowOf(page).getLastLoadedUrl());
    }
}
