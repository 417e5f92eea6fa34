// Stand-in for Google Play Billing's BillingClient.Builder, under the name the app code uses.
package billingapi;

import android.content.Context;

import app.billing.BillingManager;
import core.OptionsHolder;

public final class ClientBuilder {
    public final Context context;
    /** The purchases-updated listener. */
    public BillingManager listener;
    /** PendingPurchasesParams. */
    public OptionsHolder pendingParams;
    public boolean enabled;

    public ClientBuilder(Context context) {
        this.context = context;
    }

    /** The stand-in has one client kind. */
    public boolean useExtendedClient() {
        return false;
    }
}
