// Stand-in for Play Billing's AcknowledgePurchaseParams (the Play billing service cannot run here):
// the token of the purchase to acknowledge. newBuilder() hands out an empty object that the setter
// fills.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    String purchaseToken;

    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public AcknowledgePurchaseParams build() {
        return this;
    }
}
