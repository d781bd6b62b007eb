// Stand-in for com.android.billingclient.api.AcknowledgePurchaseResponseListener (Play Billing Library 3.0).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
