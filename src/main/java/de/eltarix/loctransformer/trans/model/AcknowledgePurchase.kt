/*
 * Sends an acknowledgement for the given purchase's token through the activity's billing client,
 * and the result goes to a BillingResultListener bound to that activity.
 */
package de.eltarix.loctransformer.trans.model

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import app.model.location.BillingResultListener

import de.eltarix.lib.tracelog.Logger

/**
 * Acknowledge a purchase.
 *
 * @param purchase an up-to-date object to reference the purchase.
 */
internal fun acknowledgePurchase(purchase: Purchase, transAct: TransformActivity) {
    val purchToken = purchase.purchaseToken
    Logger.d("ack: $purchToken")
    // When the activity holds no billing client, nothing is sent and no error is raised.
    transAct.billingClient?.let {
        it.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchToken).build(), BillingResultListener(transAct))
    }
}
