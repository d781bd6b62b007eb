package app.trans.refsystem.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import app.batch.ui.BatchFragmentBindingBase
import app.model.location.LocationState
import com.google.android.gms.ads.AdRequest

/**
 * The UI fragment class (JVM part) for handling the controls and interactions with the "Local" page
 * of the main transformation activity.
 */
class LocalTransFragment : TrsPageFragment(LocationState.TrsPage.Local) {

    /** The access to the UI resource elements in the "Local" layout specification. */
    fun getLocalBinding(): BatchFragmentBindingBase {
        return viewBinding as BatchFragmentBindingBase
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * are registered again for each new view.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // If viewModel, mainModel or showAds is null, no observer is registered and the
        // ad view keeps the visibility from its layout.
        viewModel?.mainModel?.let { refSysContent ->
            refSysContent.showAds?.observe(viewLifecycleOwner, object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    // Each emitted value must be a non-null Boolean, or the cast throws.
                    if (value as Boolean) {
                        getLocalBinding().adView.setVisibility(ViewGroup.VISIBLE)
                        getLocalBinding().adView.loadAd(AdRequest.Builder().build())
                    } else {
                        getLocalBinding().adView.setVisibility(ViewGroup.GONE)
                    }
                }
            })
        }
        // Lift the header view (z-axis) above the page content.
        ViewCompat.setElevation(getLocalBinding().progressBar, 5.0f)
    }
}
