/*
 * Callbacks for receiving billing results and for the service connection dropping.
 */
package app.billing2;

public interface BillingListener {
    void onBillingResult(BillingResult result);
    void onServiceDisconnected();
}
