package de.eltarix.loctransformer.main

import androidx.preference.PreferenceManager
import app.main.RefSysFiles
import de.eltarix.lib.base.app.BaseApplication
import de.eltarix.lib.core.LibInit

/**
 * Application globals.
 *
 */
 class MainApp: BaseApplication() {

    override val appModel = RefSysFiles()

    /**
     * Constructor executed before onCreate().
     */
    init {
        // This runs while the application object is constructed, so a failed library load stops
        // the process before onCreate.
        if (!LibInit.initialize(LibInit.Packages.LocTransformer)) {
            throw RuntimeException("Failed to load library")
        }
    }

    /**
     * Prepare the environment for the application start.
     */
    override fun onCreate() {
        // The base class is set up before the files directory or preferences are used.
        super.onCreate()
        val con = applicationContext

        // Prepare the default directory - App files
        val defaultDir = con.filesDir

        // Extract the asset data file; the flag is set while the settings carry no synced version yet.
        extractAssetsFile(defaultDir, "RefSys.csl", appModel.settings.syncedVersion.isEmpty())

        // Store the version the preference objects are synchronized with.
        PreferenceManager.getDefaultSharedPreferences(con).edit().putString("pref_obj_synched_ver", "1.2.0.2").apply()
    } // onCreate

}
