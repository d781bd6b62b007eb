// Stand-in for com.android.billingclient.api.BillingFlowParams and its Builder
// (Play Billing Library 3.0).
package com.android.billingclient.api;

public class BillingFlowParams {
    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        /**
         * Unlike the library, build() accepts a missing SkuDetails instead of throwing.
         */
        public BillingFlowParams build() {
            return params;
        }
    }

    private SkuDetails skuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }
}
