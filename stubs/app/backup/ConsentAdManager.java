// Stand-in for the app's ads service: UMP consent, Google Mobile Ads start-up, the interstitial
// and the pro flag. Consent is never required, no ad ever fills, and the pro flag is only read
// (PRO_VERSION in the default SharedPreferences, written by the billing code alone).
package app.backup;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.preference.PreferenceManager;

public final class ConsentAdManager {
    private static final String TAG = "ConsentAdManager";
    /** Google's public sample ad unit ids; the stand-in sends no request with them. */
    private static final String NATIVE_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    /** Consent states as UMP's ConsentInformation.ConsentStatus numbers them. */
    private static final int CONSENT_UNKNOWN = 0;
    private static final int CONSENT_NOT_REQUIRED = 1;

    private static volatile ConsentAdManager instance;

    private final Context context;
    private final InterstitialController interstitial;
    private int consentStatus = CONSENT_UNKNOWN;
    private boolean adsInitialized;

    private ConsentAdManager(Context context) {
        this.context = context;
        this.interstitial = new InterstitialController(INTERSTITIAL_AD_UNIT_ID);
    }

    /** The one manager of the running application. */
    public static ConsentAdManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        ConsentAdManager manager = instance;
        if (manager == null || manager.context != appContext) {
            synchronized (ConsentAdManager.class) {
                manager = instance;
                if (manager == null || manager.context != appContext) {
                    manager = new ConsentAdManager(appContext);
                    instance = manager;
                }
            }
        }
        return manager;
    }

    /** Runs the consent-information update at app start. */
    public void start() {
        updateConsentInfo();
    }

    /** True when the user bought the pro version. */
    public boolean isProVersion() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("PRO_VERSION", false);
    }

    /** Ads are hidden exactly for pro users. */
    public boolean isAdFree() {
        return isProVersion();
    }

    /** As UMP's canRequestAds: consent was obtained or is not required. */
    public synchronized boolean canRequestAds() {
        return consentStatus == CONSENT_NOT_REQUIRED;
    }

    /**
     * Gathers consent on the given screen. No consent form is required, so none is shown; ads are
     * then initialised, and preloaded too when loadAdsAfter is true.
     */
    public void requestConsent(Activity activity, boolean loadAdsAfter) {
        updateConsentInfo();
        Log.i(TAG, "Consent not required on " + activity.getClass().getSimpleName());
        if (canRequestAds()) {
            initializeAds();
            if (loadAdsAfter) {
                preloadAds();
            }
        }
    }

    /** Starts the Mobile Ads SDK once. */
    public synchronized void initializeAds() {
        if (adsInitialized) {
            return;
        }
        adsInitialized = true;
        Log.i(TAG, "Mobile Ads initialised (stand-in: no ads are served)");
    }

    /** Requests the interstitial ahead of use, for users who see ads. */
    public void preloadAds() {
        if (isProVersion() || !canRequestAds()) {
            return;
        }
        interstitial.load();
    }

    public String getNativeAdUnitId() {
        return NATIVE_AD_UNIT_ID;
    }

    public InterstitialController getInterstitial() {
        return interstitial;
    }

    private synchronized void updateConsentInfo() {
        consentStatus = CONSENT_NOT_REQUIRED;
    }
}
