/*
 * Receives the callback that ad initialization has finished and only logs it, using one shared
 * instance as the listener.
 */
package app.model.location

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import de.eltarix.lib.tracelog.Logger

//#############################################################################
//###           Implements a listener for the completed Ad-init            ##
//#############################################################################
internal class AdInitListener : OnInitializationCompleteListener {

    //# Companion                                                               #//
    companion object {
        /**
         * Shared listener instance; the class holds no state, so this one object can be reused.
         */
        val instance = AdInitListener()
    }


    /**
     * The status argument is not inspected, so completion is logged the same way whatever it
     * reports.
     */
    override fun onInitializationComplete(init: InitializationStatus) {
        Logger.d("Ad-init completed")
    }


}
