// Stand-in for Google Play Billing's UnfetchedProduct (a product the details query could not fetch).
package billingapi;

public final class UnfetchedProduct {
    public final String productId;

    public UnfetchedProduct(String productId) {
        this.productId = productId;
    }
}
