// LEFT OUT of the build: kinds 1 to 7, 12 and the default kind of app.billing.DispatchFunction, and its
// kind-1 constructor, moved here verbatim. They are library internals merged into the class by R8
// (kotlinx.coroutines Mutex, Room, Firebase Sessions, kotlinx.serialization, DataStore migration, a
// provider lambda, AbstractCollection.toString, Firebase heartbeat storage); nothing in the app
// constructs these kinds.
package app.billing;

import app.notifications.NotificationsManager;
import app.coroutines.w_2;
import i9.j0;
import i9.k0_2;
import j$.util.DesugarCollections;
import j$.util.Objects;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one function object, DispatchFunction, whose behaviour is picked by the kind field.
 */
final class DispatchFunctionLeftOut {
  /**
   * Each branch of h casts INSTANCE and its argument to its own types, so kind and INSTANCE must
   * be set together; a mismatched pair makes h throw ClassCastException.
   */
  static final class DispatchFunction {
    int kind;
    Object INSTANCE;

    /**
     * Sets kind 1 and keeps only deferred as the target; operation is not stored.
     */
    public DispatchFunction(db.d_2 deferred, db.c_2 operation) {
        this.kind = 1;
        this.INSTANCE = deferred;
    }

    /**
     * The result depends on the branch: kinds 1 and 2 return the value read from x9.q_2.a, the
     * default kind returns null, and the other kinds return what their branch builds.
     */
    public final Object h(Object obj) {
        Object target = this.INSTANCE;
        x9.q_2 unit = x9.q_2.a;
        switch (this.kind) {
            case 1:
                db.d_2 deferred = (db.d_2) target;
                // The cast accepts a Throwable or null and throws ClassCastException on any other
                // object; the error itself is not passed on.
                Throwable error = (Throwable) obj;
                deferred.a(null);
                return unit;
            case 2:
                b0.e_2 databaseHolder = (b0.e_2) target;
                n2.a_2 db = (n2.a_2) obj;
                // The null check throws before the field write, so this branch never stores null
                // into the holder's field h.
                Intrinsics.checkNotNullParameter(db, "db");
                databaseHolder.h = db;
                return unit;
            case 3:
                la.a_2 factory = (la.a_2) target;
                // obj is cast and null-checked only to validate it; factory.a() is called without
                // it.
                Intrinsics.checkNotNullParameter((m2.a_2) obj, "it");
                return factory.a();
            case 4:
                k0_2 source = (k0_2) target;
                Intrinsics.checkNotNullParameter((b1.b_2) obj, "ex");
                return new j0(source.a.a(null), null, null);
            case 5:
                jb.m_2 descriptor = (jb.m_2) target;
                int intValue = ((Integer) obj).intValue();
                // Example: intValue 2 gives the text e[2] + ": " + j(2).b(); an index outside e
                // throws ArrayIndexOutOfBoundsException before j is called.
                return descriptor.e[intValue] + ": " + descriptor.j(intValue).b();
            case 6:
                r8.a_2 storeDelegate = (r8.a_2) target;
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");
                String preferencesName = storeDelegate.a;
                LinkedHashSet keysToMigrate = e1.i_2.a;
                // Both values are null-checked before they go into migrationCheck and into the
                // object returned below.
                Intrinsics.checkNotNullParameter(preferencesName, "sharedPreferencesName");
                Intrinsics.checkNotNullParameter(keysToMigrate, "keysToMigrate");
                b1.q_2 migrationCheck = new b1.q_2(keysToMigrate, null, 3);
                e1.h_2 migrationStep = new e1.h_2(3, null);
                LinkedHashSet defaultKeys = d1.e_2.a;
                return w_2.q(new d1.d_2(context, preferencesName, defaultKeys, migrationCheck, migrationStep));
            case 7:
                d.n_2 provider = (d.n_2) target;
                Intrinsics.checkNotNullParameter(obj, "it");
                return provider.a();
            case 12:
                y9.c_2 collection = (y9.c_2) target;
                // The identity check lets a collection that holds itself print as "(this
                // Collection)" instead of recursing; any other element goes through
                // String.valueOf, so null prints as "null".
                return (obj == collection ? "(this Collection)" : String.valueOf(obj));
            default:
                // keeps only today's entry in each stored set, drops the other sets and stores their count
                NotificationsManager notificationsManager = (NotificationsManager) target;
                f1.b_2 preferences = (f1.b_2) obj;
                f1.d_2 notificationsDisabledKey = NotificationsManager.notificationsDisabledKey;
                long count = 0L;
                for (Object item : preferences.a().entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    // Only entries whose value is a Set are changed; entries with other values
                    // keep their stored value.
                    if (entry.getValue() instanceof Set) {
                        f1.d_2 key = (f1.d_2) entry.getKey();
                        Set value = (Set) entry.getValue();
                        // today is formatted from the current clock again for every set entry.
                        String today = notificationsManager.formatDate(System.currentTimeMillis());
                        if (value.contains(today)) {
                            Object[] elements = {today};
                            HashSet set = new HashSet<>(1);
                            Object element = elements[0];
                            // requireNonNull throws if formatDate returned null; with a single
                            // element the duplicate check below cannot fail.
                            Objects.requireNonNull(element);
                            if (!set.add(element)) {
                                String message = "duplicate element: " + element;
                                throw new IllegalArgumentException(message);
                            }
                            // The set is replaced by an unmodifiable set that holds only today's
                            // string.
                            preferences.d(key, DesugarCollections.unmodifiableSet(set));
                            count += 1L;
                            continue;
                        }
                        // Sets that lack today's string are removed.
                        preferences.c(key);
                    }
                }
                // Example: if two stored sets contain today, 2 is written under
                // notificationsDisabledKey; if none do, that key is removed.
                if (count == 0L) {
                    preferences.c(notificationsDisabledKey);
                } else {
                    preferences.d(notificationsDisabledKey, count);
                }
                return null;
        }
        return unit;
    }
  }
}
