// Stand-in for Google Play Billing's client (BillingClientImpl), under the name and with the members
// the app code uses. It connects at once, finds no purchase (an empty list), offers the yearly
// subscription and completes every purchase flow as cancelled by the user (unpaid).
package billingapi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.billing.BillingCallbacks;
import app.billing.BillingManager;
import app.billing2.BillingResult;
import app.billing2.ItemDiffCallback;
import app.billing2.PurchaseRecord;
import common.TaggedValue;
import core.OptionsHolder;
import webview.factory.FutureWrapper;

public class BillingClientImpl extends BillingClient {
    private static final String TAG = "BillingClient";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final Context context;
    public final BillingManager purchasesListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public volatile boolean ready;

    public BillingClientImpl(OptionsHolder pendingPurchases, Context context, BillingManager purchasesListener, ClientBuilder builder) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    public BillingClientImpl(OptionsHolder pendingPurchases, Context context, ClientBuilder builder) {
        this(pendingPurchases, context, null, builder);
    }

    static BillingResult result(int responseCode, String debugMessage) {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    public boolean isConnected() {
        return ready;
    }

    /** startConnection: the stand-in service is always there. */
    public void connect(FutureWrapper listener) {
        ready = true;
        handler.post(() -> listener.onBillingResult(result(0, "")));
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    /** Runs a query off the main thread; the timeout runnable is not needed, the answer is immediate. */
    public static Future<?> runAsync(Callable<?> callable, long timeoutMillis, Runnable onTimeout, Handler handler, java.util.concurrent.Executor executor) {
        return EXECUTOR.submit(callable);
    }

    public Handler handler() {
        return handler;
    }

    public java.util.concurrent.Executor executor() {
        return EXECUTOR;
    }

    public BillingResult timeoutResult() {
        return result(-3, "Timeout communicating with service.");
    }

    public void logResult(int reason, int operation, BillingResult result) {
        Log.w(TAG, "operation " + operation + " failed (" + reason + "): " + result.responseCode + " " + result.debugMessage);
    }

    /** queryPurchasesAsync for subscriptions: the stand-in owns nothing. */
    public void queryPurchases(BillingCallbacks listener) {
        handler.post(() -> listener.onPurchasesUpdated(result(0, ""), Collections.emptyList()));
    }

    /** acknowledgePurchase: there is never a purchase to acknowledge. */
    public void acknowledge(TaggedValue params, BillingCallbacks listener) {
        handler.post(() -> listener.onAcknowledgeResponse(result(8, "Item not owned.")));
    }

    /** queryProductDetailsAsync for one subscription: the product with its one yearly offer. */
    public void queryProductDetails(String productId, BillingCallbacks listener) {
        PurchaseRecord product = PurchaseRecord.subscription(productId, context.getPackageName());
        List<PurchaseRecord> products = Collections.singletonList(product);
        handler.post(() -> listener.onProductDetailsResponse(result(0, ""), new ItemDiffCallback(products, Collections.emptyList())));
    }

    /** launchBillingFlow: the stand-in purchase sheet is closed unpaid (USER_CANCELED). */
    public BillingResult launchFlow(Activity activity, BillingManager flowParams) {
        Log.i(TAG, "Purchase flow on " + activity.getClass().getSimpleName() + ": cancelled (stand-in, unpaid)");
        BillingManager listener = purchasesListener;
        if (listener != null) {
            handler.post(() -> listener.onPurchasesUpdated(result(1, "User canceled."), null));
        }
        return result(0, "");
    }
}
