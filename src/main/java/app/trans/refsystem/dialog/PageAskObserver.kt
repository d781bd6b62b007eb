/*
 * Opens the two selection dialogs a page can request through LocationState flags: kind 0 builds
 * the reference-system dialog, kind 1 the WGS84 input-mode dialog. Each branch first posts false
 * back to its flag, so one request opens one dialog and a new view observing the flag does not
 * reopen it. The reference-system dialog preselects the country taken from the current page's
 * system label. The input-mode dialog shares one FmtUnitSelection, wrapping an
 * AngleFormatListener, between its list and OK listeners.
 */
package app.trans.refsystem.dialog

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.model.location.LocationState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.eltarix.LocTransformer.R
import de.eltarix.lib.base.adapter.MultiLineInt2AnyViewAdapter
import de.eltarix.lib.base.adapter.SimpleListInt2AnyViewAdapter
import de.eltarix.lib.tracelog.Logger
import app.batch.ui.AddressSearchBinding
import unnamed.DialogChoiceListener

//------------------------------------------------------------------------------------------------
class PageAskObserver<T>(private val kind:Int, private val owner: TrsPageFragment) : Observer<T>
{

    //--------------------------------------------------------------------------------------------
    override fun onChanged(flag: T)
    {
        when (kind)
        {
            // 0 - ask for ref-system change
            0 -> {
                // The flag must be a non-null Boolean for the cast to succeed.
                val doAsk = flag as Boolean
                if (doAsk)
                {
                    val lsState:LocationState = owner.viewModel ?: return
                    // postValue queues the reset on the main thread, so it lands after this
                    // callback returns.
                    lsState.askRefSystem.postValue(false)

                    val appCtx = owner.getTransformActivity() ?: return

                    // Each page keeps its system label in a different model field; the value may
                    // be null, and an unknown page gives "", both of which yield no country.
                    val initialSelection = when (owner.currentPage) {
                        LocationState.TrsPage.Address.ordinal ->
                            lsState.addressModel.systemInfo.value
                        LocationState.TrsPage.WGS84.ordinal ->
                            lsState.wgs84Model.systemName.value
                        LocationState.TrsPage.Local.ordinal ->
                            lsState.localModel.refSystemLabel.value
                        LocationState.TrsPage.Batch.ordinal ->
                            lsState.batchModel.systemInfo.value
                        else -> ""
                    }

                    val refDialog = RefSystemDialog(lsState,
                                        RefSystemSaver(appCtx, lsState, owner))
                    val dlgLayout = appCtx.layoutInflater.inflate(
                                R.layout.dlg_refsys, null, false)
                    refDialog.binding = AddressSearchBinding.bind(dlgLayout)
                    // The country field gets an adapter with a null list, and removing its key
                    // listener makes it pick-only from its dropdown.
                    refDialog.binding!!.txvCountry.setAdapter(SimpleListInt2AnyViewAdapter(appCtx, null))
                    refDialog.binding!!.txvCountry.keyListener = null
                    refDialog.binding!!.txvCountry.setOnItemClickListener(CountryItemClickListener(refDialog))

                    val dlgBuilder = MaterialAlertDialogBuilder(appCtx, R.style.AppTheme_AlertDlg)
                    dlgBuilder.setNegativeButton(android.R.string.cancel, RefSystemCancelListener(refDialog))
                    dlgBuilder.setTitle(R.string.refsys_title)
                    dlgBuilder.setView(refDialog.binding!!.root)
                    // The dialog is created before the system list's listener because
                    // SystemItemClickListener needs this dialog instance.
                    val dlg: AlertDialog = dlgBuilder.create()

                    refDialog.adapter = MultiLineInt2AnyViewAdapter(appCtx, R.layout.refsys_item, null)
                    refDialog.binding!!.lvwRefSystems.adapter = refDialog.adapter
                    refDialog.binding!!.lvwRefSystems.onItemClickListener = SystemItemClickListener(refDialog, dlg)

                    Logger.d(initialSelection.toString())
                    // The country is the trimmed text before the first '/', so "Germany / DHDN"
                    // gives "Germany"; a label without '/' or starting with '/' gives "", since
                    // the position must be above 0.
                    val delimiterPos = if (initialSelection == null) -1 else initialSelection.indexOf('/')
                    val cntry = if (delimiterPos > 0 && initialSelection != null) initialSelection.substring(0, delimiterPos).trim() else ""
                    val index = refDialog.selectCountry(cntry)
                    // Only a non-negative index from selectCountry is used as the list position to
                    // scroll to.
                    if (index >= 0) {
                        refDialog.binding!!.lvwRefSystems.setSelection(index)
                    }
                    refDialog.binding!!.btnSearch.setOnClickListener(SearchClickListener(refDialog))
                    dlg.show()
                }
            }
            // 1 - ask for wgs84 input mode
            1 -> {
                val doAsk = flag as Boolean
                if (doAsk)
                {
                    val lsState:LocationState = owner.viewModel ?: return
                    lsState.askInputMode.postValue(false)

                    val appCtx = owner.getTransformActivity() ?: return

                    val unitSelection = FmtUnitSelection(AngleFormatListener(lsState, owner))

                    val dlgBuilder = MaterialAlertDialogBuilder(appCtx, R.style.AppTheme_AlertDlg)
                    // Passing -1 shows the list with nothing checked; taps go to
                    // DialogChoiceListener kind 0 and OK to kind 1, both holding the same
                    // unitSelection.
                    dlgBuilder.setSingleChoiceItems(R.array.wgs84_input_mode, -1, DialogChoiceListener(0, unitSelection))
                    dlgBuilder.setPositiveButton(android.R.string.ok, DialogChoiceListener(1, unitSelection))
                    dlgBuilder.setNegativeButton(android.R.string.cancel, CancelClickListener)
                    dlgBuilder.setTitle(R.string.input_mode_title)
                    dlgBuilder.create().show()
                }
            }
        }
    }
}
