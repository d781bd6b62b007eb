package de.eltarix.lib.shared.jni

/**
 * Base of the wrappers that own a native object. The handle is 0 while nothing is attached.
 */
abstract class JniBase {

    private var m_NativeAddress: Long = 0L

    protected fun attachJNI(nativeAddress: Long) {
        m_NativeAddress = nativeAddress
    }

    fun isAttached(): Boolean {
        return m_NativeAddress != 0L
    }

    fun getNativeAddress(): Long {
        return m_NativeAddress
    }

    protected abstract fun implDestroyJNI(nativeAddress: Long)

    /**
     * Frees the native object once; later calls do nothing.
     */
    fun destroyJNI() {
        if (isAttached()) {
            implDestroyJNI(m_NativeAddress)
            m_NativeAddress = 0L
        }
    }
}
