package webview.factory;

import app.billing.BillingManager;
import app.billing2.BillingListener;
import app.billing2.BillingResult;

/**
 * Billing connection listener (kind 1): once the billing service is connected, the manager queries
 * the purchases; after a disconnection the next startConnection connects again.
 */
public final class FutureWrapper implements BillingListener {
    public final int kind;
    public final Object future;

    public FutureWrapper(int kind, Object future) {
        this.kind = kind;
        this.future = future;
    }

    @Override
    public void onBillingResult(BillingResult result) {
        if (result.responseCode == 0) {
            ((BillingManager) future).queryPurchases();
        }
    }

    @Override
    public void onServiceDisconnected() {
        BillingManager manager = (BillingManager) future;
        manager.client = null;
    }
}
