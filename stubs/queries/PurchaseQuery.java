// Stand-in for Google Play Billing's queryPurchasesAsync task, under the name the app code uses.
package queries;

import java.util.concurrent.Callable;

import app.billing.BillingCallbacks;
import billingapi.BillingClientImpl;

public final class PurchaseQuery implements Callable<Object> {
    public final BillingClientImpl client;
    public final BillingCallbacks listener;

    public PurchaseQuery(BillingClientImpl client, BillingCallbacks listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        client.queryPurchases(listener);
        return null;
    }
}
