package app.trans.refsystem.dialog

import de.eltarix.lib.core.coord.Angle
import de.eltarix.lib.tracelog.Logger
import app.model.location.LocationState

/** Listener for the selection of the angle format unit.
 * @property viewModel Defines the main view model object.
 * @property fragment Defines a reference to the corresponding trs page fragment.
 */
class AngleFormatListener (private val viewModel: LocationState
                        , private val fragment: TrsPageFragment
                        ): FmtUnitSelection.UnitSelectListener {

    //--- open / overridden functions
    override fun onUnitSelected(mode: Angle.FmtUnit) {
        // The unit is applied to wgs84Model only on the WGS84 page. On any other page the
        // selection is only logged.
        if (fragment.currentPage == LocationState.TrsPage.WGS84.ordinal)
            viewModel.wgs84Model.setFormatUnit(mode)
        else
            Logger.d (mode.toString())
    }
}
