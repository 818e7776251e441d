// Stand-in for Play Billing's BillingFlowParams (the Play billing service cannot run here): what a
// purchase flow is to buy. newBuilder() hands out an empty object that the setters fill; build()
// returns it.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    List<ProductDetailsParams> productDetailsParamsList;
    SubscriptionUpdateParams subscriptionUpdateParams;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
        return this;
    }

    public BillingFlowParams setSubscriptionUpdateParams(SubscriptionUpdateParams subscriptionUpdateParams) {
        this.subscriptionUpdateParams = subscriptionUpdateParams;
        return this;
    }

    /**
     * newBuilder() here returns the params object itself and build() checks nothing, unlike Play
     * Billing, whose Builder.build() throws IllegalArgumentException when no product details are
     * given.
     */
    public BillingFlowParams build() {
        return this;
    }

    public static final class ProductDetailsParams {
        ProductDetails productDetails;
        String offerToken;

        public static ProductDetailsParams newBuilder() {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails productDetails) {
            this.productDetails = productDetails;
            return this;
        }

        public ProductDetailsParams setOfferToken(String offerToken) {
            this.offerToken = offerToken;
            return this;
        }

        public ProductDetailsParams build() {
            return this;
        }
    }

    public static final class SubscriptionUpdateParams {
        String oldPurchaseToken;

        public static SubscriptionUpdateParams newBuilder() {
            return new SubscriptionUpdateParams();
        }

        public SubscriptionUpdateParams setOldPurchaseToken(String oldPurchaseToken) {
            this.oldPurchaseToken = oldPurchaseToken;
            return this;
        }

        public SubscriptionUpdateParams build() {
            return this;
        }
    }
}
