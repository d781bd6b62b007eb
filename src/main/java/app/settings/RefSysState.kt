/*
 * Holds the app's settings in memory and fills them from the default SharedPreferences in load.
 * String values pass through getStringPref, which falls back to a default when a value is blank or
 * cannot be read. Unit codes are mapped to format enums, with a fallback for unknown codes. Each
 * stored search coordinate is read only when its validity flag is set; otherwise the field keeps
 * its current value, which is null on a fresh instance.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import app.model.location.LocationState

import de.eltarix.lib.core.coord.Angle
import de.eltarix.lib.core.coord.CoordLocal
import de.eltarix.lib.core.coord.CoordWGS84
import de.eltarix.lib.tracelog.Logger

class RefSysState {

    // address settings
    var searchAddrLocation: CoordWGS84? = null
    // WGS84 settings
    var searchWgs84Location: CoordWGS84? = null
    // local search settings
    var searchLocalLocation: CoordLocal? = null
    /**
     * Tells whether the altitude of searchLocalLocation is valid; load reads it from its own key
     * even when no local location is stored.
     */
    var searchLocalAltValid = false

    var traceLogEnabled = false

    var localUnit = CoordLocal.FmtUnit.Meter
    var wgs84Unit = Angle.FmtUnit.DegMinSec

    var refSysNameAddr = ""
    var refSysNameWgs84 = ""
    var refSysNameLocal = ""
    var refSysNameBatch = ""

    var searchAddrValue = ""
    var searchAddrResult = ""

    var searchWgs84Addr = ""
    var searchWgs84Unit = Angle.FmtUnit.Degree

    var searchLocalAddr = ""

    // currently selected tab page
    var activeTab = LocationState.TrsPage.Address

    // version of synched files
    var syncedVersion = ""

    /**
     * Maps the stored angle unit codes, and any other code yields DegMinSec. So an unknown value
     * stored under pref_search_wgs84_units gives DegMinSec rather than that key's default Degree.
     */
    private fun parseAngleUnit (str: String) : Angle.FmtUnit {
        return when (str) {
            "deg" -> Angle.FmtUnit.Degree
            "dgm" -> Angle.FmtUnit.DegMin
            "dms" -> Angle.FmtUnit.DegMinSec
            else ->  Angle.FmtUnit.DegMinSec
        }
    }

    /**
     * Returns defaultVal when the stored value is null or blank, or when reading it throws, such
     * as a ClassCastException when the key holds a non-string. For example, a stored "  " for
     * pref_lvw_local_units yields "m". Exceptions are logged, not rethrown.
     */
    private fun getStringPref(pref: SharedPreferences, name: String, defaultVal: String) : String {
        var strVal = defaultVal
        try {
            val nameVal = pref.getString(name, defaultVal)
            if (!nameVal.isNullOrBlank()) {
                strVal = nameVal
            }
        } catch(e: Exception) {
            Logger.ex(e)
        }
        return strVal
    }


    // load the settings
    fun load(appCtx: Context) {
        val pref = PreferenceManager.getDefaultSharedPreferences(appCtx)

        // local unit
        val locUnitStr = getStringPref(pref, "pref_lvw_local_units", "m")
        // Unknown codes fall back to Meter, the same result as the default "m".
        localUnit = when (locUnitStr) {
            "m" -> CoordLocal.FmtUnit.Meter
            "foot" -> CoordLocal.FmtUnit.Foot
            "ftus" -> CoordLocal.FmtUnit.FootUS
            else -> CoordLocal.FmtUnit.Meter
        }

        // WGS84 unit (Degree)
        val wgs84UnitStr = getStringPref(pref, "pref_lvw_wgs84_units", "dms")
        wgs84Unit = parseAngleUnit(wgs84UnitStr)

        // Read here so that init's background job can decide whether to open the trace log.
        traceLogEnabled = pref.getBoolean("pref_obj_trace_log", false)

        // version of synched files
        syncedVersion = getStringPref(pref, "pref_obj_synched_ver", "")

        // currently active page
        val activePage = getStringPref(pref,"pref_obj_active_tab", "")
        // A blank value keeps the initial Address page. A non-blank name must match a TrsPage
        // constant exactly; otherwise valueOf throws and the previous activeTab is kept.
        if (activePage.isNotBlank()) {
            try {
                activeTab = LocationState.TrsPage.valueOf(activePage)
            } catch (e: IllegalArgumentException) {
                Logger.ex(e)
            }
        }
        // reference systems
        refSysNameAddr = getStringPref(pref,"pref_refsys_name_addr", "")
        refSysNameWgs84 = getStringPref(pref,"pref_refsys_name_wgs84", "")
        refSysNameLocal = getStringPref(pref, "pref_refsys_name_local", "")
        refSysNameBatch = getStringPref(pref, "pref_refsys_name_batch", "")
        // search address
        searchAddrValue = getStringPref(pref,"pref_search_addr_value", "")
        searchAddrResult = getStringPref(pref,"pref_search_addr_result", "")
        //    optional location
        val searchAddrLocAvail = pref.getBoolean("pref_search_addr_loc_valid", false)
        // When the flag is false, searchAddrLocation is left unchanged. Coordinates are stored as
        // Float and widened to Double, so they carry only float precision. Altitude is set only
        // when its own flag is true.
        if (searchAddrLocAvail) {
            var wgs84 = CoordWGS84()
            wgs84.latitude = pref.getFloat("pref_search_addr_loc_lat", 0.0f).toDouble()
            wgs84.longitude = pref.getFloat("pref_search_addr_loc_lng", 0.0f).toDouble()
            val searchAddrLocAltAvail = pref.getBoolean("pref_search_addr_loc_alt_valid", false)
            if (searchAddrLocAltAvail) {
                wgs84.altitude = pref.getFloat("pref_search_addr_loc_alt", 0.0f).toDouble()
            }
            searchAddrLocation = wgs84
        }
        // WGS search
        searchWgs84Addr = getStringPref(pref, "pref_search_wgs84_addr", "")
        val wgs84UnitStr2 = getStringPref(pref, "pref_search_wgs84_units", "deg")
        searchWgs84Unit = parseAngleUnit(wgs84UnitStr2)
        //    optional location
        val searchWgs84LocAvail = pref.getBoolean("pref_search_wgs84_loc_valid", false)
        // Same pattern as the address location, read from the wgs84 search keys.
        if (searchWgs84LocAvail) {
            var wgs84 = CoordWGS84()
            wgs84.latitude = pref.getFloat("pref_search_wgs84_loc_lat", 0.0f).toDouble()
            wgs84.longitude = pref.getFloat("pref_search_wgs84_loc_lng", 0.0f).toDouble()
            val searchWgs84LocAltAvail = pref.getBoolean("pref_search_wgs84_loc_alt_valid", false)
            if (searchWgs84LocAltAvail) {
                wgs84.altitude = pref.getFloat("pref_search_wgs84_loc_alt", 0.0f).toDouble()
            }
            searchWgs84Location = wgs84
        }
        // local search
        searchLocalAddr = getStringPref(pref, "pref_search_local_addr", "")
        searchLocalAltValid = pref.getBoolean("pref_search_local_alt_valid",false)
        //    optional location
        val searchLocalLocAvail = pref.getBoolean("pref_search_local_loc_valid", false)
        // Unlike the WGS84 locations, altitude is always read here and defaults to 0.0;
        // searchLocalAltValid tells whether it counts.
        if (searchLocalLocAvail) {
            var local = CoordLocal()
            local.easting = pref.getFloat("pref_search_local_loc_east", 0.0f).toDouble()
            local.northing = pref.getFloat("pref_search_local_loc_north", 0.0f).toDouble()
            local.altitude = pref.getFloat("pref_search_local_loc_alt", 0.0f).toDouble()
            searchLocalLocation = local
        }
    }
}
