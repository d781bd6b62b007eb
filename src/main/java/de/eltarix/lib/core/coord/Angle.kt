package de.eltarix.lib.core.coord

import java.util.Locale

/**
 * A class, encapsulating an Angle
 * @param angl The initial angle
 * @param system The unit-System of the initial angle
 */
class Angle(angl: Double = 0.0, system: Angle.System = Angle.System.Rad) {
    /**
     * Kept in the unit given to the last set. Other units are computed on each read.
     */
    private var m_Angle: Double = 0.0
    private var m_System: System = System.Rad

    //region Data classes

    data class Degree(
        var negative: Boolean = false,
        var degrees: Int = 0,
        var minutes: Int = 0,
        var seconds: Double = 0.toDouble()
    )

    //endregion Data classes

    //region Enumerations

    enum class System {
        /**
         * Geo is defined as 100 minus the gon value, e.g. 0 gon is 100 Geo.
         */
        Rad, Deg, Gon, Geo
    }

    enum class FmtSign {
        Unset, Latitude, Longitude
    }

    enum class FmtUnit {
        Degree, DegMin, DegMinSec
    }

    enum class CompassDir {
        North, NorthEast, East, SouthEast, South, SouthWest, West, NorthWest
    }

    //endregion Enumerations

    init {
        set(angl, system)
    }

    //region Public methods

    /**
     * Private method to normalize the angle.
     */
    private fun normalize() {
        // Calculate normalize-Value
        val factor: Double = when (m_System) {
            System.Rad -> Math.PI * 2.0
            System.Deg -> 360.0
            System.Gon, System.Geo -> 400.0
        }
        // Normalize
        while (m_Angle < 0.0)
            // Result lies in [0, factor], and a value equal to factor is kept, e.g. 360 deg stays
            // 360.
            m_Angle += factor
        while (m_Angle > factor)
            m_Angle -= factor
    }

    /**
     * Public clone method, creates a new instance with same angle and system.
     */
    fun clone(): Angle {
        return Angle(m_Angle, m_System)
    }

    /**
     * Public method to get the angle for a target system.
     * @param target The target system
     * @return The angle in target system.
     */
    fun get(target: System): Double {
        // When the target is the stored unit, the raw value is returned, possibly negative.
        var retval = m_Angle
        if (target != m_System) {
            // Radian to Degree-Factor is ( 180 / pi )
            // Degree to Radian-Factor is ( pi / 180 )
            // Gon to Radian-Factor is   ( pi / 200 )
            // Degree to Gon-Factor is   ( 200 / 180 )
            // Gon to Degree-Factor is   ( 180 / 200 )
            // Geo is ( 100 - Gon )

            // Convert to half-turns first
            val degr: Double = when (m_System) {
                // Example: 90 deg is 0.5 half-turns, giving 100 gon, PI/2 rad and 0 Geo.
                System.Deg -> m_Angle / 180.0
                System.Gon -> m_Angle / 200.0
                System.Geo -> (100.0 - m_Angle) / 200.0
                else -> m_Angle / Math.PI
            }
            // Convert half-turns to target-System
            retval = when (target) {
                System.Deg -> degr * 180.0
                System.Gon -> degr * 200.0
                System.Geo -> 100.0 - degr * 200.0
                else -> degr * Math.PI
            }
        }
        return retval
    }

    /**
     * Returns the Compass-Direction for the angle.
     * @param NorthByUp true: 0 degree is North, false: 0 degree is East
     */
    fun getCompass(NorthByUp: Boolean = true): CompassDir {
        // Normalize Angle to get 0 <= 360.
        // We are using DEG here, since its for compass directions only
        normalize()
        // normalize changes the stored angle, but a Geo angle can still give degrees outside
        // 0..360, so the degrees are folded into that range. Each direction covers 45 degrees,
        // and a boundary belongs to the lower sector: with NorthByUp, 22.5 is North and 22.6 is
        // NorthEast.
        val deg = (deg % 360.0 + 360.0) % 360.0
        return if (deg <= 22.5) {
            if (NorthByUp) CompassDir.North else CompassDir.East
        } else if (deg <= 67.5) {
            CompassDir.NorthEast
        } else if (deg <= 112.5) {
            if (NorthByUp) CompassDir.East else CompassDir.North
        } else if (deg <= 157.5) {
            if (NorthByUp) CompassDir.SouthEast else CompassDir.NorthWest
        } else if (deg <= 202.5) {
            if (NorthByUp) CompassDir.South else CompassDir.West
        } else if (deg <= 247.5) {
            CompassDir.SouthWest
        } else if (deg <= 292.5) {
            if (NorthByUp) CompassDir.West else CompassDir.South
        } else if (deg <= 337.5) {
            if (NorthByUp) CompassDir.NorthWest else CompassDir.SouthEast
        } else {
            if (NorthByUp) CompassDir.North else CompassDir.East
        }
    }

    /**
     * Public method to get the angle in Degree.
     * @return The angle in degree.
     */
    val deg: Double
        get() {
            return get(System.Deg)
        }

    /**
     * Public method to get the angle in degree-min-sec.
     * @return The angle in degree-min-sec.
     */
    val degDegree: Degree
        get() {
            val retval = Degree()

            var degr = get(System.Deg)
			// set keeps the sign of its input, so a negative value is possible. The parts below
			// are built from its magnitude.
			if (degr < 0.0) {
				retval.negative = true;
				degr *= -1;
			}
            retval.degrees = degr.toInt();
            if (retval.degrees > 0)
                // For degrees >= 1 this leaves the fraction. Example: 12.5125 gives 12 degrees.
                // Then 0.5125 * 60 = 30.75 gives 30 minutes, and 0.75 * 60 = 45 seconds.
                degr = degr % retval.degrees;
            degr *= 60.0;
            retval.minutes = degr.toInt();
            if (retval.minutes > 0)
                degr = degr % retval.minutes;
            degr *= 60.0;
            retval.seconds = degr;
            degr = 60.0 - retval.seconds
            // if seconds are near 60, increment minutes
            if (degr <= 0.0000000001) {
                retval.minutes += 1;
                if (retval.minutes >= 60) {
                    retval.degrees += 1;
                    retval.minutes -= 60
                }
                retval.seconds = 0.0
            } else if (retval.seconds <= 0.0000000001) {
                retval.seconds = 0.0
            }

            return retval
        }

    fun getFormatted(fmt: FmtUnit, digits: Int, sign: FmtSign): String {
        val degr = get(System.Deg)

        var hemisphere = ""
        when (sign) {
            FmtSign.Latitude -> {
                hemisphere = if (degr < 0.0) "S" else "N"
            }
            FmtSign.Longitude -> {
                hemisphere = if (degr < 0.0) "W" else "E"
            }
            else -> {
            }
        }
        // Example pattern for DegMinSec, 2 digits and Latitude: %d°%d'%.2f"N.
        fun build(fmt: FmtUnit, digits: Int): String {
            val builder: StringBuilder = StringBuilder()
            when (fmt) {
                FmtUnit.Degree -> {
                    builder.append("%.")
                    builder.append(digits)
                    builder.append("f\u00b0")
                }
                FmtUnit.DegMin -> {
                    builder.append("%d\u00b0")
                    builder.append("%.")
                    builder.append(digits)
                    builder.append("f'")
                }
                FmtUnit.DegMinSec -> {
                    builder.append("%d\u00b0")
                    builder.append("%d'")
                    builder.append("%.")
                    builder.append(digits)
                    builder.append("f\"")
                }
            }
            builder.append(hemisphere)
            return builder.toString()
        }

        // With a hemisphere letter the value is shown unsigned
        return when (fmt) {
            // Locale.US keeps '.' as the decimal separator whatever the device locale.
            Angle.FmtUnit.Degree -> String.format(
				Locale.US,
                build(fmt, digits),
                if (degr < 0.0 && hemisphere.isNotEmpty()) degr * -1 else degr
            )

            Angle.FmtUnit.DegMin -> {
                // Minutes include seconds as a fraction, e.g. 30' 45" is printed as 30.75'. The
                // minus is put back on degrees only when no hemisphere letter replaces it.
                val degree = degDegree
                String.format(
					Locale.US,
                    build(fmt, digits),
                    if (degree.negative && hemisphere.isEmpty()) degree.degrees * -1 else degree.degrees,
                    degree.minutes + (degree.seconds / 60.0)
                )
            }

            Angle.FmtUnit.DegMinSec -> {
                val degree = degDegree
                String.format(
					Locale.US,
                    build(fmt, digits),
                    if (degree.negative && hemisphere.isEmpty()) degree.degrees * -1 else degree.degrees,
                    degree.minutes, degree.seconds
                )
            }
        }
    }

    /**
     * Public method to get the angle in gon.
     * @return The angle in gon.
     */
    val gon: Double
        get() {
            return get(System.Gon)
        }

    /**
     * Public method to get the angle in radian.
     * @return The angle in radian.
     */
    val rad: Double
        get() {
            return get(System.Rad)
        }

    /**
     * Public set method for angle and system.
     */
    operator fun set(v: Double, curr_sys: System) {
        // Kotlin's % keeps the dividend's sign, so 370 deg is stored as 10 and -370 deg as -10. No
        // shift to positive happens here.
        m_System = curr_sys
        val mod: Double = when (curr_sys) {
            System.Rad -> Math.PI * 2.0
            System.Deg -> 360.0
            System.Gon, System.Geo -> 400.0
        }
        m_Angle = v % mod
    }

    //endregion Public methods
}
