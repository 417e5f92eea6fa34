// Stand-in for Google Play Billing's BillingFlowParams.ProductDetailsParams.Builder (first = the
// ProductDetails, second = the offer token), under the name the app code uses.
package actions;

public final class ActionSink {
    public final int kind;
    public Object first;
    public Object second;

    public ActionSink(int kind, boolean flag) {
        this.kind = kind;
    }
}
