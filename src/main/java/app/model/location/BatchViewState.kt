package app.model.location

import android.content.Context
import de.eltarix.LocTransformer.R
import de.eltarix.lib.core.trs.RefSystem
import de.eltarix.lib.mvvm.binding.livedata.LiveDataField
import de.eltarix.lib.mvvm.binding.livedata.LiveTextInfo
import de.eltarix.lib.mvvm.model.BaseViewModel
import de.eltarix.lib.mvvm.model.MasterModel
import de.eltarix.lib.tracelog.Logger
import java.io.File

/**
 * ViewModel class for the batch transformation of a file.
 */
class BatchViewState(transformModel: LocationState
) : BaseViewModel() {
    /** Transform related model data */
    private val m_transformModel = transformModel

    /**
     * Basic observable data src / out.
     */
    val systemInfo = LiveTextInfo()
    val sourceInfo = LiveTextInfo()

    /**
     * Reference system info.
     */
    var refSystem: RefSystem? = null
        // "backing field"
        set(value) {
            // The batch can start only with both a system and a file. CopyUriToAppAsync applies
            // the same rule when the file arrives.
            field = value
            val refSysName = field?.name
            if(field != null && refSysName != null) {
                m_transformModel.settings?.refSysNameBatch = refSysName
                // Update view
                systemInfo.value = refSysName
                fileSelected.value = file != null
            }
            else {
                // Clearing the system also clears the stored batch system name.
                m_transformModel.settings?.refSysNameBatch = ""
                // Update view
                systemInfo.value = systemInfo.extraText
                fileSelected.value = false
            }
        }

    /**
     * Observable data (text or GPX output, file selected, busy and done).
     */
    val textEnabled = LiveDataField<Boolean>()
    val gpxEnabled = LiveDataField<Boolean>()
    val fileSelected = LiveDataField<Boolean>() // Note: additional refSystem usage for enabled state
    val busy = LiveDataField<Boolean>()
    val done = LiveDataField<Boolean>()

    /**
     * Modified variable data.
     */
    var file: File? = null
    /**
     * After a finished run, exactly one of outputPath or errorText is set. Both are empty while a
     * run starts or when it returns early.
     */
    var outputPath: String = ""
    var errorText: String = ""

    // ---------------------------------------------
    init {
        Logger.d("ctor")

        // Model is stateless (no init ...)
    }

    // ---------------------------------------------
    public override fun close() {
        Logger.fe()

        super.close()
    }

    // ---------------------------------------------
    override fun init(actCtx: Context, appModel: MasterModel): Boolean {
        // The base returns true when already initialized, and then no field is reset.
        if (super.init(actCtx, appModel)) {
            return true // Already initialized
        }
        Logger.d("initialized: $isInitialized")

        // Initialize fields ...
        busy.value = false
        fileSelected.value = false
        gpxEnabled.value = false
        // Text output is chosen from the start. fileSelected stays false until both a file and a
        // system exist.
        textEnabled.value = true
        sourceInfo.extraText = actCtx.getString(R.string.pick_source)
        sourceInfo.value = sourceInfo.extraText
        systemInfo.extraText = actCtx.getString(R.string.empty_system)
        systemInfo.value = systemInfo.extraText

        return false
    }
}
