/*
 * Ties a saved-state registry to its owner's lifecycle. attach may run only once, and only while
 * the owner is still in the INITIALIZED state. It runs attachCallback, adds an observer built from
 * this object to the owner's lifecycle, and marks the restorer as attached.
 */
package l2;

import android.os.Bundle;

import b3.q_2;

import h6.a0_2;

import java.util.LinkedHashMap;

import k2.d_2;

import o1.l_2;
import o1.o_2;

public final class SavedStateRestorer {
    public boolean attached;
    public final d_2 owner;
    public final q_2 attachCallback;
    public final a0_2 lock;
    public final LinkedHashMap entries;
    public boolean restored;
    public Bundle savedState;
    public boolean enabled;

    public SavedStateRestorer(d_2 owner, q_2 attachCallback) {
        this.owner = owner;
        this.attachCallback = attachCallback;
        this.lock = new a0_2(19);
        this.entries = new LinkedHashMap();
        this.enabled = true;
    }

    public final void attach() {
        o_2 lifecycleOwner = this.owner;
        // Calling attach after the owner has left INITIALIZED throws, and so does a second call
        // while the owner is still initializing.
        if (lifecycleOwner.g().d == l_2.INITIALIZED) {
            if (!this.attached) {
                this.attachCallback.a();
                lifecycleOwner.g().a(new d.d_2(2, this));
                this.attached = true;
                return;
            }
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
    }
}
