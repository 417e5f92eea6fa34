/*
 * Builds a client around a TopicsBackend chosen from the device's SDK level and extension version,
 * and runs requests on it as listenable futures. create tests the extension thresholds from
 * highest to lowest and stops at the first one that fits. It returns null when none fits or when
 * the backend class fails to load. execute hands each request to ExecuteCoroutine, started in a
 * scope built on MainDispatcher.INSTANCE.
 */
package app.bridge;

import android.content.Context;
import android.os.Build;

import app.concurrent.FutureResult;
import app.coroutines.Coroutines;
import app.coroutines.Dispatchers;
import app.datastore.ExecuteCoroutine;
import app.dispatch.MainDispatcher;
import app.extensions.SdkExtensions;
import app.extensions.SdkExtensionsLegacy;
import app.futures.FutureAdapter;
import app.scheduling.CoroutineContext;
import app.topics.TopicsBackend;
import app.topics.TopicsRequest;
import app.work.WorkBackend;

import kotlin.jvm.internal.Intrinsics;

public final class ClientFactory {
    public final WorkBackend backend;

    public ClientFactory(WorkBackend backend) {
        this.backend = backend;
    }

    // Picks the backend variant from the extension version of the device; null when none fits.
    public static final ClientFactory create(Context context) {
        // The extension version is read from SdkExtensions only on SDK 33 and up, and from
        // SdkExtensionsLegacy only on SDK 31 and 32; every other level counts as version 0. For
        // example, SDK 33 with version 7 fails the 11 test, passes the 5 test and gets variant 4,
        // while SDK 30 falls through every test and ends with null.
        int i = Build.VERSION.SDK_INT;
        WorkBackend workBackend = null;
        if ((i >= 33 ? SdkExtensions.INSTANCE.getExtensionVersion() : 0) >= 11) {
            workBackend = new TopicsBackend(context, 2);
        } else {
            if ((i >= 33 ? SdkExtensions.INSTANCE.getExtensionVersion() : 0) >= 5) {
                workBackend = new TopicsBackend(context, 4);
            } else {
                if ((i >= 33 ? SdkExtensions.INSTANCE.getExtensionVersion() : 0) == 4) {
                    workBackend = new TopicsBackend(context, 3);
                } else {
                    SdkExtensionsLegacy sdkExtensionsLegacy = SdkExtensionsLegacy.INSTANCE;
                    if (((i == 31 || i == 32) ? sdkExtensionsLegacy.getExtensionVersion() : 0) >= 11) {
                        // On SDK 31 and 32 the backend may fail to load. The NoClassDefFoundError
                        // is swallowed, the version read in the handler is discarded, and
                        // workBackend stays null, so create returns null.
                        try {
                            workBackend = new TopicsBackend(context, 0);
                        } catch (NoClassDefFoundError e) {
                            switch (Build.VERSION.SDK_INT) {
                                case 31:
                                case 32:
                                    sdkExtensionsLegacy.getExtensionVersion();
                                    break;
                            }
                        }
                    } else {
                        if ((i == 31 || i == 32 ? sdkExtensionsLegacy.getExtensionVersion() : 0) >= 9) {
                            try {
                                workBackend = new TopicsBackend(context, 1);
                            } catch (NoClassDefFoundError e2) {
                                switch (Build.VERSION.SDK_INT) {
                                    case 31:
                                    case 32:
                                        sdkExtensionsLegacy.getExtensionVersion();
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (workBackend != null) {
            return new ClientFactory(workBackend);
        }
        return null;
    }

    /**
     * A null request throws before any work starts. The caller gets the async job wrapped by
     * FutureAdapter.asListenableFuture, not a finished value.
     */
    public FutureResult execute(TopicsRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        CoroutineContext defaultContext = Dispatchers.DEFAULT;
        return FutureAdapter.asListenableFuture(Coroutines.async(Coroutines.createScope(MainDispatcher.INSTANCE), new ExecuteCoroutine(this, request, null, 24)));
    }
}
