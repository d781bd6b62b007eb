package app.model.location

import android.content.Context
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
import java.util.Locale
import kotlin.math.abs

//#############################################################################
//###                    SubViewModel for Coordinate entries                 ###
//#############################################################################
class CoordinateViewModel(
    val transformModel: LocationState
) : BaseViewModel(), LiveDataField.IFieldChanged {

    //Associated WGS84 Position for all this
    var m_dashText = ""     //Result text to show when no result
    /**
     * Position currently shown, from the device while entry is disabled or built from the entry
     * fields while enabled; null until either has happened.
     */
    var m_wgs84: CoordWGS84? = null
    /** Set once a height has been fetched for the position. */
    var heightFetched = false


    /////////////////////////////////////////////////////////////////////////////
    //              private - Physical data model of this ViewModel                 //
    /////////////////////////////////////////////////////////////////////////////
    private var m_refSystem: RefSystem? = null   //Current Reference System.
    private val m_bEnabled = LiveDataField<Boolean>()            //Enable/Disable entering WGS84 coordinates
    private val m_eFormatUnit = LiveDataField<Angle.FmtUnit>()       //Format unit to show geo-coordinates.
    private val m_bLatNegative = LiveDataField<Boolean>()        //Latitude: Negative value
    private val m_strLatDegrees = LiveDataField<String?>()     //Latitude: Degrees as string value
    private val m_strLatMinutes = LiveDataField<String?>()     //Latitude: Minutes as string value
    private val m_strLatSeconds = LiveDataField<String?>()     //Latitude: Seconds as string value
    private val m_bLonNegative = LiveDataField<Boolean>()        //Longitude: Negative value
    private val m_strLonDegrees = LiveDataField<String?>()     //Longitude: Degrees as string value
    private val m_strLonMinutes = LiveDataField<String?>()     //Longitude: Minutes as string value
    private val m_strLonSeconds = LiveDataField<String?>()    //Longitude: Seconds as string value
    private val m_tinfoSystemName = LiveTextInfo()    //name of the coordinate system
    private val m_strEasting = LiveDataField<String?>()        //result(Easting) formatted as string value
    private val m_strNorthing = LiveDataField<String?>()      //result(Northing) formatted as string value
    private val m_tinfoAltitude = LiveTextInfo()        //altitude formatted as string value
    private val m_bBusy = LiveDataField<Boolean>()         //A height or address lookup is running
    private val m_tinfoAddress = LiveTextInfo()      //formatted WGS84 address text

    //#############################################################################
    //#####                     region Properties and events                  #####
    //#############################################################################
    val enabled: LiveDataField<Boolean>                                      //Entry of the WGS84 Position enabled
        get() = m_bEnabled

    val formatUnit: LiveDataField<Angle.FmtUnit>                                   //displayed format of the coordinates
        get() = m_eFormatUnit

    val latNegative: LiveDataField<Boolean>                                    //true if Latitude is negative (South)
        get() = m_bLatNegative

    val latDegrees: LiveDataField<String?>                                      //current Latitude Degree as text.
        get() = m_strLatDegrees

    val latMinutes: LiveDataField<String?>                                      //current Latitude Minutes as text.
        get() = m_strLatMinutes

    val latSeconds: LiveDataField<String?>                                      //current Latitude Seconds as text.
        get() = m_strLatSeconds

    val lonNegative: LiveDataField<Boolean>                                    //true if Longitude is negative (West)
        get() = m_bLonNegative

    val lonDegrees: LiveDataField<String?>                                      //current Longitude Degree as text.
        get() = m_strLonDegrees

    val lonMinutes: LiveDataField<String?>                                      //current Longitude Minutes as text.
        get() = m_strLonMinutes

    val lonSeconds: LiveDataField<String?>                                      //current Longitude Seconds as text.
        get() = m_strLonSeconds

    val systemName: LiveTextInfo                                                //current Coordinate System
        get() = m_tinfoSystemName

    val easting: LiveDataField<String?>                                       //current Easting as text.
        get() = m_strEasting

    val northing: LiveDataField<String?>                                      //current Northing as text.
        get() = m_strNorthing

    val altitude: LiveTextInfo                                           //current Altitude as text.
        get() = m_tinfoAltitude

    val busy: LiveDataField<Boolean>                                   //true while a height or address lookup runs.
        get() = m_bBusy

    val addressText: LiveTextInfo                                               //current Location address
        get() = m_tinfoAddress

    //#endregion //Properties


    //#############################################################################
    //#####                     Construction                                  #####
    //#############################################################################
    /** Constructor. */
    init {
        Logger.d("ctor")
    }

    //#############################################################################
    //#####                   region Public methods                          #####
    //#############################################################################
    //override init method for base class
    override fun init(actCtx: Context, appModel: MasterModel): Boolean {
        // A true result from the base means setup already happened; it is passed on and nothing
        // below runs again. A first full setup returns false.
        val bInitialized = super.init(actCtx, appModel)
        if (bInitialized) return true

        Logger.d("initialized: ${isInitialized}")

        //Set default values
        m_dashText = actCtx.getString(R.string.mdash)
        busy.value = false    //no lookup running yet

        //Set control values
        m_eFormatUnit.value = Angle.FmtUnit.Degree
        // Both hemisphere flags start cleared, so typed values count as North and East until the
        // user sets them.
        m_bLatNegative.value = false
        m_bLonNegative.value = false
        m_tinfoAddress.extraText = actCtx.getString(R.string.result_address) //default text
        addressText.value = addressText.extraText
        m_tinfoSystemName.extraText = actCtx.getString(R.string.empty_system)
        systemName.value = systemName.extraText
        m_strEasting.value = m_dashText
        m_strNorthing.value = m_dashText
        m_tinfoAltitude.value = m_dashText
        // Shown in place of an altitude whenever the position carries none.
        altitude.extraText = actCtx.getString(R.string.fetch_altitude)

        //Register change events
        m_strLatDegrees.registerOnChanged(this, -1)
        // All eight entry fields share one handler that rebuilds latitude and longitude together,
        // so editing any single field re-parses both.
        m_strLatMinutes.registerOnChanged(this, -1)
        m_strLatSeconds.registerOnChanged(this, -1)
        m_strLonDegrees.registerOnChanged(this, -1)
        m_strLonMinutes.registerOnChanged(this, -1)
        m_strLonSeconds.registerOnChanged(this, -1)
        m_bLonNegative.registerOnChanged(this, -1)
        m_bLatNegative.registerOnChanged(this, -1)

        //Get restored values
        val searchState = getTransformState()
        // Restored values are first shown in the Degree unit set above. setFormatUnit then redraws
        // them in the stored unit, and returns at once when that unit is Degree.
        if (searchState != null) {
            //Get restored search parameters for display of WGS84
            m_wgs84 = searchState.searchWgs84Location
            if (m_wgs84 != null) {
                showLatitude(Angle(m_wgs84!!.latitude, Angle.System.Rad))
                showLongitude(Angle(m_wgs84!!.longitude, Angle.System.Rad))

                //show transformed value, if any...
                transformPosition()
            }

            setFormatUnit(searchState.searchWgs84Unit)

            //get restored address text
            if (searchState.searchWgs84Addr.isNotBlank())
                // A blank stored address keeps the default text.
                addressText.value = searchState.searchWgs84Addr
        }
        m_bEnabled.value = true    //after the restore, so restored fields are not parsed back
        return false
    }

    //Closes this model instance.
    override fun close() {
        Logger.fe()
        super.close()
    }

    //set the enabled state; when disabled, show the current position once.
    fun setAutoUpdate(enabled: Boolean) {
        // The flag is set before the position lookup below, because onPositionChanged only acts
        // while entry is disabled. Every toggle also resets the address to its default text.
        m_bEnabled.value = enabled
        addressText.value = addressText.extraText        //show default address text

        //call once for current position, if set
        if (!enabled) {
            // Disabling pulls the latest known location once, so the fields switch from typed
            // values to the device position without waiting for the next update.
            val wgs84 = transformModel.mainModel?.location?.value
            if (wgs84 != null) onPositionChanged(wgs84)
        }
    }

    //show a new WGS84 position, if the entry is disabled
    fun onPositionChanged(wgs84: CoordWGS84) {
        // While entry is enabled, incoming positions are ignored so they never overwrite what the
        // user is typing.
        if (m_bEnabled.value == false) {
            //show GPS values in case of disabled entry.
            m_wgs84 = wgs84
            showLatitude(Angle(m_wgs84!!.latitude, Angle.System.Rad))
            showLongitude(Angle(m_wgs84!!.longitude, Angle.System.Rad))

            //show transformed value, if any...
            transformPosition()
        }
    }

    //set the reference system as current system to transform into.
    fun setRefSystem(system: RefSystem?) {
        m_refSystem = system
        val name = m_refSystem?.name

        // The stored system name is cleared when there is no system or it has no name; the display
        // then falls back to its placeholder text.
        if (m_refSystem != null && name != null) {
            getTransformState()?.refSysNameWgs84 = name
            m_tinfoSystemName.value = name
        } else {
            getTransformState()?.refSysNameWgs84 = ""
            m_tinfoSystemName.value = m_tinfoSystemName.extraText
        }

        //show transformed value, if any...
        transformPosition()
    }

    //Update displayed geo-coordinates for the new format unit
    fun setFormatUnit(format: Angle.FmtUnit) {
        // An unchanged unit returns before anything is stored or redrawn.
        if (format == m_eFormatUnit.value) return
        // Coordinates are read before the unit changes and the fields are rewritten, so both
        // redraws start from the same stored position. With no position, both are cleared.
        val latitude = m_wgs84?.latitude
        val longitude = m_wgs84?.longitude
        m_eFormatUnit.value = format
        getTransformState()?.searchWgs84Unit = format

        //show recalculated values resp. coordinates from last update
        showLatitude(if (latitude != null) Angle(latitude.toDouble(), Angle.System.Rad) else null)
        showLongitude(if (longitude != null) Angle(longitude.toDouble(), Angle.System.Rad) else null)
    }

    /////////////////////////////////////////////////////////////////////////////
    //              private - Private methods,properties & events              //
    /////////////////////////////////////////////////////////////////////////////
    //Format and show the WGS-84/Latitude value
    private fun showLatitude(latGps: Angle?) {
        // No angle clears all parts and the hemisphere flag.
        if (latGps == null) {
            m_strLatDegrees.value = ""
            m_strLatMinutes.value = ""
            m_strLatSeconds.value = ""
            m_bLatNegative.value = false
            return
        }
        // A null or other unit leaves the fields as they were.
        when (formatUnit.value) {
            Angle.FmtUnit.Degree -> {
                m_strLatDegrees.value =
                    if (0.0 != latGps.deg) String.format(Locale.US, "%.8f", abs(latGps.deg)) else "0"
                m_strLatMinutes.value = ""
                m_strLatSeconds.value = ""
                m_bLatNegative.value = (latGps.deg < 0.0f)
            }
            Angle.FmtUnit.DegMin -> {
                val dms: Angle.Degree = latGps.degDegree
                // Seconds fold into decimal minutes: 30' 36" gives 30.600000.
                val mins: Double = dms.minutes + dms.seconds / 60.0
                m_strLatDegrees.value = dms.degrees.toString()
                m_strLatMinutes.value = if (0.0 != mins) String.format(Locale.US, "%.6f", mins) else "0"
                m_strLatSeconds.value = ""
                m_bLatNegative.value = dms.negative

            }
            Angle.FmtUnit.DegMinSec -> {
                val dms: Angle.Degree = latGps.degDegree
                m_strLatDegrees.value = dms.degrees.toString()
                m_strLatMinutes.value = dms.minutes.toString()
                m_strLatSeconds.value =
                    if (0.0 != dms.seconds) String.format(Locale.US, "%.4f", dms.seconds) else "0"
                m_bLatNegative.value = dms.negative
            }
            else -> {}
        }
    }

    //Format and show the WGS-84/Longitude value
    private fun showLongitude(longGps: Angle?) {
        if (longGps == null) {
            m_strLonDegrees.value = ""
            m_strLonMinutes.value = ""
            m_strLonSeconds.value = ""
            m_bLonNegative.value = false
            return
        }
        // Same formatting rules as showLatitude.
        when (m_eFormatUnit.value) {
            Angle.FmtUnit.Degree -> {
                m_strLonDegrees.value =
                    if (0.0 != longGps.deg) String.format(Locale.US, "%.8f", abs(longGps.deg)) else "0"
                m_strLonMinutes.value = ""
                m_strLonSeconds.value = ""
                m_bLonNegative.value = (longGps.deg < 0.0f)
            }
            Angle.FmtUnit.DegMin -> {
                val dms: Angle.Degree = longGps.degDegree
                val mins: Double = dms.minutes + dms.seconds / 60.0
                m_strLonDegrees.value = dms.degrees.toString()
                m_strLonMinutes.value = if (0.0 != mins) String.format(Locale.US, "%.6f", mins) else "0"
                m_strLonSeconds.value = ""
                m_bLonNegative.value = dms.negative

            }
            Angle.FmtUnit.DegMinSec -> {
                val dms: Angle.Degree = longGps.degDegree
                m_strLonDegrees.value = dms.degrees.toString()
                m_strLonMinutes.value = dms.minutes.toString()
                m_strLonSeconds.value =
                    if (0.0 != dms.seconds) String.format(Locale.US, "%.4f", dms.seconds) else "0"
                m_bLonNegative.value = dms.negative
            }
            else -> {}
        }
    }

    //Transform from WGS84 to system coordinate
    fun transformPosition(): Boolean {
        // The position is stored even when null or when no result follows, so a restore sees the
        // latest entry.
        getTransformState()?.searchWgs84Location = m_wgs84

        val wgs84 = m_wgs84
        val system = m_refSystem
        // Any missing step (no position, no system, failed transform or no local part) ends with
        // the dash text in all three results and a false return.
        if (wgs84 != null && system != null) {
            val transformed = system.transformNormal(wgs84)
            if (transformed != null) {
                val local = transformed.coordLocal
                if (local != null) {
                    //get restored local format unit
                    val localUnit = getTransformState()?.localUnit ?: CoordLocal.FmtUnit.Meter

                    // The local unit comes from the transform state, Meter when none was stored. A
                    // position without altitude shows the altitude placeholder text instead of a
                    // value.
                    val strAlt = if (wgs84.altitude == null) altitude.extraText
                    else {
                        local.getFormatted(CoordLocal.Attribute.Altitude, localUnit, 2)
                    }

                    //assign a result values
                    m_strEasting.value = local.getFormatted(CoordLocal.Attribute.Easting, localUnit, 2)
                    m_strNorthing.value = local.getFormatted(CoordLocal.Attribute.Northing, localUnit, 2)
                    m_tinfoAltitude.value = strAlt
                    return true
                }
            }
        }
        m_strEasting.value = m_dashText
        m_strNorthing.value = m_dashText
        m_tinfoAltitude.value = m_dashText
        return false
    }


    //Get transform state from the transform model
    private fun getTransformState() = transformModel.settings

    //#endregion //methods


    //#############################################################################
    //#####                   region Event handling                          #####
    //#############################################################################
    //handle user-entered geo-coordinates with degree-format
    override fun onFieldChanged(mask: Int) {
        // Only entries made while enabled are parsed; field writes made while showing device
        // positions are not fed back into m_wgs84.
        if (m_bEnabled.value == true) {
            val latDeg: Double
            val latMin: Double
            val latSec: Double
            when (formatUnit.value) {
                Angle.FmtUnit.DegMinSec -> {
                    // A blank or unparsable part returns with the previous position and results
                    // left unchanged. In DegMinSec and DegMin the degrees, and in DegMinSec also the
                    // minutes, must be whole numbers, so "48.5" in the degrees field stops here.
                    latDeg = m_strLatDegrees.value?.toIntOrNull()?.toDouble() ?: return
                    latMin = m_strLatMinutes.value?.toIntOrNull()?.toDouble() ?: return
                    latSec = m_strLatSeconds.value?.toDoubleOrNull() ?: return
                }
                Angle.FmtUnit.DegMin -> {
                    latDeg = m_strLatDegrees.value?.toIntOrNull()?.toDouble() ?: return
                    latMin = m_strLatMinutes.value?.toDoubleOrNull() ?: return
                    latSec = 0.0
                }
                Angle.FmtUnit.Degree -> {
                    latDeg = m_strLatDegrees.value?.toDoubleOrNull() ?: return
                    latMin = 0.0
                    latSec = 0.0
                }
                else -> {
                    // An unset unit reads as zero degrees.
                    latDeg = 0.0
                    latMin = 0.0
                    latSec = 0.0
                }
            }
            // Signs typed into the parts are dropped; only the hemisphere flag decides. Example:
            // 48° 30' 36" with the flag set gives -(48 + 0.5 + 0.01) = -48.51.
            var latValue = abs(latDeg) + abs(latMin) / 60.0 + abs(latSec) / 3600.0
            if (m_bLatNegative.value == true) latValue *= -1.0
            val latGps = Angle(latValue, Angle.System.Deg)

            //handle user-entered Longitude with degree-format
            val lonDeg: Double
            val lonMin: Double
            val lonSec: Double
            when (formatUnit.value) {
                Angle.FmtUnit.DegMinSec -> {
                    lonDeg = m_strLonDegrees.value?.toIntOrNull()?.toDouble() ?: return
                    lonMin = m_strLonMinutes.value?.toIntOrNull()?.toDouble() ?: return
                    lonSec = m_strLonSeconds.value?.toDoubleOrNull() ?: return
                }
                Angle.FmtUnit.DegMin -> {
                    lonDeg = m_strLonDegrees.value?.toIntOrNull()?.toDouble() ?: return
                    lonMin = m_strLonMinutes.value?.toDoubleOrNull() ?: return
                    lonSec = 0.0
                }
                Angle.FmtUnit.Degree -> {
                    lonDeg = m_strLonDegrees.value?.toDoubleOrNull() ?: return
                    lonMin = 0.0
                    lonSec = 0.0
                }
                else -> {
                    lonDeg = 0.0
                    lonMin = 0.0
                    lonSec = 0.0
                }
            }
            // Same rules as latitude. A parse failure in longitude also discards the latitude just
            // read, so m_wgs84 keeps its old value.
            var lonValue = abs(lonDeg) + abs(lonMin) / 60.0 + abs(lonSec) / 3600.0
            if (m_bLonNegative.value == true) lonValue *= -1.0
            val longGps = Angle(lonValue, Angle.System.Deg)

            //now construct the WGS84 (still rad as internal system for Angle !!)
            m_wgs84 = CoordWGS84(latGps.rad, longGps.rad)

            //apply current WGS84 position
            transformPosition()
        }
    }
    //#endregion

}
