// Stand-in for Play In-App Update's AppUpdateInfo (the state the update check reports).
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    /** UpdateAvailability values. */
    public static final int UPDATE_NOT_AVAILABLE = 1;
    /** InstallStatus values. */
    public static final int STATUS_UNKNOWN = 0;

    private final String packageName;
    private final int updateAvailability;
    private final int installStatus;
    private final Integer clientVersionStalenessDays;

    public AppUpdateInfo(String packageName, int updateAvailability, int installStatus, Integer clientVersionStalenessDays) {
        this.packageName = packageName;
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.clientVersionStalenessDays = clientVersionStalenessDays;
    }

    public String packageName() {
        return packageName;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    public Integer clientVersionStalenessDays() {
        return clientVersionStalenessDays;
    }

    /** An update flow can start only for an available update (availability 2). */
    public boolean isUpdateTypeAllowed(AppUpdateOptions options) {
        return updateAvailability == 2;
    }
}
