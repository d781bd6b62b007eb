/*
 * Base for services that run in the foreground with their own notification. In onCreate it first
 * creates the notification channel from the subclass's channel id and name. It then calls
 * startForeground with the subclass's notification and id, but only on API 26 and above. A
 * subclass's abstract properties must therefore already give valid values during onCreate.
 * onDestroy cancels every notification this app has posted.
 */
package de.eltarix.lib.base.svc

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.os.Build

import de.eltarix.lib.tracelog.Logger

/**
 * A Base-Class for Foreground-Service implementations.
 */
abstract class SvcForeground : SvcBase() {
    //region SvcAttributes

    abstract val notificationChannelId: String

    abstract val notificationChannelName: String

    abstract val foregroundNotificationId: Int

    abstract val foregroundNotification: Notification?

    //endregion SvcAttributes

    //region SvcMethods

    /* called from onCreate
     */
    private fun setForeground() {
        Logger.d("set foreground service")
        // create new channel
        createForegroundChannel()
        // set the svc as foreground
        setForegroundServiceState()
    }

    /* set the Svc as Foreground-Service
	 */
    private fun setForegroundServiceState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val newN = foregroundNotification
            // A null notification, or one built for another channel than notificationChannelId,
            // throws here, outside the try, so onCreate fails. For example, channel "gps" with a
            // notification built on "gps" passes.
            if (notificationChannelId != newN?.channelId) throw RuntimeException("Invalid Foreground-Notification!")
            try {
                Logger.d("start as foreground service")
                // A failure here is only logged, so the service keeps running without foreground
                // state.
                startForeground(foregroundNotificationId, newN)
            } catch (e: Exception) {
                Logger.e(e, "[FgSvcState]")
            }
        }
    }

    open fun createForegroundChannel() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The low importance and the null sound below make the channel silent. Failures
                // here are logged, and setForegroundServiceState still runs afterwards.
                val chan = NotificationChannel(
                    notificationChannelId, notificationChannelName,
                    NotificationManager.IMPORTANCE_LOW
                )
                val attrs = AudioAttributes.Builder()
                attrs.setUsage(AudioAttributes.USAGE_NOTIFICATION)
                chan.setSound(null, attrs.build())
                notificationManager?.createNotificationChannel(chan)
            }
        } catch (e: Exception) {
            Logger.e(e, "[FgChannel]")
        }
    }

    val foregroundChannel: NotificationChannel?
        get() {
            var chan: NotificationChannel? = null
            // This stays null below API 26, and also when no channel with this id is registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) chan =
                notificationManager?.getNotificationChannel(notificationChannelId)
            return chan
        }

    val notificationManager: NotificationManager?
        get() {
            // This is looked up again on each access. The safe cast yields null instead of
            // throwing.
            return getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
        }

    //endregion SvcMethods

    //region Lifecycle

    /* Set the Service as Foreground-Service
	 */
    override fun onCreate() {
        Logger.fe()
        super.onCreate()
        setForeground()
    }

    /* Destroy Service
	 */
    override fun onDestroy() {
        Logger.fe()
        // This removes all of this app's notifications, not only the foreground one.
        notificationManager?.cancelAll()
        super.onDestroy()
    }

    //endregion Lifecycle
}
