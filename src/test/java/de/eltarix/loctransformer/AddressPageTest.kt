package de.eltarix.loctransformer

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.batch.ui.LocationBaseBinding
import app.trans.refsystem.dialog.AddressFragment
import de.eltarix.LocTransformer.R
import de.eltarix.loctransformer.main.MainApp
import de.eltarix.loctransformer.trans.model.TransformActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Address page (the start page): search an address, fetch its height, share it and open it in a map. */
@RunWith(RobolectricTestRunner::class)
class AddressPageTest {

    /** The value shown beside a row label of the page. */
    private fun View.beside(labelId: Int) =
        (findViewById<View>(labelId).parent as ViewGroup).getChildAt(1) as TextView

    @Test
    fun searchAddressShowsPositionHeightAndStartsShareAndMap() {
        // The page's system as stored by an earlier choice; the app reads it at start.
        val app = RuntimeEnvironment.getApplication() as MainApp
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("pref_refsys_name_addr", "Germany/ETRS89 / UTM zone 32N").commit()
        app.appModel.settings.load(app)

        val activity = Robolectric.buildActivity(TransformActivity::class.java).setup().get()
        idleMain(100)
        waitForMapsApi()
        val frag = activity.supportFragmentManager.findFragmentByTag("LOC_TRANS_MAIN_FRAGMENT") as AddressFragment
        val b: LocationBaseBinding = frag.binding
        val page = b.root

        b.input.setText("Marienplatz")
        b.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil(what = "address") { idleMain(20); b.localTitle.text.startsWith("Marienplatz") }
        assertEquals("Marienplatz, 80331 München, Germany", b.localTitle.text.toString())
        assertEquals("48°8'13.7544\"N", page.beside(R.id.txvLabelLat).text.toString())
        assertEquals("11°34'34.0464\"E", page.beside(R.id.txvLabelLong).text.toString())
        assertEquals("691650.37m", page.beside(R.id.txvLabelEasting).text.toString())
        assertEquals("5334754.25m", page.beside(R.id.txvLabelNorthing).text.toString())

        // tap the altitude -> the height is fetched
        page.beside(R.id.txvLabelAlt).performClick()
        waitUntil(what = "height") { idleMain(20); page.beside(R.id.txvLabelAlt).text == "519.00m" }
        assertEquals("519.00m", page.beside(R.id.txvLabelHeight).text.toString())

        // share (button beside the address) -> chooser with a maps link
        b.thirdButton.performClick()
        idleMain()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("http://maps.google.com/maps?q=48.13715400,11.57612400", send.getStringExtra(Intent.EXTRA_TEXT))

        // goto (map button of the WGS84 card) -> geo: intent for the maps app
        b.firstButton.performClick()
        idleMain()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("geo:48.13715400,11.57612400?q=48.13715400,11.57612400", view.dataString)
        assertEquals("com.google.android.apps.maps", view.`package`)

        // a search matching nothing leaves the prompts and shows no error
        b.input.setText("Nowhere at all 12345")
        b.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleMain()
        waitUntil(what = "search end") { b.viewModel.addressModel.busy.value == false }
        idleMain(50)
        assertEquals(activity.getString(R.string.result_address), b.localTitle.text.toString())
        assertEquals(activity.getString(R.string.mdash), page.beside(R.id.txvLabelLat).text.toString())
        assertEquals(activity.getString(R.string.mdash), page.beside(R.id.txvLabelEasting).text.toString())
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(ShadowToast.getLatestToast())
    }
}
