// Stand-in for Play Billing's QueryPurchasesParams (the Play billing service cannot run here).
// newBuilder() hands out an empty object that the setter fills; build() returns it.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    String productType;

    public static QueryPurchasesParams newBuilder() {
        return new QueryPurchasesParams();
    }

    public QueryPurchasesParams setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public QueryPurchasesParams build() {
        return this;
    }
}
