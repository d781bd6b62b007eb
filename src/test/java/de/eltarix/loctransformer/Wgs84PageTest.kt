/*
 * Drives the WGS84 page of the main screen under Robolectric, from typed coordinates to a device
 * fix and network lookups. UTM 32N is preset through the stored preference before the settings are
 * loaded. The steps share one page and one input mode: degrees are typed first, then the mode
 * dialog switches to degrees, minutes and seconds, and every later check reads that mode. The
 * location permission request made on showing the page is answered by hand, and the height and
 * address results are polled for.
 */
package de.eltarix.loctransformer

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import app.trans.refsystem.dialog.Wgs84TransFragment
import com.google.android.material.textfield.TextInputLayout
import de.eltarix.LocTransformer.R
import de.eltarix.loctransformer.main.MainApp
import de.eltarix.loctransformer.trans.model.TransformActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** WGS84 page: typed latitude/longitude in two input modes, the device position, altitude and address. */
@RunWith(RobolectricTestRunner::class)
class Wgs84PageTest {

    /** The row of a coordinate: its degree, minute and second boxes and its hemisphere switch. */
    private class Row(page: View, tilId: Int) {
        /**
         * Takes all children of the row that holds the given box; the boxes keep layout order, and
         * the row must hold exactly one switch or single() throws.
         */
        val views = (page.findViewById<View>(tilId).parent as ViewGroup).let { r -> (0 until r.childCount).map(r::getChildAt) }
        val boxes = views.filterIsInstance<TextInputLayout>()
        val fields: List<EditText> = boxes.map { it.editText!! }
        val south = views.filterIsInstance<SwitchCompat>().single()
        /**
         * An EditText in a TextInputLayout sits in an inner frame, so parent.parent is the box
         * itself; only the boxes the current mode shows are returned.
         */
        fun shown() = fields.filter { (it.parent.parent as View).visibility == View.VISIBLE }.map { it.text.toString() }
    }

    @Test
    fun typedAndDevicePositionGiveEastingNorthingAltitudeAndAddress() {
        val app = RuntimeEnvironment.getApplication() as MainApp
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("pref_refsys_name_wgs84", "Germany/ETRS89 / UTM zone 32N").commit()
        app.appModel.settings.load(app)

        val activity = Robolectric.buildActivity(TransformActivity::class.java).setup().get()
        activity.binding.bottomNavigation.selectedItemId = R.id.mnuWGS84
        idleMain(100)
        waitForMapsApi()
        // showing the page asks for the device position
        val ask = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), ask.requestedPermissions.toList())
        val frag = activity.supportFragmentManager.findFragmentByTag("LOC_TRANS_MAIN_FRAGMENT") as Wgs84TransFragment
        val b = frag.getWgs84Binding()
        val page = b.root
        val lat = Row(page, R.id.tilLatitude)
        val lon = Row(page, R.id.tilLongitude)

        // degrees: a fresh page takes them as north and east
        assertFalse(lat.south.isChecked || lon.south.isChecked)
        // In zone 32N this point gives 691650.37 m east and 5334754.25 m north; the easting is
        // above 500000 m because 11.576124° lies east of the zone's 9°E meridian.
        lat.fields[0].setText("48.137154")
        lon.fields[0].setText("11.576124")
        idleMain(50)
        assertEquals(listOf("48.137154"), lat.shown())
        assertEquals("691650.37m", b.txvEasting.text.toString())
        assertEquals("5334754.25m", b.txvNorthing.text.toString())

        // input-mode button -> dialog -> degrees, minutes and seconds
        b.ibtClose.performClick()
        idleMain(50)
        val dlg = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 2 of the dialog's list is the degrees-minutes-seconds choice, applied by the
        // positive button.
        dlg.listView.performItemClick(null, 2, 2L)
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain(50)
        // 0.137154 × 60 = 8.22924′ gives 8′ 13.7544″; 0.576124 × 60 = 34.56744′ gives 34′, and
        // 0.56744 × 60 = 34.0464″.
        assertEquals(listOf("48", "8", "13.7544"), lat.shown())
        assertEquals(listOf("11", "34", "34.0464"), lon.shown())
        assertEquals("691650.37m", b.txvEasting.text.toString())
        assertEquals("5334754.25m", b.txvNorthing.text.toString())

        // another position in this mode, then letters in the latitude: nothing changes, no error
        lat.fields[1].setText("9")
        idleMain(50)
        val northing = b.txvNorthing.text.toString()
        assertNotEquals("5334754.25m", northing)
        lat.fields[0].setText("abc")
        idleMain(50)
        assertEquals(northing, b.txvNorthing.text.toString())
        assertNull(ShadowToast.getLatestToast())

        // the position is allowed, the page follows the device
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Granting through the shadow does not call back, so the result of the earlier request is
        // delivered by hand.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        b.chpAutoInput.performClick()
        idleMain(50)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.138631; longitude = 11.573611; time = System.currentTimeMillis()
        }
        // The fix goes to the listeners registered with the shadow location manager; 0.138631 × 60
        // = 8.31786′, so 8′, and 0.31786 × 60 = 19.0716″.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        idleMain(50)
        assertEquals(listOf("48", "8", "19.0716"), lat.shown())
        assertEquals("691457.93m", b.txvEasting.text.toString())
        assertEquals("5334912.13m", b.txvNorthing.text.toString())

        // tap the height -> altitude in metres
        b.txvHeight.performClick()
        // Each poll also advances the clock by 20 ms so that delayed posts on the main looper run.
        waitUntil(what = "altitude") { idleMain(20); b.txvHeight.text == "519.00m" }

        // look up the address -> nearest place
        b.ibtSearchAddress.performClick()
        waitUntil(what = "address") { idleMain(20); b.txvAddress.text.startsWith("Frauenkirche") }
        assertEquals("Frauenkirche, Frauenplatz 12, 80331 München, Germany", b.txvAddress.text.toString())
    }
}
