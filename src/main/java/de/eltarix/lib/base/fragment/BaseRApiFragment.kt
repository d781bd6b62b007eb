/*
 * After the view is created, the fragment watches the view model's error text and shows an alert
 * for every non-blank message. The alert comes from createAlertBox, which subclasses override; by
 * default it returns null and nothing is shown.
 */
package de.eltarix.lib.base.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import de.eltarix.lib.mvvm.model.RApiViewModel
import de.eltarix.lib.tracelog.Logger
import de.eltarix.lib.utils.view.AlertBox

abstract class BaseRApiFragment<VM: RApiViewModel>(currentPage: Int)
  : BaseFragment<VM>(currentPage) {

  override fun onViewCreated(view : View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel?.let{vm ->
      vm.rapiErrorInfo.observe(viewLifecycleOwner, Observer { errInfo ->
        if (errInfo.isNotBlank()) {
          // An unset error code is passed as 0.
          val alertBox = createAlertBox(vm.rapiErrorCode.value ?: 0, errInfo)
          alertBox?.let { box ->
            box.showDlg()
          }
        }
      })
    }
  }

  open fun createAlertBox(code: Int, errMsg: String) : AlertBox? {
    Logger.d("Override AlertBox creation")
    return null
  }



}
