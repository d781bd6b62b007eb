/*
 * Wraps one native reference system given by its address, as RefSystemMgr.findSystem supplies, and
 * runs point and file transformations on it. Point transformations pass a fresh TrsResult to
 * native code, which fills in coordinates through the setLocalJNI and setWGS84JNI callbacks.
 * errorInfo is set on the Kotlin side only when the native call returns false or the object is
 * detached, so a null errorInfo means success.
 */
package de.eltarix.lib.core.trs

import androidx.annotation.Keep
import de.eltarix.lib.core.coord.CoordLocal
import de.eltarix.lib.core.coord.CoordWGS84
import de.eltarix.lib.core.errors.ErrorInfo
import de.eltarix.lib.shared.jni.JniBase

class RefSystem(nativeAddress: Long) : JniBase() {

    data class TrsResult(var errorInfo: ErrorInfo? = null,
                         var coordLocal: CoordLocal? = null,
                         var coordWGS84: CoordWGS84? = null) {
        // Functions called by JNI
        @Keep @Suppress("unused")
        fun setLocalJNI(easting: Double, northing: Double, altitude: Double) {
            coordLocal = CoordLocal(easting, northing, altitude)
        }
        @Keep @Suppress("unused")
        fun setWGS84JNI(latitude: Double, longitude: Double, altitude: Double) {
            coordWGS84 = CoordWGS84(latitude, longitude, altitude)
        }
    }

    enum class FileType {
        Text,
        Gpx
    }

    init {
        // Set native object instance
        attachJNI(nativeAddress)
    }

    val country: String?
        get() = if (isAttached()) jniGetCountry(getNativeAddress()) else null

    val name: String?
        get() = if (isAttached()) jniGetName(getNativeAddress()) else null

    override fun implDestroyJNI(nativeAddress: Long) {
        jniDestroy(nativeAddress)
    }

    /**
     * fileType is sent as its enum name, "Text" or "Gpx". The native ErrorInfo is returned
     * unchanged, and a detached object yields an EC_Param error with the JNI text.
     */
    fun transformFile(sourcePath: String, targetPath: String, fileType: FileType): ErrorInfo
    {
        return if (isAttached()) {
            jniTransformFile(
                getNativeAddress(),
                sourcePath, targetPath, fileType.toString())
        } else {
            ErrorInfo(ErrorInfo.InternalErrors.NotAttachedJNI)
        }
    }

    fun transformInverse(coord: CoordLocal): TrsResult {
        val result = TrsResult()

        if (isAttached()) {
            if (!jniTransformInverse(
                    getNativeAddress(),
                    coord.easting, coord.northing, coord.altitude, result
                )
            ) {
                // A false native return maps to EC_Error. Any coordinate that a callback had
                // already set stays in result.
                result.errorInfo = ErrorInfo(ErrorInfo.InternalErrors.ErrorJNI)
            }
        } else {
            result.errorInfo = ErrorInfo(ErrorInfo.InternalErrors.NotAttachedJNI)
        }

        return result
    }

    fun transformNormal(wgs84: CoordWGS84): TrsResult {
        val result = TrsResult()

        // A null altitude is sent as 0.0, so a point without height is transformed at height zero.
        if (isAttached()) {
            if (!jniTransformNormal(
                    getNativeAddress(),
                    wgs84.latitude, wgs84.longitude, wgs84.altitude ?: 0.0, result
                )
            ) {
                result.errorInfo = ErrorInfo(ErrorInfo.InternalErrors.ErrorJNI)
            }
        } else {
            result.errorInfo = ErrorInfo(ErrorInfo.InternalErrors.NotAttachedJNI)
        }

        return result
    }

    private external fun jniDestroy(nativeAddress: Long)
    private external fun jniGetCountry(nativeAddress: Long): String?
    private external fun jniGetName(nativeAddress: Long): String?
    private external fun jniTransformFile(
        nativeAddress: Long,
        sourcePath: String, targetPath: String, fileType: String
    ): ErrorInfo
    private external fun jniTransformInverse(
        nativeAddress: Long,
        easting: Double, northing: Double, altitude: Double,
        result: TrsResult
    ): Boolean
    private external fun jniTransformNormal(
        nativeAddress: Long,
        latitude: Double, longitude: Double, altitude: Double,
        result: TrsResult
    ): Boolean
}
