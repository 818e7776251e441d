// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing): the Google Play
// billing service it binds to cannot run here. It connects, finds no product details and no
// purchases, and answers every purchase flow as cancelled by the user. Like the service, it answers
// later on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {

    /**
     * Purchases reported as owned, by product type ("inapp", "subs"). Only tests put any here
     * (from the package com.android.billingclient.api in src/test); nothing else can.
     */
    static final Map<String, List<Purchase>> owned = new HashMap<>();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(0, "")));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        // No product is published to this stand-in.
        BillingResult result = answer();
        mainHandler.post(() -> responseListener.onProductDetailsResponse(result, new ArrayList<>()));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        BillingResult result = answer();
        List<Purchase> found = new ArrayList<>(owned.getOrDefault(params.productType, new ArrayList<>()));
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result, found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = answer();
        if (ready) {
            // Nothing can be bought here: the flow ends as if the user closed it (USER_CANCELED).
            mainHandler.post(() -> listener.onPurchasesUpdated(new BillingResult(1, "User canceled"), null));
        }
        return result;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        BillingResult result = answer();
        if (ready) {
            for (List<Purchase> purchases : owned.values()) {
                purchases.removeIf(p -> params.purchaseToken.equals(p.getPurchaseToken()));
            }
        }
        mainHandler.post(() -> responseListener.onConsumeResponse(result, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result = answer();
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    // OK while connected, SERVICE_DISCONNECTED (-1) otherwise
    private BillingResult answer() {
        return ready ? new BillingResult(0, "") : new BillingResult(-1, "Service disconnected");
    }
}
