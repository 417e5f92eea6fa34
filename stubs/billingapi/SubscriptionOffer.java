// Stand-in for Google Play Billing's ProductDetails.SubscriptionOfferDetails.
package billingapi;

/**
 * Public fields here, where Play Billing exposes getters such as getOfferToken and
 * getPricingPhases.
 */
public final class SubscriptionOffer {
    public final String offerToken;
    public final PricingPhases pricingPhases;

    public SubscriptionOffer(String offerToken, PricingPhases pricingPhases) {
        this.offerToken = offerToken;
        this.pricingPhases = pricingPhases;
    }
}
