/*
 * Three navigation levels: none, forward only, or all.
 */
package app.backup;

public enum NavigationPolicy {
    NONE,
    FORWARD_ONLY,
    ALL
}
