// Stand-in for the app's interstitial-ad holder (Google Mobile Ads InterstitialAd): a request
// never fills, so there is never an ad to show.
package app.backup;

import android.app.Activity;
import android.util.Log;

import ads.AdLoadError;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InterstitialController {
    private static final String TAG = "InterstitialController";

    private final String adUnitId;

    public InterstitialController(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Requests an interstitial; the answer is always no fill. */
    public void load() {
        AdLoadError error = new AdLoadError(AdLoadError.NO_FILL, "No fill.");
        Log.i(TAG, "Interstitial " + adUnitId + " failed to load: " + error);
    }

    /**
     * Shows the loaded interstitial and runs onDismissed when it closes. With no ad loaded it
     * shows nothing, returns false and leaves onDismissed to the caller's own no-ad path.
     */
    public boolean show(Activity activity, Function0<Unit> onDismissed) {
        Log.i(TAG, "No interstitial loaded; nothing shown on " + activity.getClass().getSimpleName());
        return false;
    }
}
