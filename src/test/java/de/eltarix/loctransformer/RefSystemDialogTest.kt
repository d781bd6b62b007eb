package de.eltarix.loctransformer

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import de.eltarix.LocTransformer.R
import de.eltarix.loctransformer.trans.model.TransformActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The view of the page shown in the main screen. */
internal fun pageView(act: TransformActivity): View =
    act.supportFragmentManager.findFragmentByTag("LOC_TRANS_MAIN_FRAGMENT")!!.requireView()

/** Taps the one view of the shown page whose content description is the string [cd]. */
internal fun tapDescribed(act: TransformActivity, cd: Int) {
    val found = ArrayList<View>()
    pageView(act).findViewsWithText(found, act.getString(cd), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
    found.single().performClick()
    idleMain(300)
}

/** All texts the shown page displays. */
internal fun pageTexts(act: TransformActivity): List<String> {
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
    return texts(pageView(act))
}

/** Taps the page's reference-system button and returns the dialog it opens. */
internal fun openRefSysDialog(act: TransformActivity): AlertDialog {
    tapDescribed(act, R.string.cd_refsys)
    return (ShadowDialog.getLatestDialog() as AlertDialog).also { assertTrue(it.isShowing) }
}

internal fun AlertDialog.countryView() = findViewById<AutoCompleteTextView>(R.id.txvCountry)!!
internal fun AlertDialog.countries() = countryView().adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }
internal fun AlertDialog.systemList() = findViewById<ListView>(R.id.lvwRefSystems)!!
internal fun AlertDialog.systems() = systemList().let { lv ->
    (0 until lv.adapter.count).map { lv.adapter.getView(it, null, lv).findViewById<TextView>(android.R.id.text1).text.toString() }
}

/** Opens the country drop-down and picks [country]. */
internal fun AlertDialog.pickCountry(country: String) {
    val cv = countryView()
    cv.showDropDown()
    idleMain()
    cv.listSelection = countries().indexOf(country)
    cv.performCompletion()
    idleMain()
}

/** Taps the system [name] in the list. */
internal fun AlertDialog.pickSystem(name: String) {
    val lv = systemList()
    val i = systems().indexOf(name)
    assertTrue("$name listed", i >= 0)
    lv.performItemClick(lv.adapter.getView(i, null, lv), i, lv.adapter.getItemId(i))
    idleMain(300)
}

/** Chooses country/name for the shown page through its reference-system dialog. */
internal fun chooseRefSystem(act: TransformActivity, country: String, name: String) {
    val dlg = openRefSysDialog(act)
    dlg.pickCountry(country)
    dlg.pickSystem(name)
    assertFalse(dlg.isShowing)
}

@RunWith(RobolectricTestRunner::class)
class RefSystemDialogTest {

    private val pages = listOf(R.id.mnuAddress, R.id.mnuWGS84, R.id.mnuLocal, R.id.mnuBatch)
    private val keys = listOf("addr", "wgs84", "local", "batch").map { "pref_refsys_name_$it" }

    @Test
    fun eachPageTakesTheChosenSystem() {
        val act = Robolectric.buildActivity(TransformActivity::class.java).setup().get()
        idleMain(500)
        val catalogue = act.assets.open("RefSys.csl").bufferedReader().readLines()
            .filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split(';').map(String::trim) }
        val prefs = PreferenceManager.getDefaultSharedPreferences(act)
        for (page in 0..3) {
            act.findViewById<View>(pages[page]).performClick()
            idleMain(500)
            val dlg = openRefSysDialog(act)
            assertEquals(catalogue.map { it[0] }.distinct(), dlg.countries())
            dlg.pickCountry("Germany")
            assertEquals(catalogue.filter { it[0] == "Germany" }.map { it[1] }, dlg.systems())
            dlg.pickSystem("DHDN / Gauss-Kruger zone 4")
            assertFalse(dlg.isShowing)
            val chosen = "Germany/DHDN / Gauss-Kruger zone 4"
            assertTrue("page $page shows $chosen", chosen in pageTexts(act))
            assertEquals(chosen, prefs.getString(keys[page], null))

            // Reopened, the dialog preselects the page's country; cancel keeps the system.
            val again = openRefSysDialog(act)
            assertEquals("Germany", again.countryView().text.toString())
            again.pickCountry("Austria")
            again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            idleMain(300)
            assertFalse(again.isShowing)
            assertTrue(chosen in pageTexts(act))
            assertEquals(chosen, prefs.getString(keys[page], null))
        }
    }

    @Test
    fun epsgCodeAddsSystem() {
        val act = Robolectric.buildActivity(TransformActivity::class.java).setup().get()
        idleMain(500)
        act.findViewById<View>(R.id.mnuLocal).performClick()
        idleMain(500)
        val dlg = openRefSysDialog(act)
        val epsgFile = File(act.filesDir, "EpsgSys.xml")
        fun search(code: String) {
            dlg.findViewById<TextView>(R.id.edtEpsgCode)!!.text = code
            val btn = dlg.findViewById<View>(R.id.btnSearch)!!
            btn.performClick()
            idleMain()
            waitUntil(10000, "EPSG search $code") { btn.isEnabled }
        }

        search("99999")
        assertTrue(dlg.isShowing)
        assertFalse("EPSG" in dlg.countries())
        assertFalse(epsgFile.exists())

        search("25833")
        assertEquals("EPSG", dlg.countryView().text.toString())
        assertTrue("EPSG" in dlg.countries())
        assertTrue(epsgFile.readText().contains("25833"))
        dlg.pickSystem("ETRS89 / UTM zone 33N")
        assertTrue("EPSG/ETRS89 / UTM zone 33N" in pageTexts(act))

        // A UTM zone 33N pair of Munich gives Munich.
        val b = (act.supportFragmentManager.findFragmentByTag("LOC_TRANS_MAIN_FRAGMENT")
                as app.trans.refsystem.dialog.LocalTransFragment).getLocalBinding()
        b.edtSourcePath.setText("245288.41")
        b.edtTargetPath.setText("5337215.60")
        idleMain(100)
        assertTrue(b.txvSourceTitle.text.toString(), b.txvSourceTitle.text.startsWith("48°8'13.7"))
        assertTrue(b.txvSourceInfo.text.toString(), b.txvSourceInfo.text.startsWith("11°34'34.0"))

        // The added system is offered again by a new dialog, which reads EpsgSys.xml.
        val again = openRefSysDialog(act)
        assertEquals("EPSG", again.countryView().text.toString())
        assertEquals(listOf("ETRS89 / UTM zone 33N"), again.systems())
    }
}
