// Stand-in for Google Play Billing's PendingPurchasesParams (its builder kind), under the name the app code uses.
package core;

public final class OptionsHolder {
    public final int kind;

    public OptionsHolder(int kind) {
        this.kind = kind;
    }
}
