package app.billing;




import app.billing2.BillingResult;

public final class WidgetAttributes {
    public int layoutRes;
    // Holds a list when read from XML, or the message text copied by toConfig().
    public Object data;
    public int id;

    public WidgetAttributes() {}

    public final BillingResult toConfig() {
        BillingResult result = new BillingResult();
        result.responseCode = id;
        result.extraCode = layoutRes;
        // data must be a String or null here; the list set by the XML constructor throws
        // ClassCastException.
        result.debugMessage = (String) data;
        return result;
    }

}
