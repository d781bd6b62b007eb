package de.eltarix.loctransformer.trans.model

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBinding

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.ads.MobileAds
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.eltarix.LocTransformer.R
import de.eltarix.lib.base.activity.BaseActivity
import de.eltarix.lib.base.activity.IfcFragmentActivity
import de.eltarix.lib.tracelog.Logger
import app.batch.ui.MainNavigationBinding
import app.batch.ui.RadioGroupBinding
import de.eltarix.loctransformer.main.MainApp
import app.model.location.*
import app.model.location.LocationState.TrsPage
import app.trans.refsystem.dialog.AddressFragment
import app.trans.refsystem.dialog.BatchFragment
import app.trans.refsystem.dialog.DialogState
import app.trans.refsystem.dialog.LocalTransFragment
import app.trans.refsystem.dialog.PurchaseClickListener
import app.trans.refsystem.dialog.TrsPageFragment
import app.trans.refsystem.dialog.Wgs84TransFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Controller code for the main activity, enabling user to switch between different
 * transformaion pages.
 */
class TransformActivity : BaseActivity(BaseActivity.BackAction.CloseActivity), IfcFragmentActivity {

    var currentPage: TrsPage = TrsPage.Address   // currently active tab page
    var billingClient :BillingClient? = null

    // listener for purchase updates of the billing client
    val purchasesListener = PurchasesUpdatedListener { billingResult, purchases ->
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> handlePurchases(purchases)
            BillingClient.BillingResponseCode.USER_CANCELED -> Logger.e("User canceled billing")
            else -> Logger.e("Billing error: $billingResult")
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        // query the in-app purchases and handle them
        fun queryPurchases(theActivity: TransformActivity) {
            Logger.d("query purchases")

            val result = theActivity.billingClient?.queryPurchases(BillingClient.SkuType.INAPP)
            theActivity.handlePurchases(result?.purchasesList)
        }

        fun notifyPage(theActivity :TransformActivity, page: TrsPage) {
            theActivity.getMainViewModel()?.let {
                Logger.d(page.toString())
                it.switchToPage(page.ordinal)
            }
        }
    }

    /**
     * Custom fragment binding: return correct type interface.
     *
     * @return Current activity binding.
     */
    val binding
        get() = viewBinding as MainNavigationBinding

    //----- Fragment-specific access ---------------------------------------------

    /**
     * Get model of currently active page.
     */
    fun getMainViewModel(): LocationState? {
        return supportFragmentManager.findFragmentByTag("LOC_TRANS_MAIN_FRAGMENT")?.let { fragment ->
            (fragment as? TrsPageFragment)?.viewModel
        }
    }

    // Access the application instance
    fun getMainApp(): MainApp {
        return application as MainApp
    }

    /**
     * Show the target page (select the related fragment and set a tag to find it
     * again later). Request fine location for the WGS84 page.
     *
     * @param page  Target page to be displayed currently.
     */
    fun showPage(page: TrsPage) {
        // Create the fragment of the target page
        val newFragment: TrsPageFragment = when (page) {
            TrsPage.Address -> AddressFragment()
            TrsPage.WGS84 -> Wgs84TransFragment()
            TrsPage.Local -> LocalTransFragment()
            TrsPage.Batch -> BatchFragment()
        }
        currentPage = page

        supportFragmentManager.beginTransaction().replace(
            R.id.frameMain, newFragment, "LOC_TRANS_MAIN_FRAGMENT"
        ).commit()

        if (TrsPage.WGS84 == page) {
            requestFineLocation()
        }
    }

    /**
     * Check permission for fine location and start using the location.
     */
    fun requestFineLocation() {
        if (true == checkPermissionAccessFine(1)) {
            getMainApp().appModel.startLocation(this)
        }
    }

    // Handle the purchases: acknowledge new ones and update the ad-free state
    fun handlePurchases(purchases: List<Purchase>?) {
        var isAdFree = false
        purchases?.forEach { purchase ->
            Logger.d("Purchased: ${purchase.orderId} :: ${purchase.purchaseToken}")
            when (purchase.sku) {
                "no_ads", "small_donate", "big_donate" -> {
                    if (purchase.isAcknowledged) {
                        isAdFree = true
                    } else if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        GlobalScope.launch(Dispatchers.IO) { acknowledgePurchase(purchase, this@TransformActivity) }
                    }
                }
            }
        }
        Logger.d("isAddFree: $isAdFree")
        getMainApp().appModel.showAds.value = !isAdFree
        if (viewBinding != null) {
            binding.navigationView.let { navView ->
                navView.menu.findItem(R.id.mnuPurchase)?.let { item ->
                    item.isVisible = !isAdFree
                }
            }
        }
    }

    /**
     * Show purchase dialog to collect all necessary parameters from user.
     */
    fun showPurchaseDialog() {
        val dlgState = DialogState(this)

        val dlgViews = RadioGroupBinding.inflate(layoutInflater)
        val dialog = MaterialAlertDialogBuilder(this, R.style.AppTheme_AlertDlg).apply {
            // basket-icon with primary color
            try {
                val resBasket =
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_basket, null)
                resBasket?.let {
                    val wrapped = DrawableCompat.wrap(it)
                    DrawableCompat.setTint(wrapped, if (Build.VERSION.SDK_INT >= 23)
                        resources.getColor(R.color.colorPrimary, null)
                    else resources.getColor(R.color.colorPrimary)
                    )
                    setIcon(wrapped)
                }
            } catch (ex : Exception) {
                Logger.ex(ex)
            }

            setTitle(R.string.iab_purchase_dlg)
            setView(dlgViews.root)
        }.create()

        dlgState.binding = dlgViews
        // set default values
        dlgViews.firstRadio.isChecked = false
        dlgViews.thirdRadio.isChecked = false
        dlgViews.secondRadio.isChecked = true

        dlgViews.submitButton.setOnClickListener(PurchaseClickListener(dlgState, dialog))
        dialog.show()
    }

    /**
     * Switch to the page with the given index.
     *
     * @param page Index of the target page to be displayed.
     */
    override fun switchToPage(page: Int) {
        val pageNo = TrsPage.values()
        if (page in 0..3) {
            showPage(pageNo[page])
        }
    }

    /**
     * Show the stored start page and select its item in the bottom navigation.
     */
    override fun showStartPage() {
        showPage(getMainApp().appModel.settings.activeTab)
        if (TrsPage.Address != getMainApp().appModel.settings.activeTab) {
            val itemId = when (getMainApp().appModel.settings.activeTab) {
                TrsPage.WGS84 -> R.id.mnuWGS84
                TrsPage.Local -> R.id.mnuLocal
                TrsPage.Batch -> R.id.mnuBatch
                else -> R.id.mnuAddress
            }
            binding.bottomNavigation.menu.findItem(itemId)?.let { item ->
                item.isChecked = true
            }
        }
        if (hasPermissionAccessFine()) {
            getMainApp().appModel.startLocation(this)
        }
    }

    /**
     * Inflate view binding of the activity.
     *
     * @return View-binding of activity.
     */
    override fun inflateViewBinding(): ViewBinding {
        return MainNavigationBinding.inflate(layoutInflater)
    }

    /**
     * Set up Application context and start main view.
     *
     * @param savedInstanceState Stored current state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.fe()
        super.onCreate(savedInstanceState)

        MobileAds.initialize(this, AdInitListener.instance)

        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesListener)
            .enablePendingPurchases()
            .build().also {
                it.startConnection(BillingListener(this))
            }

        binding.bottomNavigation.setOnNavigationItemSelectedListener(BottomNavListener(this))

        binding.toolbar.setOnMenuItemClickListener(ToolbarMenuListener(this))

        binding.toolbar.setNavigationOnClickListener(DrawerToggleListener(this))

        binding.drawerLayout.addDrawerListener(VersionDrawerListener(this))

        binding.navigationView.let { navView ->
            navView.menu.findItem(R.id.mnuPurchase)?.let { item ->
                item.isVisible = false          // hidden until the purchases are known
            }
            navView.setNavigationItemSelectedListener(NavigationItemListener(this))
        }

}

    /**
     * Callback for acquired permsssions: reload data.
     *
     * @param requestCode ID of the request, that was given to requestPermissions call
     * @param permissions The requested permissions
     * @param grantResults grant results for the corresponding permissions which is
     * either PERMISSION_GRANTED or PERMISSION_DENIED
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // was fine-location, which is required for gps: reload values after permission check
        var permHandled = false

        if ((grantResults.isNotEmpty()) &&
            (PackageManager.PERMISSION_GRANTED == grantResults[0]) &&
            (requestCode == 1)
        ) {
            requestFineLocation()
            permHandled = true
        }
        if (!permHandled) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Store the search fields and locations in the preferences.
     */
    override fun onStop() {
        Logger.fe()

        val mainApp = getMainApp()

        with(mainApp.appModel.settings) {
            PreferenceManager.getDefaultSharedPreferences(this@TransformActivity).edit().apply {
                putString("pref_search_addr_value", searchAddrValue).putString(
                    "pref_search_addr_result", searchAddrResult
                )
                putBoolean("pref_search_addr_loc_valid", (searchAddrLocation != null))
                // value for location: if invalid, last (now obsolete) must be kept!
                searchAddrLocation?.let { address ->
                    putFloat("pref_search_addr_loc_lat", address.latitude.toFloat())
                        .putFloat("pref_search_addr_loc_lng", address.longitude.toFloat())
                        .putFloat("pref_search_addr_loc_alt", (address.altitude ?: 0.0).toFloat())
                        .putBoolean("pref_search_addr_loc_alt_valid", (address.altitude != null))
                }
                putString("pref_search_wgs84_addr", searchWgs84Addr).putString(
                    "pref_search_wgs84_units", when (searchWgs84Unit.ordinal) {
                        0 -> "deg"
                        1 -> "dgm"
                        else -> "dms"
                    }
                ).putBoolean("pref_search_wgs84_loc_valid", (searchWgs84Location != null))
                // value for location: if invalid, last (now obsolete) must be kept!
                searchWgs84Location?.let { geoWgs84 ->
                    putFloat("pref_search_wgs84_loc_lat", geoWgs84.latitude.toFloat())
                        .putFloat("pref_search_wgs84_loc_lng", geoWgs84.longitude.toFloat())
                        .putFloat(
                            "pref_search_wgs84_loc_alt", (geoWgs84.altitude ?: 0.0).toFloat()
                        ).putBoolean(
                            "pref_search_wgs84_loc_alt_valid", (geoWgs84.altitude != null)
                        )
                }
                putString("pref_search_local_addr", searchLocalAddr)
                    .putBoolean("pref_search_local_alt_valid", searchLocalAltValid)
                    .putBoolean("pref_search_local_loc_valid", (searchLocalLocation != null))
                // value for location: if invalid, last (now obsolete) must be kept!
                searchLocalLocation?.let { geoLocal ->
                    putFloat("pref_search_local_loc_east", geoLocal.easting.toFloat())
                        .putFloat("pref_search_local_loc_north", geoLocal.northing.toFloat()).putFloat(
                            "pref_search_local_loc_alt", geoLocal.altitude.toFloat()
                        )
                }
                apply()
            }
        }

        super.onStop()
    }

    /**
     * Save the active page.
     *
     * @param outState Collection of current state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val mainApp = getMainApp()
        with(mainApp.appModel.settings) {
            PreferenceManager.getDefaultSharedPreferences(this@TransformActivity).edit().apply {
                // currently selected tab-page
                putString("pref_obj_active_tab", currentPage.toString())
                apply()
            }
            // currently selected tab-page
            activeTab = currentPage
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Handle the results of activities started for result.
     *
     * @param requestCode The integer request code originally supplied to
     * startActivityForResult(), allowing you to identify who this
     * result came from.
     * @param resultCode The integer result code returned by the child activity
     * through its setResult().
     * @param data An Intent, which can return result data to the caller
     * (various data can be attached to Intent "extras").
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val mainApp = getMainApp()
        if (requestCode == 1) {
            // returning from the settings: reload them
            mainApp.appModel.settings.load(this@TransformActivity)
        }
        if (Logger.tracePath == null) {
            val appModel = mainApp.appModel
            if (appModel.settings.traceLogEnabled) {
                appModel.openLogFile()
            }
        }
        Logger.d("Request=%d  Result=%d", requestCode, resultCode)

        if (requestCode == 1) {
            getMainViewModel()?.let {
                it.addressModel.updateAngles()
                it.wgs84Model.transformPosition()
                it.localModel.updateFields()
            }

            binding.bottomNavigation.selectedItemId = when (currentPage) {
                TrsPage.Address -> R.id.mnuAddress
                TrsPage.WGS84 -> R.id.mnuWGS84
                TrsPage.Local -> R.id.mnuLocal
                TrsPage.Batch -> R.id.mnuBatch
            }

        } else if (requestCode == 2) {
            // retrieve the URI of the selected file if there is any data and valid result
            if (resultCode == RESULT_OK) {
                getMainViewModel()?.let { theModel ->
                    val applCntx = applicationContext
                    val userFileUri : Uri? = data?.data     // may be null (if user cancels dialog)
                    val batchModel = theModel.batchModel

                    // delete old file, if any
                    try {
                        batchModel.file?.let { oldFile ->
                            if (oldFile.exists()) {
                                oldFile.delete()
                            }
                        }
                    } catch (ex: Exception) {
                        Logger.ex(ex)
                    }
                    if (userFileUri == null) {
                        // set to invalid
                        batchModel.file = null
                        batchModel.sourceInfo.value = batchModel.sourceInfo.extraText
                        batchModel.fileSelected.value = false
                    } else {
                        batchModel.viewModelScope.launch {
                            SetSourceUriAsync(batchModel, applCntx, userFileUri)()
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
