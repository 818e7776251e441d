/*
 * Receives Play Billing's reply to acknowledging or consuming one purchase, working on the shared
 * lists and load flags of the BillingManager. A successful acknowledge adds the purchase to
 * manager.purchases once and recomputes pro status only after both purchase types have loaded. A
 * consume reply first drops the purchase from processingPurchases, then on success adds one to a
 * stored donation count per product.
 */
package billing;

import androidx.annotation.NonNull;

import app.dialog.AppSettings;
import app.ui.handlers.ActivityHolder2;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import java.util.Locale;

/**
 * Answers the acknowledge request of a bought product (it then counts as owned) or the consume
 * request of a donation (it is then counted).
 */
public final class PurchaseCallback implements AcknowledgePurchaseResponseListener, ConsumeResponseListener {
    public final BillingManager manager;
    public final Purchase purchase;

    public PurchaseCallback(BillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        // Code 0 is the library's OK; any other code leaves the owned list and pro status
        // untouched.
        if (billingResult.getResponseCode() != 0) return;
        if (!manager.purchases.contains(purchase)) {
            manager.purchases.add(purchase);
        }
        // Both flags are set only after the in-app and the subscription queries succeed, so pro is
        // never judged from half the purchases.
        if (manager.inAppLoaded && manager.subsLoaded) {
            manager.updateProStatus();
        }
    }

    @Override
    public final void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
        // Removed before the result check, so a failed consume also stops counting as in progress.
        manager.processingPurchases.remove(purchase);
        if (billingResult.getResponseCode() != 0) return;
        // donate_5_dollars is counted under PREF_DONATE_5_DOLLARS_COUNT; with no activity only the
        // stored count grows.
        for (String sku : purchase.getProducts()) {
            String key = "PREF_" + sku.toUpperCase(Locale.ROOT) + "_COUNT";
            ActivityHolder2 holder = manager.listener;
            if (holder != null) {
                holder.activity.incrementDonateCount(key);
            } else {
                AppSettings settings = AppSettings.getInstance();
                // putInt takes the value first and the key second; an absent key reads as 0, so
                // the first donation stores 1.
                settings.putInt(settings.preferences.getInt(key, 0) + 1, key);
            }
        }
    }
}
