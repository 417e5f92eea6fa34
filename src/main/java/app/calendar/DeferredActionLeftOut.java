// LEFT OUT of the build: kind 2 of app.calendar.DeferredAction is the Google datatransport
// Uploader's upload lambda (client, request, attempt, completion) that R8 merged into this class.
// Nothing in the app constructs it; its SDK types (consent_sdk.c_2, f4.j, m4.*, n4.*, l4.e_2,
// b6.f_2, a4.g_2) are not to be had. Kept verbatim for reference.
package app.calendar;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.google.android.gms.internal.consent_sdk.c_2;
import j$.util.Objects;

final class DeferredActionLeftOut {
    /** The left-out part of app.calendar.DeferredAction, verbatim. */
    static final class DeferredAction {
  public final int kind;
  public final Object target;
  public final Object payload;
  public final Object extra;
  public final int position;

  public DeferredAction(c_2 client, f4.j response, int params, Runnable runnable) {
    this.kind = 2;
    this.target = client;
    this.payload = response;
    this.position = params;
    this.extra = runnable;
  }

  public final void run() {
    int save;
    switch (kind) {
      default: {
        c_2 client = (c_2) target;
        f4.j request = (f4.j) payload;
        Runnable callback = (Runnable) extra;
        save = position;
        n4.c_2 guard = (n4.c_2) client.f;

        try {
          m4.d_2 source = (m4.d_2) client.c;
          Objects.requireNonNull(source);
          a4.g_2 task = new a4.g_2(13, source);
          ((m4.h_2) guard).B(task);
          NetworkInfo networkInfo = ((ConnectivityManager) ((Context) client.a)
                  .getSystemService("connectivity")).getActiveNetworkInfo();
          // run directly when a network connection is available
          if (networkInfo != null && networkInfo.isConnected()) {
            client.d(request, save);
          } else {
            // Without a connection the request is queued on guard as pending.
            l4.e_2 pending = new l4.e_2(client, request, save);
            ((m4.h_2) guard).B(pending);
          }
        } catch (n4.a_2 e) {
          b6.f_2 scheduler = (b6.f_2) client.d;
          // On n4.a_2, the request is handed to F with position increased by one.
          save++;
          scheduler.F(request, save, false);
        } finally {
          // The callback runs after success, queueing or the handled failure; any other exception
          // still propagates after it.
          callback.run();
        }
        break;
      }
    }
  }
    }
}
