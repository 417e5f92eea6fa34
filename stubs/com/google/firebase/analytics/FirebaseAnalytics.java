// Stand-in for Firebase Analytics: events are written to android.util.Log instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    private static volatile FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored; the first call lazily makes one process-wide instance, and
     * double-checked locking keeps it to one.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        FirebaseAnalytics analytics = instance;
        if (analytics == null) {
            synchronized (FirebaseAnalytics.class) {
                analytics = instance;
                if (analytics == null) {
                    analytics = new FirebaseAnalytics();
                    instance = analytics;
                }
            }
        }
        return analytics;
    }

    /** Logs the event name with each parameter as key=value. */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        // Unlike Firebase, this makes no check on event name length or reserved names.
        StringBuilder text = new StringBuilder("event ").append(name);
        if (params != null) {
            text.append(" {");
            String separator = "";
            for (String key : params.keySet()) {
                text.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
            text.append('}');
        }
        Log.i(TAG, text.toString());
    }
}
