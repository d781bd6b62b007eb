package de.eltarix.lib.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat

import de.eltarix.lib.base.activity.IfcFragmentActivity
import de.eltarix.lib.base.app.BaseApplication
import de.eltarix.lib.mvvm.model.BaseViewModel
import de.eltarix.lib.tracelog.Logger

abstract class BasePrefsFragment<VM: BaseViewModel> (var currentPage: Int) : PreferenceFragmentCompat() {
  abstract val viewModelClass : Class<VM>
  var viewModel : VM? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    activity?.let{ act ->
      viewModel = ViewModelProvider(act).get(viewModelClass).also { vm ->
        // Initialize the view model:
        vm.init(context, (act.application as? BaseApplication)?.appModel?: TODO(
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
          this@BasePrefsFragment.switchToPreviousPage()
        }
      })
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Announces this page. The echoed value is then ignored by switchToPage.
    viewModel?.switchToPage(currentPage)
  }

  /** Called with the ID of the new page, when the view model received a request.
    *
    * @param page  ID of the page, where the view model wants to switch to
    * @return true if handled this switch request, otherwise false
    */
  open fun switchToPage(page: Int) : Boolean {
    Logger.d("current=$currentPage  newPage=$page")
    // Only a different page is forwarded. The result is true even without an IfcFragmentActivity.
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
