/*
 * Reacts to the two batch-page LiveData flags, selected by kind: kind 0 shows or hides the banner
 * ad, kind 1 handles a finished batch run. On completion it clears the done flag, then shows the
 * error text in an alert if there is any, otherwise shares the output file through a FileProvider
 * URI and a chooser. The error takes precedence, so a run with both error text and an output path
 * only shows the alert. Nothing happens for a false flag or empty text and path.
 */
package app.trans.refsystem.dialog

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import app.model.location.BatchViewState
import com.google.android.gms.ads.AdRequest
import de.eltarix.LocTransformer.R
import de.eltarix.lib.tracelog.Logger
import de.eltarix.lib.utils.view.AlertBox
import java.io.File

//------------------------------------------------------------------------------------------------
class BatchObserver<T>(private val kind:Int, private val owner: BatchFragment) : Observer<T>
{

    //--------------------------------------------------------------------------------------------
    override fun onChanged(flag: T)
    {
        when (kind)
        {
            // 0 - show advertisement
            0 -> {
                // The value must be a non-null Boolean; a null would make the cast throw.
                val visible = flag as Boolean
                val batchIndex = BatchFragment.batchIndex
                if (visible) {
                    owner.binding.adView.visibility = View.VISIBLE
                    // A new AdRequest is built each time true arrives, so repeated true values
                    // load the ad again.
                    owner.binding.adView.loadAd(AdRequest.Builder().build())
                }
                else {
                    // GONE also frees the space the ad took in the layout.
                    owner.binding.adView.visibility = View.GONE
                }
            }
            // 1 - handle show incidents and file sharing
            1 -> {
                val batchDone = flag as Boolean
                val batchIndex = BatchFragment.batchIndex
                if (batchDone) {
                    val appCtx = owner.context
                    val model = owner.viewModel
                    val batchState: BatchViewState? = model?.batchModel

                    // If the fragment has no context or state, done stays true and a later
                    // observer receives it again.
                    if (appCtx != null && batchState != null) {
                        batchState.done.value = false   // handled once; a new view gets no replay
                        if (batchState.errorText.isNotEmpty()) {
                            val mbox = AlertBox()
                            val title = owner.getString(R.string.app_name)
                            mbox.createMsg(appCtx, R.style.AppTheme_AlertDlg, title, batchState.errorText)
                            mbox.showDlg()
                        } else if (batchState.outputPath.isNotEmpty()) {

                            // Shadows the outer context with the TransformActivity that starts the
                            // chooser; done is already cleared, so returning here drops the share
                            // for good.
                            val appCtx = owner.getTransformActivity() ?: return

                            try
                            {
                                val newFile = File(batchState.outputPath)
                                // getUriForFile throws if the authority isn't a declared provider
                                // or the file lies outside its configured paths; that error, like
                                // a missing share target, only reaches the log.
                                val uri = FileProvider.getUriForFile(
                                    appCtx,
                                    "de.eltarix.LocTransformer.fileprovider",
                                    newFile
                                )
                                val title = appCtx.getString(R.string.share_batch_file)
                                val sendIntent = Intent(Intent.ACTION_SEND)
                                sendIntent.type = "*/*"
                                // The wildcard type leaves the choice of receiver open, and
                                // EXTRA_STREAM carries the content URI rather than a file path.
                                sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
                                sendIntent.putExtra(
                                    Intent.EXTRA_SUBJECT,
                                    appCtx.getString(R.string.app_name) + " - " + title
                                )
                                appCtx.startActivity(Intent.createChooser(sendIntent, title))
                            }
                            catch (ex: Exception)
                            {
                                Logger.e(ex, "share")
                            }
                        }
                    }
                }
            }
        }
    }
}
