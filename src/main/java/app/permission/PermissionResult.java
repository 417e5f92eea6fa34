package app.permission;

/** Outcome of checking notification access before a reminder is turned on (ordinal order matters). */
public enum PermissionResult {
    Allowed,
    PermissionRequested,
    SystemNotificationsDisabled
}
