// LEFT OUT of the build: the library classes R8 merged into app.billing.BillingManager, moved here
// verbatim: GMS measurement's string-preference holder (PrefsStore layouts), Firebase Crashlytics' keys
// map (ActivityYearBinding layout), ExoPlayer's subtitle-transcoding extractor output and track-selector
// factory inside Mobile Ads (a2_2/a02 layouts) and AndroidX Browser's CustomTabsIntent.Builder. Nothing in
// the app constructs these layouts; the billing layout stays in BillingManager.
package app.billing;

import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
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
import core.PrefsStore;
import actions.ActionSink;
import browser.LocaleHelper;
import browser.OptionsFactory;
import browser.OptionsHelper;
import browser.SessionBinder;
import storage.BoundedStore;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import binding.ActivityYearBinding;
import common.PagerHolder;
import validation.StringChecks;

final class BillingManagerLeftOut {
  /**
   * The constructor that is used decides what client, target, delegate and loaded hold. Only the
   * methods that match that layout can be called, and the others fail on their casts.
   */
  static final class BillingManager {
    public Object client;
    public Object target;
    public Object delegate;
    public boolean loaded;

    /**
     * Keeps qa in client, with target and delegate null and loaded false.
     */
    public BillingManager(qa_2 qa) {
        this.loaded = false;
        this.target = null;
        this.delegate = null;
        this.client = qa;
    }

    /**
     * Writes str under the key held in target and saves it with apply(), which returns before the
     * disk write. The value is also cached in delegate, so getSavedValue returns it without
     * reading the preferences again.
     */
    public void saveValue(String str) {
        SharedPreferences.Editor edit = ((PrefsStore) this.client).preferences().edit();
        edit.putString((String) this.target, str);
        edit.apply();
        this.delegate = str;
    }

    /**
     * addNonce picks the store capacity, 8192 or 1024, and is also kept in loaded. Target pairs
     * the store with a false mark, and delegate starts as an empty AtomicReference.
     */
    public BillingManager(ActivityYearBinding ayb, boolean addNonce) {
        this.client = ayb;
        this.delegate = new AtomicReference(null);
        this.loaded = addNonce;
        BoundedStore store = new BoundedStore(addNonce ? 8192 : 1024);
        this.target = new AtomicMarkableReference(store, false);
    }

    /**
     * The key must be non-empty; loaded stays false, so the first getSavedValue reads from the
     * preferences.
     */
    public BillingManager(PrefsStore sharedPreferences, String str) {
        this.client = sharedPreferences;
        StringChecks.checkNotEmpty(str);
        this.target = str;
    }

    public BillingManager(Object act, ca_2 p) {
        this.loaded = false;
        this.target = act;
        this.delegate = p;
        this.client = null;
    }

    /**
     * In this layout client is a SparseArray that caches wrappers by id, for y and t.
     */
    public BillingManager(a2_2 a2a, w6 w6Var) {
        this.target = a2a;
        this.delegate = w6Var;
        this.client = new SparseArray();
    }

    /**
     * A type other than 3 goes straight to target and sets loaded, which later makes t() flag the
     * cached wrappers. Type 3 returns the cached z6_2 for the id, or else builds one from target's
     * result and delegate and caches it, so repeated calls for one id return the same object.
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
     * Builds the view intent held in target, so it must be called on an instance from one of the
     * two no-client constructors.
     */
    public ActionSink buildIntent() {
        Intent superIntent = (Intent) this.target;
        // A null session binder is added only when no session extra exists, so a session set by
        // the constructor that takes a holder is kept.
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
        // On API 24 and above, the default locale becomes an Accept-Language header unless the
        // existing headers bundle already has one; an existing bundle is reused rather than
        // replaced.
        int version = Build.VERSION.SDK_INT;
        if (version >= 24) {
            String locales = LocaleHelper.defaultLocale();
            if (!TextUtils.isEmpty(locales)) {
                Bundle bundle3 = superIntent.hasExtra("com.android.browser.headers") ? superIntent.getBundleExtra("com.android.browser.headers") : new Bundle();
                if (!bundle3.containsKey("Accept-Language")) {
                    bundle3.putString("Accept-Language", locales);
                    superIntent.putExtra("com.android.browser.headers", bundle3);
                }
            }
        }
        // On API 34 and above, the ActivityOptions are created lazily in client and passed to
        // setFlag with false. Below 34, client stays null and no options bundle is passed.
        if (version >= 34) {
            if ((ActivityOptions) this.client == null) {
                this.client = OptionsFactory.create();
            }
            OptionsHelper.setFlag((ActivityOptions) this.client, false);
        }
        ActivityOptions options = (ActivityOptions) this.client;
        Bundle bundleOptions = options != null ? options.toBundle() : null;
        return new ActionSink(25, superIntent, bundleOptions);
    }

    /**
     * Default layout: a VIEW intent with loaded true, which buildIntent writes as the instant-apps
     * extra.
     */
    public BillingManager() {
        this.target = new Intent("android.intent.action.VIEW");
        this.delegate = new OptionsHolder(29);
        this.loaded = true;
    }

    /**
     * A non-null holder pins the intent to the package of the holder's component and attaches its
     * session binder.
     */
    public BillingManager(PagerHolder pagerHolderObj) {
        this.target = new Intent("android.intent.action.VIEW");
        this.delegate = new OptionsHolder(29);
        this.loaded = true;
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
     * The first call sets loaded and then reads the key's value, null when absent, into delegate.
     * Later calls return that cache, even a cached null, and only saveValue changes it.
     */
    public String getSavedValue() {
        if (!loaded) {
            loaded = true;
            PrefsStore prefs = (PrefsStore) this.client;
            String s = (String)this.target;

            String value = prefs.preferences().getString(s, null);
            this.delegate = value;
        }
        return (String) this.delegate;
    }

    /**
     * Forwards to target first. Then, if a non-3 y call has set loaded, it sets i on each cached
     * wrapper.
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
     * Makes one rz1 per track of the group (group.a tracks), all sharing one sz1 built from target
     * and the wz1 parameters in delegate. Client must be an int array with an entry at groupIndex.
     */
    @Override
    public t51 e(int groupIndex, oi group, int[] supports) {
        wz1 parameters;
        sz1 selection = new sz1((com.google.android.gms.internal.ads.b_2) this.target, parameters = (wz1) this.delegate);
        int groupSupport = ((int[]) this.client)[groupIndex];
        v41 emptyList = x41.t;
        zr1.w(4, "initialCapacity");
        Object[] items = new Object[4];
        int trackIndex = 0;
        int count = 0;
        oi currentGroup;
        // Each pass keeps the same group and groupIndex and advances only trackIndex. The items
        // array starts at 4 slots and is copied into a larger one whenever s41.d returns more than
        // the current length.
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

    /**
     * Forwards the value to target unchanged.
     */
    @Override
    public final void A(n2_2 value) {
        ((a2_2)this.target).A(value);
    }

  }
}
