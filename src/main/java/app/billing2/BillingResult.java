/*
 * Holds a billing response code, an extra code and a debug message; toString prints only the
 * response code and message. newBuilder returns a new WidgetAttributes with its id set to zero.
 */
package app.billing2;

import app.billing.WidgetAttributes;


public final class BillingResult {
    public int responseCode;
    public int extraCode;
    public String debugMessage;

    public static WidgetAttributes newBuilder() {
        WidgetAttributes builder = new WidgetAttributes();
        builder.id = 0;
        builder.data = "";
        return builder;
    }

    @Override
    public final String toString() {
        return "Response Code: " + this.responseCode + ", Debug Message: " + this.debugMessage;
    }
}
