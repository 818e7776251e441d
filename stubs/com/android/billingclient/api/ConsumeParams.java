// Stand-in for Play Billing's ConsumeParams (the Play billing service cannot run here): the token of
// the purchase to consume. newBuilder() hands out an empty object that the setter fills.
package com.android.billingclient.api;

public final class ConsumeParams {
    String purchaseToken;

    public static ConsumeParams newBuilder() {
        return new ConsumeParams();
    }

    public ConsumeParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public ConsumeParams build() {
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        return this;
    }
}
