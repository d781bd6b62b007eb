// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing Library 3.0).
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
