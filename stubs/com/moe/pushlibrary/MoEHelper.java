// Stand-in for the MoEngage SDK, which no registry here serves: only the members the app calls.
// Tracked events and user attributes are written to the Android log under the tag "MoEngage".
package com.moe.pushlibrary;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class MoEHelper {

    public static MoEHelper getInstance(Context context) {
        return new MoEHelper();
    }

    public void trackEvent(String action, JSONObject attributes) {
        Log.i("MoEngage", action + " " + attributes);
    }

    public void setUserAttribute(String name, String value) {
        Log.i("MoEngage", "user " + name + "=" + value);
    }
}
