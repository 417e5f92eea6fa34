// Stand-in for Google Play Billing's ProductDetails.PricingPhases.
package billingapi;

import java.util.ArrayList;

public final class PricingPhases {
    public final ArrayList<PricingPhase> phaseList;

    public PricingPhases(ArrayList<PricingPhase> phaseList) {
        this.phaseList = phaseList;
    }
}
