/*
 * Checks the purchase flow. The drawer's purchase entry opens a dialog whose checked radio decides
 * the SKU launched. An owned no_ads purchase, once queried and acknowledged, hides the entry and
 * the ad of all four pages. adsShown visits each page through the bottom navigation and reads its
 * ad view. BillingClient's test calls hold the launched SKU and the owned purchases, so they are
 * cleared before each step that reads them.
 */
package de.eltarix.loctransformer

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.android.billingclient.api.BillingClient
import de.eltarix.LocTransformer.R
import de.eltarix.loctransformer.trans.model.TransformActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    @After fun forgetPurchases() = BillingClient.clearForTest()

    @Test
    fun purchaseDialogAsksSkuAndOwnedPurchaseHidesAds() {
        BillingClient.clearForTest()
        val act = Robolectric.buildActivity(TransformActivity::class.java).setup().get()
        idleMain(500)
        val entry = act.binding.navigationView.menu.findItem(R.id.mnuPurchase)
        // Each bottom item is paired with its page's ad view; the order of this list is the order
        // of the booleans adsShown returns.
        val pages = listOf(R.id.mnuWGS84 to R.id.adViewWGS84, R.id.mnuLocal to R.id.adViewLocal,
            R.id.mnuBatch to R.id.adViewBatch, R.id.mnuAddress to R.id.adViewAddress)
        fun adsShown() = pages.map { (item, ad) ->
            act.binding.bottomNavigation.findViewById<View>(item).performClick(); idleMain(500)
            act.findViewById<View>(ad).visibility == View.VISIBLE }

        // free version: purchase entry and every page's ad shown
        assertTrue(entry.isVisible)
        assertEquals(listOf(true, true, true, true), adsShown())

        fun openDialog(): View {
            // performIdentifierAction fires the drawer item as a tap would. The dialog's root view
            // is returned so its radios and buy button can be found.
            act.binding.navigationView.menu.performIdentifierAction(R.id.mnuPurchase, 0); idleMain()
            return ShadowDialog.getLatestDialog().findViewById<RadioGroup>(R.id.rbgPurchase).rootView
        }
        // A new dialog preselects no_ads.
        assertTrue(openDialog().findViewById<RadioButton>(R.id.rbNoAds).isChecked)
        // Cleared for each SKU so launchedSkuForTest reports only this tap's launch; the dialog
        // must also be closed after buy.
        for ((radio, sku) in listOf(R.id.rbNoAds to "no_ads", R.id.rbSmallDonate to "small_donate", R.id.rbBigDonate to "big_donate")) {
            BillingClient.clearForTest()
            val dlg = openDialog()
            dlg.findViewById<View>(radio).performClick()
            dlg.findViewById<View>(R.id.btnBuy).performClick(); idleMain(300)
            assertEquals(sku, BillingClient.launchedSkuForTest())
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            // the flow ends unpaid: nothing changes
            assertTrue(entry.isVisible && act.getMainApp().appModel.showAds.value == true)
        }
        BillingClient.clearForTest()
        // With no radio checked, buy launches nothing.
        openDialog().apply { findViewById<RadioGroup>(R.id.rbgPurchase).clearCheck(); findViewById<View>(R.id.btnBuy).performClick() }
        idleMain(300)
        assertNull(BillingClient.launchedSkuForTest())

        // a purchase owned (the test's own call), then queried by the app: acknowledged, ads and entry gone
        BillingClient.ownForTest("no_ads")
        TransformActivity.queryPurchases(act)
        waitUntil(what = "acknowledged and ad-free") {
            // Both must hold: the first owned purchase acknowledged and showAds false.
            act.billingClient!!.queryPurchases(BillingClient.SkuType.INAPP).purchasesList[0].isAcknowledged &&
                act.getMainApp().appModel.showAds.value == false }
        assertFalse(entry.isVisible)
        assertEquals(listOf(false, false, false, false), adsShown())
    }
}
