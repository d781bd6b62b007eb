/*
 * Wraps a native maps object created at construction and forwards lookups between WGS84
 * coordinates, address text and heights. Each public call first checks isAttached and returns
 * null, false or nothing when the native side is gone. Native teardown goes through
 * implDestroyJNI.
 */
package de.eltarix.lib.core.http

import de.eltarix.lib.core.LibInit
import de.eltarix.lib.core.coord.CoordWGS84
import de.eltarix.lib.shared.jni.JniBase

// Implementation of the JNI Maps Access
class HttpsMapsAPI : JniBase() {
    data class Result(
            var isValid : Boolean = false,
            var address : String? = null,
            var location: CoordWGS84? = null
    )

    init {
        attachJNI(jniCreate())
    }

    /**
     * Returns a valid Result holding the found address and the same wgs84 instance that was passed
     * in. It returns null when the object is detached or the native lookup gives no address.
     */
    fun getAddress(wgs84: CoordWGS84): Result? {
        if (isAttached()) {
            val address = jniGetAddress(getNativeAddress(),
                                        wgs84.latitude, wgs84.longitude)
            if (address != null) {
                return Result(true, address, wgs84)
            }
        }
        return null
    }

    fun getHeight(wgs84: CoordWGS84): Boolean {
        var result = false

        if (isAttached()) {
            // When no height is found, the native call returns the sentinel -99999.99. The check
            // below sits 0.001 above that value, so a returned sentinel fails and wgs84.altitude
            // stays unchanged, while a height such as 312.5 is written and the method returns
            // true.
            val height = jniGetHeight(getNativeAddress(),
                wgs84.latitude, wgs84.longitude, -99999.99)
            if (height > -99999.989) {
                wgs84.altitude = height
                result = true
            }
        }

        return result
    }

    fun getLocation(searchAddress: String): Result? {
        return if (isAttached()) {
            // The native side builds the Result itself, so its fields hold whatever the native
            // code sets there.
            jniGetLocation(getNativeAddress(), searchAddress)
        } else null
    }

    override fun implDestroyJNI(nativeAddress: Long) {
        jniDestroy(nativeAddress)
    }

    fun useGoogleAPI(appKey: LibInit.Packages) {
        if (isAttached()) jniUseGoogleAPI(getNativeAddress(), appKey.toString())
    }

    private external fun jniCreate(): Long
    private external fun jniDestroy(nativeAddress: Long)

    private external fun jniGetAddress(nativeAddress: Long,
                                       latitude: Double, longitude: Double): String?

    private external fun jniGetHeight(nativeAddress: Long,
                                          latitude: Double, longitude: Double,
                                          defaultHeight: Double): Double

    private external fun jniGetLocation(nativeAddress: Long,
                                       searchAddress: String): Result?

    private external fun jniUseGoogleAPI(nativeAddress: Long, appKey: String)
}
