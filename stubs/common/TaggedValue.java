// Stand-in for Google Play Billing's AcknowledgePurchaseParams (value = the purchase token), under the
// name the app code uses.
package common;

public final class TaggedValue {
    public final int kind;
    public Object value;

    public TaggedValue(int kind) {
        this.kind = kind;
    }
}
