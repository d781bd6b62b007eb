package de.eltarix.lib.mvvm.model

import android.content.Context
import androidx.lifecycle.ViewModel
import de.eltarix.lib.mvvm.binding.livedata.LiveDataField
import de.eltarix.lib.tracelog.Logger

/**
 * BaseViewModel
 *  - with single master model
 *  - provides an init action before using models logic
 */
open class BaseViewModel : ViewModel()
{
    val currentPage = LiveDataField<Int>()
    var masterModel: MasterModel? = null

    var isInitialized = false

    override fun onCleared() {
        super.onCleared()
        // Runs after the base cleanup.
        close()
    }

    /**
     * Called within the onCleared() function.
     * Extend this function with all required closing functionality and update to Parent!
     */
    open fun close() {
        Logger.fe()
        // Only drops the reference; masterModel.close() is not called here.
        masterModel = null
        isInitialized = false
    }

    /**
     * Initiate the ViewModel:
     * - this must be called before using any models logic.
     * - register the masterModel
     * - initiate any required data sources
     * @return true is already initiated, false if first time, doing so
     */
    open fun init(actCtx: Context, appModel: MasterModel) : Boolean {
        // A repeated call keeps the first appModel and ignores the new one.
        if (isInitialized) {
            return true
        }
        Logger.d("initialize")
        masterModel = appModel
        isInitialized = true
        return false
    }

    /**
     * Change the displayed page
     */
    open fun switchToPage(pageId: Int)
    {
        Logger.v("Switch to $pageId : current=${currentPage.value}")
        if ((currentPage.value == null) || (currentPage.value != pageId)) {
            // Uses setValue, so this must run on the main thread.
            currentPage.value = pageId
        }
    }

    /**
     * Switch to previous page
     */
    open fun switchToPreviousPage()
    {
        Logger.v("current=${currentPage.value}")
        // A null page counts as 0, which has no previous page. Example: page 3 switches to 2.
        var prevId = (currentPage.value ?: 0)
        if (prevId > 0) {
            switchToPage(--prevId)
        }
    }
}
