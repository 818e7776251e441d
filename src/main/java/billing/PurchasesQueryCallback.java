package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * Receives the owned purchases of one product type (0 in-app, 1 subscriptions). A failed query
 * leaves its type unloaded, so pro is neither set nor cleared on an error.
 */
public final class PurchasesQueryCallback implements PurchasesResponseListener {
    public final BillingManager manager;
    public final int type;

    public PurchasesQueryCallback(BillingManager manager, int type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public final void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List purchases) {
        if (billingResult.getResponseCode() != 0) return;
        switch (type) {
            case 0:
                manager.inAppLoaded = true;
                break;
            default:
                manager.subsLoaded = true;
                break;
        }
        manager.handlePurchases(purchases);
    }
}
