// Stand-in for Play Billing's ConsumeResponseListener (the Play billing service cannot run here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
