// Stand-in for Play Billing's BillingClientStateListener (the Play billing service cannot run here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
