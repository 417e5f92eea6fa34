// Stand-in for Google Play Billing's ProductDetails.PricingPhase.
package billingapi;

/**
 * Public fields here, where Play Billing exposes getters such as getFormattedPrice.
 */
public final class PricingPhase {
    public final String formattedPrice;
    public final String billingPeriod;

    public PricingPhase(String formattedPrice, String billingPeriod) {
        this.formattedPrice = formattedPrice;
        this.billingPeriod = billingPeriod;
    }
}
