package app.trans.refsystem.dialog

import androidx.preference.PreferenceManager
import de.eltarix.lib.core.trs.RefSystem
import de.eltarix.lib.tracelog.Logger
import de.eltarix.loctransformer.trans.model.TransformActivity
import app.model.location.LocationState

/**
 * A listener that applies a selected reference system to the model of the current page and
 * stores the reference system names in the preferences.
 *
 * @constructor Creates an instance of this class.
 * @param activity A reference to the connected {@see TransformActivity}.
 * @param viewModel A reference to the model with the reference system state.
 * @param fragment A reference to the fragment that reports the current page.
 */
internal class RefSystemSaver(
    private val activity: TransformActivity,
    private val viewModel: LocationState,
    private val fragment: TrsPageFragment
) : RefSystemDialog.OnRefSystemSelectedListener {

    override fun onRefSystemSelected(refSystem: RefSystem, country: String) {
        // The page index picks the model that takes the new reference system: 0 address, 1
        // coordinate, 2 local, 3 batch. Any other index changes no model and only logs the
        // country.
        when (fragment.currentPage) {
            LocationState.TrsPage.Address.ordinal -> viewModel.addressModel.refSystem = refSystem
            LocationState.TrsPage.WGS84.ordinal -> viewModel.wgs84Model.setRefSystem(refSystem)
            LocationState.TrsPage.Local.ordinal -> viewModel.localModel.setRefSystem(refSystem)
            LocationState.TrsPage.Batch.ordinal -> viewModel.batchModel.refSystem = refSystem
            else -> Logger.d(country)
        }

        // All four names are written together, so pages that were not changed keep their stored
        // names. Nothing is stored when the state is null, and apply() writes in the background.
        val refSystemState = viewModel.settings
        if (refSystemState != null) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("pref_refsys_name_addr", refSystemState.refSysNameAddr)
                .putString("pref_refsys_name_wgs84", refSystemState.refSysNameWgs84)
                .putString("pref_refsys_name_local", refSystemState.refSysNameLocal)
                .putString("pref_refsys_name_batch", refSystemState.refSysNameBatch)
                .apply()
        }
    }
}
