/*
 * Saves MoreApps rows through the Backend rule, which deletes them after each test. It then opens
 * MoreAppsActivity under different default locales and reads the titles its list shows, and it
 * also checks that back starts MainActivity.
 */
package com.nordanex.lotteryunitedstates.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordanex.lotteryunitedstates.Backend;
import com.nordanex.lotteryunitedstates.R;
import com.nordanex.lotteryunitedstates.models.MoreApps;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    @Rule
    public final Backend backend = new Backend();
    /**
     * Captured at construction so restoreLocale can undo the Locale.setDefault calls, which would
     * otherwise carry over into later tests in the same JVM.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private void app(String language, String title) throws Exception {
        MoreApps app = new MoreApps();
        app.put("language", language);
        app.put("appTitle", title);
        backend.save(app);
    }

    /**
     * The locale is set before setupActivity because the screen is expected to pick rows by its
     * language. The list fills asynchronously, so the wait lasts until at least one row arrives,
     * and the text is read through getView.
     */
    private List<String> titlesShownFor(String language) throws Exception {
        Locale.setDefault(new Locale(language));
        ListView list = Robolectric.setupActivity(MoreAppsActivity.class).findViewById(R.id.appsListView);
        final ListAdapter rows = list.getAdapter();
        Backend.idleUntil(() -> rows.getCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            titles.add(((TextView) rows.getView(i, null, list)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsTheAppsOfTheDeviceLanguageByTitleDescending() throws Exception {
        app("en", "Alpha Lotto");
        app("es", "Loteria Beta");
        app("en", "Charlie Lotto");

        assertEquals(Arrays.asList("Charlie Lotto", "Alpha Lotto"), titlesShownFor("en"));
        assertEquals(Arrays.asList("Loteria Beta"), titlesShownFor("es"));
        // French has no rows, so the screen is expected to fall back to the English apps.
        assertEquals(Arrays.asList("Charlie Lotto", "Alpha Lotto"), titlesShownFor("fr"));
    }

    @Test
    public void backGoesHome() {
        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
