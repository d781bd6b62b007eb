package app.trans.refsystem.dialog

import android.content.DialogInterface
import android.view.View
import app.model.location.PurchaseCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import de.eltarix.lib.tracelog.Logger

/** Listener for the purchase dialog confirm button.
 * @param state Specifies the dialog state with the radio buttons binding and the activity.
 * @param dialog The dialog to be closed.
 */
class PurchaseClickListener (private val state: DialogState
                            ,private val dialog: DialogInterface
) : View.OnClickListener {

	//--- open / overridden functions
    override fun onClick(view: View?) {
        // The second radio is checked first, then the third, then the first. With none checked (or
        // no binding) the SKU stays empty.
        val sku = when {
            state.binding?.secondRadio?.isChecked == true -> "no_ads"
            state.binding?.thirdRadio?.isChecked == true -> "small_donate"
            state.binding?.firstRadio?.isChecked == true -> "big_donate"
            else -> ""
        }

        // The dialog closes on every confirm, including when no option is selected.
        dialog.dismiss()
        val activity = state.transActivity
        Logger.d("sku: $sku")
        // An empty SKU or a null billingClient starts no query, so nothing visible happens.
        if (sku.isNotEmpty()) {
            val skuList: ArrayList<String> = arrayListOf(sku)
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
            activity.billingClient?.querySkuDetailsAsync(params.build(), PurchaseCallback(activity))
        }
    }
}
