package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.j_2;

import app.dialog.AppSettings;
import app.helper.BillingHelper;
import app.query.ProductListBuilder;
import app.security.PathFilter;
import app.tasks.TimeoutTask;
import app.ui.handlers.ActivityHolder2;
import app.util.FileUtils;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d0_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.t_2;
import com.android.billingclient.api.x_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.play.core.appupdate.b_2;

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
    public ActivityHolder2 listener;
    public final ArrayList purchases = new ArrayList<>();
    public final ArrayList skuDetailsList = new ArrayList<>();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public long retryDelayMs = 1000;
    public final HashSet processingPurchases = new HashSet<>();

    public boolean proPending = false;
    public com.android.billingclient.api.c_2 billingClient;

    public boolean billingConnected = false;
    public boolean inAppLoaded = false;
    public boolean subsLoaded = false;

    public BillingManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        this.billingClient = new com.android.billingclient.api.c_2(context, this);
        billingClient.g(this);
    }

    /**
     * Activates pro mode if an owned purchase contains a pro product, otherwise deactivates it,
     * and syncs the owned product ids to the settings.
     */
    public final void updateProStatus() {
        ActivityHolder2 holder;

        boolean shouldBePro = false;
        for (Purchase p : (ArrayList<Purchase>) purchases) {
            ArrayList skuList = p.e();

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

        if (!AppSettings.getInstance().debugPurchases) {
            List<String> skuList = new ArrayList<>();
            for (Purchase p : (ArrayList<Purchase>) purchases) {
                int purchaseState = p.c.optInt("purchaseState", 1);
                if (purchaseState == 4) continue;

                for (String sku : (ArrayList<String>) p.e()) {
                    if (!skuList.contains(sku)) {
                        skuList.add(sku);
                    }
                }
            }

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
        HashMap newMap = new HashMap<>();

        newMap.put("main_menu_pro_sub_week", "1.99$");
        newMap.put("main_menu_pro_sub_year", "19.99$");
        newMap.put("main_menu_pro_one_time", "29.99$");
        newMap.put("donate_1_dollar", "1$");
        newMap.put("donate_5_dollars", "5$");
        newMap.put("donate_10_dollars", "10$");
        newMap.put("donate_20_dollars", "20$");

        List<ProductDetails> skuList = new ArrayList<>(skuDetailsList);

        for (ProductDetails sku : skuList) {
            if (sku == null) continue;

            String price = null;
            String key = sku.c;

            switch (key) {
                case "main_menu_pro_sub_week":
                case "main_menu_pro_sub_year": {
                    List<m_2> subscriptionOfferDetails = sku.h;
                    if (subscriptionOfferDetails != null) {
                        m_2 phase = subscriptionOfferDetails.get(0);
                        for (l_2 pricingPhase : (List<l_2>) phase.b.b) {
                            if (pricingPhase.b <= 0) continue;
                            price = FileUtils.formatPrice(pricingPhase.a, pricingPhase.b);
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
                    k_2 priceDetails = sku.a();
                    if (priceDetails != null) {
                        price = FileUtils.formatPrice(priceDetails.a, priceDetails.b);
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
        if (billingClient == null || !billingClient.b()) {
            return;
        }

        ProductDetails skuDetails = null;
        for (ProductDetails sku : (ArrayList<ProductDetails>) skuDetailsList) {
            if (sku != null && sku.c.equals(skuId)) {
                skuDetails = sku;
                break;
            }
        }

        if (skuDetails == null) {
            Log.e("BillingManager", "SkuDetails not found for: ".concat(skuId));
            return;
        }

        if (productSkus.length > 0) {
            a_2 queryParams = new a_2(4);
            queryParams.c = "subs";
            a_2 builtParams = queryParams.a();
            billingClient.m(builtParams.c,
                    new SubscriptionQueryCallback(this, productSkus, skuDetails, activity));
            return;
        }

        BillingFlowParams params;
        if (skuDetails.d.equals("subs")) {
            List<m_2> list = skuDetails.h;
            if (list == null) return;

            String token = list.get(0).a;

            ArrayList bList = new ArrayList<>();
            BillingHelper productParams = new BillingHelper(12, null);
            productParams.setProductDetails(skuDetails);
            productParams.qualifier = token;
            bList.add(productParams.buildProductParams());

            e_2 flowBuilder = new e_2();
            g_2 updateParams = new g_2();
            updateParams.a = 0;
            updateParams.b = 0;
            updateParams.c = true;
            flowBuilder.b = updateParams;
            flowBuilder.a = new ArrayList<>(bList);
            params = flowBuilder.a();
        } else {
            if (skuDetails.a() == null) return;

            ArrayList bList = new ArrayList<>();
            BillingHelper productParams = new BillingHelper(12, null);
            productParams.setProductDetails(skuDetails);
            bList.add(productParams.buildProductParams());

            e_2 flowBuilder = new e_2();
            g_2 updateParams = new g_2();
            updateParams.a = 0;
            updateParams.b = 0;
            updateParams.c = true;
            flowBuilder.b = updateParams;
            flowBuilder.a = new ArrayList<>(bList);
            params = flowBuilder.a();
        }

        BillingResult responseCode = billingClient.e(activity, params);
        if (responseCode.a != 0) {
            Log.e("BillingManager", "Billing failed: + " + responseCode.b);
        }
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public final void onPurchasesUpdated(@NonNull BillingResult responseCode, @Nullable List purchases) {
        if (responseCode.a == 0) {
            if (purchases != null) handlePurchases(purchases);
        }
    }

    @Override
    public final void d(@NonNull BillingResult billingResult, @Nullable ArrayList list) {
        switch (billingResult.a) {
            case -1: // BILLING_SERVICE_DISCONNECTED
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                Log.e("BillingManager", "onSkuDetailsResponse: " + billingResult.a + " " + billingResult.b);
                return;
            }
            case 0: {
                Log.i("BillingManager", "onSkuDetailsResponse: " + billingResult.a + " " + billingResult.b);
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
            case 1: { // USER_CANCELED
                Log.i("BillingManager", "onSkuDetailsResponse: " + billingResult.a + " " + billingResult.b);
                return;
            }
            default: {
                Log.wtf("BillingManager", "onSkuDetailsResponse: " + billingResult.a + " " + billingResult.b);
            }
        }
    }

    /**
     * Verifies the purchases, consumes consumable ones, acknowledges the others and records
     * the owned ones.
     */
    public final void handlePurchases(@Nullable List purchases) {
        if (purchases == null || purchases.isEmpty()) {
            if (inAppLoaded && subsLoaded) {
                updateProStatus();
            }
            return;
        }
        for (Purchase purchase : (List<Purchase>) purchases) {
            int purchaseState = purchase.c.optInt("purchaseState", 1);

            if (purchaseState == 4) {
                continue;
            }

            String base64Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhCcRxJTYo7AkC0yY0T1ll/EO7u8esUsTYXH6ekUubd0RQ/bCX9JKVfwR3+XzxnWE3kS3Rn8BaAj9QII5qQITzpA12zyE1FyQT4T9rrGJuCwNZi8MRbuMJ50nxZJsfh14Enl0uhzfmFzu592oe10cKcrDSxL6tYQYi49d4XE8DVU0hkyBFfyTX9TSZq+hUVRmAid+8M7O1F/yqV2AKDxffDUWIDAGpSkt4gGE8ZGInYctbEU9RaM7Y4to3Jyox14HOAOaTM6JpDetWp4k+2ru/FSb/yc2z/VjdfD5Xz1dmttIrf6eElGNiqL3/W7HaQVJnRgHWNVO+0MOopnQUTuyfwIDAQAB";

            String originalJson = purchase.a;
            if (TextUtils.isEmpty(originalJson) || TextUtils.isEmpty(base64Key)) {
                Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
                continue;
            }

            String signature = purchase.b;
            if (TextUtils.isEmpty(signature)) {
                Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
                continue;
            }
            try {
                if (!PathFilter.verifyPurchase(PathFilter.generatePublicKey(), originalJson, signature)) {
                    continue;
                }
            } catch (IOException e) {
                Log.e("IABUtil/Security", "Error generating PublicKey from encoded key: " + e.getMessage());
                continue;
            }

            // Consumed only if no non-consumable product follows a consumable one
            boolean shouldConsume = false;
            List<String> skuList = purchase.e();
            for (String sku : skuList) {
                if (Arrays.asList(BookListStore.consumableIds).contains(sku)) {
                    shouldConsume = true;
                } else if (shouldConsume) {
                    shouldConsume = false;
                    break;
                }
            }

            if (shouldConsume) {
                if (!processingPurchases.contains(purchase)) {
                    processingPurchases.add(purchase);

                    com.android.billingclient.api.c_2 client = billingClient;
                    String purchaseToken = purchase.b();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    a_2 params = new a_2(3);
                    params.c = purchaseToken;

                    PurchaseCallback listener = new PurchaseCallback(this, purchase);
                    if (!client.b()) {
                        BillingHelper logger = client.f;
                        BillingResult result = d0_2.l;
                        logger.log(b_2.O(2, 4, result));
                        listener.b(result);
                        continue;
                    }
                    if (client.l(new x_2(client, params, listener, 5), 30000L,
                            new TimeoutTask(client, listener, params, 8, 0), client.h()) == null) {
                        BillingResult result = client.j();
                        client.f.log(b_2.O(25, 4, result));
                        listener.b(result);
                    }
                }
            } else {
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    com.android.billingclient.api.c_2 client = billingClient;
                    String purchaseToken = purchase.b();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    a_2 params = new a_2(1);
                    params.c = purchaseToken;

                    PurchaseCallback listener = new PurchaseCallback(this, purchase);

                    if (!client.b()) {
                        BillingHelper logger = client.f;
                        BillingResult result = d0_2.l;
                        logger.log(b_2.O(2, 3, result));
                        listener.a(result);
                        continue;
                    }
                    if (TextUtils.isEmpty(params.b())) {
                        zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                        BillingHelper logger = client.f;
                        BillingResult result = d0_2.i;
                        logger.log(b_2.O(26, 3, result));
                        listener.a(result);
                        continue;
                    }
                    if (!client.l) {
                        BillingHelper logger = client.f;
                        BillingResult result = d0_2.b;
                        logger.log(b_2.O(27, 3, result));
                        listener.a(result);
                        continue;
                    }
                    if (client.l(new x_2(client, params, listener, 1), 30000L, new j_2(client, listener, 16)

                    , client.h()) == null) {
                        BillingResult result = client.j();
                        client.f.log(b_2.O(25, 3, result));
                        listener.a(result);
                    }
                    continue;
                }

                if (!this.purchases.contains(purchase)) {
                    this.purchases.add(purchase);
                }
                if (inAppLoaded && subsLoaded) {
                    updateProStatus();
                }
            }
        }
    }

    public final void queryAllPurchases() {
        inAppLoaded = false;
        subsLoaded = false;

        a_2 inAppParams = new a_2(4);
        inAppParams.c = "inapp";
        billingClient.m(inAppParams.a().c, new PurchasesQueryCallback(this, 0));
        a_2 subsParams = new a_2(4);
        subsParams.c = "subs";
        billingClient.m(subsParams.a().c, new PurchasesQueryCallback(this, 1));
    }

    public final void scheduleReconnect() {
        mainHandler.postDelayed(() -> {
            billingClient.g(this);
        }, retryDelayMs);

        // Exponential backoff
        retryDelayMs = Math.min(retryDelayMs * 2, 15 * 60 * 1000); // max 15 min
    }

    @Override
    public final void onBillingServiceDisconnected() {
        billingConnected = false;
        scheduleReconnect();
    }

    @Override
    public final void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        if (billingResult.a == 0) {
            retryDelayMs = 1000; // reset on successful connection

            billingConnected = true;
            List<String> subIds = Arrays.asList(BookListStore.subscriptionIds);
            List<String> skuIds = Arrays.asList(BookListStore.skuIds);
            List<String> productIds = Arrays.asList(BookListStore.consumableIds);
            if (!productIds.isEmpty()) {
                ArrayList list1 = new ArrayList<>();

                for (String productId : productIds) {
                    BillingHelper product = new BillingHelper(13, null);
                    product.productId = productId;
                    product.qualifier = "inapp";
                    list1.add(product.buildProduct());
                }
                ProductListBuilder productListBuilder = new ProductListBuilder();
                productListBuilder.setProductList(list1);
                t_2 params = new t_2(productListBuilder);
                billingClient.f(params, this);
            }
            if (!skuIds.isEmpty()) {
                ArrayList list1 = new ArrayList<>();

                for (String skuId : skuIds) {
                    BillingHelper product = new BillingHelper(13, null);
                    product.productId = skuId;
                    product.qualifier = "inapp";
                    list1.add(product.buildProduct());
                }
                ProductListBuilder productListBuilder = new ProductListBuilder();
                productListBuilder.setProductList(list1);
                t_2 params = new t_2(productListBuilder);
                billingClient.f(params, this);
            }
            if (!subIds.isEmpty()) {
                ArrayList list1 = new ArrayList<>();
                for (String subId : subIds) {
                    BillingHelper product = new BillingHelper(13, null);
                    product.productId = subId;
                    product.qualifier = "subs";
                    list1.add(product.buildProduct());
                }
                ProductListBuilder productListBuilder = new ProductListBuilder();
                productListBuilder.setProductList(list1);
                t_2 params = new t_2(productListBuilder);
                billingClient.f(params, this);
            }
            queryAllPurchases();
        } else {
            // Failed to connect. Try again
            scheduleReconnect();
        }
    }

}
