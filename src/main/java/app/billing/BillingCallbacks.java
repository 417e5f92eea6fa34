/*
 * Receives billing results for one BillingManager and turns them into stored preferences,
 * Snackbars and a purchase flow. Purchase lists are passed one by one to
 * BillingManager.handlePurchase, and an empty successful list clears PRO_VERSION. Product details
 * for the yearly subscription become a single TokenPair. That TokenPair is wrapped in a fresh
 * BillingManager used as a parameter holder and handed to the client's launchFlow. A successful
 * acknowledge sets PRO_VERSION to true. Query errors and missing offers appear as Snackbars only
 * while the manager's loaded flag is set.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.raldetec.holydays.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;

import app.backup.PrefsHelper;

import billingapi.BillingClientImpl;
import app.billing2.BillingResult;
import app.billing2.ItemDiffCallback;
import billingapi.PricingPhase;
import app.billing2.PurchaseRecord;
import billingapi.SubscriptionOffer;
import app.billing2.TokenPair;
import billingapi.UnfetchedProduct;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import core.ParamsHolder;

import app.backup.BaseActivity;

import actions.ActionSink;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class BillingCallbacks {
    /**
     * The manager that issued the request; its target activity, client and delegate are read from
     * it here.
     */
    public final BillingManager manager;

    public BillingCallbacks(BillingManager manager) {
        this.manager = manager;
    }

    /**
     * Only response code 0 is acted on; any other code returns without changing preferences or the
     * UI.
     */
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(list, "purchasesList");
        billingResult.toString();
        if (billingResult.responseCode == 0) {
            // A successful query with no purchases means no subscription is held, so the pro flag
            // is reset and the progress callback runs.
            if (!list.isEmpty()) {
                list.size();
                for (Object obj : list) {
                    Purchase purchase = (Purchase) obj; // Cast obj to Purchase
                    Intrinsics.checkNotNull(purchase);
                    // handlePurchase does the validation, acknowledgement and preference writes;
                    // the calls after it only read purchase fields.
                    this.manager.handlePurchase(purchase);
                    TextUtils.isEmpty(purchase.getOrderId());
                    purchase.getProducts().toString();
                    purchase.getPurchaseState();
                }
            } else {
                // target must be a BaseActivity here, because PrefsHelper receives it through this
                // cast.
                PrefsHelper.putBooleanPref((BaseActivity) manager.target, Boolean.FALSE, "PRO_VERSION");
                manager.hideProgress();
            }
        }
    }

    /**
     * ItemDiffCallback carries the fetched PurchaseRecord entries in oldItems and the
     * UnfetchedProduct entries in newItems.
     */
    public void onProductDetailsResponse(BillingResult billingResult, ItemDiffCallback productDetailsList) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        billingResult.toString();
        int responseCode = billingResult.responseCode;
        BillingManager bm = this.manager;
        if (responseCode != 0) {
            for (UnfetchedProduct unfetchedProduct : (List<UnfetchedProduct>) productDetailsList.newItems) {
                String unfetchedId = unfetchedProduct.productId;
            }

            // The Snackbar is anchored to the ll_menu view of the target activity and is shown
            // only when loaded is set.
            if (bm.loaded) {
                Snackbar.make(((BaseActivity) bm.target).findViewById(R.id.ll_menu), "Error querying product details: " + billingResult.debugMessage, -1).show();
            }
        } else {
            List<PurchaseRecord> productDetailsList2 = productDetailsList.oldItems;
            Intrinsics.checkNotNullExpressionValue(productDetailsList2, "getProductDetailsList(...)");
            for (PurchaseRecord productDetails : productDetailsList2) {
                String productId = productDetails.productId;
                List list = productDetails.offers;
                // A product with null offers gets an empty list, so the check below handles it the
                // same way as a product with no offers.
                if (list == null) {
                    list = EmptyList.INSTANCE;
                }
                if (!list.isEmpty()) {
                    bm.getClass();
                    // Only the yearly subscription id launches a purchase flow; every product with
                    // offers still goes through the offer loop below.
                    if (Intrinsics.areEqual(productId, "buddhist.holydays.subscription.1year")) {
                        BaseActivity context = (BaseActivity) bm.target;
                        if (productDetails.offers != null && !productDetails.offers.isEmpty()) {
                            // ActionSink serves as a builder here: first holds the product details
                            // and second the offer token, and TokenPair is built from it.
                            ActionSink detailsParamsList = new ActionSink(17, false);
                            detailsParamsList.first = productDetails;
                            if (productDetails.oneTimeOffer() != null) {
                                productDetails.oneTimeOffer().getClass();
                                String oneTimeToken = productDetails.oneTimeOffer().offerToken;
                                if (oneTimeToken != null) {
                                    detailsParamsList.second = oneTimeToken;
                                }
                            }
                            // Only the first subscription offer is used; an empty token throws
                            // IllegalArgumentException out of this callback.
                            String offerToken = ((SubscriptionOffer) productDetails.offers.get(0)).offerToken;
                            if (TextUtils.isEmpty(offerToken)) {
                                throw new IllegalArgumentException("offerToken can not be empty");
                            }
                            detailsParamsList.second = offerToken;
                            List detailsParams = Collections.singletonList(new TokenPair(detailsParamsList));
                            ArrayList<TokenPair> productDetailsParamsList = new ArrayList<TokenPair>(detailsParams);

                            // These checks apply the builder rules for flow parameters: the list
                            // needs at least one entry and no null entries.
                            boolean isEmpty = productDetailsParamsList.isEmpty();
                            if (isEmpty) {
                                throw new IllegalArgumentException("Details of the products must be provided.");
                            }
                            for (TokenPair productDetailsParams : productDetailsParamsList) {
                                if (productDetailsParams == null) {
                                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                                }
                            }

                            // A BillingManager built with the int constructor has all fields null
                            // and is used only as the parameter object for launchFlow. Its loaded,
                            // target, client and delegate fields take on flow meanings here.
                            BillingManager flowParams = new BillingManager(0);

                            // loaded is true when the first product's JSON has a non-empty
                            // packageName; optString returns an empty string when the key is
                            // absent, which makes it false.
                            flowParams.loaded = !isEmpty && !productDetailsParamsList.get(0).first.json.optString("packageName").isEmpty();

                            boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                            boolean isEmpty2 = TextUtils.isEmpty(null);
                            if (hasOldPurchase && !isEmpty2) {
                                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                            }

                            // delegate receives an unmodifiable copy of the list, so later changes
                            // to productDetailsParamsList do not reach the flow parameters.
                            flowParams.target = new ParamsHolder(20);
                            flowParams.client = new ArrayList<>();
                            flowParams.delegate = Collections.unmodifiableList(new ArrayList<>(productDetailsParamsList));

                            // The manager's client must exist at this point, because a null client
                            // throws before launchFlow receives the activity and parameters.
                            BillingClientImpl billingClient = (BillingClientImpl) bm.client;
                            Intrinsics.checkNotNull(billingClient);
                            billingClient.launchFlow(context, flowParams);
                        } else {
                            Snackbar.make(context.findViewById(R.id.ll_menu), "No subscription offers available", -1).show();
                        }
                    }
                    list.size();
                    // Each offer's first pricing phase is read with firstOrNull, so an offer with
                    // no phases yields null and its price and period are skipped. A null name, id,
                    // type, title or token throws.
                    for (SubscriptionOffer offer : (List<SubscriptionOffer>) list) {
                        Intrinsics.checkNotNullExpressionValue(productDetails.name, "getName(...)");
                        Intrinsics.checkNotNullExpressionValue(productId, "getProductId(...)");
                        Intrinsics.checkNotNullExpressionValue(productDetails.productType, "getProductType(...)");
                        Intrinsics.checkNotNullExpressionValue(productDetails.title, "getTitle(...)");
                        ArrayList phaseList = offer.pricingPhases.phaseList;
                        Intrinsics.checkNotNullExpressionValue(phaseList, "getPricingPhaseList(...)");
                        PricingPhase firstPhase = (PricingPhase) CollectionsKt.firstOrNull(phaseList);
                        if (firstPhase != null) {
                            String formattedPrice = firstPhase.formattedPrice;
                        }
                        if (firstPhase != null) {
                            String billingPeriod = firstPhase.billingPeriod;
                        }
                        Intrinsics.checkNotNullExpressionValue(offer.offerToken, "getOfferToken(...)");
                        phaseList.size();
                    }
                } else if (bm.loaded) {
                    Snackbar.make(((BaseActivity) bm.target).findViewById(R.id.ll_menu), "No subscription offers available for buddhist.holydays.subscription.1year", -1).show();
                }
            }
        }
    }

    /**
     * PRO_VERSION and the progress callback are updated only when the acknowledge succeeds; any
     * other code leaves both untouched.
     */
    public void onAcknowledgeResponse(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.responseCode == 0) {
            PrefsHelper.putBooleanPref((BaseActivity) this.manager.target, Boolean.TRUE, "PRO_VERSION");
            this.manager.hideProgress();
        }
    }
}
