/*
 * Checks the email registration dialog on both screens that offer it, reading the dialog, the
 * shared preferences, the Parse backend and the analytics log lines. Each test loops over SCREENS
 * and clears the default preferences first, because whether the dialog appears depends on flags
 * stored there and both screens use the same flag names. Submissions reach the live Parse server,
 * so the save test waits for the row and then deletes it.
 */
package com.nordanex.lotteryunitedstates.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.nordanex.lotteryunitedstates.Backend;
import com.nordanex.lotteryunitedstates.R;
import com.nordanex.lotteryunitedstates.models.UserInfo;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The registration dialog, which PastResultsActivity and MoreAppsActivity each offer.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailRegistrationTest {

    /**
     * Both screens are expected to behave identically, so every test repeats its checks for each
     * entry.
     */
    private static final List<Class<? extends Activity>> SCREENS =
            Arrays.asList(PastResultsActivity.class, MoreAppsActivity.class);

    /**
     * This is the preferences file the screens read and write; tests clear it before each visit.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Resetting the dialog and log shadows first makes getLatestDialog return null when the screen
     * shows no dialog, instead of a dialog left from an earlier visit.
     */
    private AlertDialog visit(Class<? extends Activity> screen) {
        ShadowDialog.reset();
        ShadowLog.clear();
        Robolectric.setupActivity(screen);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Fills both fields and clicks the given button, then idles the main looper so the click
     * handler and any dialog shown again have run before the latest dialog is read.
     */
    private AlertDialog answer(AlertDialog dialog, String address, int button) {
        ((EditText) dialog.findViewById(R.id.emailCapture)).setText(address);
        ((EditText) dialog.findViewById(R.id.zipCapture)).setText("Austin");
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Matches whole analytics log messages, so the exact format of the recorded event matters.
     */
    private boolean logged(String event) {
        return ShadowLog.getLogsForTag("MobileAnalytics").stream().anyMatch(log -> log.msg.equals(event));
    }

    @Test
    public void offeredPrefilledOnAFirstVisitAndNotOnceAFlagIsSet() {
        // A Google account on the device supplies the address the dialog is expected to prefill.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("player@mail.example", "com.google"));
        for (Class<? extends Activity> screen : SCREENS) {
            prefs.edit().clear().commit();
            AlertDialog dialog = visit(screen);
            assertTrue(screen.getSimpleName(), dialog.isShowing());
            assertEquals("player@mail.example",
                    ((EditText) dialog.findViewById(R.id.emailCapture)).getText().toString());

            // Any one of these flags on its own is expected to suppress the dialog.
            for (String flag : Arrays.asList("PAST_RESULTS_EMAIL_SHOWN", "PAST_RESULTS_EMAIL_GIVEN",
                    "MORE_OPTIONS_EMAIL_GIVEN")) {
                prefs.edit().clear().putBoolean(flag, true).commit();
                assertNull(screen.getSimpleName() + " " + flag, visit(screen));
            }
        }
    }

    @Test
    public void submittingSavesTheAddressToParseAndSetsTheFlags() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            prefs.edit().clear().commit();
            // nanoTime makes the address unique, so exactly one row matches it even if an earlier
            // failed run left rows behind.
            final String address = screen.getSimpleName() + System.nanoTime() + "@mail.example";
            answer(visit(screen), address, DialogInterface.BUTTON_POSITIVE);

            final ParseQuery<UserInfo> saved = ParseQuery.getQuery(UserInfo.class).whereEqualTo("main_contact", address);
            // The save is asynchronous; idleUntil polls for up to ten seconds.
            assertTrue(screen.getSimpleName(), Backend.idleUntil(() -> saved.count() == 1));
            UserInfo row = saved.getFirst();
            // The row is deleted before the assertions so that a failing check does not leave it
            // on the server.
            row.delete();
            assertEquals("Austin", row.getString("user_entered_location"));
            assertEquals("com.nordanex.lotteryunitedstates", row.getString("packageName"));
            assertTrue(prefs.getBoolean("PAST_RESULTS_EMAIL_SHOWN", false));
            assertTrue(prefs.getBoolean("PAST_RESULTS_EMAIL_GIVEN", false));
            assertEquals(address, prefs.getString("USER_EMAIL", null));
            assertTrue(logged("Registration {answer=YES}"));
        }
    }

    @Test
    public void aBlankAddressWarnsAndAsksAgainWithoutSaving() {
        for (Class<? extends Activity> screen : SCREENS) {
            prefs.edit().clear().commit();
            AlertDialog dialog = visit(screen);
            // An empty address is expected to show a warning toast and open a fresh dialog instead
            // of keeping the old one.
            AlertDialog again = answer(dialog, "", DialogInterface.BUTTON_POSITIVE);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.email_blank),
                    ShadowToast.getTextOfLatestToast());
            assertNotSame(screen.getSimpleName(), dialog, again);
            assertTrue(again.isShowing());
            // With a default of true, this passes only when the flag is stored as false.
            assertFalse(prefs.getBoolean("PAST_RESULTS_EMAIL_SHOWN", true));
            assertFalse(prefs.contains("USER_EMAIL"));
        }
    }

    @Test
    public void decliningSetsShownClearsGivenAndKeepsTheFieldsText() {
        for (Class<? extends Activity> screen : SCREENS) {
            prefs.edit().clear().commit();
            answer(visit(screen), "maybe@mail.example", DialogInterface.BUTTON_NEGATIVE);
            assertTrue(screen.getSimpleName(), prefs.getBoolean("PAST_RESULTS_EMAIL_SHOWN", false));
            // The given flag must likewise be stored as false, and the address typed before
            // declining is still kept.
            assertFalse(prefs.getBoolean("PAST_RESULTS_EMAIL_GIVEN", true));
            assertEquals("maybe@mail.example", prefs.getString("USER_EMAIL", null));
            assertTrue(logged("Registration {answer=NO}"));
        }
    }
}
