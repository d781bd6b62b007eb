/*
 * Owns a native reference system manager created at construction and exposes loading, saving,
 * lookup and listing of its systems. Every member checks isAttached first. When detached, arrays
 * read as null, systemCount reads as 0, Boolean calls return false, load calls return a
 * NotAttachedJNI ErrorInfo and unloadSystems does nothing. findSystem links the manager to
 * RefSystem by handing out native system addresses wrapped for transformation.
 */
package de.eltarix.lib.core.trs

import de.eltarix.lib.core.errors.ErrorInfo
import de.eltarix.lib.shared.jni.JniBase

class RefSystemMgr : JniBase() {
    init {
        attachJNI(jniCreate())
    }

    fun fetchByEPSG(epsg: Int): Boolean {
        // && short-circuits, so the native call is skipped when the object is detached.
        return isAttached() && jniFetchByEPSG(getNativeAddress(), epsg)
    }

    fun findSystem(completeName: String): RefSystem? {
        if (isAttached()) {
            val nativeAddr = jniFindSystem(getNativeAddress(), completeName)
            // A native address of 0 means no system matched completeName. Any other value is
            // wrapped in a new RefSystem on every call, and that wrapper's destroy passes the
            // address to its own jniDestroy.
            if (0L != nativeAddr) {
                return RefSystem(nativeAddr)
            }
        }
        return null
    }

    val allCountries: Array<String>?
        get() = if (isAttached()) jniGetAllCountries(getNativeAddress()) else null

    val systemCount: Int
        get() = if (isAttached()) jniGetSystemCount(getNativeAddress()) else 0

    val systemNames: Array<String>?
        get() = if (isAttached()) jniGetSystemNames(getNativeAddress()) else null

    fun getSystemsOfCountry(country: String): Array<String>? {
        return if (isAttached()) jniGetSystemsOfCountry(getNativeAddress(), country) else null
    }

    override fun implDestroyJNI(nativeAddress: Long) {
        jniDestroy(nativeAddress)
    }

    fun loadAddOnSystems(path: String): ErrorInfo {
        return if (isAttached())
            jniLoadAddOnSystems(getNativeAddress(), path)
        else
            ErrorInfo(ErrorInfo.InternalErrors.NotAttachedJNI)
    }

    /**
     * The native ErrorInfo is returned unchanged, so callers test hasError rather than a Boolean.
     */
    fun loadSystems(path: String): ErrorInfo {
        return if (isAttached())
            jniLoadSystems(getNativeAddress(), path)
        else
            ErrorInfo(ErrorInfo.InternalErrors.NotAttachedJNI)
    }

    fun saveSystems(path: String): Boolean {
        return isAttached() && jniSaveSystems(getNativeAddress(), path)
    }

    fun unloadSystems() {
        if (isAttached()) jniUnloadSystems(getNativeAddress())
    }

    private external fun jniCreate(): Long
    private external fun jniDestroy(nativeAddress: Long)
    private external fun jniFetchByEPSG(nativeAddress: Long, epsg: Int): Boolean
    private external fun jniFindSystem(nativeAddress: Long, completeName: String): Long
    private external fun jniGetAllCountries(nativeAddress: Long): Array<String>?
    private external fun jniGetSystemCount(nativeAddress: Long): Int
    private external fun jniGetSystemNames(nativeAddress: Long): Array<String>?
    private external fun jniGetSystemsOfCountry(nativeAddress: Long, country: String): Array<String>?
    private external fun jniLoadAddOnSystems(nativeAddress: Long, path: String): ErrorInfo
    private external fun jniLoadSystems(nativeAddress: Long, path: String): ErrorInfo
    private external fun jniSaveSystems(nativeAddress: Long, path: String): Boolean
    private external fun jniUnloadSystems(nativeAddress: Long)
}
