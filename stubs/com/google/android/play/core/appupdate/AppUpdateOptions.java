// Stand-in for Play In-App Update's AppUpdateOptions (0 FLEXIBLE, 1 IMMEDIATE).
package com.google.android.play.core.appupdate;

/**
 * Has no builder and no asset-pack deletion flag, unlike Play's AppUpdateOptions.
 */
public final class AppUpdateOptions {
    private final int appUpdateType;

    private AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions(appUpdateType);
    }

    public int appUpdateType() {
        return appUpdateType;
    }
}
