// LEFT OUT of the build: the body of AppUpdateManagerFactory.create that R8 inlined into the
// InAppUpdateManager constructor (Play Core's process-wide component holder), moved here verbatim. The
// constructor calls AppUpdateManagerFactory.create(activity) instead (Play In-App Update stand-in).
package app.billing;

final class InAppUpdateManagerLeftOut {
    void create(android.content.Context context, app.backup.b0_2 activity) {
        k6.o_2 managerHolder;
        // the shared holder is created once for the whole process
        synchronized (n7.b_2.class) {
            if (n7.b_2.a == null) {
                Context applicationContext;
                // Prefers the application context and falls back to the activity when none is
                // returned. The first caller's context is the one kept.
                f4.k_2 contextWrapper = new f4.k_2((applicationContext = activity.getApplicationContext()) != null ? applicationContext
                        : context, 2);
                n7.b_2.a = new k6.o_2(contextWrapper);
            }
            managerHolder = n7.b_2.a;
        }
        this.appUpdateManager = (n7.e_2) ((o7.c_2) managerHolder.s).a();
    }
}
