/*
 * Sends TraceLog output to a native trace file through JNI. openLogFile passes the path and size
 * to native code and sets a flag that gates every log method. Messages before that call or after
 * closeLogFile are dropped on the Kotlin side. Level changes and the trace-path query go straight
 * to native code.
 */
package de.eltarix.lib.shared.jni

import android.util.Log
import de.eltarix.lib.tracelog.TraceLog

class JniLogger : TraceLog.NativeLogger {

    /**
     * Only this Kotlin-side flag is checked; native file state is never queried.
     */
    private var m_IsFileOpened: Boolean = false


    override fun setLogLevel(level: TraceLog.LogLevel) {
        // Sends the enum ordinal, so reordering LogLevel changes the number native code receives.
        jniSetLogLevel(level.ordinal)
    }

    override fun getTracePath(): String? {
        return jniGetTraceFile()
    }

    override fun openLogFile(filePath: String, size: Int): Boolean {
        // A second open while one is active returns false and keeps the first path, even if a
        // different path is given.
        if (!m_IsFileOpened) {
            m_IsFileOpened = true
            jniSetTracePath(filePath, size)
            return true
        }
        return false
    }

    override fun closeLogFile() {
        jniCloseTraceFile()
        m_IsFileOpened = false
    }

    // Native log levels: 1 = verbose, 2 = debug, 3 = error
    override fun logError(fileName: String, method: String, line: Int, msg: String) {
        if (m_IsFileOpened) {
            jniLogMessage(fileName, method, line, msg, 3)
        }
    }

    override fun logException(fileName: String, method: String, line: Int, exc: Throwable) {
        if (m_IsFileOpened) {
            // The full stack trace is rendered to text and logged at error level 3.
            jniLogMessage(fileName, method, line, Log.getStackTraceString(exc), 3)
        }
    }

    override fun logDebug(fileName: String, method: String, line: Int, msg: String) {
        if (m_IsFileOpened) {
            jniLogMessage(fileName, method, line, msg, 2)
        }
    }

    override fun logVerbose(fileName: String, method: String, line: Int, msg: String) {
        if (m_IsFileOpened) {
            jniLogMessage(fileName, method, line, msg, 1)
        }
    }

    /**
     * These calls need the native library that provides them to be loaded first.
     */
    private external fun jniSetLogLevel(level: Int)

    private external fun jniSetTracePath(fileName: String?, size: Int)

    private external fun jniCloseTraceFile()

    private external fun jniGetTraceFile(): String?

    private external fun jniLogMessage(
        fileName: String,
        method: String,
        line: Int,
        msg: String,
        logLevel: Int
    )


}
