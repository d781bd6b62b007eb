// Stand-in for com.android.billingclient.api.BillingClient (Play Billing Library 3.0). It answers
// unpaid: no purchase is owned, a billing flow ends with USER_CANCELED. Only a test's own call of
// ownForTest(sku) makes a purchase owned. Results reach the listeners on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static final List<Purchase> owned = new ArrayList<>();
    private static String launchedSku;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test only: make the in-app product sku owned (purchased, not yet acknowledged). */
    public static void ownForTest(String sku) {
        owned.add(new Purchase(sku));
    }

    /** Test only: forget all owned purchases and the last billing flow. */
    public static void clearForTest() {
        owned.clear();
        launchedSku = null;
    }

    /** Test only: the SKU of the last billing flow launched, or null. */
    public static String launchedSkuForTest() {
        return launchedSku;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(owned));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener skuListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        main.post(() -> skuListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launchedSku = params.getSkuDetails().getSku();
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.acknowledged = true;
            }
        }
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }
}
