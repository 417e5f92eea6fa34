package app.billing2;

import app.billing.WidgetAttributes;

import com.google.android.gms.internal.play_billing.c0_2;

public final class BillingResult {
    public int responseCode;
    public int extraCode;
    public String debugMessage;

    /**
     * The builder starts at response code 0 with an empty debug message, so the message is never
     * null until it is changed.
     */
    public static WidgetAttributes newBuilder() {
        WidgetAttributes builder = new WidgetAttributes();
        builder.responseCode = 0;
        builder.debugMessage = "";
        return builder;
    }

    @Override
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
