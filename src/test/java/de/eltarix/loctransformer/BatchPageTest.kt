/*
 * Drives the batch page in Robolectric. It opens the page from the bottom navigation, picks a
 * system, feeds CSV files in through the picker's result, and checks what each run leaves in the
 * cache dir and in the started intents. The local helpers share the activity and binding: pick
 * writes a file and answers the page's picker request with its URI, and generate taps submit and
 * returns the next started activity, or null when a dialog came up instead. Purchases live in
 * BillingClient's test calls. The steps must run in this order (free run, purchase, text, GPX,
 * documents provider, empty file, page rebuilt), because each one reads the page state the last
 * one left.
 */
package de.eltarix.loctransformer

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.view.View
import android.widget.TextView
import app.batch.ui.BatchFragmentBinding
import app.trans.refsystem.dialog.BatchFragment
import com.android.billingclient.api.BillingClient
import de.eltarix.LocTransformer.R
import de.eltarix.loctransformer.trans.model.TransformActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class BatchPageTest {

    /**
     * Purchases owned here would otherwise carry over into later tests in the same process.
     */
    @After fun forgetPurchases() = BillingClient.clearForTest()

    @Before fun setUp() = forgetFileProviderPaths()

    @Test
    fun pickGenerateTextGpxAndErrorBehindPurchase() {
        // Also cleared at the start, so the run begins in the free version whatever ran before.
        BillingClient.clearForTest()
        val act = Robolectric.buildActivity(TransformActivity::class.java).setup().get()
        idleMain(500)
        act.binding.bottomNavigation.findViewById<View>(R.id.mnuBatch).performClick()
        idleMain(500)
        val b = (act.supportFragmentManager.findFragmentByTag("LOC_TRANS_MAIN_FRAGMENT") as BatchFragment)
            .binding as BatchFragmentBinding
        chooseRefSystem(act, "Germany", "DHDN / Gauss-Kruger zone 4")
        assertTrue(b.txvRefSystem.text.toString(), b.txvRefSystem.text.contains("Gauss-Kruger zone 4"))
        val dir = Files.createTempDirectory("pick").toFile()

        // folder and uri default to the temp dir and a file: URI; the documents-provider step
        // passes both. The wait holds until the page shows this name and enables submit, so a
        // generate right after acts on this file.
        fun pick(name: String, text: String, folder: File = dir, uri: (File) -> Uri = Uri::fromFile) {
            val src = File(folder, name).apply { writeText(text) }
            b.btnSourcePath.performClick()
            val req = shadowOf(act).nextStartedActivityForResult
            assertEquals(2, req.requestCode)
            // Taking the plain entry too keeps generate from later returning this picker start as
            // if it were the run's share.
            shadowOf(act).nextStartedActivity   // the same start, also kept in the plain list
            assertEquals(Intent.ACTION_GET_CONTENT, req.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
            shadowOf(act).receiveResult(req.intent, Activity.RESULT_OK, Intent().setData(uri(src)))
            waitUntil(what = "file name") { b.txvSourceFile.text.toString() == name && b.submitButton.isEnabled }
        }
        // The dialog shown before the tap is remembered, so a new dialog (purchase or error) ends
        // the wait just as a started activity does. Null then means no activity was started.
        fun generate(): Intent? {
            val shown = ShadowDialog.getLatestDialog()
            b.submitButton.performClick()
            waitUntil(10000, "batch done") {
                shadowOf(act).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() !== shown }
            return shadowOf(act).nextStartedActivity
        }
        // Three points as id; easting; northing, which the checks below expect back as three lines
        // near 48.1 and 11.5 degrees.
        pick("pts.csv", "1; 4468559; 5333322\n2; 4468600; 5333400\n3; 4468700; 5333500\n")

        // free version: the purchase dialog instead of a run
        assertNull(generate())
        val dlg = ShadowDialog.getLatestDialog()
        assertTrue(dlg.isShowing && dlg.findViewById<View>(R.id.btnBuy) != null)
        dlg.dismiss()
        // No output file exists after the free run, so the purchase dialog stops the run itself
        // and not only the share.
        assertFalse(File(act.cacheDir, "pts.csv.txt").exists())

        // Owning no_ads and querying purchases must turn showAds off before the next generate, or
        // that run would show the purchase dialog again.
        BillingClient.ownForTest("no_ads")
        TransformActivity.queryPurchases(act)
        waitUntil(what = "ad-free") { act.getMainApp().appModel.showAds.value == false }

        // Text is the default format. The output name is the input name plus the format extension,
        // e.g. pts.csv gives pts.csv.txt, shared through the file provider's cache path.
        assertTrue(b.rbFmtText.isChecked)
        var share = generate()!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://de.eltarix.LocTransformer.fileprovider/cache/pts.csv.txt", uri.toString())
        val lines = File(act.cacheDir, "pts.csv.txt").readLines()
        assertEquals(3, lines.size)
        // Each line holds the point id, then latitude and longitude in degrees, separated by "; ".
        lines.forEach { assertTrue(it, Regex("\\d; 48\\.1\\d+; 11\\.5\\d+").matches(it)) }

        // GPX stays chosen for the later runs, so the download run below is also checked by its
        // .gpx file.
        b.rbFmtGpx.performClick()
        share = generate()!!
        assertNotNull(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals(3, Regex("<wpt lat=\"48\\.1").findAll(File(act.cacheDir, "pts.csv.gpx").readText()).count())

        // the same points from the Download folder of the primary storage, through its documents provider
        val docs = ProviderInfo().apply {
            authority = "com.android.externalstorage.documents"; packageName = "com.android.externalstorage"; name = "Docs" }
        shadowOf(act.packageManager).addOrUpdateProvider(docs)
        shadowOf(act.packageManager).addIntentFilterForProvider(
            ComponentName(docs.packageName, docs.name), IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
        val download = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        // The file lies in Download of the primary storage and is picked by a document URI with id
        // primary:Download/dl.csv; three waypoints in dl.csv.gpx show the points were read through
        // that URI.
        pick("dl.csv", File(dir, "pts.csv").readText(), download) {
            DocumentsContract.buildDocumentUri(docs.authority, "primary:Download/dl.csv") }
        generate()!!
        assertEquals(3, Regex("<wpt lat=\"48\\.1").findAll(File(act.cacheDir, "dl.csv.gpx").readText()).count())

        // A file without coordinates ends in a message dialog rather than a share, so generate
        // returns null.
        pick("empty.csv", "no coordinates here\n")
        assertNull(generate())
        val msg = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertTrue(msg.text.toString(), msg.text.contains("no coordinate"))

        // the page built anew (another page and back) shows neither the message nor a share again
        val shown = ShadowDialog.getLatestDialog()
        act.binding.bottomNavigation.findViewById<View>(R.id.mnuLocal).performClick()
        idleMain(500)
        act.binding.bottomNavigation.findViewById<View>(R.id.mnuBatch).performClick()
        idleMain(500)
        assertTrue(ShadowDialog.getLatestDialog() === shown)
        // Null means the rebuilt page does not start the earlier share again.
        assertNull(shadowOf(act).nextStartedActivity)
    }
}
