package app.model.location

import de.eltarix.loctransformer.trans.model.TransformActivity
import i.a.a.a.b_2
import i.a.a.a.g_2

/**
 * This listener receives billing results; on a successful result (response code 0) the
 * purchases of the connected activity are queried.
 *
 * @constructor Creates an instance of this class.
 * @param activity A reference to the connected activity.
 */
internal class BillingResultListener(private val activity: TransformActivity) :
    b_2 {
    override fun a(billingResult: g_2) {
        // Only response code 0 queries purchases. Any other code is dropped without a report.
        if (billingResult.a == 0) {
            TransformActivity.queryPurchases(activity)
        }
    }
}
