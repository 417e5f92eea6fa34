// Stand-in for the app's banner-ad controller (Google Mobile Ads AdView in the screen's
// adViewContainerMain). A banner request never fills, so the container is kept hidden and empty.
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.backup.ConsentAdManager;
import com.raldetec.holydays.R;

public final class ProviderCombiner {
    private static final String TAG = "ProviderCombiner";
    /** Google's public sample banner ad unit id; the stand-in sends no request with it. */
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";

    private Activity activity;
    private boolean isDark;
    private boolean paused = true;

    public ProviderCombiner(Activity activity, boolean isDark) {
        this.activity = activity;
        this.isDark = isDark;
        clearContainer();
    }

    /** Requests a banner for the container (adUnitId null: the app's banner unit). */
    public void load(String adUnitId, boolean isDark) {
        if (activity == null) {
            return;
        }
        this.isDark = isDark;
        clearContainer();
        if (ConsentAdManager.getInstance(activity).isAdFree()) {
            return;
        }
        String unit = adUnitId != null ? adUnitId : BANNER_AD_UNIT_ID;
        Log.i(TAG, "Banner " + unit + " on " + activity.getClass().getSimpleName() + ": no fill");
    }

    /** Reloads the banner after the pro state or the theme may have changed. */
    public void refresh(boolean isDark) {
        load(null, isDark);
    }

    /** Reloads when coming back from a pause or when the theme changed meanwhile. */
    public void resume(boolean isDark) {
        boolean reload = paused || isDark != this.isDark;
        paused = false;
        if (reload) {
            load(null, isDark);
        }
    }

    public void pause() {
        paused = true;
    }

    public void setDarkTheme(boolean isDark) {
        this.isDark = isDark;
    }

    /** Empties the container and lets go of the activity. */
    public void destroy() {
        clearContainer();
        activity = null;
    }

    public void release() {
        destroy();
    }

    private void clearContainer() {
        if (activity == null) {
            return;
        }
        View container = activity.findViewById(R.id.adViewContainerMain);
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).removeAllViews();
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
