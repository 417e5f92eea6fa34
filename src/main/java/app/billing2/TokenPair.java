package app.billing2;

import i1.ActionSink;

public final class TokenPair {
    public final PurchaseRecord first;
    public final String second;

    /**
     * Unpacks an ActionSink; the casts throw ClassCastException when the fields hold other types.
     */
    public TokenPair(ActionSink pair) {
        this.first = (PurchaseRecord) pair.record;
        this.second = (String) pair.token;
    }
}
