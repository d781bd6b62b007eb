/*
 * Connects a BaseServiceActivity to a SvcBase service and passes the bound service to that
 * activity. bind keeps the activity in a weak reference and calls bindService with this object as
 * the ServiceConnection. onServiceConnected takes the service out of SvcBase.MyBinder and calls
 * the activity's onSvcConnected. unbind calls onSvcDisconnected, unbinds and clears both fields.
 * onServiceDisconnected only clears the fields. The two nullable fields together are the
 * connection state that bind checks.
 */
package de.eltarix.lib.base.svc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import de.eltarix.lib.base.activity.BaseServiceActivity
import de.eltarix.lib.tracelog.Logger

import java.lang.ref.WeakReference

open class SvcBinder(val isBackground: Boolean): ServiceConnection {
	internal var boundSvc: SvcBase? = null
	private var m_SvcActivity: WeakReference<BaseServiceActivity>? = null

	fun bind(svcActivity: BaseServiceActivity, svcIntent: Intent): Boolean {
		Logger.v("bind service: bound=%b", boundSvc != null)
		// The activity reference is set before bindService, so a second bind is refused while
		// connected or while a connection is still pending; a failed bind clears it again.
		if (boundSvc == null && m_SvcActivity == null) {
			try {
				Logger.v("bind service to activity: $svcActivity")
				m_SvcActivity = WeakReference(svcActivity)
				if (svcActivity.bindService(svcIntent, this, Context.BIND_ADJUST_WITH_ACTIVITY)) return true
				m_SvcActivity = null
			} catch (e: Exception) {
				Logger.ex(e)
				m_SvcActivity = null
			}
		}
		return false
	}

	override fun onServiceConnected(name: ComponentName, service: IBinder) {
		Logger.d("service connected: ${name.toShortString()}")
		// A binder of any other type is ignored: boundSvc stays null and the activity is never
		// told.
		if (service is SvcBase.MyBinder) {
			boundSvc = service.boundService
			if (boundSvc == null)
				Logger.e("bound service is null")
			else if (m_SvcActivity == null)
				Logger.e("activity weak-ref is null")

			if (boundSvc != null) {
				// The activity is only weakly held, so if it has been collected the connection
				// stays open and no one is notified.
				val svcActivity = m_SvcActivity?.get()
				if (svcActivity == null)
					Logger.e("service activity is null")
				else
					svcActivity.onSvcConnected(boundSvc!!)
			}
		}
	}

	override fun onServiceDisconnected(name: ComponentName) {
		Logger.d("service disconnected: ${name.toShortString()}")
		m_SvcActivity?.clear()
		// Clearing both fields here lets a later bind go ahead. No onSvcDisconnected callback is
		// sent on this path.
		m_SvcActivity = null
		boundSvc = null
	}

	fun unbind() {
		Logger.v("unbind service: bound=%b", boundSvc != null)
		if (m_SvcActivity != null) {
			try {
				val svcActivity = m_SvcActivity?.get()
				if (svcActivity == null) {
					Logger.e("Activity was cleared while Service-Binder is alive")
				} else {
					Logger.v("unbind service from $svcActivity")
					// This call runs before unbindService, so the activity still gets the live
					// service it is being detached from.
					boundSvc?.let { svcActivity.onSvcDisconnected(it) }
					svcActivity.unbindService(this)
					m_SvcActivity?.clear()
					m_SvcActivity = null
					boundSvc = null
				}
			} catch (e: Exception) {
				Logger.ex(e)
			}
		}
	}
}
