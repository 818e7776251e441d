package com.android.billingclient.api;

import java.util.ArrayList;

/** Lets a test give the billing stand-in owned purchases (BillingClient.owned). */
public final class TestBilling {

    public static void own(String productType, Purchase purchase) {
        BillingClient.owned.computeIfAbsent(productType, type -> new ArrayList<>()).add(purchase);
    }

    public static void clear() {
        BillingClient.owned.clear();
    }
}
