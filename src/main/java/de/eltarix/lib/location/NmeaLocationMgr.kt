/*
 * Combines GPS location updates with the NMEA and satellite-status streams from GnssListener and
 * forwards all of them to one optional NmeaLocWatcher. start checks the fine-location permission,
 * requests GPS updates, seeds currentLocation from the last known fix and then registers the NMEA
 * and status listeners. stop undoes both registrations. The stored LocationManager doubles as the
 * running flag: start does nothing further while it is set, and stop does nothing while it is
 * null.
 */
package de.eltarix.lib.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.GnssStatus
import android.location.GpsStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Build
import android.os.Bundle

import androidx.annotation.RequiresApi

import de.eltarix.lib.tracelog.Logger

class NmeaLocationMgr: GnssListener(), LocationListener {

    private var m_LocationMgr: LocationManager? = null
    /**
     * The update interval given to start, passed along with every location so the watcher can see
     * the requested rate.
     */
    private var m_UpdateInMs: Long = 0
    var currentLocation: Location? = null
    /**
     * Single observer; when it is null, events are dropped, although currentLocation is still
     * updated.
     */
    var nmeaLocWatcher: NmeaLocWatcher? = null

    // Interface for components to get informed about new location info
    interface NmeaLocWatcher {
        fun onLocationChanged(location: Location, updateInMs: Long)
        /**
         * Empty default bodies let a watcher implement only what it needs; onLocationChanged is
         * the only required method.
         */
        fun onNmeaDataString(nmea: String, time: Long) {}
        fun onNmeaGpsStatus(status: GpsStatus) {}
        @RequiresApi(Build.VERSION_CODES.N)
        fun onNmeaGnssStatus(status: GnssStatus) {}
    }

    /**
     * Casts to the type that matches the SDK branch used in GnssListener; any other object is
     * ignored.
     */
    override fun onGnssStatus(status: Any) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (status as? GnssStatus)?.let {
                nmeaLocWatcher?.onNmeaGnssStatus(it)
            }
        } else {
            (status as? GpsStatus)?.let {
                nmeaLocWatcher?.onNmeaGpsStatus(it)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        when (status) {
            LocationProvider.OUT_OF_SERVICE -> Logger.d("Status: out-of-service")
            LocationProvider.TEMPORARILY_UNAVAILABLE -> Logger.d("Status: temp-unavailable")
            // AVAILABLE is not logged, so only degraded or unknown states appear in the log.
            LocationProvider.AVAILABLE -> {}
            else -> Logger.d("Status: $status")
        }
    }

    override fun onProviderEnabled(provider: String) {
        Logger.d(provider)
    }

    override fun onProviderDisabled(provider: String) {
        Logger.d(provider)
    }

    override fun onLocationChanged(location: Location) {
        currentLocation = location
        nmeaLocWatcher?.onLocationChanged(location, m_UpdateInMs)
    }

    override fun onNmeaString(timestamp: Long, nmea: String) {
        //Send the observers the NMEA data as it should come including \r\n
        nmeaLocWatcher?.let {
            val len = nmea.length
            var newnmea = nmea
            // Example: "$GPGGA,...*47" lacks CRLF and becomes "$GPGGA,...*47\r\n"; "...*47\n" ends
            // with '7','\n', so it is trimmed and gets "\r\n"; input that already ends in CRLF, or
            // is shorter than 2 characters, passes unchanged.
            if (len >= 2 && (nmea[len-2] != '\r' || nmea[len-1] != '\n')) {
                newnmea = "${nmea.trim()}\r\n"
            }
            it.onNmeaDataString(newnmea, timestamp)
        }
    }

    @SuppressLint("MissingPermission")
    fun start(appCtx: Context, updateInMs: Long, wantStatusInfo: Boolean = false): Boolean {
        Logger.fe()
        // If API >= 23: ensure for ACCESS_FINE_LOCATION permission granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            (appCtx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            Logger.e("Start location updates: missing ACCESS permission")
            return false
        }
        // A non-null manager means start already ran, so the method returns true without applying
        // the new interval or status choice.
        if (m_LocationMgr == null) {
            try {
                val locMgr = appCtx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                if (locMgr != null) {
                    Logger.d("Request update: ${updateInMs}ms")
                    // A minimum distance of 0.01 meters lets almost every fix at the requested
                    // interval through.
                    locMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, updateInMs, .01f, this)
                    // Query the last-known location of the GPS provider
                    currentLocation = locMgr.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: currentLocation
                    // The manager is stored before the listeners are registered, so even if
                    // addListeners returns false, stop can still remove the location updates.
                    m_LocationMgr = locMgr
                    m_UpdateInMs = updateInMs
                    return addListeners(locMgr, wantStatusInfo)
                }
                Logger.e("Can't get system-service: LOCATION_SERVICE")
            } catch (exc: Exception) {
                Logger.ex(exc)
            }
            return false
        }
        Logger.d("NMEA-Location-API already connected")
        return true
    }

    fun stop() {
        Logger.fe()
        m_LocationMgr?.let {
            try {
                removeListeners(it)
                // An exception from either removal is logged, and the manager is cleared
                // regardless, so start can run again.
                it.removeUpdates(this)
            } catch (exc: Exception) {
                Logger.ex(exc)
            }
            m_LocationMgr = null
        }
    }
}
