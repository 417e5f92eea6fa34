/*
 * Ties a coroutine context to one SettingsRepository and links to the element of an enclosing
 * call, so the elements form a chain. guardReentrantUpdate walks that chain, so an update nested
 * inside another update of the same store is refused.
 */
package app.datastore;

import com.google.android.gms.internal.measurement.y3_2;

public final class DataStoreContextElement implements ba.f_2 {
    public final DataStoreContextElement parent;
    public final SettingsRepository store;

    public DataStoreContextElement(DataStoreContextElement dataStoreContextElement, SettingsRepository settingsRepository) {
        this.parent = dataStoreContextElement;
        this.store = settingsRepository;
    }

    @Override
    public final Object D(Object obj, la.p_2 operation) {
        return operation.g(obj, this);
    }

    @Override
    public final ba.h_2 E(ba.h_2 context) {
        return this.plus(context);
    }

    /**
     * With B (store S2) whose parent A holds S1, B.guardReentrantUpdate(S1) passes B, recurses to
     * A and throws; a store held by no element in the chain returns normally.
     */
    public final void guardReentrantUpdate(SettingsRepository settingsRepository) {
        if (this.store == settingsRepository) {
            throw new IllegalStateException("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
        }
        DataStoreContextElement parentElement = this.parent;
        if (parentElement != null) {
            parentElement.guardReentrantUpdate(settingsRepository);
        }
    }

    @Override
    public final ba.g_2 getKey() {
        return DataStoreKey.KEY;
    }

    @Override
    public final ba.f_2 k(ba.g_2 key) {
        return y3_2.n(this, key);
    }

    @Override
    public final ba.h_2 l(ba.g_2 key) {
        return y3_2.v(this, key);
    }
}
