// Stand-in for Google Play Billing's BillingClient: only the members the app calls. The client the
// app builds is billingapi.BillingClientImpl (the stand-in never finds a purchase).
package com.android.billingclient.api;

public abstract class BillingClient {
    public abstract boolean isReady();

    public abstract void endConnection();
}
