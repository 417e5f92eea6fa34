// LEFT OUT of the build (the pom excludes this file): the library roles that R8 merged into
// ObjectBridge (androidx.sqlite SupportSQLiteDriver.open, core FontProvider query wrapper, webkit
// WebViewProviderFactory adapter, ViewPager2 accessibility page-forward, AccessibilityNodeProvider
// stubs, Firebase JSON encoder, Crashlytics readJson, AppBarLayout insets listener, ActionMenuView
// MenuBuilder.Callback, GMA overlay events, Dagger provider wiring). Nothing in the app calls them;
// the real libraries do this work. Moved here verbatim from bridge/ObjectBridge.java.
package bridge;

import android.content.ContentProviderClient;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.raldetec.holydays.R;
import com.raldetec.holydays.pageSetting.SettingActivity;
import com.google.android.gms.internal.ads.i0;
import com.google.android.gms.internal.ads.mo1;
import com.google.android.gms.internal.ads.o21;
import com.google.android.gms.internal.ads.yk;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.material.appbar.AppBarLayout;

import app.coroutines.w_2;

import h0.x_2;

import j$.util.Objects;
import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import k1.c0_2;

import kotlin.jvm.internal.Intrinsics;
import o.d0_2;

import prefs.PrefsHelper;

import app.settings.SettingGroup;
import app.settings.SettingItem;
import app.settings.SettingItemType;

import storage.PreferenceStore;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.json.JSONObject;

import app.ui.view.s1_2;

import w4.s_2;

/**
 * Every method casts this.wrapped to the type its role needs. An instance therefore works only for
 * the methods that match what it was constructed around; any other method throws
 * ClassCastException.
 */
public class ObjectBridge implements t0.n_2, o7.c_2, o.j, p.n_2, m2.b_2, q0.a_2, r6.a_2, u0.m_2, z2.o_2 {
    @Override
    public Object a() {
        return ((f4.k_2) this.wrapped).a;
    }

    @Override
    public m2.a_2 b(String fileName) {
        // A null configured name means the driver is in-memory, so only ":memory:" is accepted.
        // With a configured name, an equal name passes. Otherwise both names are compared again
        // through ta.f_2.m0 with '/', and a mismatch there throws. A valid name yields a p2.a_2
        // around driverHelper.H().
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        n2.c_2 driverHelper = (n2.c_2) this.wrapped;
        String databaseName = driverHelper.getDatabaseName();
        if (databaseName == null) {
            if (!fileName.equals(":memory:")) {
                throw new IllegalArgumentException(mo1.q("This driver is configured to open an in-memory database but a file-based named '", fileName, "' was requested.").toString());
            }
        } else if (!databaseName.equals(fileName) && !ta.f_2.m0(databaseName, '/', databaseName).equals(ta.f_2.m0(fileName, '/', fileName))) {
            throw new IllegalArgumentException(("This driver is configured to open a database named '" + driverHelper.getDatabaseName() + "' but '" + fileName + "' was requested.").toString());
        }
        return new p2.a_2(driverHelper.H());
    }

    @Override
    public Cursor c(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) this.wrapped;
        // A missing client and a RemoteException both give a null cursor. The selection is fixed
        // to "query = ?", filled from selectionArgs.
        if (client == null) {
            return null;
        }
        try {
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public void close() {
        try {
            ContentProviderClient client = (ContentProviderClient) this.wrapped;
            if (client != null) {
                // The type checks are tried in order: AutoCloseable, then ExecutorService, then
                // release. Any throwable is rethrown as it is, without wrapping, even a checked
                // one.
                if (client instanceof AutoCloseable) {
                    ((AutoCloseable) client).close();
                    return;
                }
                if (client instanceof ExecutorService) {
                    c8.b_2.f((ExecutorService) client);
                    return;
                }
                client.release();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // The raw object the factory creates is passed with the interface class to nb.b_2.c, and
        // the result is cast to that interface. getProfileStore and getStatics below follow the
        // same pattern.
        return (WebViewProviderBoundaryInterface) nb.b_2.c(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.wrapped).createWebView(webView));
    }

    @Override
    public String[] d() {
        return ((WebViewProviderFactoryBoundaryInterface) this.wrapped).getSupportedFeatures();
    }

    @Override
    public boolean e(View view) {
        ViewPager2 viewPager = (ViewPager2) view;
        a5.h_2 accessibilityProvider = (a5.h_2) this.wrapped;
        // The next page index comes from the view given, but the move is made on the provider's
        // pager, and only when its J flag is set. For example, item 2 requests 3. The method
        // returns true either way.
        int currentItem = viewPager.getCurrentItem() + 1;
        ViewPager2 targetPager = (ViewPager2) accessibilityProvider.w;
        if (targetPager.J) {
            targetPager.c(currentItem, true);
        }
        return true;
    }

    @Override
    public boolean f() {
        // Always true. getFragmentAt and getTabAt below always return null, and onActivityResult
        // always returns false.
        return true;
    }

    public u0.c_2 getFragmentAt(int index) {
        return null;
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) nb.b_2.c(ProfileStoreBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.wrapped).getProfileStore());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) nb.b_2.c(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.wrapped).getStatics());
    }

    public String serialize(Object item) {
        StringWriter stringWriter = new StringWriter();
        try {
            w8.d_2 config = (w8.d_2) this.wrapped;
            // The writer takes the four values from the wrapped config. After writing the item it
            // calls j() and flushes. An IOException is swallowed, so whatever was written before
            // it is returned, possibly an empty string.
            w8.e_2 jsonWriter = new w8.e_2(stringWriter, config.a, config.b, config.c, config.d);
            jsonWriter.h(item);
            jsonWriter.j();
            jsonWriter.b.flush();
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    @Override
    public s1_2 j(View view, s1_2 insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.wrapped;
        s1_2 newInsets;
        // The insets are kept only when the layout fits system windows; otherwise null is stored.
        // Work is done only when the stored value changes, with Objects.equals handling null. The
        // incoming insets are always returned unchanged.
        if (appBarLayout.getFitsSystemWindows()) {
            newInsets = insets;
        } else {
            newInsets = null;
        }
        if (!Objects.equals(appBarLayout.y, newInsets)) {
            appBarLayout.y = newInsets;
            appBarLayout.setWillNotDraw(!(appBarLayout.O != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    public u0.c_2 getTabAt(int index) {
        return null;
    }

    public void hideView(View contentView) {
        // The view is set to 8 (View.GONE) only while it has a parent. wrapped.a(0) is called in
        // both cases.
        if (contentView.getParent() != null) {
            contentView.setVisibility(8);
        }
        ((k7.h_2) this.wrapped).a(0);
    }

    @Override
    public boolean m(o.l_2 menuBuilder, MenuItem menuItem) {
        p.n_2 listener = ((ActionMenuView) this.wrapped).R;
        if (listener != null) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so concurrent changes do not
            // affect the loop. It returns true at the first provider whose a.p() is true, and
            // false when there is no listener or no provider returns true.
            for (c0_2 menuProvider : (CopyOnWriteArrayList<c0_2>) ((Toolbar) ((ObjectBridge) listener).wrapped).b0.c) {
                if (menuProvider.a.p()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean onActivityResult(int i, int i2, Bundle bundle) {
        return false;
    }

    public JSONObject readJson() {
        Log.isLoggable("FirebaseCrashlytics", 3);
        FileInputStream fileInputStream = null;
        JSONObject jsonObject;
        try {
            File file = (File) this.wrapped;
            // A missing file gives null without reading. Any exception, including malformed JSON,
            // also gives null. The stream, which is still null when the file was missing, is
            // always passed to h8.g_2.b in finally.
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                String content = h8.g_2.i(fileInputStream);
                jsonObject = new JSONObject(content);
            } else {
                Log.isLoggable("FirebaseCrashlytics", 2);
                jsonObject = null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            h8.g_2.b(fileInputStream);
        }
        return jsonObject;
    }

    public void onOverlayEvent(o21 event) {
        i0 i0Var = (i0) this.wrapped;
        String str = event.b;
        int i = event.a;
        // A non-empty event string is stored only while the flag read through yk.Jc is false.
        if (!TextUtils.isEmpty(str) && !((Boolean) s_2.e.c.a(yk.Jc)).booleanValue()) {
            i0Var.s = str;
        }
        // Codes 8152, 8153 and 8155 forward named events with an empty map, and 8157 resets s, u
        // and t. Codes 8160 to 8162 forward a failure event carrying the code as text, so 8161
        // gives {"error": "8161"}. All other codes are ignored.
        switch (i) {
            case 8152:
                i0Var.f("onLMDOverlayOpened", new HashMap<>());
                return;
            case 8153:
                i0Var.f("onLMDOverlayClicked", new HashMap<>());
                return;
            case 8155:
                i0Var.f("onLMDOverlayClose", new HashMap<>());
                return;
            case 8157:
                i0Var.s = null;
                i0Var.u = null;
                i0Var.t = false;
                return;
            case 8160:
            case 8161:
            case 8162: {
                HashMap map = new HashMap<>();
                map.put("error", String.valueOf(i));
                i0Var.f("onLMDOverlayFailedToOpen", map);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void q(o.l_2 menuBuilder) {
        k1.w_2 callback = ((ActionMenuView) this.wrapped).M;
        // Forwards only when a callback is set.
        if (callback != null) {
            callback.q(menuBuilder);
        }
    }

    public ObjectBridge(f4.k_2 component) {
        // Builds the provider chain in order, because later providers take the earlier ones as
        // arguments. Each provider is passed through o7.b_2.b, and the last one becomes
        // this.wrapped.
        ObjectBridge componentHolder = new ObjectBridge((Object) component);
        o7.c_2 provider = o7.b_2.b(new n7.d_2(componentHolder, 1));
        o7.c_2 wrappedProvider = o7.b_2.b(new i1.a_2(20, componentHolder, provider));
        o7.c_2 otherProvider = o7.b_2.b(new n7.d_2(componentHolder, 0));
        o7.c_2 combinedProvider = o7.b_2.b(new b6.f_2(wrappedProvider, otherProvider, componentHolder, 26));
        this.wrapped = o7.b_2.b(new k1.w_2(11, combinedProvider));
    }

    public ObjectBridge(int mode) {
        switch (mode) {
            case 16:
                // Accessibility node provider backed by this instance
                if (Build.VERSION.SDK_INT >= 26) {
                    this.wrapped = new u0.e_2(this);
                } else {
                    this.wrapped = new u0.d_2(this);
                }
                return;
            case 24:
                this.wrapped = new ConcurrentHashMap<>();
                new AtomicInteger(0);
                return;
            default:
                this.wrapped = null;
                return;
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked throwable passes the
        // compiler while the original object is thrown unchanged. The return type lets callers
        // write "throw rethrowUnchecked(th)".
        throw (T) thrown;
    }
}
