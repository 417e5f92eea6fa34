package com.raldetec.holydays;

import app.work.ConfigProvider;

import android.app.Application;
import android.content.Context;

import dispatch.BackgroundScheduler;
import dispatch.DefaultContext;

import app.coroutines.UiCoroutine;

import checks.Preconditions;

import app.backup.ConsentAdManager;
import app.backup.PrefStore;

import async.AppDispatchers;
import async.Coroutines;

import support.AppRegistry;

import prefs.PrefsHelper;

import app.regex.StringUtils;

public final class MyApplication extends Application implements ConfigProvider {

    @Override
    public final void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        Preconditions.checkNotNullExpression(applicationContext, "getApplicationContext(...)");
        // Started before anything else in application startup.
        ConsentAdManager.pool.getInstance(applicationContext).start();

        try {
            // Initializes only when no app is registered yet. Any failure is swallowed so startup
            // continues.
            if (AppRegistry.getApps().isEmpty()) {
                AppRegistry.initialize(this);
            }
        } catch (Exception e) {
            // Do nothing
        }
        BackgroundScheduler scheduler = AppDispatchers.defaultDispatcher;
        Coroutines.launch(Coroutines.createScope(DefaultContext.instance), null, null, new UiCoroutine(this, null, 4), 3);

        String safeString = PrefsHelper.getPreferences(this).getString("Theme", "");
        // Any "Theme" value containing "dark" selects the dark theme. A missing or null value
        // gives the light one.
        if (StringUtils.contains(safeString == null ? "" : safeString, "dark")) {
            setTheme(R.style.WanPraThemeDark);
        } else {
            setTheme(R.style.WanPraTheme);
        }
    }

    @Override
    public final void onTrimMemory(int i) {
        super.onTrimMemory(i);
        // 20 is TRIM_MEMORY_UI_HIDDEN, so the flag is set once the UI has left the screen.
        if (i == 20) {
            PrefStore.putBooleanPref(this, Boolean.TRUE,  "K_IS_APP_CLOSED_NORMALLY");
        }
    }
}
