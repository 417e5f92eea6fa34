/*
 * Owns the billing client for one activity and drives the subscription lifecycle: connect, query
 * existing purchases, verify and acknowledge them, and start a new purchase. Shared state sits in
 * loosely typed fields: client holds the BillingClientImpl, target the BaseActivity, and delegate
 * a Function0 run by hideProgress. startConnection builds the client once, then queries purchases
 * at once if it is ready, or connects otherwise. queryPurchases and launchSubscription send their
 * results to a BillingCallbacks bound to this manager, which calls back into handlePurchase. A
 * verified purchase sets PRO_VERSION directly, or sets it after a successful acknowledge.
 */
package app.billing;

import android.content.Intent;
import android.util.Base64;

import com.android.billingclient.api.Purchase;
import com.raldetec.holydays.R;
import com.google.android.material.snackbar.Snackbar;

import queries.PurchaseQuery;

import core.OptionsHolder;

import app.backup.BaseActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.backup.PrefsHelper;

import billingapi.BillingClientImpl;
import app.billing2.BillingResult;
import billingapi.ClientBuilder;
import billingapi.ExtendedBillingClient;

import webview.factory.FutureWrapper;

import tasks.CallbackRunnable;


import java.util.Collections;


import security.SignatureVerifier;


import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;


import common.TaggedValue;


import org.json.JSONObject;

public final class BillingManager {
    /**
     * Holds the BillingClientImpl after startConnection has built it and is null before that; in a
     * parameter holder it holds an empty list.
     */
    public Object client;
    /**
     * The BaseActivity used for preferences, Snackbars and the client context; in a parameter
     * holder it holds a ParamsHolder instead.
     */
    public Object target;
    /**
     * A Function0 run by hideProgress, or, in a parameter holder, the unmodifiable list of
     * TokenPair entries.
     */
    public Object delegate;
    /**
     * Gates error Snackbars; in a parameter holder it records whether the product JSON has a
     * package name.
     */
    public boolean loaded;





    /**
     * settingItemIcon may be null, in which case hideProgress does nothing.
     */
    public BillingManager(BaseActivity AC, Function0 settingItemIcon) {
        this.target = AC;
        this.delegate = settingItemIcon;
    }


    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Codes 7 and 0 both pass every purchase to handlePurchase, code -1 is ignored, and any
        // other code shows the debug message when loaded is set.
        switch (billingResult.responseCode) {
            case 7:
                // A null list is skipped, so a result with no purchases changes nothing here.
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        handlePurchase(purchase);
                    }
                }
                break;
            case 0:
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        handlePurchase(purchase);
                    }
                }
                break;
            case -1:
                break;
            default:
                if (loaded) {
                    Snackbar.make(((BaseActivity) target).findViewById(R.id.ll_menu), "Error: " + billingResult.debugMessage, -1).show();
                }
                break;
        }
    }



    public void startConnection() {
        BillingClientImpl existingClient = (BillingClientImpl) this.client;
        // The client is built only when none exists yet; later calls reuse the stored one.
        if (existingClient == null && existingClient == null) {
            BaseActivity context = (BaseActivity) this.target;
            // Create and validate a new billing client builder
            ClientBuilder billingBuilder = new ClientBuilder(context);
            billingBuilder.listener = this;
            billingBuilder.pendingParams = new OptionsHolder(20);
            billingBuilder.enabled = true;
            // The builder needs both a listener and a pending-purchases options object; either one
            // missing throws IllegalArgumentException.
            if (billingBuilder.listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            } else if (billingBuilder.pendingParams == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            } else {
                billingBuilder.pendingParams.getClass();

                BillingClientImpl newBillingClient;
                OptionsHolder pendingPurchases;
                if (billingBuilder.listener != null) {
                    pendingPurchases = billingBuilder.pendingParams;
                    BillingManager billingManagerObj = billingBuilder.listener;
                    // useExtendedClient chooses the client subclass; both kinds are stored in
                    // client as a BillingClientImpl.
                    if (billingBuilder.useExtendedClient()) {
                        newBillingClient = new ExtendedBillingClient(pendingPurchases, context, billingManagerObj, billingBuilder);
                    } else {
                        newBillingClient = new BillingClientImpl(pendingPurchases, context, billingManagerObj, billingBuilder);
                    }
                } else {
                    pendingPurchases = billingBuilder.pendingParams;
                    if (billingBuilder.useExtendedClient()) {
                        newBillingClient = new ExtendedBillingClient(pendingPurchases, context, billingBuilder);
                    } else {
                        newBillingClient = new BillingClientImpl(pendingPurchases, context, billingBuilder);
                    }
                }

                this.client = newBillingClient;
            }
        }

        BillingClientImpl readyClient = (BillingClientImpl) this.client;
        // A client that is ready or connected goes straight to queryPurchases; otherwise connect
        // is called with a FutureWrapper holding this manager.
        if (readyClient != null && (readyClient.ready ? true : readyClient.isConnected())) {
            queryPurchases();
            return;
        }
        BillingClientImpl billingClientObj = (BillingClientImpl) this.client;
        Intrinsics.checkNotNull(billingClientObj);
        FutureWrapper listener = new FutureWrapper(1, this);
        billingClientObj.connect(listener);
    }




    /**
     * Leaves every field null; BillingCallbacks uses such an instance only as a container for
     * purchase-flow parameters.
     */
    public BillingManager(int mode) {}



    /**
     * Only purchases whose first product id is the yearly subscription are handled; others are
     * ignored. getProducts must be non-empty, or get(0) throws.
     */
    public void handlePurchase(Purchase purchase) {
        boolean isValid = false;
        final BaseActivity AC = (BaseActivity)this.target;

        if (((String)purchase.getProducts().get(0)).equals("buddhist.holydays.subscription.1year")) {
            // The auto-renew flag is stored before any other check, including for purchases that
            // are not yet completed.
            PrefsHelper.putBooleanPref(AC, Boolean.valueOf(purchase.isAutoRenewing()), "PRO_AUTORENEW");

            final int i;

            // A stored purchase state of 4 means the purchase is still pending
            if (purchase.getPurchaseState() != 1) {
                i = 2;
            } else {
                i = 1;
            }
            if (i == 1) {
                String jsonStr = purchase.getOriginalJson();
                Intrinsics.checkNotNullExpressionValue(jsonStr, "getOriginalJson(...)");
                String signatureStr = purchase.getSignature();
                Intrinsics.checkNotNullExpressionValue(signatureStr, "getSignature(...)");

                // Verify the purchase signature against the embedded public key
                try {
                    byte[] strBytes = Base64.decode("TUlJQklqQU5CZ2txaGtpRzl3MEJBUUVGQUFPQ0FROEFNSUlCQ2dLQ0FRRUFvRmRqNXpLeTVDMEllY2JLdjFwVTdwUkcrcDdiWW1QRVFXbjdlcDRzWlVOV0Q0cUZyazloVkNyZFBKbTdOMXY0b1M5Q3dleDZnTDkwdlRJOTg2bU5VMU9OVmsrVTFBZElOZnFydndIazRKY2dRT0V3T0FmTDcwVTZvd1dvYmtQY0s3NXl2RTAxZ2tIWHpKVzFWMVpKOGg0VWlQNXNFNXF4V2h1U1Zpakoya0QwNE1QbXJZeFlGbXBaV05JNktTRVBXNDRrRzRmMjFUU1JQdmIwUmtZeHJINWJucVN1MlVyNDUvcTk0WC85NmNrMkZtZWZPSnZKZGhrTmRjaTlCbWtpTXhKL2lXaEFhOTNrM215bU5KVlh1SHNrN05udXFQeHN3QzcyWU5jODdsQk4zTEpQNk4wOVhMRWovakNiUFhmVUhQWk1oM093ckU1ZWl6MXEwMHJncndJREFRQUI=",  0);
                    Intrinsics.checkNotNull(strBytes);

                    Charset _charset = StandardCharsets.UTF_8;
                    Intrinsics.checkNotNullExpressionValue(_charset, "UTF_8");

                    // verify receives the decoded key text, the purchase's original JSON and its
                    // signature. An IOException leaves isValid false, so the purchase is rejected
                    // below.
                    isValid = SignatureVerifier.verify(new String(strBytes, _charset), jsonStr, signatureStr);
                } catch (IOException unused) {
                }

                // A failed check clears PRO_VERSION, hides progress and shows an error, without
                // acknowledging the purchase.
                if (!isValid) {
                    PrefsHelper.putBooleanPref(AC, Boolean.FALSE, "PRO_VERSION");
                    hideProgress();
                    Snackbar.make(AC.findViewById(R.id.ll_menu), "Error: Invalid Purchase", -1).show();
                    return;
                }

                // An unacknowledged purchase gets PRO_VERSION only after
                // BillingCallbacks.onAcknowledgeResponse sees success; an already acknowledged one
                // sets it at once.
                if (!purchase.isAcknowledged()) {
                    String purchaseToken = purchase.getPurchaseToken();
                    BillingClientImpl billingClient = (BillingClientImpl) this.client;
                    Intrinsics.checkNotNull(billingClient);
                    String token = purchaseToken;
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    // TaggedValue carries the purchase token as the acknowledge parameter, and the
                    // response goes to a new BillingCallbacks for this manager.
                    TaggedValue params = new TaggedValue(1);
                    params.value = token;
                    billingClient.acknowledge(params, new BillingCallbacks(this));
                } else {
                    PrefsHelper.putBooleanPref(AC, Boolean.TRUE, "PRO_VERSION");
                    hideProgress();
                }
            } else if (i == 2) {
                // A purchase that is not yet complete stores PRO_VERSION as false and shows the
                // pending-purchase message.
                PrefsHelper.putBooleanPref(AC, Boolean.FALSE, "PRO_VERSION");
                hideProgress();

                Snackbar.make(AC.findViewById(R.id.ll_menu), AC.getString(R.string.s_iab_pending_purchase), -1).show();
                return;
            }

        }
    }

    public void queryPurchases() {
        BillingClientImpl billingClient = (BillingClientImpl) this.client;
        Intrinsics.checkNotNull(billingClient);
        // If the client is neither ready nor connected, control goes back to startConnection,
        // which either queries at once or calls connect.
        if (!billingClient.ready && !billingClient.isConnected()) {
            startConnection(); // Wait for connection to be re-established
        } else {
            BillingClientImpl billingClient2 = (BillingClientImpl) this.client;
            Intrinsics.checkNotNull(billingClient2);
            BillingCallbacks listener = new BillingCallbacks(this);
            // A null result means the query could not be scheduled
            if (BillingClientImpl.runAsync(new PurchaseQuery(billingClient2, listener), 30000L, new CallbackRunnable(billingClient2, listener, 9, false), billingClient2.handler(), billingClient2.executor()) == null) {
                // When scheduling fails, the result is logged with codes 25 and 9, then passed to
                // the listener with an empty list. That path reaches the no-purchases branch only
                // if the result's code is 0.
                BillingResult result = billingClient2.timeoutResult();
                billingClient2.logResult(25, 9, result);
                listener.onPurchasesUpdated(result, Collections.emptyList());
            }
        }
    }


    /**
     * Runs the delegate given at construction; a null delegate is skipped.
     */
    public void hideProgress() {
        Function0 settingItemIcon = (Function0) this.delegate;
        if (settingItemIcon != null) {
            settingItemIcon.invoke();
        }
    }



    /**
     * Starts the purchase of the yearly subscription (MoreActivity.doSubscribe): its product details
     * are queried, and BillingCallbacks.onProductDetailsResponse launches the purchase flow.
     */
    public void launchSubscription() {
        BillingClientImpl billingClient = (BillingClientImpl) this.client;
        // With no client yet, startConnection builds one; the query below is sent right away,
        // without waiting for the connection to finish.
        if (billingClient == null) {
            startConnection();
            billingClient = (BillingClientImpl) this.client;
        }
        // The response reaches BillingCallbacks.onProductDetailsResponse, which launches the
        // purchase flow for this product.
        billingClient.queryProductDetails("buddhist.holydays.subscription.1year", new BillingCallbacks(this));
    }
}
