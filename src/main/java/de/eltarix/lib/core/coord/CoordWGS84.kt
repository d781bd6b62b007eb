package de.eltarix.lib.core.coord

import android.os.Bundle
import de.eltarix.lib.utils.ext.equalsDelta
import java.util.Locale

/**
 * WGS 84 coordinate (latitude, longitude, altitude)
 */
data class CoordWGS84(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var altitude: Double? = null
    ) {

    /**
     * Assign a copy of the given coordinate values to this CoordWGS84.
     *
     */
    fun assign(coord: CoordWGS84) {
        this.latitude = coord.latitude
        this.longitude = coord.longitude
        this.altitude = coord.altitude
    }

    /**
     * Duplicate this CoordWGS84
     */
    fun clone() = CoordWGS84(this.latitude, this.longitude, this.altitude)

    /*
     * compare for equality
     */
    override fun equals(other: Any?): Boolean = when {
        // Identity only skips the latitude and longitude test, and altitude is still compared. A
        // null altitude matches only another null. Each value may differ by up to 1e-12.
        other is CoordWGS84 ->
            (this === other ||
                    (equalsDelta(this.latitude, other.latitude, 0.000000000001) &&
                            equalsDelta(this.longitude, other.longitude, 0.000000000001))) &&
                    ((this.altitude == null && other.altitude == null) ||
                            (this.altitude != null && other.altitude != null &&
                                    equalsDelta(this.altitude!!, other.altitude!!, 0.000000000001)))
        else -> false
    }

    /*
     * generate hashCode
     */
    override fun hashCode(): Int {
        // equals allows each value a small delta, so equal positions can differ in their exact
        // values: all of them share one hash.
        return 0
    }

    fun load(keyPrefix: String?, bundle: Bundle): Boolean {
        // Altitude is set before the latitude key is checked, so it is overwritten even when load
        // returns false. It becomes null when its key is absent.
        val kaPrfx = if (keyPrefix != null) "${keyPrefix}alt" else "alt"
        altitude = if (bundle.containsKey(kaPrfx))
            bundle.getDouble(kaPrfx, 0.0) else null
        val kpPrfx = if (keyPrefix != null) "${keyPrefix}phi" else "phi"
        // When the "phi" key is missing this returns false and leaves latitude and longitude
        // unchanged. A missing "lam" key on its own still gives longitude 0.0.
        return if (bundle.containsKey(kpPrfx)) {
            latitude = bundle.getDouble(kpPrfx, 0.0)
            val klPrfx = if (keyPrefix != null) "${keyPrefix}lam" else "lam"
            longitude = bundle.getDouble(klPrfx, 0.0)
            true
        } else
            false
    }

    /*
     * save WGS84 into bundle
     */
    fun save(keyPrefix: String?, bundle: Bundle) {
        val kpPrfx = if (keyPrefix != null) "${keyPrefix}phi" else "phi"
        bundle.putDouble(kpPrfx, this.latitude)
        val klPrfx = if (keyPrefix != null) "${keyPrefix}lam" else "lam"
        bundle.putDouble(klPrfx, this.longitude)
        // No altitude key is written while altitude is null, so load restores it as null.
        this.altitude?.let {
            val kaPrfx = if (keyPrefix != null) "${keyPrefix}alt" else "alt"
            bundle.putDouble(kaPrfx, it)
        }
    }

    /**
     * String
     *
     * Mostly for logging
     *
     * @return the coordinate as string
     */
    override fun toString(): String {
        val strLat: Angle = Angle(latitude)
        val strLon: Angle = Angle(longitude)
        val strAlt = if (altitude != null) {
            String.format(
                Locale.US, "CoordWGS84(%.6f°,%.6f°,%.3fm)",
                strLat.deg, strLon.deg, altitude
            )
        } else {
            String.format(Locale.US, "CoordWGS84(%.6f°,%.6f°,NULL)", strLat.deg, strLon.deg,)
        }
        return strAlt
    }
}
