// Stand-in for Google Play Billing's query timeout callback, under the name the app code uses:
// reports the timeout with no purchases.
package tasks;

import java.util.Collections;

import app.billing.BillingCallbacks;
import billingapi.BillingClientImpl;

public final class CallbackRunnable implements Runnable {
    public final BillingClientImpl client;
    public final BillingCallbacks listener;
    public final int operation;
    public final boolean flag;

    public CallbackRunnable(BillingClientImpl client, BillingCallbacks listener, int operation, boolean flag) {
        this.client = client;
        this.listener = listener;
        this.operation = operation;
        this.flag = flag;
    }

    @Override
    public void run() {
        listener.onPurchasesUpdated(client.timeoutResult(), Collections.emptyList());
    }
}
