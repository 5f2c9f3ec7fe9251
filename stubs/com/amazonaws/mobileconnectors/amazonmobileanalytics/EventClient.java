// Stand-in for Amazon Mobile Analytics (see MobileAnalyticsManager): records events to the log.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.util.Log;

public class EventClient {

    public AnalyticsEvent createEvent(String eventType) {
        return new AnalyticsEvent(eventType);
    }

    public void recordEvent(AnalyticsEvent event) {
        Log.i("MobileAnalytics", event.toString());
    }
}
