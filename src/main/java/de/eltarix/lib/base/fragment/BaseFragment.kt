package de.eltarix.lib.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import de.eltarix.lib.base.activity.IfcFragmentActivity
import de.eltarix.lib.base.app.BaseApplication
import de.eltarix.lib.mvvm.model.BaseViewModel
import de.eltarix.lib.tracelog.Logger

/** This is the base fragment class which can only be instantiated by a
  * derived class which passes its own view model type as parameter VM.
  * @param currentPage  ID of the page where this fragment is located on
  */
abstract class BaseFragment<VM : BaseViewModel> (var currentPage: Int) : Fragment() {
  var viewBinding : ViewBinding? = null
  var viewModel : VM? = null
  abstract val viewModelClass : Class<VM>

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The view model comes from the activity's ViewModelProvider, so fragments of one activity
    // share the same instance.
    activity?.let{act ->
      viewModel = ViewModelProvider(act).get(viewModelClass).also { vm ->
        // Initialize the view model:
        vm.init(context, (act.application as? BaseApplication)?.appModel ?: TODO(
          "Application is not derived from BaseApplication"))
        // Watch if the view model wants to switch to another page
        vm.currentPage.observe(this, Observer { page ->
          switchToPage(page)
        })
      }
      // While this fragment is started, every Back press goes to switchToPreviousPage; the
      // callback is removed when the fragment is destroyed.
      act.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          // A fragment switch might be triggered from Back button if required.
          this@BaseFragment.switchToPreviousPage()
        }
      })
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding keeps the destroyed view from being held until the next onCreateView.
    viewBinding = null
  }

  override fun onViewCreated(view : View, savedInstanceState: Bundle?) {
    // Announces this fragment's page. The echoed value reaches switchToPage, which ignores it
    // because it is the current page.
    viewModel?.switchToPage(currentPage)
  }

  /** Called with the ID of the new page, when the view model received a request.
    *
    * @param page  ID of the page, where the view model wants to switch to
    * @return true if handled this switch request, otherwise false
    */
  open fun switchToPage(page: Int) : Boolean {
    // Only a different page is forwarded. The result is true even when the activity is not an
    // IfcFragmentActivity.
    return if (currentPage != page) {
      (activity as? IfcFragmentActivity)?.switchToPage(page)
      true
    } else {
      false
    }
  }

  /** Switch to the parent page of the current fragment page. By default, this only
    * logs the call. The overriding class must handle this case for example by selecting
    * another go-back-page.
    */
  open fun switchToPreviousPage() {
    Logger.fe()
  }
}
