/*
 * Process-wide setup: starts the consent manager, fills AppRegistry once, launches a UiCoroutine
 * job on the default dispatcher and applies the stored theme. It also marks a normal close when
 * the UI is hidden and supplies WorkManager's configuration.
 */
package com.raldetec.holydays;

import androidx.work.Configuration;

import android.app.Application;
import android.content.Context;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.coroutines.UiCoroutine;

import kotlin.jvm.internal.Intrinsics;

import app.backup.ConsentAdManager;
import app.backup.PrefsHelper;

import androidx.preference.PreferenceManager;

import support.AppRegistry;


public final class MyApplication extends Application implements Configuration.Provider {

    @Override
    public final void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        ConsentAdManager.getInstance(applicationContext).start();

        // Any exception from the registry is swallowed, so startup continues even if the registry
        // is still empty.
        try {
            if (AppRegistry.getApps().isEmpty()) {
                AppRegistry.initialize(this);
            }
        } catch (Exception e) {
            // Do nothing
        }
        CoroutineDispatcher scheduler = Dispatchers.getDefault();
        // The scope is created here and not kept, so nothing cancels the job; it runs
        // independently of any activity.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(scheduler), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UiCoroutine(this, null, 4));

        String safeString = PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "");
        // This is a substring test, so any stored value containing "dark" picks the dark theme; a
        // missing value falls back to the light one.
        if ((safeString == null ? "" : safeString).contains("dark")) {
            setTheme(R.style.WanPraThemeDark);
        } else {
            setTheme(R.style.WanPraTheme);
        }
    }

    @Override
    public final void onTrimMemory(int i) {
        super.onTrimMemory(i);
        // 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, delivered when the app's UI leaves the
        // screen.
        if (i == 20) {
            PrefsHelper.putBooleanPref(this, Boolean.TRUE,  "K_IS_APP_CLOSED_NORMALLY");
        }
    }

    /** WorkManager starts on demand with this configuration (MonthWidgetUpdateWorker). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
