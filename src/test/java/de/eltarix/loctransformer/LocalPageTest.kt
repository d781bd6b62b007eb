/*
 * Checks the local page: easting and northing typed in a chosen system give latitude and
 * longitude, and from there the altitude, the address, and the share and map intents. The same
 * Munich point is typed in ETRS89 UTM zone 32N and in DHDN Gauss-Kruger zone 4. The shown angles
 * are parsed back to degrees, so they are compared within a tolerance instead of as text.
 */
package de.eltarix.loctransformer

import android.content.Intent
import android.view.View
import app.trans.refsystem.dialog.LocalTransFragment
import de.eltarix.LocTransformer.R
import de.eltarix.loctransformer.trans.model.TransformActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalPageTest {

    /** Degrees of a shown angle such as 48°8'13.7545"N, checking its hemisphere letter. */
    private fun degrees(shown: CharSequence, hemisphere: Char): Double {
        // The hemisphere letter must end the text, so a south or west value fails the match and
        // raises the AssertionError. Example: 48°8'13.7545"N gives 48 + 8/60 + 13.7545/3600, about
        // 48.137154.
        val m = Regex("""^(\d+)°(\d+)'([\d.]+)"$hemisphere$""").find(shown)
        val g = m?.groupValues ?: throw AssertionError("not a $hemisphere angle: $shown")
        return g[1].toDouble() + g[2].toDouble() / 60 + g[3].toDouble() / 3600
    }

    private fun dms(d: Int, m: Int, s: Double) = d + m / 60.0 + s / 3600

    @Test
    fun localToWgs84() {
        val ctl = Robolectric.buildActivity(TransformActivity::class.java).setup()
        val act = ctl.get()
        idleMain(500)
        waitForMapsApi()
        act.findViewById<View>(R.id.mnuLocal).performClick()
        idleMain(500)
        val b = (act.supportFragmentManager.findFragmentByTag("LOC_TRANS_MAIN_FRAGMENT") as LocalTransFragment)
            .getLocalBinding()
        // The fields of this page: easting, northing -> latitude, longitude, altitude, address.
        val (east, north) = b.edtEasting to b.edtNorthing
        // lat and lon show only angles; alt and addr fill in only after their taps below.
        val (lat, lon, alt, addr) = listOf(b.txvLatitude, b.txvLongitude, b.txvAltitude, b.txvAddress)
        // The idle after both texts lets the page recompute before the checks read it.
        fun type(e: String, n: String) { east.setText(e); north.setText(n); idleMain(100) }

        chooseRefSystem(act, "Germany", "ETRS89 / UTM zone 32N")
        type("691650.37", "5334754.25")
        // The tolerance 0.01/3600 is a hundredth of an arc second, because the UTM pair is given
        // to the centimetre.
        assertEquals(dms(48, 8, 13.75), degrees(lat.text, 'N'), 0.01 / 3600)
        assertEquals(dms(11, 34, 34.05), degrees(lon.text, 'E'), 0.01 / 3600)

        alt.performClick()
        // The altitude counts as fetched once its text ends in m, e.g. 519.00m.
        waitUntil(what = "altitude") { alt.text.endsWith("m") }
        assertEquals("519.00m", alt.text.toString())

        b.ibtSearchAddress.performClick()
        waitUntil(what = "address") { addr.text.startsWith("Marienplatz") }

        tapDescribed(act, R.string.cd_share)
        val share = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("?q=48.1371"))
        tapDescribed(act, R.string.cd_map)
        val goto = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, goto.action)
        assertTrue(goto.dataString!!.startsWith("geo:48.1371"))

        chooseRefSystem(act, "Germany", "DHDN / Gauss-Kruger zone 4")
        type("4468559", "5333322")
        // The Gauss-Kruger pair is given only to whole metres and on another datum, so half an arc
        // second is allowed.
        assertEquals(dms(48, 8, 13.75), degrees(lat.text, 'N'), 0.5 / 3600)
        assertEquals(dms(11, 34, 34.05), degrees(lon.text, 'E'), 0.5 / 3600)

        // A comma is no decimal separator here: the results show dashes, and no error.
        type("4468559", "12,5")
        val dash = act.getString(R.string.mdash)
        assertEquals(listOf(dash, dash), listOf(lat.text.toString(), lon.text.toString()))
        assertNull(act.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilNorthing).error)
    }
}
