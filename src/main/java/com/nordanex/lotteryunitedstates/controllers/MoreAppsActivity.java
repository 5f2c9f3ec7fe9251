/*
 * Shows a list of other apps fetched from a Parse query matched to the device language, and asks
 * once for the user's email in a dialog. onCreate builds an empty adapter, starts the background
 * query that fills it, logs the visit to two analytics services, and opens the email dialog only
 * when three preference flags are all false. The dialog's buttons write those flags back, so they
 * decide whether later visits show it again. The options menu leads to the main screen, the store
 * listing or a feedback email. The activity finishes itself whenever it is paused.
 */
package com.nordanex.lotteryunitedstates.controllers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.moe.pushlibrary.models.InAppMessage;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.nordanex.lotteryunitedstates.BaseActivity;
import com.nordanex.lotteryunitedstates.GpsLocationTracker;
import com.nordanex.lotteryunitedstates.R;
import com.nordanex.lotteryunitedstates.adapters.MoreAppsAdapter;
import com.nordanex.lotteryunitedstates.models.MoreApps;
import com.nordanex.lotteryunitedstates.models.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class MoreAppsActivity extends BaseActivity {

    public ListView appsListView;
    private MoreAppsAdapter appsAdapter;
    /**
     * Holds the dialog from registerEmail so onDestroy can dismiss it; each call to registerEmail
     * replaces the reference.
     */
    private AlertDialog emailDialog;
    public String adUnitId;

    public ImageView backButton;
    public String url;
    public LinearLayout webviewNav;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);


        // Create the adapter for the ListView
        appsListView = findViewById(R.id.appsListView);
        // The adapter starts empty and gets its rows only from the query callback in getApps, so
        // the list stays blank until results arrive.
        appsAdapter = new MoreAppsAdapter(this, new ArrayList<MoreApps>());
        appsListView.setAdapter(appsAdapter);

        //Language Query
        String language = Locale.getDefault().getLanguage();
        getApps(language);

        PayloadBuilder builder = new PayloadBuilder();
        // Logs the visit to the push-messaging helper and to the analytics client that this class
        // inherits from BaseActivity.
        MoEHelper.getInstance(this).trackEvent("Past Games", builder.build());

        AnalyticsEvent allResults = analytics.getEventClient().createEvent("Past Results");
        analytics.getEventClient().recordEvent(allResults);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean registerShown = sharedPreferences.getBoolean("PAST_RESULTS_EMAIL_SHOWN", false);
        boolean givenOnPastResults = sharedPreferences.getBoolean("PAST_RESULTS_EMAIL_GIVEN", false);
        boolean givenOnMoreOptions = sharedPreferences.getBoolean("MORE_OPTIONS_EMAIL_GIVEN", false);

        // The dialog opens only when all three flags are false. On a fresh install each flag reads
        // its default of false, so it shows. After Submit, SHOWN and GIVEN are true; after the
        // negative button, SHOWN is true. Either way it stays hidden on later visits.
        if (!registerShown && !givenOnPastResults && !givenOnMoreOptions) {
                registerEmail();
        }

        }


    /**
     * These in-app message hooks do nothing here, and the two that return a boolean always return
     * false.
     */
    @Override
    public void onInAppShown(InAppMessage inAppMessage) {

    }

    @Override
    public boolean showInAppMessage(InAppMessage inAppMessage) {
        return false;
    }

    @Override
    public void onInAppClosed(InAppMessage inAppMessage) {

    }

    @Override
    public boolean onInAppClick(@Nullable String screenName, @Nullable Bundle extras, @Nullable Uri deepLinkUri) {
        return false;
    }

    /**
     * English and Spanish devices query rows tagged with their own language, and every other
     * language falls back to "en". For example, "fr" loads the English rows. Results come sorted
     * by appTitle in descending order and are added in that order.
     */
    private void getApps(String language) {

        if (language.equals("en") || language.equals("es")) {

            ParseQuery<MoreApps> appsQuery = ParseQuery.getQuery(MoreApps.class);
            appsQuery.whereEqualTo("language", language);
            appsQuery.orderByDescending("appTitle");

            appsQuery.findInBackground(new FindCallback<MoreApps>() {
                public void done(List<MoreApps> appsList, ParseException e) {
                    // If the query fails, nothing is added and no message is shown, so the list
                    // simply stays empty.
                    if (e == null) {
                        for (int i = 0; i < appsList.size(); i++) {
                            appsAdapter.add(appsList.get(i));
                        }
                    }

                }
            });
        } else {

            ParseQuery<MoreApps> appsQuery = ParseQuery.getQuery(MoreApps.class);
            appsQuery.whereEqualTo("language", "en");
            appsQuery.orderByDescending("appTitle");

            appsQuery.findInBackground(new FindCallback<MoreApps>() {
                public void done(List<MoreApps> appsList, ParseException e) {
                    if (e == null) {
                        for (int i = 0; i < appsList.size(); i++) {
                            appsAdapter.add(appsList.get(i));
                        }
                    }

                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so Back opens a new MainActivity instead of popping this one;
        // onPause then finishes this activity.
        Intent backHomeIntent = new Intent(MoreAppsActivity.this, MainActivity.class);
        startActivity(backHomeIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        Intent i;

        // Refresh opens MainActivity and finishes this screen. Items not listed here go to the
        // superclass, whose return value becomes the result.
        switch (item.getItemId()) {
            case R.id.refresh:
                i = new Intent(MoreAppsActivity.this, MainActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.rate_the_app:
                goRateApp();
                break;
            case R.id.send_feedback:
                userSendFeedback();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public void onDestroy() {
        // Dismissing the dialog before the activity is torn down keeps its window from outliving
        // the activity.
        if (emailDialog != null) {
            emailDialog.dismiss();
        }
        super.onDestroy();
        finish();
    }

    public void onPause() {
        super.onPause();
        // Any pause finishes the activity, including leaving for the store or email chooser
        // started from the menu, so this screen never stays in the back stack.
        finish();
    }

    public void onResume() {
        super.onResume();

    }

    public void goRateApp() {

        // The market scheme opens the store app for this package. If no app handles it, the catch
        // repeats the request with a web store link for the same package id.
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Open the store outside this app's back stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }

    public void userSendFeedback() {

        String emailAddress = "support@example.com";
        // A mailto SENDTO intent limits the chooser to apps that handle email, and the subject is
        // filled in ahead of time.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", emailAddress, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback to help make your lottery app better!");
        startActivity(Intent.createChooser(emailIntent, "Send email with..."));

    }

    private void registerEmail() {

        GpsLocationTracker mGpsLocationTracker = new GpsLocationTracker(this);

        if (mGpsLocationTracker.canGetLocation()) {

        }
        // Stays null when no account name looks like an email address, and setText(null) then
        // leaves the field empty.
        String possibleEmail = null;

        Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+
        Account[] accounts = AccountManager.get(getApplicationContext()).getAccounts();

        // Every matching account overwrites the last one, so the last match in the array wins, not
        // the first.
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
            }
        }

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MoreAppsActivity.this);

        View dialogView = getLayoutInflater().inflate(R.layout.register, null);
        alertDialog.setView(dialogView);

        final EditText email = dialogView.findViewById(R.id.emailCapture);
        final EditText city = dialogView.findViewById(R.id.zipCapture);

        email.setText(possibleEmail);

        // Not cancelable, so Back or an outside tap cannot close it; only the two buttons can.
        alertDialog.setCancelable(false);


        alertDialog.setTitle(getString(R.string.email_main_line));
        alertDialog.setMessage(getString(R.string.email_context));


        alertDialog.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                String emailAddress = email.getText().toString();

                // Only a truly empty string counts as blank, so text made of spaces is accepted
                // and sent. The address is also never checked against emailPattern.
                if ((emailAddress.compareTo("") == 0)) {
                    Toast.makeText(getApplicationContext(), R.string.email_blank,
                            Toast.LENGTH_LONG).show();

                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Resets SHOWN and calls registerEmail again, which builds a new dialog and
                    // replaces emailDialog, so blank input keeps the user in the dialog.
                    editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", false);
                    editor.apply();
                    registerEmail();

                } else {

                    // The UserInfo record stores the typed email, the zipCapture field's text and
                    // this app's package name, then saves in the background without waiting for
                    // the result.
                    UserInfo mainInfo = new UserInfo();
                    mainInfo.put("main_contact", emailAddress);
                    mainInfo.put("user_entered_location", city.getText().toString());
                    mainInfo.put("packageName", getPackageName());
                    mainInfo.saveInBackground();

                    MoEHelper.getInstance(MoreAppsActivity.this).setUserAttribute("email", emailAddress);

                    AnalyticsEvent registrationSubmitted = analytics.getEventClient().createEvent("Registration")
                            .withAttribute("answer", "YES");
                    analytics.getEventClient().recordEvent(registrationSubmitted);

                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Setting both flags makes the check in onCreate skip the dialog from now on.
                    editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", true);
                    editor.putBoolean("PAST_RESULTS_EMAIL_GIVEN", true);
                    editor.putString("USER_EMAIL", emailAddress);
                    editor.apply();

                    Toast.makeText(MoreAppsActivity.this, R.string.receive_alerts, Toast.LENGTH_LONG).show();

                }
            }
        });

        alertDialog.setNegativeButton(getString(R.string.no_to_email),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String emailAddress = email.getText().toString();
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // SHOWN is true and GIVEN is false, so the dialog does not come back, yet
                        // whatever was typed, even an empty string, is still saved as USER_EMAIL.
                        editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", true);
                        editor.putBoolean("PAST_RESULTS_EMAIL_GIVEN", false);
                        editor.putString("USER_EMAIL", emailAddress);
                        editor.apply();

                        dialog.cancel();


                        AnalyticsEvent registrationSubmitted = analytics.getEventClient().createEvent("Registration")
                                .withAttribute("answer", "NO");
                        analytics.getEventClient().recordEvent(registrationSubmitted);


                    }
                });


        // show() both displays the dialog and returns it, and the reference is kept for onDestroy.
        emailDialog = alertDialog.show();


    }
}
