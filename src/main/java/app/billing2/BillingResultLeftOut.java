// LEFT OUT of the build: BillingResult.toString's lookup of the response-code name in Play Billing's
// internal enum (com.google.android.gms.internal.play_billing), moved here verbatim. toString prints
// the code number instead (Play Billing stand-in).
package app.billing2;

import com.google.android.gms.internal.play_billing.c0_2;

final class BillingResultLeftOut {
    int responseCode;
    String debugMessage;

    public final String toString() {
        int code = this.responseCode;
        // static read kept for class initialization
        int ignored = com.google.android.gms.internal.play_billing.v_2.a;
        c0_2 codes = com.google.android.gms.internal.play_billing.j.u;
        Integer key = code;
        // A code missing from the lookup map prints as RESPONSE_CODE_UNSPECIFIED rather than
        // failing.
        return "Response Code: " + (!codes.containsKey(key)
                ? com.google.android.gms.internal.play_billing.j.RESPONSE_CODE_UNSPECIFIED
                : (com.google.android.gms.internal.play_billing.j) codes.get(key)).toString() + ", Debug Message: " + this.debugMessage;
    }
}
