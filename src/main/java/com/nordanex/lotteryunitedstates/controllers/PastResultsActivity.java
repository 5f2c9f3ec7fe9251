/*
 * Shows a past-results web page whose address comes from the launching intent, framed by a banner
 * and by an interstitial shown on back navigation, with each ad network chosen from values in the
 * default shared preferences. onCreate reads "AD_INTERSTITIAL" to prepare one interstitial: AdMob,
 * MoPub, or a Fyber intent with MoPub as the fallback. It reads "AD_MEDIATION" to decide which of
 * three banner views loads. It then loads the page, records the MoEHelper and analytics events,
 * and may open the email registration dialog. onBackPressed shows whichever interstitial onCreate
 * prepared, and MyWebClient trims each finished page with injected scripts. The registration
 * dialog writes flags back to the same preferences that decide whether it appears again.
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
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.fyber.ads.AdFormat;
import com.fyber.ads.banners.BannerAd;
import com.fyber.ads.banners.BannerAdListener;
import com.fyber.ads.banners.BannerAdView;
import com.fyber.requesters.InterstitialRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.moe.pushlibrary.models.InAppMessage;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.nordanex.lotteryunitedstates.BaseActivity;
import com.nordanex.lotteryunitedstates.GpsLocationTracker;
import com.nordanex.lotteryunitedstates.R;
import com.nordanex.lotteryunitedstates.models.UserInfo;

import java.util.regex.Pattern;

/**
 * Implements both MoPub listener interfaces so this one instance can be handed to
 * moPubView.setBannerAdListener and moPubInterstitial.setInterstitialAdListener; of those
 * callbacks only onInterstitialDismissed does any work.
 */
public class PastResultsActivity extends BaseActivity implements MoPubView.BannerAdListener,
        MoPubInterstitial.InterstitialAdListener {

    public AdView adView;
    public BannerAdView bannerAdView;
    public MoPubView moPubView;

    /**
     * Assigned in onCreate whatever partner is stored, because onBackPressed, the Fyber no-offer
     * callback and onDestroy all use it without a null check.
     */
    public MoPubInterstitial moPubInterstitial;
    public FrameLayout bannerPlaceholder;
    public WebView webView;
    public String url;
    public LinearLayout backButton;
    public LinearLayout webviewNav;

    /**
     * Request code sent with the Fyber interstitial intent when onBackPressed starts it for a
     * result.
     */
    protected static final int INTERSTITIAL_REQUEST_CODE = 9012;
    /**
     * Written only by the Fyber request callbacks; null means no usable Fyber offer, and
     * onBackPressed then tries the MoPub interstitial instead.
     */
    public Intent interstitialIntent;
    /**
     * Assigned only in getAdmobInterstitialReady, so it stays null when the stored interstitial
     * partner is "mopub" or "fyber"; onBackPressed touches it only in the branch where that method
     * has run.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * adPartnerInterstitial keeps the stored "AD_INTERSTITIAL" value so that onBackPressed picks
     * the same network that onCreate prepared.
     */
    public String adPartnerInterstitial, InterstitialAds,number,intPartner;
    public String adUnitId;
    /**
     * Holds the registration dialog so onDestroy can dismiss it; it stays null when registerEmail
     * never ran.
     */
    private AlertDialog emailDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.past_results_activity);

        // The same default preferences hold both ad partner choices and the email registration
        // flags read at the end of onCreate.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        moPubInterstitial = new MoPubInterstitial(this, "328fcedf54434a149b2c508a350e6dcd");

        // Selects the interstitial network; for example "mopub" loads the MoPub interstitial here,
        // while null or any other unknown value such as "other" falls through to the AdMob path.
        adPartnerInterstitial = sharedPref.getString("AD_INTERSTITIAL", null);
        Log.d("helloViewDis",String.valueOf(adPartnerInterstitial));
        if (adPartnerInterstitial != null) {
            if (adPartnerInterstitial.equals("admob")){
                getAdmobInterstitialReady();
            } else if (adPartnerInterstitial.equals("mopub")){
                moPubInterstitial = new MoPubInterstitial(this, "328fcedf54434a149b2c508a350e6dcd");
                moPubInterstitial.setInterstitialAdListener(PastResultsActivity.this);
                moPubInterstitial.load();
            } else if (adPartnerInterstitial.equals("fyber")) {
                // The Fyber request answers asynchronously; these callbacks only record the
                // outcome, and the intent is launched later from onBackPressed.
                RequestCallback requestCallback = new RequestCallback() {
                    @Override
                    public void onAdAvailable(Intent intent) {
                        interstitialIntent = intent;
                        Log.d("hellofyberInt", "Offers are available");
                    }

                    @Override
                    public void onAdNotAvailable(AdFormat adFormat) {
                        interstitialIntent = null;
                        moPubInterstitial.setInterstitialAdListener(PastResultsActivity.this);
                        moPubInterstitial.load();
                        Log.d("hellofyberInt", "No ad available");
                    }

                    @Override
                    public void onRequestError(RequestError requestError) {
                        // A request error clears the intent but does not load MoPub, so a later
                        // back press finds MoPub not ready and goes straight to MainActivity.
                        interstitialIntent = null;
                        Log.d("hellofyberInt", "Something went wrong with the request: " + requestError.getDescription());
                    }
                };
                InterstitialRequester.create(requestCallback).request(this);
            }else{
                getAdmobInterstitialReady();
            }
        } else {
            getAdmobInterstitialReady();
        }

        // The layout holds three banner containers; the mediation branches below set which of them
        // is visible.
        bannerPlaceholder = findViewById(R.id.banner_placeholder);
        adView = findViewById(R.id.adView);
        moPubView = findViewById(R.id.banner_placeholder_mo_pub);

        // The Fyber banner view is built on every create but loaded only when the mediation
        // partner is "fyber"; on error its listener hides the Fyber placeholder and loads the
        // MoPub banner in its place.
        bannerAdView = new BannerAdView(this)
                .withListener(new BannerAdListener() {
                    @Override
                    public void onAdError(BannerAd bannerAd, String errorMessage) {

                        Log.d("hellofyberBanner", "Something went wrong with the request: " + errorMessage);
                        bannerPlaceholder.setVisibility(View.GONE);
                        moPubView.setVisibility(View.VISIBLE);

                        moPubView.setAdUnitId("a6359dcaa7e34f4eb3f325e7c37d9f05");
                        moPubView.loadAd();
                        moPubView.setBannerAdListener(PastResultsActivity.this);

                    }

                    @Override
                    public void onAdLoaded(BannerAd bannerAd) {
                        Log.d("hellofyberBanner", "Banner successfully loaded");
                    }

                    @Override
                    public void onAdClicked(BannerAd bannerAd) {
                        Log.d("hellofyberBanner", "User clicked on banner");
                    }

                    @Override
                    public void onAdLeftApplication(BannerAd bannerAd) {
                        Log.d("hellofyberBanner", "User directed out of app by banner");
                    }
                });

        // The banner partner is read independently of the interstitial partner, so a mix such as
        // "admob" banners with "fyber" interstitials is possible.
        String adPartner = sharedPref.getString("AD_MEDIATION", null);
        Log.d("helloadpartner",String.valueOf(adPartner));
            if (adPartner != null) {
                if (adPartner.equals("admob")){
                    moPubView.setVisibility(View.GONE);
                    bannerPlaceholder.setVisibility(View.GONE);
                    adView.setVisibility(View.VISIBLE);
                    showAdmob();
                } else if (adPartner.equals("fyber")) {
                    showFyberMediation();
                }else if (adPartner.equals("mopub")){
                    moPubView.setVisibility(View.VISIBLE);
                    moPubView.setAdUnitId("a6359dcaa7e34f4eb3f325e7c37d9f05");
                    moPubView.loadAd();
                    moPubView.setBannerAdListener(this);
                }else{
                    showAdmob();
                }
            } else {
               showAdmob();
            }

        // The page address comes only from the intent's "url" extra.
        String urlWebview = getIntent().getStringExtra("url");

        backButton = findViewById(R.id.backButton);

        webView = findViewById(R.id.webview);
        // JavaScript must be enabled for the javascript: URLs that MyWebClient runs after each
        // page finishes.
        webView.getSettings().setJavaScriptEnabled(true);

        // The back button starts MainActivity without clearing the task, unlike goToMainActivity,
        // which runs after interstitials.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backHomeIntent = new Intent(PastResultsActivity.this, MainActivity.class);
                startActivity(backHomeIntent);
            }
        });

        // Keeps clicked links inside this WebView and hooks in the page trimming done in
        // onPageFinished.
        webView.setWebViewClient(new MyWebClient());
        webView.loadUrl(urlWebview);

        // MoEngage Implementation
        //Initiating a PayloadBuilder
        PayloadBuilder builder = new PayloadBuilder();
//Tracking the event
    MoEHelper.getInstance(this).trackEvent("Past Games",builder.build());

        // Analytics event
        AnalyticsEvent allResults = analytics.getEventClient().createEvent("Past Results");
        analytics.getEventClient().recordEvent(allResults);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The dialog appears only while all three flags are false, so an email already given on
        // the more-options screen also suppresses it here.
        if (!prefs.getBoolean("PAST_RESULTS_EMAIL_SHOWN", false)
                && !prefs.getBoolean("PAST_RESULTS_EMAIL_GIVEN", false)
                && !prefs.getBoolean("MORE_OPTIONS_EMAIL_GIVEN", false)) {
            registerEmail();
        }

    }

    /**
     * Creates the AdMob interstitial and starts its first load; the close listener preloads the
     * next ad and then returns to MainActivity.
     */
    private void getAdmobInterstitialReady() {
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-1204871108672201/2502733176");
        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                goToMainActivity();
            }
        });
    }

    /**
     * NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task and removes this
     * task's activities, so pressing back from MainActivity cannot return here.
     */
    private void goToMainActivity(){
        Intent myIntent = new Intent(getBaseContext(), MainActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
    }

    /**
     * Loads a new ad into mInterstitialAd using a request built with the fixed test device id; the
     * field must already be assigned, which getAdmobInterstitialReady ensures before calling this.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5545498AAD680271082248FDCBFC834C")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Loads the inline AdMob banner; callers decide whether adView is visible.
     */
    private void showAdmob(){

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5545498AAD680271082248FDCBFC834C")
                .build();
        adView.loadAd(adRequest);

    }

    /**
     * Starts the Fyber banner load and attaches it to the placeholder; a failure reaches the
     * onAdError listener set in onCreate, which hides this placeholder again.
     */
    private void showFyberMediation(){
        bannerAdView.load();
        bannerPlaceholder.setVisibility(View.VISIBLE);
        bannerPlaceholder.addView(bannerAdView);

    }

    /**
     * Replaces the default back behaviour entirely: super.onBackPressed is never called, so
     * leaving always goes through an interstitial or an explicit navigation.
     */
    @Override
    public void onBackPressed() {
        // Without a stored partner, or with an unrecognised one, the AdMob interstitial is the one
        // prepared in onCreate
        if (adPartnerInterstitial == null || !adPartnerInterstitial.equals("fyber") && !adPartnerInterstitial.equals("mopub")) {
            // isLoaded stays false while the first request is still in flight, so a quick back
            // press skips the ad and navigates directly.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                goToMainActivity();
            }
        } else if (adPartnerInterstitial.equals("fyber")) {
            // Falls back to the MoPub interstitial when Fyber had no offer
            if (interstitialIntent == null) {
                if (moPubInterstitial.isReady()) {
                    moPubInterstitial.show();
                } else {
                    goToMainActivity();
                }
            } else if (interstitialIntent != null) {
                // The Fyber intent is started for a result and this branch does not call
                // goToMainActivity itself.
                startActivityForResult(interstitialIntent, INTERSTITIAL_REQUEST_CODE);
            } else {
                goToMainActivity();
            }
        } else if (adPartnerInterstitial.equals("mopub")) {
            if (moPubInterstitial.isReady()) {
                moPubInterstitial.show();
            } else {
                goToMainActivity();
            }
        }
    }

    /**
     * Keeps navigation inside the WebView and, after every page load, injects scripts that hide
     * elements chosen by CSS selector.
     */
    public class MyWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every clicked link in this WebView
            // rather than handing it to another app.
            view.loadUrl(url);
            return true;
        }

        // Hides parts of the loaded results page
        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setBuiltInZoomControls(true);
            // Each script hides the first element its selector matches; if nothing matches, [0] is
            // undefined and only that script fails, since each loadUrl call runs separately. The
            // selectors depend on the page's exact table layout.
            view.loadUrl("javascript:(function() { " +
                    "document.querySelectorAll('body > center > table > tbody > tr:nth-child(1) > td > table > tbody > tr:nth-child(1)')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { " +
                    "document.querySelectorAll('body > center > table > tbody > tr:nth-child(1) > td > table > tbody > tr:nth-child(3) > td:nth-child(2) > a > img')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { " +
                    "document.querySelectorAll('body > center > table > tbody > tr:nth-child(2) > td > table:nth-child(2)')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { " +
                    "document.querySelectorAll('body > center > table > tbody > tr:nth-child(2) > td > table:nth-child(4)')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { " +
                    "document.querySelectorAll('body > center > table > tbody > tr:nth-child(2) > td > div')[0].style.display = 'none'; })()");
        }
    }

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

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
        // The interstitial has actually been loaded in an ad view and is ready to be displayed
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
        // The interstitial has failed to load
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
        // The interstitial has been shown
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
        // You may receive this callback before onInterstitialDismissed or onLeaveApplication when the user has clicked on the interstitial
    }

    /**
     * Dismissing the MoPub interstitial completes the back navigation started in onBackPressed.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        // The interstitial has been dismissed
        goToMainActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Returns true for the three handled items and defers any other item, and its result, to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value = true;
        switch (item.getItemId()) {
            // Refresh reopens MainActivity and finishes this screen.
            case R.id.refresh:
                Intent refreshIntent = new Intent(this, MainActivity.class);
                startActivity(refreshIntent);
                finish();
                break;
            case R.id.send_feedback:
                userSendFeedback();
                break;
            case R.id.rate_the_app:
                goRateApp();
                break;
            default:
                value = super.onOptionsItemSelected(item);
                break;
        }

        return value;

    }

    /**
     * Releases the AdMob banner, dismisses a still-open registration dialog so its window is not
     * leaked, and destroys the MoPub interstitial created in onCreate.
     */
    @Override
    public void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }
        if (emailDialog != null) {
            emailDialog.dismiss();
        }
        moPubInterstitial.destroy();
        super.onDestroy();
    }

    /**
     * Pauses the AdMob banner but destroys the Fyber and MoPub banners, and onResume does not
     * recreate them.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        bannerAdView.destroy();
        moPubView.destroy();
    }

    /**
     * Finishing on stop means this screen is not kept once another activity or app covers it;
     * coming back needs a new launch carrying the "url" extra.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Tries the market: scheme first; when no app handles it, the ActivityNotFoundException
     * handler opens the web store page for the same package name.
     */
    public void goRateApp() {
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }

    /**
     * Opens a chooser over apps that handle mailto, with the feedback subject prefilled.
     */
    public void userSendFeedback() {

        Intent sendFeedbackEmail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@app.example", null));
        sendFeedbackEmail.putExtra(Intent.EXTRA_SUBJECT, "Feedback to help make your lottery app better!");
        startActivity(Intent.createChooser(sendFeedbackEmail, "Send email with..."));
    }


    /**
     * Prefills the email field from the device accounts and shows a dialog the user must answer.
     * Submitting text saves the details and sets both PAST_RESULTS flags. Submitting a blank field
     * shows a toast and reopens the dialog. The negative button records a decline so onCreate will
     * not show the dialog again.
     */
    private void registerEmail() {
        // GPS Tracker
        GpsLocationTracker mGpsLocationTracker;
        mGpsLocationTracker = new GpsLocationTracker(PastResultsActivity.this);

        if (mGpsLocationTracker.canGetLocation()) {
        }

        String possibleEmail = null;

// GET Email

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(getApplicationContext()).getAccounts();
        // If several account names match the email pattern, the last one in the array wins; if
        // none match, possibleEmail stays null and the field starts with no address.
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
            }
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

// this is set the view from XML inside AlertDialog
        View alertDialogView = getLayoutInflater().inflate(R.layout.register, null);

        alertDialog.setView(alertDialogView);
// Find EditText by id
        final EditText email = alertDialogView.findViewById(R.id.emailCapture);
        final EditText city = alertDialogView.findViewById(R.id.zipCapture);
// Insert email in the editText
        email.setText(possibleEmail);

// set the dialog texts
        alertDialog.setCancelable(false);
        // Cancelable false means the back key and outside taps cannot close the dialog, so one of
        // the two buttons must be chosen.
        alertDialog.setTitle(getString(R.string.email_main_line));
        alertDialog.setMessage(getString(R.string.email_context));

        alertDialog.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String emailAddress = email.getText().toString();
                // compareTo("") is zero only for an empty field, so text of spaces counts as an
                // address. The blank path clears PAST_RESULTS_EMAIL_SHOWN and calls registerEmail
                // again, which builds a new dialog and reassigns emailDialog.
                if (emailAddress.compareTo("") == 0) {
                    Toast.makeText(getApplicationContext(), R.string.email_blank, Toast.LENGTH_LONG).show();
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", false);
                    editor.apply();
                    registerEmail();
                } else {
                    // The record pairs the email with the free text from the zip field under
                    // "user_entered_location" and the app's package name.
                    UserInfo userInfo = new UserInfo();
                    userInfo.put("main_contact", emailAddress);
                    userInfo.put("user_entered_location", city.getText().toString());
                    userInfo.put("packageName", getPackageName());
                    userInfo.saveInBackground();

                    MoEHelper.getInstance(PastResultsActivity.this).setUserAttribute("email", emailAddress);

                    // Analytics event
                    AnalyticsEvent registrationSubmitted = analytics.getEventClient().createEvent("Registration").withAttribute("answer", "YES");
                    analytics.getEventClient().recordEvent(registrationSubmitted);

                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // With both flags true, the check in onCreate skips the dialog on later
                    // visits, and USER_EMAIL keeps the address for other readers of these
                    // preferences.
                    editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", true);
                    editor.putBoolean("PAST_RESULTS_EMAIL_GIVEN", true);
                    editor.putString("USER_EMAIL", emailAddress);
                    editor.apply();


                    Toast.makeText(PastResultsActivity.this, R.string.receive_alerts, Toast.LENGTH_LONG).show();
                }
            }
        });

        alertDialog.setNegativeButton(getString(R.string.no_to_email), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A decline still stores whatever the email field holds, possibly the prefilled
                // account address, under USER_EMAIL, and sets SHOWN to true so the dialog does not
                // return.
                String emailAddress = email.getText().toString();
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", true);
                editor.putBoolean("PAST_RESULTS_EMAIL_GIVEN", false);
                editor.putString("USER_EMAIL", emailAddress);
                editor.apply();
                dialog.cancel();

                // Analytics event
                AnalyticsEvent registrationSubmitted = analytics.getEventClient().createEvent("Registration").withAttribute("answer", "NO");
                analytics.getEventClient().recordEvent(registrationSubmitted);

            }
        });
        // show returns the dialog it displays, which is kept so onDestroy can dismiss it.
        emailDialog = alertDialog.show();
    }

}
