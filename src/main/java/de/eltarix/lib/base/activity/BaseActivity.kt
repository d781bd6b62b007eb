/*
 * Shared base for the app's activities. In onCreate it sets the content from a subclass view
 * binding or layout id, and shows the start page when the activity is an IfcFragmentActivity. It
 * offers runtime-permission checks for location and external storage, and applies the
 * constructor's BackAction on back press.
 */
package de.eltarix.lib.base.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import de.eltarix.lib.tracelog.Logger
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

// ******************************************************************************************
// *** BaseActivity *************************************************************************
// ******************************************************************************************
/**
 * Base class for all application activities
 */
abstract class BaseActivity(private val backAction: BackAction) : AppCompatActivity() {

   /**
    * Set only when inflateViewBinding returns a binding; held from onCreate until onDestroy and
    * null otherwise.
    */
   var viewBinding: ViewBinding? = null

   /**
    * Used only when inflateViewBinding returns null, so a subclass must override one of the two;
    * the default 0 is not a layout.
    */
   open fun getContentLayoutId(): Int = 0
   open fun inflateViewBinding(): ViewBinding? = null

   enum class BackAction {
      CloseActivity,
      HideActivity
   }

   // ******************************************************************************************
   // *** Permission handling ******************************************************************
   // ******************************************************************************************

   private fun checkAppPermission(permission: String, reqCode: Int): Boolean? {
      // Returns a tri-state: true when granted (always below M, where permissions are granted at
      // install), null when a request was launched and the answer arrives later in
      // onRequestPermissionsResult, false when launching the request threw.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         val selfPerm = checkSelfPermission(permission)
         if (selfPerm == PackageManager.PERMISSION_GRANTED) {
            Logger.d("Granted: $permission")
            return true
         }
         Logger.d("Request: $permission")
         return try {
            // reqCode comes back with the result callback, letting the caller match the answer to
            // this request.
            requestPermissions(arrayOf(permission), reqCode)
            null
         } catch (ignored: Exception) {
            Logger.ex(ignored)
            false
         }
      }
      return true
   }

   /**
    * A null result means the user has not answered yet; callers must wait for the permission
    * callback.
    */
   fun checkPermissionAccessFine(reqCode: Int): Boolean? {
      return checkAppPermission(Manifest.permission.ACCESS_FINE_LOCATION, reqCode)
   }

   fun checkPermissionReadExternal(reqCode: Int): Boolean? {
      return checkAppPermission(Manifest.permission.READ_EXTERNAL_STORAGE, reqCode)
   }

   fun checkPermissionWriteExternal(reqCode: Int): Boolean? {
      return checkAppPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, reqCode)
   }

   fun hasPermissionAccessFine(): Boolean {
      // Checks only, never requests; true on every device below M.
      return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
   }

   fun hasPermissionReadExternal(): Boolean {
      return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
   }

   fun hasPermissionWriteExternal(): Boolean {
      return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
   }

   // ******************************************************************************************
   // *** override *****************************************************************************
   // ******************************************************************************************

   override fun onBackPressed() {
      // CloseActivity reports a cancelled result and lets the default handling finish the
      // activity. HideActivity keeps it alive, and with false the task moves back only when this
      // activity is the task's root.
      if (backAction == BackAction.CloseActivity) {
         // Close activity
         setResult(Activity.RESULT_CANCELED)
         super.onBackPressed()
      } else if (backAction == BackAction.HideActivity) {
         // Hide activity (put to background)
         moveTaskToBack(false)
      }
   }

   /**
    * The content view must be set after super.onCreate and before showStartPage, so the fragment
    * page has its containers when it is shown.
    */
   public override fun onCreate(savedInstanceState: Bundle?) {
      Logger.fe()
      super.onCreate(savedInstanceState)
      val vb = inflateViewBinding()
      if (vb == null) {
         setContentView(getContentLayoutId())
      } else {
         viewBinding = vb
         setContentView(vb.root)
      }
      if (this is IfcFragmentActivity) {
         this.showStartPage()
      }
   }

   public override fun onDestroy() {
      super.onDestroy()
      // Dropping the binding releases its view tree once the activity is gone.
      viewBinding = null
   }

}
