// Stand-in for com.android.billingclient.api.Purchase and Purchase.PurchasesResult
// (Play Billing Library 3.0). Only BillingClient.ownForTest creates one.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }

    private final String sku;
    boolean acknowledged;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return "order." + sku;
    }

    /**
     * Token and order ID derive from the SKU here; the library reads them from the purchase data.
     */
    public String getPurchaseToken() {
        return "token." + sku;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
