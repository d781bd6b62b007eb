/*
 * Application-wide model that sets up file paths, settings, trace logging and the maps API at
 * startup, and turns fixes from an NMEA location manager into WGS84 coordinates published through
 * a live-data field. init with startup true must run first: it sets filesDir, which the file-name
 * helpers need, and it loads settings before the background job reads traceLogEnabled.
 * startLocation registers this object as the watcher, so that onLocationChanged feeds location;
 * close detaches the watcher, stops the manager and closes the log.
 */
package app.main

import android.content.Context
import android.location.Location

import app.settings.RefSysState

import de.eltarix.lib.core.LibInit
import de.eltarix.lib.core.coord.Angle
import de.eltarix.lib.core.coord.CoordWGS84
import de.eltarix.lib.core.http.HttpsMapsAPI
import de.eltarix.lib.location.NmeaLocationMgr
import de.eltarix.lib.mvvm.binding.livedata.LiveDataField
import de.eltarix.lib.mvvm.model.MasterModel
import de.eltarix.lib.tracelog.Logger
import de.eltarix.lib.tracelog.TraceLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.io.File

class RefSysFiles : MasterModel(), NmeaLocationMgr.NmeaLocWatcher {

    /**
     * Set only in init when startup is true; calling epsgSysFile, logFile or refSysFile before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var filesDir: File
    /**
     * Assigned inside the IO coroutine that init launches, not by init itself.
     */
    lateinit var mapsApi: HttpsMapsAPI

    val settings = RefSysState()     // internal settings of app

    private var locationMgr = NmeaLocationMgr()
    val showAds = LiveDataField<Boolean>()      // true while not ad-free
    val location = LiveDataField<CoordWGS84>()

    // map file names
    fun epsgSysFile()   = File(filesDir, "EpsgSys.xml")
    fun logFile()       = File(filesDir, "loctrans.log")
    fun refSysFile()    = File(filesDir, "RefSys.csl")


    // ----  init
    override fun init(appCtx: Context, startup: Boolean) {
        Logger.d("Startup: %b", startup)
        if (startup) {
            filesDir = appCtx.filesDir

            // internal settings
            settings.load(appCtx)

            // logging and maps api are set up in the background
            GlobalScope.launch(Dispatchers.IO) {
                Logger.setLogLevel(TraceLog.LogLevel.Debug)
                // settings.load ran synchronously before this job was launched, so traceLogEnabled
                // already holds the stored preference here.
                if (settings.traceLogEnabled) {
                    openLogFile()
                }

                // assign maps api
                mapsApi = HttpsMapsAPI()
                mapsApi.useGoogleAPI(LibInit.Packages.LocTransformer)
            }
        }
    }


    // ---- close
    override fun close() {
        Logger.fe()
        // The watcher is cleared before stop, so the manager no longer refers to this model.
        locationMgr.nmeaLocWatcher = null
        locationMgr.stop()
        Logger.closeLogFile()
    }


    // open the debug trace log file
    fun openLogFile() {
        Logger.openLogFile(logFile().absolutePath, 1024*1024, "com.example.LocTransformer: V1.2.0.2")
    }


    // ----  location
    fun startLocation(actCtx: Context) {
        Logger.fe()
        locationMgr.start(actCtx, 1000)
        locationMgr.nmeaLocWatcher = this
    }

    override fun onLocationChanged(currentLoc: Location, time: Long) {
        val wgs84Lat = Angle(currentLoc.latitude, Angle.System.Deg)
        val wgs84Lng = Angle(currentLoc.longitude, Angle.System.Deg)
        // Latitude and longitude arrive in degrees and are wrapped as degree Angles; CoordWGS84 is
        // built from their rad values.
        val wgs84Loc = CoordWGS84(wgs84Lat.rad, wgs84Lng.rad)

        if (currentLoc.hasAltitude()) {
            wgs84Loc.altitude = currentLoc.altitude
        }

        location.postValue(wgs84Loc)
    }

}
