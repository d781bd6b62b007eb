/*
 * Holds a mutable local easting/northing/altitude triple in meters, with conversion to and from
 * international and US survey feet, tolerant equality, text formatting and storage in an Android
 * Bundle. The companion's meterToUnit and unitToMeter undo each other for each unit, and
 * getFormatted calls meterToUnit, so stored values are always read as meters. load and save build
 * keys the same way, so a coordinate saved under a prefix comes back when load gets that same
 * prefix.
 */
package de.eltarix.lib.core.coord

import android.os.Bundle
import de.eltarix.lib.utils.ext.equalsDelta
import java.util.Locale

/**
 * local 3D coordinate
 */

data class CoordLocal(
    var easting: Double = 0.0,
    var northing: Double = 0.0,
    var altitude: Double = 0.0
    ) {

    enum class Attribute {
        Easting, Northing, Altitude
    }

    enum class FmtUnit {
        Meter, Foot, FootUS
    }

    companion object {
        /**
         * Meters per international foot: meterToUnit divides by it and unitToMeter multiplies by
         * it.
         */
        private const val FOOT_TO_METER = 0.3048
        /**
         * Meters per US survey foot, a bit longer than the international foot, so one meter value
         * gives slightly fewer US feet.
         */
        private const val FTUS_TO_METER = 0.3048006096012192

        // ONLY m, ft, US_ft is supported !!
        fun meterToUnit(destUnit: FmtUnit, value: Double): Double {
            return when (destUnit) {
                FmtUnit.Meter -> value
                // Example: 100 m / 0.3048 = 328.084 ft.
                FmtUnit.Foot -> value / FOOT_TO_METER
                FmtUnit.FootUS -> value / FTUS_TO_METER
            }
        }
        // ONLY m, ft, US_ft is supported !!
        fun unitToMeter(srcUnit: FmtUnit, value: Double): Double {
            return when (srcUnit) {
                FmtUnit.Meter -> value
                FmtUnit.Foot -> value * FOOT_TO_METER
                FmtUnit.FootUS -> value * FTUS_TO_METER
            }
        }
    }


    /**
     * Duplicate this CoordLocal
     */
    fun clone() = CoordLocal(this.easting, this.northing, this.altitude)

    /*
     * compare for equality
     */
    override fun equals(other: Any?): Boolean {
        if (other is CoordLocal) {
            if (this === other) return true
            // Every axis goes through equalsDelta with tolerance 0.000001, and all three must
            // pass.
            return equalsDelta(this.easting, other.easting, 0.000001) &&
                    equalsDelta(this.northing, other.northing, 0.000001) &&
                    equalsDelta(this.altitude, other.altitude, 0.000001)
        }
        return false
    }

    /**
     * Picks one axis, converts it from meters to fmtUnit and prints it with digits decimal places
     * plus a unit suffix.
     */
    fun getFormatted(attrib: Attribute, fmtUnit: FmtUnit, digits: Int): String {
        var value = when (attrib) {
            Attribute.Easting -> easting
            Attribute.Northing -> northing
            Attribute.Altitude -> altitude
        }
        val strUnit = when (fmtUnit) {
            FmtUnit.Meter -> "m"
            FmtUnit.Foot -> {
                value = meterToUnit(FmtUnit.Foot, value)
                "ft"
            }
            // Both foot units print "ft", so the text does not show which foot was used: 100 m
            // with digits 2 gives "328.08ft" for each (328.084 and 328.083 before rounding).
            FmtUnit.FootUS -> {
                value = meterToUnit(FmtUnit.FootUS, value)
                "ft"
            }
        }
        // digits becomes the precision in the format pattern, so it has to be zero or more. The
        // suffix is added to the pattern itself, and Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%." + digits +"f" + strUnit, value)
    }

    /*
     * generate hashCode
     */
    override fun hashCode(): Int {
        // equals allows each value a small delta, so equal coordinates can differ in their exact
        // values: all of them share one hash.
        return 0
    }

    fun load(keyPrefix: String?, bundle: Bundle, default: Double = 0.0) {
        // A null prefix gives the bare keys "e", "n" and "a", while prefix "p1" gives "p1e", "p1n"
        // and "p1a", the same keys save writes. Each key missing from the bundle falls back to
        // default on its own.
        val kePrfx = if (keyPrefix != null) "${keyPrefix}e" else "e"
        this.easting = bundle.getDouble(kePrfx, default);
        val knPrfx = if (keyPrefix != null) "${keyPrefix}n" else "n"
        this.northing = bundle.getDouble(knPrfx, default);
        val kaPrfx = if (keyPrefix != null) "${keyPrefix}a" else "a"
        this.altitude = bundle.getDouble(kaPrfx, default);
    }

    /*
     * save local coordinates into bundle
     */
    fun save(keyPrefix: String?, bundle: Bundle) {
        val kePrfx = if (keyPrefix != null) "${keyPrefix}e" else "e"
        bundle.putDouble(kePrfx, this.easting)
        val knPrfx = if (keyPrefix != null) "${keyPrefix}n" else "n"
        bundle.putDouble(knPrfx, this.northing)
        val kaPrfx = if (keyPrefix != null) "${keyPrefix}a" else "a"
        bundle.putDouble(kaPrfx, this.altitude)
    }

    /**
     * String
     *
     * Mostly for logging
     *
     * @return the coordinate as string
     */
    override fun toString() =
        String.format(Locale.US, "CoordLocal(%.3f,%.3f,%.3f)", easting, northing, altitude)
}
