// Stand-in for Google Play Billing's BillingFlowParams.SubscriptionUpdateParams, under the name the app code uses.
package core;

public final class ParamsHolder {
    public final int kind;

    public ParamsHolder(int kind) {
        this.kind = kind;
    }
}
