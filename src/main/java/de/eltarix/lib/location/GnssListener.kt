/*
 * Adapts Android's NMEA and satellite-status callbacks to the two abstract hooks, choosing the
 * platform API by SDK level: OnNmeaMessageListener and GnssStatus.Callback on N and later,
 * GpsStatus listeners before that. The created listener objects are kept in untyped fields so the
 * same instances can be handed back for removal, which is why removal repeats the same SDK check
 * to cast them back. addListeners must run before removeListeners, because removal reads these
 * fields and the status flag. Exceptions during registration are logged and reported as a false
 * result.
 */
package de.eltarix.lib.location

import android.annotation.SuppressLint
import android.location.GnssStatus
import android.location.GpsStatus
import android.location.LocationManager
import android.location.OnNmeaMessageListener
import android.os.Build

import de.eltarix.lib.tracelog.Logger

/**
 * Passes NMEA-data events and GNSS-status infos to subclasses
 */
abstract class GnssListener {

    /**
     * Holds whichever NMEA listener type was created for the running SDK level; it is typed Any
     * because the concrete type differs by version, and removeNmeaListener casts it back.
     */
    private var m_NmeaListener: Any? = null
    private var m_StatusListener: Any? = null
    /**
     * Records whether a status listener was requested, so removeListeners only unregisters status
     * when addListeners actually asked for it.
     */
    private var m_WatchStatus = false

    abstract fun onNmeaString(timestamp: Long, nmea: String)
    /**
     * The status argument is a GnssStatus on N and later and a GpsStatus on older versions,
     * matching the branch that registered the listener.
     */
    abstract fun onGnssStatus(status: Any)

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    private fun addNmeaListener(manager: LocationManager): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                m_NmeaListener =
                    OnNmeaMessageListener { message, timestamp -> onNmeaString(timestamp, message!!) }
                // Returns the platform's success flag; a SecurityException or any other failure
                // falls through to the catch block and yields false.
                return manager.addNmeaListener(m_NmeaListener as OnNmeaMessageListener, null)
            } else {
                m_NmeaListener = GpsStatus.NmeaListener { timestamp, nmea -> onNmeaString(timestamp, nmea) }
                return manager.addNmeaListener(m_NmeaListener as GpsStatus.NmeaListener)
            }
        } catch (exc: Exception) {
            Logger.ex(exc)
        }
        return false
    }

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    private fun addStatusListener(locMgr: LocationManager): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                m_StatusListener = object : GnssStatus.Callback() {
                    override fun onSatelliteStatusChanged(status: GnssStatus) {
                        onGnssStatus(status)
                    }
                }
                return locMgr.registerGnssStatusCallback(m_StatusListener as GnssStatus.Callback, null)
            } else {
                // The pre-N listener only reports an event code, so the satellite snapshot has to
                // be fetched separately, and only for satellite-status events.
                m_StatusListener = GpsStatus.Listener { i ->
                    if (GpsStatus.GPS_EVENT_SATELLITE_STATUS == i) {
                        try {
                            // Passing null makes the manager allocate a fresh GpsStatus for each
                            // event instead of refilling an existing one.
                            val gpsStatus = locMgr.getGpsStatus(null)
                            if (gpsStatus != null)
                                onGnssStatus(gpsStatus)
                        } catch (se: Exception) {
                            Logger.ex(se)
                        }
                    }
                }
                return locMgr.addGpsStatusListener(m_StatusListener as GpsStatus.Listener)
            }
        } catch (exc: Exception) {
            Logger.ex(exc)
        }
        return false
    }

    @Suppress("DEPRECATION")
    private fun removeNmeaListener(manager: LocationManager) {
        if (m_NmeaListener != null) {
            // Uses the same SDK check as registration so the cast matches the stored type; a
            // non-matching cast gives null and nothing is removed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                (m_NmeaListener as? OnNmeaMessageListener)?.let { manager.removeNmeaListener(it) }
            } else {
                (m_NmeaListener as? GpsStatus.NmeaListener)?.let { manager.removeNmeaListener(it) }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun removeStatusListener(manager: LocationManager) {
        if (m_StatusListener != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                (m_StatusListener as? GnssStatus.Callback)?.let { manager.unregisterGnssStatusCallback(it) }
            } else {
                (m_StatusListener as? GpsStatus.Listener)?.let { manager.removeGpsStatusListener(it) }
            }
        }
    }

    /**
     * Register for NMEA-data listener and optional for GNSS-status listener
     */
    fun addListeners(locMgr: LocationManager, wantStatusInfo: Boolean): Boolean {
        var res = false
        // Stored before registering, so a later removeListeners knows whether a status listener
        // has to be unregistered.
        m_WatchStatus = wantStatusInfo
        res = addNmeaListener(locMgr)
        if (wantStatusInfo)
            res = addStatusListener(locMgr)
        return res
    }

    /**
     * Deregister NMEA- and GNSS-status listener
     */
    fun removeListeners(locMgr: LocationManager) {
        removeNmeaListener(locMgr)
        if (m_WatchStatus) {
            // Clearing the flag first makes a repeated removeListeners call skip status removal.
            m_WatchStatus = false
            removeStatusListener(locMgr)
        }
    }
}
