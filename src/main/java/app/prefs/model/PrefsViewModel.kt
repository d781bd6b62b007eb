/*
 * View model for the preferences screen: its init succeeds only when the base view model's init
 * does, and on failure it logs the isInitialized state and returns false.
 */
package app.prefs.model

import android.content.Context

import de.eltarix.lib.mvvm.model.BaseViewModel
import de.eltarix.lib.mvvm.model.MasterModel
import de.eltarix.lib.tracelog.Logger

// view model of the preferences
class PrefsViewModel : BaseViewModel() {

    enum class PrefsPage {
        Main
    }


    init {
        Logger.d("ctor")
    }

    // -- init view model
    override fun init(actCtx: Context, appModel: MasterModel): Boolean {
        var initOk = false
        if (super.init(actCtx, appModel))   {
            initOk = true
        } else {
            Logger.d("initialized: $isInitialized")
        }
        return initOk
    }
}
