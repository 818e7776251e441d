// Stand-in for Play Billing's PurchasesUpdatedListener (the Play billing service cannot run here).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
