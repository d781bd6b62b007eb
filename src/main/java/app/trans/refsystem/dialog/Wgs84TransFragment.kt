package app.trans.refsystem.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import app.batch.ui.ConverterBinding
import app.model.location.LocationState
import com.google.android.gms.ads.AdRequest
import de.eltarix.lib.core.coord.CoordWGS84

/**
 * The UI fragment class (JVM part) for handling the controls and interactions with the "WGS84" page
 * of the main transformation activity.
 */
class Wgs84TransFragment : TrsPageFragment(LocationState.TrsPage.WGS84) {

    /** The access to the UI resource elements in the "WGS84" layout specification. */
    fun getWgs84Binding(): ConverterBinding {
        return viewBinding as ConverterBinding
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // If viewModel or mainModel is null, neither observer is registered.
        viewModel?.mainModel?.let { refSysContent ->
            refSysContent.showAds.observe(viewLifecycleOwner, object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    // Each emitted value must be a non-null Boolean, or the cast throws.
                    if (value as Boolean) {
                        getWgs84Binding().adView.setVisibility(ViewGroup.VISIBLE)
                        getWgs84Binding().adView.loadAd(AdRequest.Builder().build())
                    } else {
                        getWgs84Binding().adView.setVisibility(ViewGroup.GONE)
                    }
                }
            })
            // Every emitted coordinate goes to the coordinate model. It must be a non-null
            // CoordWGS84, or the cast throws. The update is skipped if viewModel is null by then.
            refSysContent.location.observe(viewLifecycleOwner, object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    viewModel?.wgs84Model?.onPositionChanged(value as CoordWGS84)
                }
            })
        }

        // Lift the header view (z-axis) above the page content.
        ViewCompat.setElevation(getWgs84Binding().progressBar, 5.0f)
    }
}
