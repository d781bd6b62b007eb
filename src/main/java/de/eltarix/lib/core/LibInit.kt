package de.eltarix.lib.core

import de.eltarix.lib.shared.jni.JniLogger
import de.eltarix.lib.tracelog.Logger
import de.eltarix.lib.tracelog.TraceLog

object LibInit {
	/**
	 * Static initialize method calls the jni-binding for basic initialization.
	 * @param pkgIdent The Owner-Package of the library.
	 * @return Returns the result of the native package setup.
	 */
	fun initialize(pkgIdent: Packages): Boolean {
		// Must load before JniLogger or jniSetPackage reach native code. A load failure throws
		// UnsatisfiedLinkError out of this method.
		System.loadLibrary("CoreTrans-6.2.5.2")
		// Start Logging to Trace-Log
		Logger.useNativeLogger(JniLogger(), TraceLog.LogLevel.Error)
		// Call JNI for Basic-Initialize
		return jniSetPackage(pkgIdent.toString())
	}

	private external fun jniSetPackage(pkg: String): Boolean

	/**
	 * The constant name is sent to native code, so renaming a constant changes the package string.
	 */
	enum class Packages { LocTransformer, InternalTest }
}
