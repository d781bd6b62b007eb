/*
 * Holds a mutable cartesian x/y/z triple with tolerant equality, in-place setters and storage in
 * an Android Bundle. equals lets each axis differ within the tolerance 0.000000001 checked by
 * equalsDelta, and hashCode returns the same value for every point. load and save build the keys
 * from the prefix plus "x", "y" and "z", so a point saved under a prefix comes back when load gets
 * that same prefix.
 */
package de.eltarix.lib.core.coord

import android.os.Bundle
import de.eltarix.lib.utils.ext.equalsDelta
import java.util.Locale

/**
 * 3D cartesian point
 */
data class Point3D (
    var x: Double = 0.0,
    var y: Double = 0.0,
    var z: Double = 0.0
    ) {

    /**
     * Duplicate this Point3D
     */
    fun clone() = Point3D(this.x, this.y, this.z)

    /*
     * compare for equality
     */
    override fun equals(other: Any?): Boolean = when {
        other is Point3D ->
            this === other ||
            ( equalsDelta(this.x, other.x, 0.000000001) &&
                    equalsDelta(this.y, other.y, 0.000000001) &&
                    equalsDelta(this.z, other.z, 0.000000001))

        else -> false
    }

    override fun hashCode(): Int {
        // equals allows each value a small delta, so equal points can differ in their exact
        // values: all of them share one hash.
        return 0
    }

    /**
     * Copies the three values instead of keeping a reference to src, so later changes to src do
     * not reach this point.
     */
    fun set(src: Point3D) {
        this.x = src.x
        this.y = src.y
        this.z = src.z
    }

    fun set(x: Double, y: Double, z: Double) {
        this.x = x
        this.y = y
        this.z = z
    }

    /**
     * Each missing key falls back to default on its own: if the bundle holds only "px", load("p",
     * bundle) sets x from it and y and z to default.
     */
    fun load(keyPrefix: String?, bundle: Bundle, default: Double = 0.0) {
        val kxPrfx = if (keyPrefix != null) "${keyPrefix}x" else "x"
        this.x = bundle.getDouble(kxPrfx, default);
        val kyPrfx = if (keyPrefix != null) "${keyPrefix}y" else "y"
        this.y = bundle.getDouble(kyPrfx, default);
        val kzPrfx = if (keyPrefix != null) "${keyPrefix}z" else "z"
        this.z = bundle.getDouble(kzPrfx, default);
    }

    /*
     * save the point into bundle
     */
    fun save(keyPrefix: String?, bundle: Bundle) {
        val kxPrfx = if (keyPrefix != null) "${keyPrefix}x" else "x"
        bundle.putDouble(kxPrfx, this.x)
        val kyPrfx = if (keyPrefix != null) "${keyPrefix}y" else "y"
        bundle.putDouble(kyPrfx, this.y)
        val kzPrfx = if (keyPrefix != null) "${keyPrefix}z" else "z"
        bundle.putDouble(kzPrfx, this.z)
    }

    /**
     * String
     *
     * for logging
     */
    override fun toString() =
        String.format(Locale.US, "Point3D(%.3f,%.3f,%.3f)", x, y, z)
}
