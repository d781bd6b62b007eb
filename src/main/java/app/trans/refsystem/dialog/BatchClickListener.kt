/*
 * Handles the two buttons on the batch page, chosen by kind: kind 0 opens a system chooser for any
 * openable source file, and kind 1 either shows the purchase dialog or starts the batch run. Both
 * paths read the fragment's LocationState and return quietly if it or the hosting
 * TransformActivity is missing.
 */
package app.trans.refsystem.dialog

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.model.location.StartBatchAsync
import de.eltarix.LocTransformer.R
import de.eltarix.lib.tracelog.Logger
import kotlinx.coroutines.launch

//------------------------------------------------------------------------------------------------
class BatchClickListener(private val kind:Int, private val owner: BatchFragment): View.OnClickListener
{
    //--------------------------------------------------------------------------------------------
    override fun onClick(v: View?)
    {
        when (kind)
        {
            0 -> {
                // btnSrcSetup
                val batchIndex = BatchFragment.batchIndex

                val model = owner.viewModel ?: return
                // Comparing the nullable busy value with false means an unset value also blocks
                // the picker, so a source can only be chosen while busy is explicitly false.
                val activeState = model.batchModel.busy.value
                if (activeState == false) {
                    val appCtx = owner.getTransformActivity() ?: return

                    val fileIntent = Intent().setType("*/*")
                            .addCategory(Intent.CATEGORY_OPENABLE)
                            .setAction(Intent.ACTION_GET_CONTENT)
                    try {
                        // The activity starts the picker, so the result goes to the activity's
                        // onActivityResult under request code 2, not to this fragment.
                        appCtx.startActivityForResult(Intent.createChooser(
                                fileIntent, appCtx.getString(R.string.batch_source)),
                                2)
                    } catch (ex: Exception) {
                        Logger.e(ex, "startActivity")
                    }
                }
            }
            1 -> {
                // btnGenerate
                val batchIndex = BatchFragment.batchIndex

                val model = owner.viewModel ?: return
                // The cast gives null when mainModel or showAds is unset, and null falls to the
                // else branch, which lets the batch start.
                val purchaseState = model.mainModel?.showAds?.value as Boolean?
                if (purchaseState == true) {
                    val appCtx = owner.getTransformActivity() ?: return
                    appCtx.showPurchaseDialog()
                }
                else {
                    val batchState = model.batchModel
                    // Without both a source file and a reference system the click does nothing.
                    if (batchState.file != null && batchState.refSystem != null) {
                        // Launching in the batch model's viewModelScope ties the run to that view
                        // model rather than to this view.
                        batchState.viewModelScope.launch { StartBatchAsync(batchState)() } }
                }
            }
        }
    }
}
