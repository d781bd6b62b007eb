package de.eltarix.lib.base.svc

import android.Manifest
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.IBinder

import de.eltarix.lib.tracelog.Logger

/**
 * A Base-Class for Service implementations.
 * Contains a nested class for the service binder
 */
open class SvcBase : Service() {
	//region Service Binding
	
	private val m_SvcBinder: IBinder = MyBinder()
	
	/**
	 * Lets a client in the same process reach the service instance directly. Across processes the
	 * client gets a proxy, and the cast to this class fails.
	 */
	inner class MyBinder : Binder() {
		val boundService: SvcBase
			get() = this@SvcBase
	}

	//endregion

	//region Service Permission

	fun hasFineLocationPermission(): Boolean {
		try {
			// Below Android 6.0 permissions are granted at install time, so the check is skipped
			// and true is returned.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED
				) {
					return false
				}
			}
			return true
		} catch (e: SecurityException) {
			Logger.ex(e)
		}
		return false
	}

	fun hasWriteExternalPermission(): Boolean {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED
				) {
					return false
				}
			}
			return true
		} catch (e: SecurityException) {
			Logger.ex(e)
		}
		return false
	}

	//endregion Service Permission

	//region Service

	override fun onBind(intent: Intent): IBinder {
		Logger.d("intent: $intent")
		return m_SvcBinder
	}

	//endregion Service
}
