/*
 * Checks the reference-system dialog against the bundled RefSys.csl catalogue and against the EPSG
 * search. On each of the four pages the dialog must list the catalogue's countries, then the
 * systems of the chosen country. A pick must show on the page and be stored under that page's
 * preference key, and cancel must keep it. The EPSG test tries a code that finds nothing and one
 * that is found, converts a point in the added system, and reopens the dialog to see the system
 * was kept in EpsgSys.xml.
 */
package de.eltarix.loctransformer

import android.view.View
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RefSystemDialogTest {

    /**
     * pages and keys are paired by index, so the choice made on pages[i] must be stored under
     * keys[i].
     */
    private val pages = listOf(R.id.mnuAddress, R.id.mnuWGS84, R.id.mnuLocal, R.id.mnuBatch)
    private val keys = listOf("addr", "wgs84", "local", "batch").map { "pref_refsys_name_$it" }

    @Test
    fun eachPageTakesTheChosenSystem() {
        val act = Robolectric.buildActivity(TransformActivity::class.java).setup().get()
        idleMain(500)
        // Each line that is not blank and does not start with # is split at ; into trimmed fields:
        // field 0 is the country and field 1 the system. distinct keeps the countries in
        // first-seen order.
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
            // Shown and stored as country and system joined by a slash.
            val chosen = "Germany/DHDN / Gauss-Kruger zone 4"
            assertTrue("page $page shows $chosen", chosen in pageTexts(act))
            assertEquals(chosen, prefs.getString(keys[page], null))

            // Reopened, the dialog preselects the page's country; cancel keeps the system.
            val again = openRefSysDialog(act)
            assertEquals("Germany", again.countryView().text.toString())
            // Changing the country before cancel checks that a country change alone is not
            // applied.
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
            // The wait, up to 10000, ends when the search button is enabled again.
            waitUntil(10000, "EPSG search $code") { btn.isEnabled }
        }

        // A code that finds nothing leaves the dialog open, adds no EPSG country and writes no
        // EpsgSys.xml.
        search("99999")
        assertTrue(dlg.isShowing)
        assertFalse("EPSG" in dlg.countries())
        assertFalse(epsgFile.exists())

        // A found code selects the EPSG country and is written to EpsgSys.xml.
        search("25833")
        assertEquals("EPSG", dlg.countryView().text.toString())
        assertTrue("EPSG" in dlg.countries())
        assertTrue(epsgFile.readText().contains("25833"))
        dlg.pickSystem("ETRS89 / UTM zone 33N")
        assertTrue("EPSG/ETRS89 / UTM zone 33N" in pageTexts(act))

        // A UTM zone 33N pair of Munich gives Munich.
        val b = (act.supportFragmentManager.findFragmentByTag("LOC_TRANS_MAIN_FRAGMENT")
                as app.trans.refsystem.dialog.LocalTransFragment).getLocalBinding()
        b.edtEasting.setText("245288.41")
        b.edtNorthing.setText("5337215.60")
        idleMain(100)
        assertTrue(b.txvLatitude.text.toString(), b.txvLatitude.text.startsWith("48°8'13.7"))
        assertTrue(b.txvLongitude.text.toString(), b.txvLongitude.text.startsWith("11°34'34.0"))

        // The added system is offered again by a new dialog, which reads EpsgSys.xml.
        val again = openRefSysDialog(act)
        assertEquals("EPSG", again.countryView().text.toString())
        assertEquals(listOf("ETRS89 / UTM zone 33N"), again.systems())
    }
}
