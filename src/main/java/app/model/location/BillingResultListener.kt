package app.model.location

import de.eltarix.loctransformer.trans.model.TransformActivity
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

/**
 * This listener receives billing results; on a successful result (response code 0) the
 * purchases of the connected activity are queried.
 *
 * @constructor Creates an instance of this class.
 * @param activity A reference to the connected activity.
 */
internal class BillingResultListener(private val activity: TransformActivity) :
    AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Only response code 0 queries purchases. Any other code is dropped without a report.
        if (billingResult.responseCode == 0) {
            TransformActivity.queryPurchases(activity)
        }
    }
}
