package app.trans.refsystem.dialog

import android.view.View
import app.batch.ui.AddressSearchBinding
import app.model.location.LocationState
import de.eltarix.lib.base.adapter.MultiLineInt2AnyViewAdapter
import de.eltarix.lib.base.adapter.SimpleListInt2AnyViewAdapter
import de.eltarix.lib.core.trs.RefSystem
import de.eltarix.lib.core.trs.RefSystemMgr
import de.eltarix.lib.tracelog.Logger
import de.eltarix.lib.utils.data.Int2Any
import de.eltarix.lib.utils.data.Int2AnyList
import de.eltarix.lib.utils.data.MultiLine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Builder for show the reference system selection dialog.
 * @property transModel Specifies the view model object.
 * @param refSysSelected Specifies an instance which accepts the reference system.
 */
class RefSystemDialog(
    internal val transModel: LocationState, internal val refSysSelected: OnRefSystemSelectedListener
) {


    /** Specifies a listener for the selected reference system. */
    fun interface OnRefSystemSelectedListener {
        /** Callback for the selected reference system.
         * @param system Specifies a a reference system object.
         * @param country Specifies the name of the selected reference system country.
         */
        fun onRefSystemSelected(system: RefSystem, country: String)
    }

    //--- private properties
    internal val refSystemMgr = RefSystemMgr()
    internal var adapter: MultiLineInt2AnyViewAdapter? = null
    internal var binding: AddressSearchBinding? = null

    /**
     * Without mainModel nothing is loaded, so the country and system lists stay empty.
     */
    init {
        // load the reference systems and the EPSG add-on systems
        val files = transModel.mainModel
        if (files != null) {
            refSystemMgr.loadSystems(files.refSysFile().absolutePath)
            refSystemMgr.loadAddOnSystems(files.epsgSysFile().absolutePath)
        }
    }


    /** Populate the reference systems list. */
    internal fun populateSystems(country: String) {

        // A local copy lets the mutable property smart-cast. With no adapter, the list is left
        // untouched.
        val adapter = adapter
        if (adapter != null) {
            val systemList = Int2AnyList()
            var i = 0
            val systems = refSystemMgr.getSystemsOfCountry(country)
            if (systems != null)
                for (system in systems) {
                    i++
                    var name: String = system
                    // Strip the "country/" prefix for display, e.g. "EPSG/x" under country "EPSG"
                    // shows as "x". SystemItemClickListener rebuilds the full key from line2 and
                    // line1.
                    val prefix = country + "/"
                    if (name.startsWith(prefix))
                        name = name.substring(prefix.length)
                    systemList.add(Int2Any(i, MultiLine(name, country)))
                }
            // Clearing first replaces the previous country's systems instead of appending to them.
            adapter.clear()
            adapter.addAll(systemList)
        }
    }

    /** Prepare item list for the reference system dialog and show it at the suggestion
     * list view by resetting it to new items selected by countries.
     * @param findCountry Specifies the name of the reference system country for restoring
     * the last selected one.
     * @return index of found country at the spinner list, -1 if not found
     */
    internal fun selectCountry(findCountry: String): Int {
        // get list with all reference system countries
        val countriesList = Int2AnyList()
        // Item ids start at 1, but the returned spinner index is zero-based. For example, the
        // third country gets id 3 and index 2.
        var iFound = -1
        val countries = refSystemMgr.allCountries
        if (countries != null) {
            var i = 0
            for (country in countries) {
                countriesList.add(Int2Any(++i, country))
                if (country == findCountry) iFound = i - 1
            }
        }

        Logger.d("countries: ${countriesList.size}")

        // reset spinner list items with new countries list
        val binder = binding
        if (binder != null) {
            val countryAdapter =
                binder.txvCountry.adapter as? SimpleListInt2AnyViewAdapter
            if (countryAdapter != null) {
                Logger.d("countries adapter reset")
                countryAdapter.clear()
                countryAdapter.addAll(countriesList)
            }
            // The text is set even when the adapter could not be reset.
            binder.txvCountry.setText(findCountry)
        }

        // An empty name leaves the current system list as it was.
        if (findCountry.isNotEmpty())
            populateSystems(findCountry)

        return iFound
    }

    /** Coroutine for search a specific EPSG ref. system */
    internal suspend fun onSearchEPSG(epsgCode: Int) = withContext(Dispatchers.Main) {

        // Without a binding the whole EPSG search is skipped.
        val binder = binding ?: return@withContext

        // The inputs stay disabled until the fetch returns, which blocks edits and further
        // searches meanwhile.
        binder.btnSearch.isEnabled = false
        binder.edtEpsgCode.isEnabled = false
        binder.txvCountry.isEnabled = false
        binder.progressBar.visibility = View.VISIBLE

        var checkResult = false
        // Requires mainModel; if it is null, this throws.
        val refSysPath = transModel.mainModel!!.refSysFile().absolutePath
        val epsgPath = transModel.mainModel!!.epsgSysFile().absolutePath

        // A separate manager works on the IO thread and loads only the EPSG file. It writes the
        // file back only on a successful fetch, and is released before leaving.
        withContext(Dispatchers.IO) {
            val refSysMgr2 = RefSystemMgr()
            refSysMgr2.loadSystems(epsgPath)

            checkResult = refSysMgr2.fetchByEPSG(epsgCode)
            if (checkResult)
                refSysMgr2.saveSystems(epsgPath)

            refSysMgr2.unloadSystems()
            refSysMgr2.destroyJNI()
        }

        // The controls are re-enabled whether the fetch succeeded or failed.
        binder.btnSearch.isEnabled = true
        binder.edtEpsgCode.isEnabled = true
        binder.txvCountry.isEnabled = true
        binder.progressBar.visibility = View.GONE

        // Reloading both files into the dialog's manager makes the newly fetched system listed
        // under "EPSG".
        if (checkResult) {
            refSystemMgr.loadSystems(refSysPath)
            refSystemMgr.loadAddOnSystems(epsgPath)
            binder.edtEpsgCode.text?.clear()
            val iSelect = selectCountry("EPSG")
            // -1 means "EPSG" is not among the countries, so the selection is left unchanged.
            if (iSelect >= 0)
                binder.lvwRefSystems.setSelection(iSelect)
        }
    }
}
