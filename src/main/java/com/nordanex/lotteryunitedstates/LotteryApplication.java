/*
 * Runs once when the app process starts, before any screen, so every Parse model and the server
 * connection are ready when screens and tests query Parse.
 */
package com.nordanex.lotteryunitedstates;

import android.app.Application;

import com.nordanex.lotteryunitedstates.models.Categories;
import com.nordanex.lotteryunitedstates.models.Configuration;
import com.nordanex.lotteryunitedstates.models.MoreApps;
import com.nordanex.lotteryunitedstates.models.UserInfo;
import com.parse.Parse;
import com.parse.ParseObject;

/**
 * Registers the Parse model classes and connects Parse to the server named in the settings.
 */
public class LotteryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The subclasses are registered before Parse.initialize, as the Parse SDK requires, so
        // queries for these classes return the typed subclasses.
        ParseObject.registerSubclass(MoreApps.class);
        ParseObject.registerSubclass(Categories.class);
        ParseObject.registerSubclass(Configuration.class);
        ParseObject.registerSubclass(UserInfo.class);
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
