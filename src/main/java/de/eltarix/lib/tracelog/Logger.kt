/*
 * A process-wide logging facade over one shared TraceLog. useNativeLogger installs the native
 * backend and level, and openLogFile only succeeds once a backend is installed. The short methods
 * forward to TraceLog unchanged.
 */
package de.eltarix.lib.tracelog

object Logger {

    private val m_Logger = TraceLog()


    /**
     * Passing null removes the native backend. The level is applied after the swap.
     */
    fun useNativeLogger(nativeLogger: TraceLog.NativeLogger?, level: TraceLog.LogLevel) {
        m_Logger.nativeLogger = nativeLogger
        m_Logger.setLogLevel(level)
    }

    fun setLogLevel(level: TraceLog.LogLevel) {
        m_Logger.setLogLevel(level)
    }

    /**
     * Null when no native logger is installed.
     */
    val tracePath: String? get() {
        return m_Logger.nativeLogger?.getTracePath()
    }

    fun openLogFile(filePath: String, maxFileSizeInBytes: Int, header: String?): Boolean {
        // Returns false if there is no native logger or if it refuses, as JniLogger does when a
        // file is already open. On success it logs the header, unless blank, and then the OS line
        // from Idents as debug messages.
        if (m_Logger.nativeLogger != null && m_Logger.nativeLogger!!.openLogFile(filePath, maxFileSizeInBytes)) {
            if (!header.isNullOrBlank()) {
                m_Logger.debugMsg(header)
            }
            m_Logger.debugMsg(Idents.getOpSystem())
            return true
        }
        return false
    }
    fun closeLogFile() {
        m_Logger.nativeLogger?.closeLogFile()
    }

    fun d(fmtMsg: String, vararg params: Any?) {
        m_Logger.debugMsg(fmtMsg, *params)
    }

    fun e(fmtMsg: String, vararg params: Any?) {
        m_Logger.errorMsg(fmtMsg, *params)
    }

    fun e(exc: Throwable, prefix: String) {
        m_Logger.errorMsg(exc, prefix)
    }

    fun ex(exc: Throwable) {
        m_Logger.exceptionMsg(exc)
    }

    fun fe() {
        m_Logger.funcEntry()
    }

    fun fx() {
        m_Logger.funcExit()
    }

    fun v(fmtMsg: String, vararg params: Any?) {
        m_Logger.verboseMsg(fmtMsg, *params)
    }



}
