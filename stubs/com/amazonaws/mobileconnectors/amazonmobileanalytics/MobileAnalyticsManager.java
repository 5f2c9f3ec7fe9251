// Stand-in for Amazon Mobile Analytics, which no registry here serves: only the members the app
// calls. Events recorded through it are written to the Android log under the tag "MobileAnalytics".
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.content.Context;

public class MobileAnalyticsManager {

    private final EventClient eventClient = new EventClient();

    public static MobileAnalyticsManager getOrCreateInstance(Context context) {
        return new MobileAnalyticsManager();
    }

    public EventClient getEventClient() {
        return eventClient;
    }
}
