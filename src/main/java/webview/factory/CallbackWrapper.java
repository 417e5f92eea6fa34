/*
 * Adapts any object to pa_2 by casting it to kx and forwarding b's callback to its d. wrapped must
 * hold a kx before b runs.
 */
package webview.factory;

import com.google.android.gms.internal.ads.kx;
import com.google.android.gms.internal.ads.pa_2;
import com.google.android.gms.internal.ads.qa_2;

public final class CallbackWrapper implements pa_2 {
    public Object wrapped;

    public CallbackWrapper(Object wrapped) {this.wrapped = wrapped;}

    @Override
    public void b(qa_2 callback) {
        ((kx) wrapped).d(callback);
    }

    public CallbackWrapper() {}
}
