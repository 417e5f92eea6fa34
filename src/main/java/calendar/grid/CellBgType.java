/*
 * Chooses which of four cell backgrounds is painted; both current-day kinds are drawn inset.
 */
package calendar.grid;

public enum CellBgType {
    NORMAL,
    CURRENT,
    WANPRA,
    WANPRA_CURRENT
}
