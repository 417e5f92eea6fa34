// Stand-in for Google Play Billing's second client kind, under the name the app code uses; it behaves
// as BillingClientImpl.
package billingapi;

import android.content.Context;

import app.billing.BillingManager;
import core.OptionsHolder;

public final class ExtendedBillingClient extends BillingClientImpl {
    public ExtendedBillingClient(OptionsHolder pendingPurchases, Context context, BillingManager purchasesListener, ClientBuilder builder) {
        super(pendingPurchases, context, purchasesListener, builder);
    }

    public ExtendedBillingClient(OptionsHolder pendingPurchases, Context context, ClientBuilder builder) {
        super(pendingPurchases, context, builder);
    }
}
