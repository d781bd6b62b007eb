/*
 * Base fragment for the four transformer pages, each identified by the ordinal of its TrsPage
 * passed to BaseFragment. It inflates the data binding that matches the current page, binds it to
 * the LocationState view model, and registers observers that turn view-model flags into dialogs,
 * sharing and map navigation. Back navigation finishes the activity from the Address page and
 * otherwise asks the view model to step back.
 */
package app.trans.refsystem.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.model.location.LocationState
import de.eltarix.lib.base.fragment.BaseFragment
import de.eltarix.lib.tracelog.Logger
import app.batch.ui.LocationBaseBinding
import app.batch.ui.FormBaseBinding
import app.batch.ui.BatchFragmentBindingBase
import app.batch.ui.ConverterBinding
import de.eltarix.loctransformer.trans.model.TransformActivity

//------------------------------------------------------------------------------------------------
open class TrsPageFragment(page: LocationState.TrsPage)
    : BaseFragment<LocationState>(page.ordinal)
{

    //--------------------------------------------------------------------------------------------
    fun getTransformActivity() : TransformActivity?
    {
        // as? gives null when the fragment is detached or hosted by another activity, and callers
        // return early on null.
        return activity as? TransformActivity
    }

    //--------------------------------------------------------------------------------------------
    override val viewModelClass: Class<LocationState> get()
    {
        // Every page requests the same LocationState class from BaseFragment.
        return LocationState::class.java
    }

    //--------------------------------------------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        var bnd: ViewDataBinding? = null
        // The branches compare against enum ordinals, matching the ordinal handed to BaseFragment.
        when(currentPage)
        {
            LocationState.TrsPage.Address.ordinal -> {
                bnd = LocationBaseBinding.inflate(inflater, container, false)
                bnd.setViewModel(viewModel)
            }
            LocationState.TrsPage.WGS84.ordinal -> {
                bnd = ConverterBinding.inflate(inflater, container, false)
                bnd.setViewModel(viewModel)
            }
            LocationState.TrsPage.Local.ordinal -> {
                bnd = BatchFragmentBindingBase.inflate(inflater, container, false)
                bnd.setViewModel(viewModel)
            }
            LocationState.TrsPage.Batch.ordinal -> {
                bnd = FormBaseBinding.inflate(inflater, container, false)
                bnd.setViewModel(viewModel)
            }
            else -> {
                // An unknown page leaves bnd null, so viewBinding becomes null and the fragment
                // returns no view.
                Logger.e("invalid page-id")
            }
        }
        viewBinding = bnd
        (viewBinding as? ViewDataBinding)?.also { it.lifecycleOwner = viewLifecycleOwner }
        return viewBinding?.root
    }

    //--------------------------------------------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        viewModel?.also { model ->
            model.askRefSystem.observe(viewLifecycleOwner, PageAskObserver(0, this))
            model.askInputMode.observe(viewLifecycleOwner, PageAskObserver(1, this))
            model.shareQuery.observe(viewLifecycleOwner, PageQueryObserver(0, this))
            model.gotoQuery.observe(viewLifecycleOwner, PageQueryObserver(1, this))
        }
    }

    //--------------------------------------------------------------------------------------------
    override fun switchToPreviousPage()
    {
        // Address is the first page, so back from it closes the activity instead of changing page.
        if (currentPage == LocationState.TrsPage.Address.ordinal)
            activity?.finish()
        else
            viewModel?.switchToPreviousPage()
    }
}
