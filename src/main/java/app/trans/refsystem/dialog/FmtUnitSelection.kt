/*
 * Carries the listener for a chosen angle format unit together with the index of the list entry
 * picked so far.
 */
package app.trans.refsystem.dialog

import de.eltarix.lib.core.coord.Angle

//------------------------------------------------------------------------------------------------
class FmtUnitSelection(val modeSelected: UnitSelectListener)
{
    /**
     * Starts at -1, the same checked item passed for the input-mode list, where no entry is
     * marked.
     */
    var selectedIndex : Int = -1

    //--------------------------------------------------------------------------------------------
    interface UnitSelectListener {

        //----------------------------------------------------------------------------------------
        fun onUnitSelected(unit: Angle.FmtUnit)
    }
}
