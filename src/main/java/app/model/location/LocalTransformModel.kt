/*
 * Turns an easting and northing typed in a local reference system into WGS84 latitude, longitude
 * and altitude text for display. Editing either input field or changing the reference system runs
 * updateFields. That method parses the inputs, inverse-transforms them, saves the local location
 * to the settings record and formats the result. init fills every field with its default text and
 * restores the last location, altitude and address from that record. The fetch and search tasks
 * read coordWGS84 and write the altitude and address back into this model.
 */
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

@Suppress("unused")
class LocalTransformModel(
    val transformModel: LocationState
) : BaseViewModel(), LiveDataField.IFieldChanged {

    /**
     * Set only through setRefSystem; while it is null, updateFields leaves coordWGS84 null.
     */
    private var refSystem: RefSystem? = null
    /**
     * Rebuilt on each updateFields call, and null whenever the inputs do not parse or cannot be
     * transformed.
     */
    var coordWGS84: CoordWGS84? = null
    var altitude: Double? = null
    var altitudeFixed = false

    /**
     * Loaded from resources in init and shown wherever no value is available.
     */
    var placeholder: String = ""

    init {
        Logger.d("ctor")
    }

    val refSystemLabel = LiveTextInfo()

    val eastingField = LiveDataField<String>()
    val northingField = LiveDataField<String>()

    val latitudeField = LiveDataField<String>()
    val longitudeField = LiveDataField<String>()
    val altitudeField = LiveTextInfo()

    val addressField = LiveTextInfo()


    // busy flag
    val busyFlag = LiveDataField<Boolean>()

    override fun close() {
        Logger.fe()
        super.close()
    }

    override fun init(actCtx: Context, appModel: MasterModel): Boolean {
        // A true result from the base class is passed straight back and skips the setup below;
        // completing the setup returns false.
        if (super.init(actCtx, appModel)) return true

        Logger.d("initialized: " + isInitialized)

        //--- load labels

        placeholder = actCtx.getString(R.string.mdash)

        //--- prepare data fields

        busyFlag.let {
            it.value = false
        }

        addressField.let {
            it.extraText = actCtx.getString(R.string.result_address)
            it.value = it.extraText
        }

        refSystemLabel.let {
            it.extraText = actCtx.getString(R.string.empty_system)
            it.value = it.extraText
        }

        eastingField.let {
            it.value = ""
        }

        northingField.let {
            it.value = ""
        }

        latitudeField.let {
            it.value = placeholder
        }

        longitudeField.let {
            it.value = placeholder
        }

        altitudeField.let {
            it.extraText = actCtx.getString(R.string.fetch_altitude)
            it.value = placeholder
        }


        // Both inputs report changes with an index that onFieldChanged ignores, so any edit
        // recomputes every output.
        eastingField.registerOnChanged(this, -1)
        northingField.registerOnChanged(this, -1)

        //--- restore values

        getRecord()?.let { rec ->

            rec.searchLocalLocation?.let { location ->
                if (location.easting != 0.0)
                    eastingField.value = String.format(Locale.US, "%.2f", location.easting)
                if (location.northing != 0.0)
                    northingField.value = String.format(Locale.US, "%.2f", location.northing)
                // The stored altitude is used only after FetchAltitudeTask has set
                // searchLocalAltValid.
                if (rec.searchLocalAltValid) {
                    altitude = location.altitude
                    altitudeFixed = true
                }
            }

            // A blank saved address keeps the prompt text set above.
            if (!rec.searchLocalAddr.isBlank()) addressField.value = rec.searchLocalAddr

        }

        return false
    }

    fun getRecord() = transformModel.settings

    override fun onFieldChanged(index: Int) {
        updateFields()
    }

    fun setRefSystem(system: RefSystem?) {
        refSystem = system

        val name = system?.name

        // When no system is set, the record keeps an empty name and the label falls back to its
        // prompt text.
        if (system != null && name != null) {
            getRecord()?.refSysNameLocal = name
            refSystemLabel.value = name
        } else {
            getRecord()?.refSysNameLocal = ""
            refSystemLabel.value = refSystemLabel.extraText
        }

        updateFields()
    }

    fun updateFields() {

        //--- apply values

        val easting = eastingField.value?.toDoubleOrNull()
        val northing = northingField.value?.toDoubleOrNull()

        // Cleared first so that a failed parse or transform hides the old result, e.g. an easting
        // of "12a" gives null and every output shows the placeholder.
        coordWGS84 = null

        if (easting != null && northing != null) {
            val coordLocal = CoordLocal(easting, northing)

            altitude?.let {
                coordLocal.altitude = it
            }

            refSystem?.let { system ->
                val pair = system.transformInverse(coordLocal)
                pair?.coordWGS84?.let {
                    coordWGS84 = it
                }
            }

            // Saved even when no reference system is set, and it includes the altitude when one is
            // known.
            getRecord()?.searchLocalLocation = coordLocal

        }

        //--- append geo coordinates

        coordWGS84?.let { wgs84 ->

            // unit
            val unit = getRecord()?.wgs84Unit ?: Angle.FmtUnit.DegMinSec

            // decimals
            val decimals = when (unit) {
                // Finer units get fewer decimals: degrees use 8, while degree-minute-second output
                // uses 4.
                Angle.FmtUnit.Degree -> 8
                Angle.FmtUnit.DegMin -> 6
                Angle.FmtUnit.DegMinSec -> 4
            }

            // the same angle is reused for the longitude
            Angle(wgs84.latitude).run {
                latitudeField.value =
                    getFormatted(unit, decimals, Angle.FmtSign.Latitude)

                set(wgs84.longitude, Angle.System.Rad)
                longitudeField.value =
                    getFormatted(unit, decimals, Angle.FmtSign.Longitude)
            }

            //--- append altitude

            altitude?.let { alt ->

                val unit = getRecord()?.localUnit ?: CoordLocal.FmtUnit.Meter

                // A coordinate with zero easting and northing serves only to format the altitude
                // in the record's local unit with 2 decimals.
                CoordLocal(0.0, 0.0, alt).run {
                    altitudeField.value = getFormatted(CoordLocal.Attribute.Altitude, unit,2)
                }

            } ?: run {
                // Without an altitude, the field shows its fetch prompt text instead.
                altitudeField.value = altitudeField.extraText
            }

        } ?: run {
            // With no WGS84 position, all outputs, the address included, return to their defaults.
            latitudeField.value = placeholder
            longitudeField.value = placeholder
            altitudeField.value = placeholder
            addressField.value = addressField.extraText
        }


    }

}
