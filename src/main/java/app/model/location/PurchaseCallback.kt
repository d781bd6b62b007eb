package app.model.location

import com.android.billingclient.api.SkuDetails
import de.eltarix.lib.tracelog.Logger
import de.eltarix.loctransformer.trans.model.TransformActivity
import i.a.a.a.c
import i.a.a.a.f_2
import i.a.a.a.g_2
import i.a.a.a.j_2

/**
 * Implements a listener to be called when the SKU details query returns a result.
 * It launches the billing flow for the first SKU of the result.
 * @param    activity  The activity that launches the billing flow
 */
class PurchaseCallback(val activity: TransformActivity) : j_2  {

    /**
     * This function is called when the query has finished.
     * @param  billingResult  The result of the SKU details query
     * @param  skuDetailsList  The SkuDetails of the queried SKUs
     */
    override fun a(billingResult: g_2, skuDetailsList: List<SkuDetails>?)  {
    // Process the result.
        Logger.d("Launch iab: rc=${billingResult.a}")
        // Only a zero a together with a non-null list goes on; any other result ends the call
        // after the log line.
        if (billingResult.a == 0  &&  skuDetailsList != null)  {
            // An empty list gives null here, so no billing flow is launched.
            val skuDetails: SkuDetails? = if (skuDetailsList.isEmpty())  null  else  skuDetailsList[0]
            if (skuDetails != null)  {
            // Build the purchase params
                val skuDetailsParamsList = ArrayList<SkuDetails>()
                // The list holds only this first entry of the result.
                skuDetailsParamsList.add(skuDetails)
            // Check the parameter list
                require(skuDetailsParamsList.isNotEmpty())  { "SkuDetails must be provided." }
                for (i in skuDetailsParamsList.indices)  {
                    require(skuDetailsParamsList[i] != null)  { "SKU cannot be null." }
                }
            // Check the SKU list
                if (skuDetailsParamsList.size > 1)  {
                    val paramsFirst: SkuDetails = skuDetailsParamsList[0]
                    val productType: String = paramsFirst.b()
                    for (params in skuDetailsParamsList)  {
                        // A "play_pass_subs" value of b() on either side exempts the pair from
                        // having to match.
                        require(  productType == "play_pass_subs"
                               || params.b() == "play_pass_subs"
                               || productType == params.b())  { "SKUs should have the same type." }
                    }
                    val packageName: String = paramsFirst.c()
                    for (params in skuDetailsParamsList)  {
                        require(  productType == "play_pass_subs"
                               || params.b() == "play_pass_subs"
                               || packageName == params.c())  { "All SKUs must have the same package name." }
                    }
                }
            // Bundle the purchase parameters
                val purchaseBuilder = f_2()
                // a is true only when c() of the first entry is non-empty.
                purchaseBuilder.a = !skuDetailsParamsList[0].c().isEmpty()
                purchaseBuilder.b = null
                purchaseBuilder.e = null
                purchaseBuilder.c = null
                purchaseBuilder.d = null
                purchaseBuilder.f = 0
                purchaseBuilder.g = skuDetailsParamsList
                purchaseBuilder.h = false
            // Launch the billing flow
                val billingClient: c? = activity.billingClient
                // Without a billingClient on the activity, nothing is launched and nothing is
                // logged.
                billingClient?.b(activity, purchaseBuilder)
            }
        }
    }
}
