package app.billing;

import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.android.billingclient.api.Purchase;
import com.raldetec.holydays.R;
import com.google.android.gms.internal.ads.a02;
import com.google.android.gms.internal.ads.a2_2;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.n2_2;
import com.google.android.gms.internal.ads.oi;
import com.google.android.gms.internal.ads.qa_2;
import com.google.android.gms.internal.ads.rz1;
import com.google.android.gms.internal.ads.s41;
import com.google.android.gms.internal.ads.sz1;
import com.google.android.gms.internal.ads.t51;
import com.google.android.gms.internal.ads.v41;
import com.google.android.gms.internal.ads.w2_2;
import com.google.android.gms.internal.ads.w6;
import com.google.android.gms.internal.ads.wz1;
import com.google.android.gms.internal.ads.x41;
import com.google.android.gms.internal.ads.z6_2;
import com.google.android.gms.internal.ads.zr1;
import com.google.android.gms.internal.play_billing.s_2;
import com.google.android.gms.internal.play_billing.x_2;

import queries.PurchaseQuery;

import core.OptionsHolder;
import core.PrefsStore;

import ui.AppContextHolder;

import functions.SettingItemIcon;

import intrinsics.Preconditions;

import app.backup.PrefsHelper;

import billingapi.BillingClientImpl;
import app.billing2.BillingResult;
import billingapi.ClientBuilder;
import billingapi.ExtendedBillingClient;

import webview.factory.FutureWrapper;

import tasks.CallbackRunnable;

import actions.ActionSink;

import message.MessageBar;

import browser.LocaleHelper;
import browser.OptionsFactory;
import browser.OptionsHelper;
import browser.SessionBinder;

import security.SignatureVerifier;

import storage.BoundedStore;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import binding.ActivityYearBinding;

import common.PagerHolder;
import common.TaggedValue;

import validation.StringChecks;

import org.json.JSONObject;

/**
 * The four untyped fields mean different things depending on the constructor used. A method only
 * works on an instance built by the matching constructor; any other layout fails with
 * ClassCastException on the casts.
 */
public final class BillingManager implements a2_2, a02 {
    public Object client;
    public Object target;
    public Object delegate;
    public boolean loaded;

    public BillingManager(qa_2 qa) {
        this.loaded = false;
        this.target = null;
        this.delegate = null;
        this.client = qa;
    }

    /**
     * Works only with the (PrefsStore, String) layout. It writes asynchronously through apply and
     * updates the cached value, so getSavedValue returns it without re-reading preferences.
     */
    public void saveValue(String str) {
        SharedPreferences.Editor edit = ((PrefsStore) this.client).preferences().edit();
        edit.putString((String) this.target, str);
        edit.apply();
        this.delegate = str;
    }

    /**
     * addNonce selects the store capacity: 8192 when true, 1024 otherwise. The store starts
     * unmarked.
     */
    public BillingManager(ActivityYearBinding ayb, boolean addNonce) {
        this.client = ayb;
        this.delegate = new AtomicReference(null);
        this.loaded = addNonce;
        BoundedStore store = new BoundedStore(addNonce ? 8192 : 1024);
        this.target = new AtomicMarkableReference(store, false);
    }

    /**
     * The preference key must be non-empty; checkNotEmpty enforces this before the key is stored.
     */
    public BillingManager(PrefsStore sharedPreferences, String str) {
        this.client = sharedPreferences;
        StringChecks.checkNotEmpty(str);
        this.target = str;
    }

    /**
     * Billing layout: target is the activity and delegate is the callback run by hideProgress.
     * client stays null until startConnection, and loaded stays false, so error bars are
     * suppressed.
     */
    public BillingManager(AppContextHolder AC, SettingItemIcon settingItemIcon) {
        this.target = AC;
        this.delegate = settingItemIcon;
    }

    public BillingManager(Object act, ca_2 p) {
        this.loaded = false;
        this.target = act;
        this.delegate = p;
        this.client = null;
    }

    /**
     * Code 7 is handled exactly like 0, so purchases returned with it still go through
     * handlePurchase. Code -1 is ignored. Any other code shows its debug message, but only when
     * loaded is true.
     */
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        Preconditions.checkNotNullParameter(billingResult, "billingResult");
        switch (billingResult.responseCode) {
            case 7:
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
                    MessageBar.make(((AppContextHolder) target).findViewById(R.id.ll_menu), "Error: " + billingResult.debugMessage, -1).show();
                }
                break;
        }
    }

    /**
     * Caching layout: client is a SparseArray keyed by id that holds the wrappers built in y.
     */
    public BillingManager(a2_2 a2a, w6 w6Var) {
        this.target = a2a;
        this.delegate = w6Var;
        this.client = new SparseArray();
    }

    /**
     * Only type 3 is wrapped, and the wrapper is cached per id, so repeated calls return the same
     * instance. Any other type passes through and sets loaded, which t() checks.
     */
    @Override
    public w2_2 y(int id, int type) {
        a2_2 a2a = (a2_2) this.target;
        if (type != 3) {
            this.loaded = true;
            return a2a.y(id, type);
        }
        SparseArray sparseArray = (SparseArray) this.client;
        int indexOfKey = sparseArray.indexOfKey(id);
        if (indexOfKey >= 0) {
            return (z6_2) sparseArray.valueAt(indexOfKey);
        }
        z6_2 wrapper = new z6_2(a2a.y(id, 3), (w6) this.delegate);
        sparseArray.put(id, wrapper);
        return wrapper;
    }

    /**
     * The client is built once, with this manager as its listener, so purchase updates arrive at
     * onPurchasesUpdated.
     */
    public void startConnection() {
        BillingClientImpl existingClient = (BillingClientImpl) this.client;
        if (existingClient == null && existingClient == null) {
            AppContextHolder context = (AppContextHolder) this.target;
            // Create and validate a new billing client builder
            ClientBuilder billingBuilder = new ClientBuilder(context);
            billingBuilder.listener = this;
            billingBuilder.pendingParams = new OptionsHolder(20);
            billingBuilder.enabled = true;
            if (billingBuilder.listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            } else if (billingBuilder.pendingParams == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            } else {
                billingBuilder.pendingParams.getClass();

                BillingClientImpl newBillingClient;
                OptionsHolder pendingPurchases;
                // listener was set to this and checked just above, so this branch is always taken.
                if (billingBuilder.listener != null) {
                    pendingPurchases = billingBuilder.pendingParams;
                    BillingManager billingManagerObj = billingBuilder.listener;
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
        // If the client is already ready or connected, purchases are queried at once. Otherwise
        // connect is called with a callback that wraps this manager.
        if (readyClient != null && (readyClient.ready ? true : readyClient.isConnected())) {
            queryPurchases();
            return;
        }
        BillingClientImpl billingClientObj = (BillingClientImpl) this.client;
        Preconditions.checkNotNull(billingClientObj);
        FutureWrapper listener = new FutureWrapper(1, this);
        billingClientObj.connect(listener);
    }

    /**
     * Custom tabs layout: target is the Intent. A null session binder is added only when no
     * session extra exists, so a session set by the constructor is kept.
     */
    public ActionSink buildIntent() {
        Intent superIntent = (Intent) this.target;
        if (!superIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            superIntent.putExtras(bundle);
        }
        superIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", this.loaded);
        ((OptionsHolder) this.delegate).getClass();
        Bundle bundle2 = new Bundle();
        superIntent.putExtras(bundle2);
        superIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        int version = Build.VERSION.SDK_INT;
        if (version >= 24) {
            String locales = LocaleHelper.defaultLocale();
            if (!TextUtils.isEmpty(locales)) {
                // Accept-Language is added only on API 24 and above, and never overrides a value
                // already in the headers bundle.
                Bundle bundle3 = superIntent.hasExtra("com.android.browser.headers") ? superIntent.getBundleExtra("com.android.browser.headers") : new Bundle();
                if (!bundle3.containsKey("Accept-Language")) {
                    bundle3.putString("Accept-Language", locales);
                    superIntent.putExtra("com.android.browser.headers", bundle3);
                }
            }
        }
        if (version >= 34) {
            // On API 34 and above the options are created once and reused on later calls. Below 34
            // the bundle is null unless client was set elsewhere.
            if ((ActivityOptions) this.client == null) {
                this.client = OptionsFactory.create();
            }
            OptionsHelper.setFlag((ActivityOptions) this.client, false);
        }
        ActivityOptions options = (ActivityOptions) this.client;
        Bundle bundleOptions = options != null ? options.toBundle() : null;
        return new ActionSink(25, superIntent, bundleOptions);
    }

    public BillingManager() {
        this.target = new Intent("android.intent.action.VIEW");
        this.delegate = new OptionsHolder(29);
        // Instant apps are enabled by default through the extra written in buildIntent.
        this.loaded = true;
    }

    public BillingManager(PagerHolder pagerHolderObj) {
        this.target = new Intent("android.intent.action.VIEW");
        this.delegate = new OptionsHolder(29);
        this.loaded = true;
        // With a holder, the intent is pinned to that component's package and carries its session
        // binder. Without one it stays a plain VIEW intent.
        if (pagerHolderObj != null) {
            Intent tempIntent = (Intent) this.target;
            tempIntent.setPackage(((ComponentName) pagerHolderObj.componentName).getPackageName());

            SessionBinder session = (SessionBinder) pagerHolderObj.session;

            Bundle sessionBundle =  new Bundle();
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", session);
            tempIntent.putExtras(sessionBundle);
        }
    }

    /**
     * Leaves every field null or false, for callers that fill the fields directly.
     */
    public BillingManager(int mode) {}


    public String getSavedValue() {
        // loaded marks that preferences were read. A missing key caches null as well, so
        // preferences are read at most once per instance.
        if (!loaded) {
            loaded = true;
            PrefsStore prefs = (PrefsStore) this.client;
            String s = (String)this.target;

            String value = prefs.preferences().getString(s, null);
            this.delegate = value;
        }
        return (String) this.delegate;
    }

    public void handlePurchase(Purchase purchase) {
        boolean isValid = false;
        final AppContextHolder AC = (AppContextHolder)this.target;

        // Only the first product id is checked. Purchases for any other product are ignored.
        if (((String)purchase.a().get(0)).equals("buddhist.holydays.subscription.1year")) {
            JSONObject json = purchase.c;
            // The auto-renew flag is stored before the state check, so it is updated for pending
            // purchases too.
            PrefsHelper.putBooleanPref(AC, Boolean.valueOf(json.optBoolean("autoRenewing")), "PRO_AUTORENEW");

            final int i;

            // A stored purchase state of 4 means the purchase is still pending
            if ((json.optInt("purchaseState", 1) != 4 ? 1 : 2) != 1) {
                i = 2;
            } else {
                i = 1;
            }
            if (i == 1) {
                String jsonStr = purchase.a;
                Preconditions.checkNotNullExpressionValue(jsonStr, "getOriginalJson(...)");
                String signatureStr = purchase.b;
                Preconditions.checkNotNullExpressionValue(signatureStr, "getSignature(...)");

                // Verify the purchase signature against the embedded public key
                try {
                    byte[] strBytes = Base64.decode("TUlJQklqQU5CZ2txaGtpRzl3MEJBUUVGQUFPQ0FROEFNSUlCQ2dLQ0FRRUFvRmRqNXpLeTVDMEllY2JLdjFwVTdwUkcrcDdiWW1QRVFXbjdlcDRzWlVOV0Q0cUZyazloVkNyZFBKbTdOMXY0b1M5Q3dleDZnTDkwdlRJOTg2bU5VMU9OVmsrVTFBZElOZnFydndIazRKY2dRT0V3T0FmTDcwVTZvd1dvYmtQY0s3NXl2RTAxZ2tIWHpKVzFWMVpKOGg0VWlQNXNFNXF4V2h1U1Zpakoya0QwNE1QbXJZeFlGbXBaV05JNktTRVBXNDRrRzRmMjFUU1JQdmIwUmtZeHJINWJucVN1MlVyNDUvcTk0WC85NmNrMkZtZWZPSnZKZGhrTmRjaTlCbWtpTXhKL2lXaEFhOTNrM215bU5KVlh1SHNrN05udXFQeHN3QzcyWU5jODdsQk4zTEpQNk4wOVhMRWovakNiUFhmVUhQWk1oM093ckU1ZWl6MXEwMHJncndJREFRQUI=",  0);
                    Preconditions.checkNotNull(strBytes);

                    Charset _charset = StandardCharsets.UTF_8;
                    Preconditions.checkNotNullExpressionValue(_charset, "UTF_8");

                    // A failed verification or an IOException leaves isValid false, which clears
                    // the pro flag below.
                    isValid = SignatureVerifier.verify(new String(strBytes, _charset), jsonStr, signatureStr);
                } catch (IOException unused) {
                }

                if (!isValid) {
                    PrefsHelper.putBooleanPref(AC, Boolean.FALSE, "PRO_VERSION");
                    hideProgress();
                    MessageBar.make(AC.findViewById(R.id.ll_menu), "Error: Invalid Purchase", -1).show();
                    return;
                }

                // A missing "acknowledged" field counts as acknowledged. For unacknowledged
                // purchases, PRO_VERSION is set only later, in onAcknowledgeResponse.
                if (!json.optBoolean("acknowledged", true)) {
                    // The "token" field is preferred, with "purchaseToken" as the fallback.
                    String purchaseToken = json.optString("token", json.optString("purchaseToken"));
                    BillingClientImpl billingClient = (BillingClientImpl) this.client;
                    Preconditions.checkNotNull(billingClient);
                    String token = purchaseToken;
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    TaggedValue params = new TaggedValue(1);
                    params.value = token;
                    billingClient.acknowledge(params, new BillingCallbacks(this));
                } else {
                    PrefsHelper.putBooleanPref(AC, Boolean.TRUE, "PRO_VERSION");
                    hideProgress();
                }
            } else if (i == 2) {
                PrefsHelper.putBooleanPref(AC, Boolean.FALSE, "PRO_VERSION");
                hideProgress();

                MessageBar.make(AC.findViewById(R.id.ll_menu), AC.getString(R.string.s_iab_pending_purchase), -1).show();
                return;
            }

        }
    }

    /**
     * When disconnected, this reconnects instead of querying. startConnection runs the query
     * itself once the client reports ready.
     */
    public void queryPurchases() {
        BillingClientImpl billingClient = (BillingClientImpl) this.client;
        Preconditions.checkNotNull(billingClient);
        if (!billingClient.ready && !billingClient.isConnected()) {
            startConnection(); // Wait for connection to be re-established
        } else {
            BillingClientImpl billingClient2 = (BillingClientImpl) this.client;
            Preconditions.checkNotNull(billingClient2);
            BillingCallbacks listener = new BillingCallbacks(this);
            // A null result means the query could not be scheduled
            if (BillingClientImpl.runAsync(new PurchaseQuery(billingClient2, listener), 30000L, new CallbackRunnable(billingClient2, listener, 9, false), billingClient2.handler(), billingClient2.executor()) == null) {
                BillingResult result = billingClient2.timeoutResult();
                billingClient2.logResult(25, 9, result);
                com.google.android.gms.internal.play_billing.q_2 listConstant = s_2.t;
                listener.onPurchasesUpdated(result, x_2.w);
            }
        }
    }

    /**
     * Forwards first. Then, only after a non-type-3 y call has set loaded, it sets the flag on
     * every cached wrapper.
     */
    @Override
    public void t() {
        ((a2_2)this.target).t();
        if (this.loaded) {
            int index = 0;
            while (true) {
                SparseArray sparseArray = (SparseArray) this.client;
                if (index < sparseArray.size()) {
                    ((z6_2) sparseArray.valueAt(index)).i = true;
                    index++;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * With no callback set, this does nothing.
     */
    public void hideProgress() {
        SettingItemIcon settingItemIcon = (SettingItemIcon) this.delegate;
        if (settingItemIcon != null) {
            settingItemIcon.invoke();
        }
    }

    /**
     * This layout expects target, delegate and client as the casts below require, with client as
     * an int array. One entry is built per track in the group.
     */
    @Override
    public t51 e(int groupIndex, oi group, int[] supports) {
        wz1 parameters;
        sz1 selection = new sz1((com.google.android.gms.internal.ads.b_2) this.target, parameters = (wz1) this.delegate);
        int groupSupport = ((int[]) this.client)[groupIndex];
        v41 emptyList = x41.t;
        zr1.w(4, "initialCapacity");
        // The array starts at 4 slots and is copied only when s41.d returns more than the current
        // length.
        Object[] items = new Object[4];
        int trackIndex = 0;
        int count = 0;
        oi currentGroup;
        for (; trackIndex < group.a; group = currentGroup) {
            boolean loaded = this.loaded;
            int currentIndex;
            rz1 info = new rz1(currentIndex = groupIndex, currentGroup = group, trackIndex, parameters, supports[trackIndex], loaded, selection);
            int length = items.length;
            int newCount = count + 1;
            int capacity = s41.d(length, newCount);
            if (capacity > length) {
                items = Arrays.copyOf(items, capacity);
            }
            items[count] = info;
            trackIndex++;
            count = newCount;
            groupIndex = currentIndex;
        }
        return x41.p(items, count);
    }

    @Override
    public final void A(n2_2 value) {
        ((a2_2)this.target).A(value);
    }
}
