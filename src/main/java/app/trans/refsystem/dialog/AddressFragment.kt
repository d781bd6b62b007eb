/*
 * Runs the address page's search and ad banner. A keyboard search action in the address field
 * clears the address model's earlier position, address text, coordinate and altitude values, then
 * starts an AddressSaveCoroutine in the model's scope. A banner ad is shown and loaded while
 * mainModel's showAds is true and hidden otherwise. The progress bar is raised above the buttons.
 */
package app.trans.refsystem.dialog

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.batch.ui.LocationBaseBinding
import app.model.location.LocationState
import app.model.location.AddressSaveCoroutine
import com.google.android.gms.ads.AdRequest
import kotlinx.coroutines.launch

/** Fragment for listing the address (by country code) search results. */
class AddressFragment: TrsPageFragment(LocationState.TrsPage.Address) {

    //--- constants / static
    companion object {
        const val ADDRESS_ACTION = 0
    }

    //--- open / overridden functions
    val binding: LocationBaseBinding
        get() { return viewBinding as LocationBaseBinding }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // start the address search on the keyboard search action
        binding.inputAddress.editText?.setOnEditorActionListener { _, i, _ ->
            var consumed = false
            // Any other IME action returns false, so the editor keeps its default handling.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // reset the address values and start the search
                val model = viewModel
                // With no view model or address model, nothing is reset or searched, but the
                // action still counts as consumed.
                val addrState = model?.addressModel
                if (addrState != null) {
                    addrState.position = null
                    addrState.heightFetched = false
                    // The address text falls back to extraText and all six coordinate and altitude
                    // fields to m_emptyCartesianValue, so old results are not shown beside a new
                    // search.
                    addrState.addressInfo.value = addrState.addressInfo.extraText
                    addrState.northing.value = addrState.m_emptyCartesianValue
                    addrState.easting.value = addrState.m_emptyCartesianValue
                    addrState.latitude.value = addrState.m_emptyCartesianValue
                    addrState.longitude.value = addrState.m_emptyCartesianValue
                    addrState.altitudeInfo.value = addrState.m_emptyCartesianValue
                    addrState.altitudeText.value = addrState.m_emptyCartesianValue
                    // The search suspends, so it is launched in the model's scope, not the
                    // fragment's.
                    addrState.viewModelScope.launch {
                        AddressSaveCoroutine(addrState).run()
                    }
                }
                consumed = true
            }
            consumed
        }

        //admob free application?
        viewModel?.mainModel?.showAds?.observe(viewLifecycleOwner, Observer {
            // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
            // A new ad request is built each time showAds emits true.
            if (it) {
                val adView1 = binding.adView
                adView1.visibility = View.VISIBLE
                val adRequest = AdRequest.Builder().build()
                adView1.loadAd(adRequest)
            } else {
                val adView1 = binding.adView
                adView1.visibility = View.GONE
            }
        })

        // Elevation 5 is above the buttons' 2, so the progress bar draws on top of them.
        ViewCompat.setElevation(binding.progressBar, 5.0f)
        ViewCompat.setElevation(binding.thirdButton, 2.0f)
        ViewCompat.setElevation(binding.firstButton, 2.0f)
    }
}
