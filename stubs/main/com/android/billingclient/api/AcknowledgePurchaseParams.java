// Stand-in for com.android.billingclient.api.AcknowledgePurchaseParams and its Builder
// (Play Billing Library 3.0).
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    public static class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Skips the library's missing-token check and returns the builder's single object.
         */
        public AcknowledgePurchaseParams build() {
            return params;
        }
    }

    private String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
