/*
 * Sends log calls to Android's Log and, when a NativeLogger is attached, to that logger as well,
 * filtering each call by the current level. Each message method checks the level, formats the text
 * with String.format under Locale.US when arguments are given, finds the caller's stack frame via
 * getCallingInfo, and uses that frame's text as the Android tag. The frame's file, method and line
 * then go to writeLog or straight to the native logger. Creating an instance makes it the
 * process-wide default uncaught exception handler and keeps the previous handler, so a crash is
 * dumped through the native logger and then passed on, or the process exits. setLogLevel keeps the
 * local level and the native logger's level in step.
 */
package de.eltarix.lib.tracelog

import android.util.Log
import java.util.Locale
import kotlin.system.exitProcess

//-------------------------------------------------------------------------------------------------
class TraceLog : Thread.UncaughtExceptionHandler
{
    //---------------------------------------------------------------------------------------------
    interface NativeLogger
    {
        fun setLogLevel(logLevel: LogLevel)
        fun getTracePath(): String?
        fun openLogFile(filePath: String, size: Int): Boolean
        fun closeLogFile()

        fun logVerbose (fileName: String, funcName: String, lineNumber: Int, msg: String)
        fun logDebug   (fileName: String, funcName: String, lineNumber: Int, msg: String)
        fun logError   (fileName: String, funcName: String, lineNumber: Int, msg: String)
        fun logException(fileName: String, funcName: String, lineNumber: Int, exc: Throwable)
    }
    //---------------------------------------------------------------------------------------------
    enum class LogLevel
    {
        // The enum order is never compared; each method tests levels explicitly, so Verbose
        // enables every message kind, Debug enables debug and error, Error enables only error
        // calls, and Off enables none.
        Off,
        Verbose,
        Debug,
        Error,
    }
    //---------------------------------------------------------------------------------------------
    private var m_LogLevel: LogLevel = LogLevel.Off
    // While this is null, output goes only to Android Log. A level set earlier is not replayed to
    // a logger attached later, because setLogLevel forwards the level only at the moment it is
    // called.
    internal var nativeLogger: NativeLogger? = null
    private val m_OldExcHandler: Thread.UncaughtExceptionHandler?

    //---------------------------------------------------------------------------------------------
    init
    {
        // This must be read before installing this instance, or the saved handler would be this
        // instance itself. If a second TraceLog is created, it saves the first one, and
        // uncaughtException then exits instead of chaining to it.
        m_OldExcHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Handle uncaughtExceptions in our own method.
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    //---------------------------------------------------------------------------------------------
    private fun getCallingInfo(): StackTraceElement?
    {
        // Searches by method name instead of using a fixed index, so extra runtime frames above
        // getStackTrace don't matter. For example, with frames [..., getCallingInfo, debugMsg,
        // MyActivity.onCreate], the frame found is onCreate.
        var result: StackTraceElement? = null
        val stackTrace = Thread.currentThread().stackTrace
        var n: Int = 0 //  0 - 'getStackTrace'
        val stackTraceCount = stackTrace.count()

        while (n < stackTraceCount)
        {
            // Find out our own "getCallingInfo" function inside stacktrace
            if (stackTrace[n].methodName == "getCallingInfo")
            {
                // Skips this frame and the public TraceLog method that called it. This only works
                // if that public method calls getCallingInfo directly and not through a helper.
                n += 2 // Jump over our own function and initial call
                if (n < stackTraceCount)
                {
                    // Get the function of the calling code
                    result = stackTrace[n]

                    // Synthetic accessor methods ("access$...") are skipped and the search goes on.
                    if (result.methodName.startsWith("access\$"))
                    {
                        // After the reset, the loop keeps looking only for another frame named
                        // getCallingInfo. Unless one exists, the method returns null, and callers
                        // fall back to their bracketed tags and "!File!"/"!Func!".
                        result = null
                    }
                    else
                    {
                        // When the frame belongs to the class with this exact name, the next frame
                        // outward is reported instead. If the trace ends there, the Logger frame
                        // is kept.
                        if (result.className == "de.eltarix.lib.tracelog.Logger")
                        {
                            n += 1 // Jump over Logger functions and go one step further.
                            if (n < stackTraceCount)
                            {
                                result = stackTrace[n]
                            }
                        }
                        // Stops at the first usable frame, so deeper frames are never looked at.
                        break
                    }
                }
            }
            n += 1
        }
        // Returns null if no getCallingInfo frame was found, or if it sat too close to the end of
        // the trace.
        return result
    }

    //---------------------------------------------------------------------------------------------
    private fun writeLog(msg: String, logLevel: LogLevel, stackTrace: StackTraceElement?) {
        // Turns the frame into file, function and line, using "!File!", "!Func!" and 0 when the
        // frame is missing.
        if (nativeLogger != null)
        {
            // Log only with native interface if loaded
            val fileName = stackTrace?.fileName ?: "!File!"
            val funcName = if (stackTrace == null) "!Func!"
            else "${stackTrace.className}.${stackTrace.methodName}"
            val lineNumber = stackTrace?.lineNumber ?: 0
            // The else branch sends both Verbose and Off to logVerbose.
            when (logLevel)
            {
                LogLevel.Debug -> nativeLogger?.logDebug(fileName, funcName, lineNumber, msg)
                LogLevel.Error -> nativeLogger?.logError(fileName, funcName, lineNumber, msg)
                else -> nativeLogger?.logVerbose(fileName, funcName, lineNumber, msg)
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    fun debugMsg(fmtMsg: String, vararg params: Any?)
    {
        // Passes only at Debug or Verbose; Error and Off skip the formatting and the stack walk
        // entirely.
        if (m_LogLevel != LogLevel.Debug && m_LogLevel != LogLevel.Verbose)
        {
            return
        }
        // With no arguments, the text is used as given, so a '%' in it is never interpreted. With
        // arguments, Locale.US fixes number formatting, so ("%.1f", 2.5) gives "2.5" on any
        // device. A mismatched format makes String.format throw.
        var msg = fmtMsg

        // Format the message, if there are any parameters
        if (params.any())
        {
            // there is a format string and at least 1 value to insert
            msg = String.format(Locale.US, fmtMsg, *params)
        }
        // Must run directly inside this method so the two-frame skip in getCallingInfo lands on
        // the caller.
        val stackTrace = getCallingInfo()
        // The tag is StackTraceElement.toString, for example "pkg.Cls.method(File.kt:42)".
        val tag = stackTrace?.toString() ?: "[d]"
        Log.d(tag, msg)
        writeLog(msg, LogLevel.Debug, stackTrace)
    }

    //---------------------------------------------------------------------------------------------
    fun errorMsg(fmtMsg: String, vararg params: Any?)
    {
        // Any level except Off lets errors through.
        if (m_LogLevel == LogLevel.Off)
        {
            return
        }

        var msg = fmtMsg

        // Format the message, if there are any parameters
        if (params.any())
        {
            // there is a format string and at least 1 value to insert
            msg = String.format(Locale.US, fmtMsg, *params)
        }
        val stackTrace = getCallingInfo()
        val tag = stackTrace?.toString() ?: "[e]"
        // The Android entry is written with Log.d; only the native side receives the error level,
        // through writeLog.
        Log.d(tag, msg)
        writeLog(msg, LogLevel.Error, stackTrace)
    }

    //---------------------------------------------------------------------------------------------
    fun errorMsg(exc: Throwable, prefix: String)
    {
        // Builds "prefix (class) message". For example, prefix "Load failed " and
        // IOException("disk") give "Load failed (java.io.IOException) disk"; a blank prefix gives
        // "(java.io.IOException) disk".
        if (m_LogLevel != LogLevel.Off)
        {
            val excMsg = buildString {
                // 1. Add prefix
                if (prefix.isNotBlank())
                {
                    append(prefix.trimEnd())
                    append(" (")
                }
                else
                {
                    append("(")
                }

                // 2. Add exception class
                append(exc.javaClass.name)
                append(") ")

                // 3. Add exception message
                append(exc.message ?: exc.toString())
            }

            val stackTrace = getCallingInfo()
            val tag = stackTrace?.toString() ?: "[e]"
            Log.d(tag, excMsg)
            writeLog(excMsg, LogLevel.Error, stackTrace)
        }
    }

    //---------------------------------------------------------------------------------------------
    fun exceptionMsg(exc: Throwable)
    {
        // Calls logException directly instead of going through writeLog, so the native side
        // receives the whole Throwable rather than text.
        if (m_LogLevel == LogLevel.Off)
            return

        val stackTrace = getCallingInfo()
        val tag = stackTrace?.toString() ?: "[e]"
        Log.e(tag, exc.message, exc)

        val fileName = stackTrace?.fileName ?: "!File!"
        val funcName = if (stackTrace == null) "!Func!"
        else "${stackTrace.className}.${stackTrace.methodName}"
        val lineNumber = stackTrace?.lineNumber ?: 0
        nativeLogger?.logException(fileName, funcName, lineNumber, exc)
    }

    //---------------------------------------------------------------------------------------------
    fun funcEntry()
    {
        // FUNC-ENTRY and FUNC-EXIT are logged only at Verbose, tagged with the calling method's
        // frame.
        if (m_LogLevel == LogLevel.Verbose)
        {
            val msg = "FUNC-ENTRY"
            val stackTrace = getCallingInfo()
            val tag = stackTrace?.toString() ?: "[v]"
            Log.d(tag, msg)
            writeLog(msg, LogLevel.Verbose, stackTrace)
        }
    }

    //---------------------------------------------------------------------------------------------
    fun funcExit()
    {
        if (m_LogLevel == LogLevel.Verbose)
        {
            val msg = "FUNC-EXIT"
            val stackTrace = getCallingInfo()
            val tag = stackTrace?.toString() ?: "[v]"
            Log.d(tag, msg)
            writeLog(msg, LogLevel.Verbose, stackTrace)
        }
    }

    //---------------------------------------------------------------------------------------------
    fun setLogLevel(level: LogLevel)
    {
        // The native logger gets the new level only if one is already attached.
        m_LogLevel = level
        nativeLogger?.setLogLevel(level)
    }

    //---------------------------------------------------------------------------------------------
    override fun uncaughtException(thread: Thread, exc: Throwable)
    {
        // Write the details through the native logger as well.
        if (m_LogLevel != LogLevel.Off)
        {
            nativeLogger?.logError("CoreLogger.kt", "uncaughtException", 0, exc.toString())
            exc.stackTrace.forEach {
                nativeLogger?.logError("CoreLogger.kt", "uncaughtException", 0, it.toString())
            }
            val cause = exc.cause
            if (cause == null)
            {
                nativeLogger?.logError("CoreLogger.kt", "uncaughtException", 0,
                    "Cause is not available!")
            }
            else
            {
                nativeLogger?.logError("CoreLogger.kt", "uncaughtException", 0, "Caused by")
                cause.stackTrace.forEach {
                    nativeLogger?.logError("CoreLogger.kt", "uncaughtException", 0, it.toString())
                }
            }
            // When the level is Off, all crash logging above is skipped, but the chaining or exit
            // below still runs.
            Log.e("uncaughtException", exc.message, exc)
        }

        // Pass the exception on to the previous handler, if there is one.
        if (m_OldExcHandler != null && m_OldExcHandler !is TraceLog)
        {
            // Hands the crash to the previous handler. If there is none, or it is another
            // TraceLog, exitProcess(1) ends the process.
            m_OldExcHandler.uncaughtException(thread, exc)
        }
        else
        {
            // Now kill the process and exit
            exitProcess(1)
        }
    }

    //---------------------------------------------------------------------------------------------
    fun verboseMsg(fmtMsg: String, vararg params: Any?)
    {
        if (m_LogLevel == LogLevel.Verbose)
        {
            var msg = fmtMsg

            // Format the message, if there are any parameters
            if (params.any())
            {
                // there is a format string and at least 1 value to insert
                msg = String.format(Locale.US, fmtMsg, *params)
            }
            val stackTrace = getCallingInfo()
            val tag = stackTrace?.toString() ?: "[v]"
            Log.d(tag, msg)
            writeLog(msg, LogLevel.Verbose, stackTrace)
        }
    }
}
//-------------------------------------------------------------------------------------------------
