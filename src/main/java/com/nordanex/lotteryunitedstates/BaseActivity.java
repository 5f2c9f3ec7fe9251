package com.nordanex.lotteryunitedstates;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.moe.pushlibrary.models.InAppMessage;

/**
 * Base of the app's screens: holds the analytics client that the screens and their fragments
 * record events through, and the MoEngage in-app callbacks that the screens may override.
 */
public class BaseActivity extends AppCompatActivity {

    public static MobileAnalyticsManager analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = MobileAnalyticsManager.getOrCreateInstance(getApplicationContext());
    }

    public void onInAppShown(InAppMessage inAppMessage) {
    }

    public boolean showInAppMessage(InAppMessage inAppMessage) {
        return false;
    }

    public void onInAppClosed(InAppMessage inAppMessage) {
    }

    public boolean onInAppClick(@Nullable String screenName, @Nullable Bundle extras, @Nullable Uri deepLinkUri) {
        return false;
    }
}
