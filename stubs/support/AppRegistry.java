// Stand-in for Firebase's FirebaseApp (the registry of initialised Firebase apps), under the name
// the app uses. It keeps the default app's context; no Firebase service is contacted.
package support;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppRegistry {
    private static final List<AppRegistry> APPS = new ArrayList<>();

    private final Context applicationContext;

    private AppRegistry(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** The initialised apps (the default one once initialize ran). */
    public static List<AppRegistry> getApps() {
        synchronized (APPS) {
            return Collections.unmodifiableList(new ArrayList<>(APPS));
        }
    }

    /** Initialises the default app; a second call returns the existing one. */
    public static AppRegistry initialize(Context context) {
        synchronized (APPS) {
            if (!APPS.isEmpty()) {
                return APPS.get(0);
            }
            AppRegistry app = new AppRegistry(context.getApplicationContext());
            APPS.add(app);
            return app;
        }
    }

    /** The default app; throws IllegalStateException before initialize. */
    public static AppRegistry getInstance() {
        synchronized (APPS) {
            if (APPS.isEmpty()) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call initialize(Context) first.");
            }
            return APPS.get(0);
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
