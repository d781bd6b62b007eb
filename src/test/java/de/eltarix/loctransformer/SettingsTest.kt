/*
 * Runs the main transform screen under Robolectric through one long scenario whose steps depend on
 * each other. A reference system and an address search give a position. The settings screen then
 * changes the units and the trace log, and on return the main screen must redraw that same
 * position in the new units. The about dialog and the navigation drawer are checked last. The
 * FileProvider path cache is cleared before the test and Logger.closeLogFile runs after it, so the
 * shared log file and its content URI belong to this test's app.
 */
package de.eltarix.loctransformer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.prefs.fragment.MainPrefsFragment
import app.trans.refsystem.dialog.AddressFragment
import de.eltarix.LocTransformer.R
import de.eltarix.lib.tracelog.Logger
import de.eltarix.loctransformer.prefs.model.PrefsActivity
import de.eltarix.loctransformer.trans.model.TransformActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Collects the text of every visible TextView depth-first; only the leaves are checked for
     * visibility, so a visible TextView inside a hidden group still counts.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else if (v is TextView && v.visibility == View.VISIBLE) listOf(v.text.toString()) else emptyList()

    @After fun closeTraceLog() = Logger.closeLogFile()

    @Before fun setUp() = forgetFileProviderPaths()

    @Test
    fun settingsUnitsTraceLogAboutAndDrawer() {
        val act = Robolectric.buildActivity(TransformActivity::class.java).setup().get()
        idleMain(500)
        waitForMapsApi()
        // Address page: a system from the dialog and a searched address
        val page = act.supportFragmentManager.findFragmentByTag("LOC_TRANS_MAIN_FRAGMENT") as AddressFragment
        // The UTM 32N system makes the page show easting and northing in metres, which the unit
        // change below turns into feet.
        chooseRefSystem(act, "Germany", "ETRS89 / UTM zone 32N")
        page.binding.input.setText("Marienplatz")
        page.binding.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search finishes off the main thread, so the position is polled for rather than
        // awaited with a single idle.
        waitUntil(what = "address") { page.viewModel!!.addressModel.position != null }
        idleMain(300)
        // Latitude 48.137154° gives 0.137154 × 60 = 8.22924′, so 8′, and 0.22924 × 60 = 13.7544″.
        assertTrue(texts(page.requireView()).containsAll(listOf("48°8'13.7544\"N", "691650.37m", "5334754.25m")))

        // toolbar button and drawer entry both start the settings for result 1
        act.binding.toolbar.menu.performIdentifierAction(R.id.mnuBarSettings, 0)
        act.binding.navigationView.menu.performIdentifierAction(R.id.mnuSettings, 0)
        // Each menu action starts one activity, and each nextStartedActivityForResult call takes
        // the next recorded start, so the two calls check both starts.
        val requests = listOf(shadowOf(act).nextStartedActivityForResult, shadowOf(act).nextStartedActivityForResult)
        requests.forEach {
            assertEquals(1, it.requestCode)
            assertEquals(PrefsActivity::class.java.name, it.intent.component!!.className)
        }

        val prefs = Robolectric.buildActivity(PrefsActivity::class.java, requests[0].intent).setup().get()
        idleMain(300)
        val pf = prefs.supportFragmentManager.findFragmentByTag("LOC_TRANS_PREF_FRAGMENT") as MainPrefsFragment
        // setValue stores the new choice in the preferences without running the preference's
        // change listener.
        pf.findPreference<ListPreference>("pref_lvw_local_units")!!.value = "foot"
        pf.findPreference<ListPreference>("pref_lvw_wgs84_units")!!.value = "deg"
        pf.findPreference<SwitchPreferenceCompat>("pref_obj_trace_log")!!.performClick()
        pf.findPreference<Preference>("pref_obj_trace_share")!!.performClick()
        val share = shadowOf(prefs).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content://de.eltarix.LocTransformer.fileprovider/files/loctrans.log",
            send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
        val log = File(act.filesDir, "loctrans.log")
        val linesBefore = log.readLines().size
        prefs.onBackPressed()
        assertTrue(prefs.isFinishing)

        // back: the open page is redrawn in the new units, the trace log is written
        shadowOf(act).receiveResult(requests[0].intent, Activity.RESULT_CANCELED, null)
        idleMain(300)
        // Feet use 0.3048 m: 691650.37 / 0.3048 ≈ 2269194.1 and 5334754.25 / 0.3048 ≈ 17502474.6.
        assertTrue(texts(page.requireView()).containsAll(
            listOf("48.13715400°N", "11.57612400°E", "2269194.12ft", "17502474.56ft")))
        assertTrue(log.readLines().size > linesBefore)

        // about dialog
        act.binding.navigationView.menu.performIdentifierAction(R.id.mnuAbout, 0); idleMain()
        val about = ShadowDialog.getLatestDialog()
        assertEquals("example.org", about.findViewById<TextView>(R.id.txvEltaRix).text.toString())
        assertTrue(about.findViewById<TextView>(R.id.txvVersion).text.contains("1.2.0.2"))
        about.dismiss()

        // the drawer button opens the drawer, its header shows the version
        val tb = act.binding.toolbar
        (0 until tb.childCount).map { tb.getChildAt(it) }.first { it is ImageButton }.performClick()
        // Opening the drawer is animated: 50 steps of 20 ms advance the clock by one second while
        // computeScroll moves the drawer on.
        repeat(50) { idleMain(20); act.binding.drawerLayout.computeScroll() }
        assertTrue(act.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        assertEquals("1.2.0.2", act.binding.navigationView.getHeaderView(0).findViewById<TextView>(R.id.txvVersion).text.toString())
    }
}
