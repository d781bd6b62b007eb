package app.model.location

import android.content.Context
import app.settings.RefSysState
import de.eltarix.LocTransformer.R
import de.eltarix.lib.core.coord.Angle
import de.eltarix.lib.core.coord.CoordLocal
import de.eltarix.lib.core.coord.CoordWGS84
import de.eltarix.lib.core.trs.RefSystem
import de.eltarix.lib.mvvm.binding.livedata.LiveDataField
import de.eltarix.lib.mvvm.binding.livedata.LiveTextInfo
import de.eltarix.lib.mvvm.model.BaseViewModel
import de.eltarix.lib.mvvm.model.MasterModel
import de.eltarix.lib.tracelog.Logger

/**
 * ViewModel class for the transformed coordinates of a location.
 */
class LocationViewModel(val transformModel: LocationState
) : BaseViewModel() {
    /** Transform related model data */
    private val m_transformModel = transformModel
    /**
     * Settings are read through the model on every access and may be null, so each use below
     * either falls back to a default or skips the store.
     */
    private val m_settings get() = m_transformModel.settings

    /** String used for 'empty' cartesian coordinates (if Altitude is not available). */
    var m_emptyCartesianValue : String = ""

    /**
     * Busy while an address search or height query runs.
     */
    val busy = LiveDataField<Boolean>()

    /**
     * The address search text.
     */
    val searchText = LiveDataField<String>()

    /**
     * Information about the address search result.
     */
    val addressInfo = LiveTextInfo()

    /**
     * Latitude result (WGS84).
     */
    val latitude = LiveDataField<String>()

    /**
     * Longitude result (WGS84).
     */
    val longitude = LiveDataField<String>()

    /**
     * Altitude result (WGS84).
     */
    val altitudeInfo = LiveTextInfo()

    /**
     * Reference system name.
     */
    val systemInfo = LiveTextInfo()

    /**
     * Easting result.
     */
    val easting = LiveDataField<String>()

    /**
     * Northing result.
     */
    val northing = LiveDataField<String>()

    /**
     * Altitude result of the local coordinates.
     */
    val altitudeText = LiveDataField<String>()

    /**
     * Property related to input position (ViewModel is stateless).
     */
    var position: CoordWGS84? = null

    /**
     * Set once a height has been fetched for the position.
     */
    var heightFetched = false

    /**
     * Reference system info.
     *
     * Note: All wgs84 coordinates need to have been set before the RefSystem is
     * assigned (set) because updateCoordinates() uses the [position] and assigns the
     * formatted cartesian coordinates.
     */
    var refSystem: RefSystem? = null
        // "backing field"
        set(value) {
            // The field is assigned before updateCoordinates() runs, because that call transforms
            // with the new refSystem.
            field = value
            val refSysName = field?.name
            if (field != null && refSysName != null) {
                m_settings?.refSysNameAddr = refSysName
                // Update view
                systemInfo.value = refSysName
            }
            else {
                // With no system or no name, the stored name is cleared, so the settings never
                // keep a name that is no longer assigned.
                m_settings?.refSysNameAddr = ""
                // Update view
                systemInfo.value = systemInfo.extraText
            }
            // Update view
            updateCoordinates()
        }

    // ---------------------------------------------
    init {
        Logger.d("ctor")

        // Model is stateless (no init ...)
    }

    // ---------------------------------------------
    /**
     * update cartesian coordinates
     *
     * @return true on success otherwise false
     */
    fun updateCoordinates(): Boolean {
        // If there is no position, or the transform or its local coordinate is null, control falls
        // through to the dash outputs and returns false.
        position?.let { pos ->
            refSystem?.transformNormal(pos)?.coordLocal?.let {
                val localUnit = m_settings?.localUnit ?: CoordLocal.FmtUnit.Meter
                // The local altitude is shown only when the WGS84 position has an altitude.
                // Otherwise the dash string is shown, even though the transform produced a value.
                val altString = if(pos.altitude == null) m_emptyCartesianValue
                    else it.getFormatted(CoordLocal.Attribute.Altitude, localUnit, 2)
                // Update view
                easting.value = it.getFormatted(CoordLocal.Attribute.Easting, localUnit, 2)
                northing.value = it.getFormatted(CoordLocal.Attribute.Northing, localUnit, 2)
                altitudeText.value = altString
                return true
            }
        }

        // Update view
        easting.value = m_emptyCartesianValue
        northing.value = m_emptyCartesianValue
        altitudeText.value = m_emptyCartesianValue
        return false
    }

    // ---------------------------------------------
    /**
     * Get settings of view model.
     */
    fun getSettings() : RefSysState? {
        return m_settings
    }

    // ---------------------------------------------
    public override fun close() {
        Logger.fe()

        super.close()
    }

    // ---------------------------------------------
    /**
     * update formatted strings from geographic coordinates
     * (lat/lon/alt) based on current format configuration
     */
    fun updateAngles() {
        position?.let { it ->
            // update viewmodel from settings
            val angle = Angle(it.latitude)
            val fmt = m_settings?.wgs84Unit ?: Angle.FmtUnit.DegMinSec
            // Number of decimals depends on the unit
            val decimals = when (fmt) {
                Angle.FmtUnit.Degree -> 8
                Angle.FmtUnit.DegMin -> 6
                Angle.FmtUnit.DegMinSec -> 4
            }
            Logger.d("fmt = $fmt")

            // Update view
            latitude.value = angle.getFormatted(fmt, decimals, Angle.FmtSign.Latitude)
            // The same Angle instance is reused. set() replaces the latitude with the longitude,
            // given in radians, before the second format.
            angle.set(it.longitude, Angle.System.Rad)
            longitude.value = angle.getFormatted(fmt, decimals, Angle.FmtSign.Longitude)

            val altitude = it.altitude
            if(altitude != null) {
                val localUnit = m_settings?.localUnit ?: CoordLocal.FmtUnit.Meter
                val coordLocal =
                    CoordLocal(
                        0.0, 0.0, altitude.toDouble()
                    )
                // Update view
                altitudeInfo.value = coordLocal.getFormatted(CoordLocal.Attribute.Altitude, localUnit, 2)
            }
            else {
                // Update view
                altitudeInfo.value = altitudeInfo.extraText
            }

            // Easting and northing are refreshed as well, so a change of position or unit updates
            // every output.
            updateCoordinates()
        }
    }

    // ---------------------------------------------
    override fun init(actCtx: Context, appModel: MasterModel): Boolean {
        // The base returns true when already initialized. In that case nothing is reset, and true
        // tells the caller so. A first init returns false.
        if (super.init(actCtx, appModel)) {
            return true // Already initialized
        }
        Logger.d("initialized: $isInitialized")

        // Set _empty_ output string for cartesian coordinates (if altitude is not available).
        m_emptyCartesianValue = actCtx.getString(R.string.mdash)

        // Initialize fields ...
        busy.value = false
        addressInfo.extraText = actCtx.getString(R.string.result_address)
        addressInfo.value = addressInfo.extraText
        systemInfo.extraText = actCtx.getString(R.string.empty_system)
        systemInfo.value = systemInfo.extraText
        altitudeInfo.extraText = actCtx.getString(R.string.fetch_altitude)
        // Set output strings for coordinates (2) depend on input position ...
        latitude.value = m_emptyCartesianValue
        longitude.value = m_emptyCartesianValue
        // Altitude starts with the dash, not its extraText. The fetch text appears only after a
        // position without altitude.
        altitudeInfo.value = m_emptyCartesianValue
        easting.value = m_emptyCartesianValue
        northing.value = m_emptyCartesianValue
        altitudeText.value = m_emptyCartesianValue

        val refSys = getSettings()
        if (refSys != null) {
            searchText.value = refSys.searchAddrValue
            // A blank stored result keeps the default address prompt.
            if (!refSys.searchAddrResult.isBlank()) {
                addressInfo.value = refSys.searchAddrResult
            }
            // Update view model from settings.
            position = refSys.searchAddrLocation
            // With a null stored location, updateAngles() does nothing and the dashes remain.
            updateAngles()
        }
        return false
    }
}
