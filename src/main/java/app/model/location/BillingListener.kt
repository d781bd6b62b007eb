package app.model.location

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import de.eltarix.lib.tracelog.Logger
import de.eltarix.loctransformer.trans.model.TransformActivity

//#############################################################################
//####               Listen to changes in the Billing client.              ####
//#############################################################################
internal class BillingListener(val activity: TransformActivity) : BillingClientStateListener {

    //Called when the billing setup is finished.
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any non-OK setup result stops here silently, so purchases are queried only over a
        // working connection.
        if (BillingClient.BillingResponseCode.OK != billingResult.responseCode)
            return
        TransformActivity.queryPurchases(activity)
    }

    //Called to notify that a connection has been lost between the app and the Google Play service.
    override fun onBillingServiceDisconnected() {
        Logger.fe()
        // Code that uses the activity's billing client must expect null after a disconnect.
        activity.billingClient = null
    }
}
