package app.model.location

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import de.eltarix.lib.tracelog.Logger
import de.eltarix.loctransformer.trans.model.TransformActivity

/**
 * Implements a listener to be called when the SKU details query returns a result.
 * It launches the billing flow for the first SKU of the result.
 * @param    activity  The activity that launches the billing flow
 */
class PurchaseCallback(val activity: TransformActivity) : SkuDetailsResponseListener  {

    /**
     * This function is called when the query has finished.
     * @param  billingResult  The result of the SKU details query
     * @param  skuDetailsList  The SkuDetails of the queried SKUs
     */
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)  {
    // Process the result.
        Logger.d("Launch iab: rc=${billingResult.responseCode}")
        // Only a zero response code together with a non-null list goes on; any other result ends the call
        // after the log line.
        if (billingResult.responseCode == 0  &&  skuDetailsList != null)  {
            // An empty list gives null here, so no billing flow is launched.
            val skuDetails: SkuDetails? = if (skuDetailsList.isEmpty())  null  else  skuDetailsList[0]
            if (skuDetails != null)  {
            // Build the purchase params
                val purchaseBuilder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
            // Launch the billing flow
                val billingClient: BillingClient? = activity.billingClient
                // Without a billingClient on the activity, nothing is launched and nothing is
                // logged.
                billingClient?.launchBillingFlow(activity, purchaseBuilder)
            }
        }
    }
}
