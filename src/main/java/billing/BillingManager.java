/*
 * Connects to the billing service, loads product details and owned purchases, checks and settles
 * each purchase, and turns pro mode on or off in the activity held by listener. The constructor
 * starts the connection. onBillingSetupFinished then asks for product details, which arrive in
 * onProductDetailsResponse, and calls queryAllPurchases. Verified purchases pass through
 * handlePurchases, which either consumes them or acknowledges them before storing them in
 * purchases. Once the inAppLoaded and subsLoaded flags are both true, updateProStatus reads that
 * list. A lost connection is retried with a delay that doubles each time, up to 15 minutes.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.AppSettings;
import app.security.PathFilter;
import app.ui.handlers.ActivityHolder2;
import app.util.FileUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

/**
 * Handles billing integration: connection to the billing service, product queries
 * and purchase handling.
 */
public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {
    /**
     * Holder whose activity receives pro activation and deactivation; while it is null, activation
     * is only recorded in proPending.
     */
    public ActivityHolder2 listener;
    /**
     * Verified, acknowledged, non-pending purchases collected by handlePurchases, each added once;
     * updateProStatus reads only this list.
     */
    public final ArrayList purchases = new ArrayList<>();
    /**
     * ProductDetails merged from every details query; buildPriceMap and launchPurchaseFlow look
     * products up here by id.
     */
    public final ArrayList skuDetailsList = new ArrayList<>();

    /**
     * Static handler on the main looper, so reconnect attempts run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds before the next reconnect attempt; doubled by scheduleReconnect and
     * reset to 1000 on a successful setup.
     */
    public long retryDelayMs = 1000;
    /**
     * Purchases already sent for consumption, so a purchase reported again is not consumed a
     * second time.
     */
    public final HashSet processingPurchases = new HashSet<>();

    /**
     * Set when a pro purchase is found but no listener is attached yet, so activation can be
     * applied later.
     */
    public boolean proPending = false;
    public BillingClient billingClient;

    /**
     * inAppLoaded and subsLoaded are cleared by queryAllPurchases, and handlePurchases calls
     * updateProStatus only when both are true, so pro status is not judged on half the purchase
     * data.
     */
    public boolean billingConnected = false;
    public boolean inAppLoaded = false;
    public boolean subsLoaded = false;

    /**
     * Throws IllegalArgumentException on a null context; the connection starts at once and its
     * result arrives later in onBillingSetupFinished or onBillingServiceDisconnected.
     */
    public BillingManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        // This object is both the purchase listener and, on the next line, the connection
        // listener; enablePendingPurchases lets purchases arrive in the PENDING state.
        this.billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    /**
     * Activates pro mode if an owned purchase contains a pro product, otherwise deactivates it,
     * and syncs the owned product ids to the settings.
     */
    public final void updateProStatus() {
        ActivityHolder2 holder;

        boolean shouldBePro = false;
        // Stops at the first purchase that holds any pro product id, so one match is enough to
        // turn pro on.
        for (Purchase p : (ArrayList<Purchase>) purchases) {
            List<String> skuList = p.getProducts();

            if (skuList.contains("remove_ads_v1")
                    || skuList.contains("pro_1_5")
                    || skuList.contains("pro_3")
                    || skuList.contains("pro_5")
                    || skuList.contains("pro_10")
                    || skuList.contains("pro_15")
                    || skuList.contains("pro_30")
                    || skuList.contains("pro_50")
                    || skuList.contains("pro_100")
                    || skuList.contains("pao_pro_sub_week")
                    || skuList.contains("pao_pro_sub_year")
                    || skuList.contains("pao_pro_one_time")
                    || skuList.contains("main_menu_pro_sub_week")
                    || skuList.contains("main_menu_pro_sub_year")
                    || skuList.contains("main_menu_pro_one_time")
                    || skuList.contains("tb_pro_sub_week")
                    || skuList.contains("tb_pro_sub_year")
                    || skuList.contains("tb_pro_one_time")
                    || skuList.contains("banner_pro_sub_week")
                    || skuList.contains("banner_pro_sub_year")
                    || skuList.contains("banner_pro_one_time")) {
                shouldBePro = true;
                break;
            }
        }
        if (shouldBePro) {
            // With no listener, nothing is deactivated in the else branch either; only activation
            // is remembered, through proPending.
            if ((holder = listener) != null) {
                holder.activity.onProActivated();
            } else {
                proPending = true;
            }
        } else {
            if ((holder = listener) != null) {
                MainActivity.deactivatePro(holder.activity);
            }
        }

        // When debugPurchases is set, the stored product ids are left untouched and only the pro
        // state above changes.
        if (!AppSettings.getInstance().debugPurchases) {
            // Collects each distinct product id of the non-pending purchases; for example,
            // purchases with products [a] and [a, b] give [a, b].
            List<String> skuList = new ArrayList<>();
            for (Purchase p : (ArrayList<Purchase>) purchases) {
                int purchaseState = p.getPurchaseState();
                if (purchaseState == Purchase.PurchaseState.PENDING) continue;

                for (String sku : p.getProducts()) {
                    if (!skuList.contains(sku)) {
                        skuList.add(sku);
                    }
                }
            }

            // The stored ids are cleared and persisted first, so ids of purchases no longer owned
            // are dropped before the current ones are written.
            AppSettings.getInstance().purchasedSkus.clear();
            AppSettings.getInstance().persistPurchases();

            AppSettings settings = AppSettings.getInstance();
            for (String sku : skuList) {
                ArrayList purchased = settings.purchasedSkus;
                if (purchased.contains(sku)) {
                    return;
                }
                purchased.add(sku);
            }
            settings.persistPurchases();
        }
    }

    // Build a map of sku and price.
    @NonNull
    public final HashMap buildPriceMap() {
        // Starts from fixed fallback prices, so every listed id has a display value even before
        // product details have loaded.
        HashMap newMap = new HashMap<>();

        newMap.put("main_menu_pro_sub_week", "1.99$");
        newMap.put("main_menu_pro_sub_year", "19.99$");
        newMap.put("main_menu_pro_one_time", "29.99$");
        newMap.put("donate_1_dollar", "1$");
        newMap.put("donate_5_dollars", "5$");
        newMap.put("donate_10_dollars", "10$");
        newMap.put("donate_20_dollars", "20$");

        // Loops over a copy, so details added to skuDetailsList while the loop runs do not disturb
        // it.
        List<ProductDetails> skuList = new ArrayList<>(skuDetailsList);

        for (ProductDetails sku : skuList) {
            if (sku == null) continue;

            String price = null;
            String key = sku.getProductId();

            // Ids not named in any case keep a null price and are not added to the map; listed ids
            // keep their fallback price when no store price is found.
            switch (key) {
                case "main_menu_pro_sub_week":
                case "main_menu_pro_sub_year": {
                    List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = sku.getSubscriptionOfferDetails();
                    if (subscriptionOfferDetails != null) {
                        // Only the first subscription offer is read; an empty offer list would
                        // throw here.
                        ProductDetails.SubscriptionOfferDetails phase = subscriptionOfferDetails.get(0);
                        for (ProductDetails.PricingPhase pricingPhase : phase.getPricingPhases().getPricingPhaseList()) {
                            // Skips pricing phases with zero micros, such as a free trial, so a
                            // plan of a free phase followed by a 1.99 phase shows the 1.99 price.
                            if (pricingPhase.getPriceAmountMicros() <= 0) continue;
                            price = FileUtils.formatPrice(pricingPhase.getFormattedPrice(), pricingPhase.getPriceAmountMicros());
                            break;
                        }
                    }
                    break;
                }
                case "main_menu_pro_one_time":
                case "donate_1_dollar":
                case "donate_5_dollars":
                case "donate_10_dollars":
                case "donate_20_dollars": {
                    // One-time products read their price from the one-time offer; when it is null,
                    // the fallback price stays.
                    ProductDetails.OneTimePurchaseOfferDetails priceDetails = sku.getOneTimePurchaseOfferDetails();
                    if (priceDetails != null) {
                        price = FileUtils.formatPrice(priceDetails.getFormattedPrice(), priceDetails.getPriceAmountMicros());
                    }
                    break;
                }
            }

            if (price != null) {
                newMap.put(key, price);
            }
        }

        return newMap;
    }

    /**
     * Start a purchase flow.
     */
    public final void launchPurchaseFlow(Activity activity, String skuId, String... productSkus) {
        // Does nothing until the client is connected; no error is reported to the caller.
        if (billingClient == null || !billingClient.isReady()) {
            return;
        }

        // The product must already be present in skuDetailsList from a details query, otherwise
        // only an error is logged.
        ProductDetails skuDetails = null;
        for (ProductDetails sku : (ArrayList<ProductDetails>) skuDetailsList) {
            if (sku != null && sku.getProductId().equals(skuId)) {
                skuDetails = sku;
                break;
            }
        }

        if (skuDetails == null) {
            Log.e("BillingManager", "SkuDetails not found for: ".concat(skuId));
            return;
        }

        // When extra product ids are passed, owned subscriptions are queried first and
        // SubscriptionQueryCallback receives the ids, details and activity; this method launches
        // nothing itself in that case.
        if (productSkus.length > 0) {
            QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
            billingClient.queryPurchasesAsync(queryParams,
                    new SubscriptionQueryCallback(this, productSkus, skuDetails, activity));
            return;
        }

        BillingFlowParams params;
        // Subscriptions need an offer token, and the first offer's token is used; one-time
        // products need only the details, but return early if they have no one-time offer.
        if (skuDetails.getProductType().equals("subs")) {
            List<ProductDetails.SubscriptionOfferDetails> list = skuDetails.getSubscriptionOfferDetails();
            if (list == null) return;

            String token = list.get(0).getOfferToken();

            ArrayList bList = new ArrayList<>();
            bList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(skuDetails).setOfferToken(token).build());

            params = BillingFlowParams.newBuilder().setProductDetailsParamsList(bList).build();
        } else {
            if (skuDetails.getOneTimePurchaseOfferDetails() == null) return;

            ArrayList bList = new ArrayList<>();
            bList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build());

            params = BillingFlowParams.newBuilder().setProductDetailsParamsList(bList).build();
        }

        BillingResult responseCode = billingClient.launchBillingFlow(activity, params);
        // Response code 0 means OK; any other code is only logged, because the library reports the
        // outcome of the purchase later through onPurchasesUpdated.
        if (responseCode.getResponseCode() != 0) {
            Log.e("BillingManager", "Billing failed: + " + responseCode.getDebugMessage());
        }
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public final void onPurchasesUpdated(@NonNull BillingResult responseCode, @Nullable List purchases) {
        // Only an OK result is processed; cancellations and errors are dropped without any change
        // to state.
        if (responseCode.getResponseCode() == 0) {
            if (purchases != null) handlePurchases(purchases);
        }
    }

    @Override
    public final void onProductDetailsResponse(@NonNull BillingResult billingResult, @Nullable List list) {
        // The listed codes are the library's disconnect and error results; they are logged and
        // leave skuDetailsList unchanged.
        switch (billingResult.getResponseCode()) {
            case -1: // BILLING_SERVICE_DISCONNECTED
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                Log.e("BillingManager", "onSkuDetailsResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                return;
            }
            case 0: {
                Log.i("BillingManager", "onSkuDetailsResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                // On OK, each returned product is appended unless an equal one is already listed,
                // so repeated queries after reconnects do not add duplicates.
                if (list.isEmpty()) {
                    Log.e("BillingManager", "onSkuDetailsResponse: "
                            + "Found null or empty SkuDetails. "
                            + "Check to see if the SKUs you requested are correctly published "
                            + "in the Google Play Console.");
                } else {
                    for (ProductDetails skuDetails : (ArrayList<ProductDetails>) list) {
                        if (!skuDetailsList.contains(skuDetails)) {
                            skuDetailsList.add(skuDetails);
                        }
                    }
                }
                return;
            }
            // A cancel result is logged at info level only, and any unlisted code goes to Log.wtf.
            case 1: { // USER_CANCELED
                Log.i("BillingManager", "onSkuDetailsResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                return;
            }
            default: {
                Log.wtf("BillingManager", "onSkuDetailsResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            }
        }
    }

    /**
     * Verifies the purchases, consumes consumable ones, acknowledges the others and records
     * the owned ones.
     */
    public final void handlePurchases(@Nullable List purchases) {
        // An empty or null list still refreshes pro status once both purchase types have loaded,
        // which can deactivate pro when nothing is owned.
        if (purchases == null || purchases.isEmpty()) {
            if (inAppLoaded && subsLoaded) {
                updateProStatus();
            }
            return;
        }
        for (Purchase purchase : (List<Purchase>) purchases) {
            int purchaseState = purchase.getPurchaseState();

            // Pending purchases are skipped; they are neither verified nor stored until a later
            // update reports them in another state.
            if (purchaseState == Purchase.PurchaseState.PENDING) {
                continue;
            }

            // Base64-encoded public key against which each purchase's signature is checked.
            String base64Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhCcRxJTYo7AkC0yY0T1ll/EO7u8esUsTYXH6ekUubd0RQ/bCX9JKVfwR3+XzxnWE3kS3Rn8BaAj9QII5qQITzpA12zyE1FyQT4T9rrGJuCwNZi8MRbuMJ50nxZJsfh14Enl0uhzfmFzu592oe10cKcrDSxL6tYQYi49d4XE8DVU0hkyBFfyTX9TSZq+hUVRmAid+8M7O1F/yqV2AKDxffDUWIDAGpSkt4gGE8ZGInYctbEU9RaM7Y4to3Jyox14HOAOaTM6JpDetWp4k+2ru/FSb/yc2z/VjdfD5Xz1dmttIrf6eElGNiqL3/W7HaQVJnRgHWNVO+0MOopnQUTuyfwIDAQAB";

            String originalJson = purchase.getOriginalJson();
            // A purchase missing its JSON or signature is skipped and never stored or settled.
            if (TextUtils.isEmpty(originalJson) || TextUtils.isEmpty(base64Key)) {
                Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
                continue;
            }

            String signature = purchase.getSignature();
            if (TextUtils.isEmpty(signature)) {
                Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
                continue;
            }
            try {
                // The key is decoded into a public key and the signed JSON is checked with it; a
                // failed check or a key error skips the purchase.
                if (!PathFilter.verifyPurchase(PathFilter.generatePublicKey(base64Key), originalJson, signature)) {
                    continue;
                }
            } catch (IOException e) {
                Log.e("IABUtil/Security", "Error generating PublicKey from encoded key: " + e.getMessage());
                continue;
            }

            // Consumed only if no non-consumable product follows a consumable one
            boolean shouldConsume = false;
            // Worked case: products [consumable, other] end false, [other, consumable] end true,
            // and [other] stays false.
            List<String> skuList = purchase.getProducts();
            for (String sku : skuList) {
                if (Arrays.asList(BookListStore.consumableIds).contains(sku)) {
                    shouldConsume = true;
                } else if (shouldConsume) {
                    shouldConsume = false;
                    break;
                }
            }

            if (shouldConsume) {
                // Consumption runs once per purchase through processingPurchases; consumed
                // purchases are never added to purchases here, so they do not count toward pro.
                if (!processingPurchases.contains(purchase)) {
                    processingPurchases.add(purchase);

                    ConsumeParams params = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();

                    PurchaseCallback listener = new PurchaseCallback(this, purchase);
                    billingClient.consumeAsync(params, listener);
                }
            } else {
                // An unacknowledged purchase is acknowledged and then skipped; it is stored only
                // when a later pass sees it acknowledged.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();

                    PurchaseCallback listener = new PurchaseCallback(this, purchase);
                    billingClient.acknowledgePurchase(params, listener);
                    continue;
                }

                // Adds each purchase once even when it is reported by several queries or updates.
                if (!this.purchases.contains(purchase)) {
                    this.purchases.add(purchase);
                }
                if (inAppLoaded && subsLoaded) {
                    updateProStatus();
                }
            }
        }
    }

    /**
     * Queries in-app purchases and subscriptions at the same time; the second argument of
     * PurchasesQueryCallback, 0 or 1, tells the two callbacks apart.
     */
    public final void queryAllPurchases() {
        // Both flags are cleared before the queries, so updateProStatus waits until both sets of
        // results have arrived again.
        inAppLoaded = false;
        subsLoaded = false;

        QueryPurchasesParams inAppParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
        billingClient.queryPurchasesAsync(inAppParams, new PurchasesQueryCallback(this, 0));
        QueryPurchasesParams subsParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
        billingClient.queryPurchasesAsync(subsParams, new PurchasesQueryCallback(this, 1));
    }

    public final void scheduleReconnect() {
        // The current delay is used for this attempt and then doubled: 1 s, 2 s, 4 s and so on up
        // to 512 s on the tenth attempt, after which the cap of 900000 ms, or 15 minutes, holds.
        mainHandler.postDelayed(() -> {
            billingClient.startConnection(this);
        }, retryDelayMs);

        // Exponential backoff
        retryDelayMs = Math.min(retryDelayMs * 2, 15 * 60 * 1000); // max 15 min
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Marks the client as disconnected and schedules a retry, so the connection is restored
        // without any caller acting.
        billingConnected = false;
        scheduleReconnect();
    }

    @Override
    public final void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Response code 0 is success; any other result schedules another attempt with the grown
        // delay.
        if (billingResult.getResponseCode() == 0) {
            retryDelayMs = 1000; // reset on successful connection

            billingConnected = true;
            // Three separate details queries are sent: consumable ids and the other in-app ids as
            // inapp, and subscription ids as subs; an empty id list skips its query, and each
            // reply goes to onProductDetailsResponse.
            List<String> subIds = Arrays.asList(BookListStore.subscriptionIds);
            List<String> skuIds = Arrays.asList(BookListStore.skuIds);
            List<String> productIds = Arrays.asList(BookListStore.consumableIds);
            if (!productIds.isEmpty()) {
                ArrayList list1 = new ArrayList<>();

                for (String productId : productIds) {
                    list1.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId).setProductType("inapp").build());
                }
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(list1).build();
                billingClient.queryProductDetailsAsync(params, this);
            }
            if (!skuIds.isEmpty()) {
                ArrayList list1 = new ArrayList<>();

                for (String skuId : skuIds) {
                    list1.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(skuId).setProductType("inapp").build());
                }
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(list1).build();
                billingClient.queryProductDetailsAsync(params, this);
            }
            if (!subIds.isEmpty()) {
                ArrayList list1 = new ArrayList<>();
                for (String subId : subIds) {
                    list1.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(subId).setProductType("subs").build());
                }
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(list1).build();
                billingClient.queryProductDetailsAsync(params, this);
            }
            // Owned purchases are requested right after the details queries, without waiting for
            // their replies.
            queryAllPurchases();
        } else {
            // Failed to connect. Try again
            scheduleReconnect();
        }
    }

}
