/*
 * Moves an owned subscription to another plan. It finds the purchase token of the product in
 * current among the owned purchases, then looks up the details of productSkus[0] in the manager's
 * skuDetailsList. It then starts a purchase flow for that plan, carrying the old token as the
 * update parameter. A failed query does nothing, and a missing token, plan or offer list is only
 * logged.
 */
package billing;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the owned subscription {@code current} (the weekly plan) to {@code productSkus[0]}
 * (the yearly plan of the same placement): the owned purchase's token goes with the new plan's
 * purchase flow, so Play replaces the old plan.
 */
public final class SubscriptionQueryCallback implements PurchasesResponseListener {
    public final BillingManager manager;
    public final String[] productSkus;
    public final ProductDetails current;
    public final Activity activity;

    public SubscriptionQueryCallback(BillingManager manager, String[] productSkus, ProductDetails current, Activity activity) {
        this.manager = manager;
        this.productSkus = productSkus;
        this.current = current;
        this.activity = activity;
    }

    @Override
    public final void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List purchases) {
        // A failed purchases query returns silently without a log entry.
        if (billingResult.getResponseCode() != 0) return;

        String oldToken = null;
        // The first owned purchase listing the current product supplies the token; if none does,
        // oldToken stays null.
        for (Purchase purchase : (List<Purchase>) purchases) {
            if (purchase.getProducts().contains(current.getProductId())) {
                oldToken = purchase.getPurchaseToken();
                break;
            }
        }
        ProductDetails next = null;
        // Null entries in the cached details list are skipped rather than compared.
        for (ProductDetails sku : (ArrayList<ProductDetails>) manager.skuDetailsList) {
            if (sku != null && sku.getProductId().equals(productSkus[0])) {
                next = sku;
                break;
            }
        }
        // Any missing piece stops here, so no flow is launched without both an old token and an
        // offer.
        if (oldToken == null || next == null || next.getSubscriptionOfferDetails() == null) {
            Log.e("BillingManager", "Subscription switch not possible to: " + productSkus[0]);
            return;
        }

        ArrayList bList = new ArrayList<>();
        // The first offer of the new plan supplies the offer token.
        bList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(next)
                .setOfferToken(next.getSubscriptionOfferDetails().get(0).getOfferToken()).build());
        BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(bList)
                .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(oldToken).build())
                .build();

        BillingResult responseCode = manager.billingClient.launchBillingFlow(activity, params);
        // A non-zero launch result is only logged; nothing is retried or reported to the caller.
        if (responseCode.getResponseCode() != 0) {
            Log.e("BillingManager", "Billing failed: + " + responseCode.getDebugMessage());
        }
    }
}
