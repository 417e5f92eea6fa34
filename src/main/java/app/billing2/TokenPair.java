/*
 * Unpacks an ActionSink's first and second values into a PurchaseRecord and a String.
 */
package app.billing2;

import actions.ActionSink;

public final class TokenPair {
    public final PurchaseRecord first;
    public final String second;

    public TokenPair(ActionSink pair) {
        this.first = (PurchaseRecord) pair.first;
        this.second = (String) pair.second;
    }
}
