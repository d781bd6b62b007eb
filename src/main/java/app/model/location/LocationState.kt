package app.model.location

import android.content.Context
import app.main.RefSysFiles
import app.settings.RefSysState
import de.eltarix.lib.core.coord.Angle
import de.eltarix.lib.core.coord.CoordWGS84
import de.eltarix.lib.core.http.HttpsMapsAPI
import de.eltarix.lib.core.trs.RefSystemMgr
import de.eltarix.lib.mvvm.binding.livedata.LiveDataField
import de.eltarix.lib.mvvm.model.BaseViewModel
import de.eltarix.lib.mvvm.model.MasterModel
import de.eltarix.lib.tracelog.Logger
import java.util.Locale

/**
 * Is the ViewModel of the transformation pages. It holds the page models and
 * the fields shared by the pages.
 *
 * @property    shareQuery  The "?q=" query of a coordinate.
 * @property    gotoQuery  The geo URI of a coordinate.
 * @property    askRefSystem  Set to ask the page for the reference-system dialog.
 * @property    askInputMode  Set to ask the WGS84 page for the input-mode dialog.
 * @property    addressModel  The view model of the address page.
 * @property    wgs84Model  The view model of the WGS84 page.
 * @property    localModel  The view model of the local page.
 * @property    batchModel  The view model of the batch page.
 *
 * @property    mainModel  The master model, if it is the app model.
 * @property    settings  The stored settings of the app model.
 * @property    mapsApi     The maps API of the app model.
 */
class LocationState : BaseViewModel() {

    /*******************************************************************************
     *   Declarations
     *******************************************************************************/

    val shareQuery   = LiveDataField<String>()
    val gotoQuery    = LiveDataField<String>()
    val askRefSystem = LiveDataField<Boolean>()
    val askInputMode = LiveDataField<Boolean>()

    /*******************************************************************************
     *   Constructor
     *******************************************************************************/

    init { Logger.d("ctor") }

    // The transformation page view models:
    val addressModel        = LocationViewModel(this)
    val wgs84Model          = CoordinateViewModel(this)
    val localModel          = LocalTransformModel(this)
    val batchModel          = BatchViewState(this)

    /**
     * Null unless the master model is a RefSysFiles; settings and mapsApi are then null
     * too.
     */
    val mainModel: RefSysFiles?
        get() = masterModel as? RefSysFiles
    val settings: RefSysState?
        get() = mainModel?.settings
    val mapsApi: HttpsMapsAPI?
        get() = mainModel?.mapsApi

    enum class TrsPage {
        Address,
        WGS84,
        Local,
        Batch
    }

    /*******************************************************************************
     *   Initialize
     *******************************************************************************/

    override fun init(actCtx: Context, appModel: MasterModel): Boolean {  return if (!super.init(actCtx, appModel)) {
        // Setup runs only when super.init returns false, and this then returns false; a true from
        // super is passed on and skips all of it.
        Logger.d("initialized: ${this.isInitialized}")

        // The fields get defined values before the page models are initialized.
        askRefSystem.value = false
        shareQuery.value   = ""
        gotoQuery.value    = ""

        // Init the page models.
        addressModel.init(actCtx, appModel)
        // The page models are initialized in the same order as they are closed in close().
        wgs84Model.init(actCtx, appModel)
        localModel.init(actCtx, appModel)
        batchModel.init(actCtx, appModel)

        // Without a RefSysFiles master model, no page gets a reference system here.
        mainModel?.run {
            // Prepare the reference system manager with the reference system files.
            val refSystemManager = RefSystemMgr()
            val refSysFile = this.refSysFile().absolutePath
            refSystemManager.loadSystems(refSysFile)
            // The add-on file is loaded after the base file, into the same manager.
            val addonSysFile = this.epsgSysFile().absolutePath
            refSystemManager.loadAddOnSystems(addonSysFile)

            // Init the coordinate systems of the page models
            if (this.settings.refSysNameAddr.isNotBlank())
                // A blank saved name leaves that page's refSystem untouched; otherwise the result
                // of findSystem is assigned as returned.
                addressModel.refSystem  = refSystemManager.findSystem(this.settings.refSysNameAddr)
            if (this.settings.refSysNameWgs84.isNotBlank())
                wgs84Model.setRefSystem(refSystemManager.findSystem(this.settings.refSysNameWgs84))
            if (this.settings.refSysNameLocal.isNotBlank())
                localModel.setRefSystem(refSystemManager.findSystem(this.settings.refSysNameLocal))
            if (this.settings.refSysNameBatch.isNotBlank())
                batchModel.refSystem = refSystemManager.findSystem(this.settings.refSysNameBatch)
            // Unloaded only after all four lookups are done.
            refSystemManager.unloadSystems()
        }
        false
    } else  true }

    /*******************************************************************************
     *   Destructor
     *******************************************************************************/

    override fun close() {
        Logger.fe()
        // The page models are closed before super.close().
        addressModel.close()
        wgs84Model.close()
        localModel.close()
        batchModel.close()
        super.close()
    }

    /*******************************************************************************
     *   Update / Handle events
     *******************************************************************************/

    // Sets a geo URI with the given coordinate.
    fun updateGeoUri(location: CoordWGS84) {
        val lat = Angle(location.latitude).deg
        val lon = Angle(location.longitude).deg
        // Locale.US keeps a dot as the decimal separator, e.g. 48.5 and 11.25 give
        // "geo:48.50000000,11.25000000?q=48.50000000,11.25000000".
        val geoUri = String.format(Locale.US,
            "geo:%.8f,%.8f?q=%.8f,%.8f", lat, lon, lat, lon)

        gotoQuery.value = geoUri
    }

    // Asks the page to open the reference-system dialog.
    fun requestRefSystem() { askRefSystem.value = true }

    // Sets the query field to the given coordinate.
    fun updateQuery(location: CoordWGS84) {
        val lat = Angle(location.latitude).deg
        val lon = Angle(location.longitude).deg
        // With 48.5 and 11.25 this gives "?q=48.50000000,11.25000000".
        val query = String.format(Locale.US,
            "?q=%.8f,%.8f", lat, lon)

        shareQuery.value = query
    }

}
