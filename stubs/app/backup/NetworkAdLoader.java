// Stand-in for the app's native-ad loader (Google Mobile Ads AdLoader.forNativeAd): every request
// ends in a no-fill error, reported later on the main looper, so the caller's fallback runs.
package app.backup;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.AdLoadError;
import kotlin.jvm.functions.Function2;

public final class NetworkAdLoader {
    private static final String TAG = "NetworkAdLoader";

    private final Activity activity;
    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetworkAdLoader(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /** Requests one native ad; callback gets (ad, null) on success or (null, error) on failure. */
    public void loadAd(Function2<? super NativeAd, ? super AdLoadError, ?> callback) {
        String host = activity.getClass().getSimpleName();
        mainHandler.post(() -> {
            AdLoadError error = new AdLoadError(AdLoadError.NO_FILL, "No fill.");
            Log.i(TAG, "Native ad " + adUnitId + " for " + host + " failed to load: " + error);
            callback.invoke(null, error);
        });
    }
}
