/*
 * Fills the address, WGS84 and local pages with a system, a position, an address and an altitude,
 * and records the shown texts of each. It then destroys the activity and starts a new one in the
 * same application. The new activity must open on the local page, the last one shown, and every
 * page must show the same texts again. Numbers are compared within 0.5, not as text, because
 * positions come back through the preferences as Float.
 */
package de.eltarix.loctransformer

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.trans.refsystem.dialog.LocalTransFragment
import com.google.android.material.textfield.TextInputLayout
import de.eltarix.LocTransformer.R
import de.eltarix.loctransformer.trans.model.TransformActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** What the pages hold comes back after the activity was destroyed and started again. */
@RunWith(RobolectricTestRunner::class)
class RestartStateTest {

    /**
     * Collects TextView texts depth first in child order. A view that is not shown is skipped with
     * its whole subtree, and isShown is also false when any parent is hidden.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun page(activity: TransformActivity) =
        activity.supportFragmentManager.findFragmentByTag("LOC_TRANS_MAIN_FRAGMENT")!!

    private fun showPage(activity: TransformActivity, itemId: Int): View {
        activity.binding.bottomNavigation.findViewById<View>(itemId)!!.performClick()
        idleMain(300)
        // requireView throws when the fragment has no view, so a page switch that did not build
        // the page fails here.
        return page(activity).requireView()
    }

    // a button by its content description, or a text by its words
    private fun tap(page: View, label: String, by: Int = View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) {
        // by decides whether the label is matched against content descriptions or texts. The first
        // shown match is tapped, so hidden copies are skipped; first throws when none is shown.
        ArrayList<View>().also { page.findViewsWithText(it, label, by) }.first { it.isShown }.performClick()
        idleMain()
    }

    private fun waitShown(page: View, text: String) =
        waitUntil(what = text) { idleMain(20); texts(page).any { it.contains(text) } }

    private fun fetchAltitude(page: View) {
        val prompt = "Tap to fetch the altitude"
        tap(page, prompt, View.FIND_VIEWS_WITH_TEXT)
        // Fetched means the prompt text has left the page.
        waitUntil(what = "altitude") { idleMain(20); prompt !in texts(page) }
    }

    private fun type(page: View, boxId: Int, text: String) =
        page.findViewById<TextInputLayout>(boxId)!!.editText!!.setText(text)

    // Positions go through the preferences as Float: the last shown digits may differ a little.
    private val number = Regex("\\d+(\\.\\d+)?")
    private fun assertSameShown(before: List<String>, after: List<String>) {
        // First each number is replaced by # so the words and their order must match. Then the
        // numbers of each text pair up in order within 0.5. Example: 48°8'13.7544" yields 48, 8
        // and 13.7544 as three numbers, and 519.00m against 519.01m passes.
        assertEquals("$after", before.map { number.replace(it, "#") }, after.map { number.replace(it, "#") })
        before.zip(after).forEach { (b, a) ->
            number.findAll(b).zip(number.findAll(a)).forEach { (x, y) ->
                assertEquals("$b / $a", x.value.toDouble(), y.value.toDouble(), 0.5)
            }
        }
    }

    @Test
    fun pagesComeBackAfterRestart() {
        val first: ActivityController<TransformActivity> =
            Robolectric.buildActivity(TransformActivity::class.java).setup()
        var activity = first.get()
        idleMain(500)
        waitForMapsApi()

        // Address page: system, search, altitude
        val address = page(activity).requireView()
        chooseRefSystem(activity, "Germany", "ETRS89 / UTM zone 32N")
        type(address, R.id.tilAddress, "Marienplatz")
        address.findViewById<TextInputLayout>(R.id.tilAddress)!!.editText!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitShown(address, "Marienplatz, 80331 München, Germany")
        fetchAltitude(address)
        val addressShown = texts(address)

        // WGS84 page: system, latitude/longitude north and east, input mode, address, altitude
        val wgs84 = showPage(activity, R.id.mnuWGS84)
        chooseRefSystem(activity, "Germany", "ETRS89 / UTM zone 33N")
        // Positive degrees, which the page takes as north and east.
        for ((boxId, degrees) in listOf(R.id.tilLatitude to "48.137154", R.id.tilLongitude to "11.576124"))
            type(wgs84, boxId, degrees)   // N, E as a fresh page takes them
        idleMain()
        tap(wgs84, "Mode")
        (ShadowDialog.getLatestDialog() as AlertDialog).run {
            listView.performItemClick(null, 2, 2L)          // degrees, minutes and seconds
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idleMain()
        tap(wgs84, "Address")
        waitShown(wgs84, "Marienplatz, 80331 München, Germany")
        fetchAltitude(wgs84)
        val wgs84Shown = texts(wgs84)

        // Local page: system, easting/northing, address, altitude
        val local = showPage(activity, R.id.mnuLocal)
        chooseRefSystem(activity, "Germany", "DHDN / Gauss-Kruger zone 4")
        type(local, R.id.tilEasting, "4468574.50")
        type(local, R.id.tilNorthing, "5333941.50")
        idleMain()
        tap(local, "Address")
        waitShown(local, "München")
        fetchAltitude(local)
        val localShown = texts(local)

        // Checks the systems were shown before the restart, so the later comparison is not one of
        // empty pages.
        assertTrue("$addressShown", addressShown.any { it.contains("ETRS89 / UTM zone 32N") } && "Marienplatz" in addressShown)
        assertTrue("$wgs84Shown", wgs84Shown.any { it.contains("ETRS89 / UTM zone 33N") })
        assertTrue("$localShown", localShown.any { it.contains("DHDN / Gauss-Kruger zone 4") })

        // the user leaves (Home) and the system destroys the activity; a new one starts in the same application
        first.pause().stop().saveInstanceState(Bundle()).destroy()
        activity = Robolectric.buildActivity(TransformActivity::class.java).setup().get()
        idleMain(500)

        // Local was the last page shown before the restart.
        assertTrue(page(activity) is LocalTransFragment)
        assertEquals(R.id.mnuLocal, activity.binding.bottomNavigation.selectedItemId)
        assertSameShown(localShown, texts(page(activity).requireView()))
        // The address and WGS84 pages are reached by switching, so their state must also survive
        // each page being rebuilt.
        assertSameShown(addressShown, texts(showPage(activity, R.id.mnuAddress)))
        assertSameShown(wgs84Shown, texts(showPage(activity, R.id.mnuWGS84)))
    }
}
