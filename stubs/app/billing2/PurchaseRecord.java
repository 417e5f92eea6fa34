// Stand-in for Google Play Billing's ProductDetails, under the name the app code uses.
package app.billing2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import billingapi.PricingPhase;
import billingapi.PricingPhases;
import billingapi.SubscriptionOffer;

public final class PurchaseRecord {
    public final String productId;
    public final String productType;
    public final String name;
    public final String title;
    public final List<SubscriptionOffer> offers;
    public final JSONObject json;

    public PurchaseRecord(String productId, String productType, String name, String title, List<SubscriptionOffer> offers, JSONObject json) {
        this.productId = productId;
        this.productType = productType;
        this.name = name;
        this.title = title;
        this.offers = offers;
        this.json = json;
    }

    /** The stand-in's subscription: one yearly offer (its price is Play's to tell, so none is given). */
    public static PurchaseRecord subscription(String productId, String packageName) {
        JSONObject json = new JSONObject();
        try {
            json.put("productId", productId);
            json.put("type", "subs");
            json.put("packageName", packageName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ArrayList<PricingPhase> phases = new ArrayList<>();
        phases.add(new PricingPhase("", "P1Y"));
        SubscriptionOffer offer = new SubscriptionOffer(productId + ":yearly", new PricingPhases(phases));
        // Name and title both repeat the product id here, whereas Play's ProductDetails gives the
        // name and title configured for the product.
        return new PurchaseRecord(productId, "subs", productId, productId, Collections.singletonList(offer), json);
    }

    /** One-time purchase offer: subscriptions have none. */
    public OneTimeOffer oneTimeOffer() {
        return null;
    }

    /** Stand-in for ProductDetails.OneTimePurchaseOfferDetails. */
    public static final class OneTimeOffer {
        public final String offerToken;

        public OneTimeOffer(String offerToken) {
            this.offerToken = offerToken;
        }
    }
}
