// Stand-in for the Firebase Analytics accessor (Firebase.analytics): the FirebaseAnalytics of the
// default app in support.AppRegistry.
package x7;

import com.google.firebase.analytics.FirebaseAnalytics;

import support.AppRegistry;

public final class AnalyticsProvider {
    private AnalyticsProvider() {
    }

    /** Throws IllegalStateException when the default app was never initialised. */
    public static FirebaseAnalytics getAnalytics() {
        return FirebaseAnalytics.getInstance(AppRegistry.getInstance().getApplicationContext());
    }
}
