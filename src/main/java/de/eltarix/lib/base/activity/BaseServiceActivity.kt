package de.eltarix.lib.base.activity

import android.content.Intent
import android.os.Build
import de.eltarix.lib.base.svc.SvcBase
import de.eltarix.lib.base.svc.SvcBinder
import de.eltarix.lib.tracelog.Logger

// *****************************************************************************************
// *** BaseServiceActivity *****************************************************************
// *****************************************************************************************
/**
 * Base class for all applications activities with a base application service
 */
abstract class BaseServiceActivity(backAction: BaseActivity.BackAction) : BaseActivity(backAction) {

   // ******************************************************************************************
   // *** Attributes ***************************************************************************
   // ******************************************************************************************

   private var m_SvcBinder: SvcBinder? = null                         // The service binder

   // ******************************************************************************************
   // *** Abstract Methods *********************************************************************
   // ******************************************************************************************

   abstract fun createSvcBinder(): SvcBinder?
   abstract fun createSvcIntent(): Intent?

   // ******************************************************************************************
   // *** Service Handling **********************************************************************
   // ******************************************************************************************

   /**
    * Create and start the service for this activity and bind the service through the service binder
    * @return true, if service is bound, else false
    */
   private fun startService() : Boolean {
      // An existing binder is reused; a new one is created only after onStop or stopAppService
      // cleared it.
      Logger.v("start app service on ${this}")

      // Start service
      if (null == m_SvcBinder) { m_SvcBinder = this.createSvcBinder() }
      val svcIntent = createSvcIntent()
      // A background binder gets a plain startService; otherwise, or when no binder was created,
      // API 26 and later require startForegroundService.
      if (null != m_SvcBinder && m_SvcBinder!!.isBackground) {
         startService(svcIntent)
      } else {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(svcIntent)
         } else {
            startService(svcIntent)
         }
      }

      // Bind to the service
      return null != m_SvcBinder && m_SvcBinder!!.bind(this, svcIntent!!)
   }

   fun stopAppService() {
      Logger.v("stop app service on ${this}")
      // Unbind before stopping, since a service with bound clients does not end on stopService
      // alone.
      if (null != m_SvcBinder) {
         // Unbind to the service
         m_SvcBinder!!.unbind()
         m_SvcBinder = null
      }
      // The service is stopped even when no binder was held.
      stopService(createSvcIntent())
   }

   open fun onSvcConnected(service: SvcBase) { Logger.d("Service: $service") }
   open fun onSvcDisconnected(service: SvcBase) { Logger.d("Service: $service") }

   // ******************************************************************************************
   // *** getter *******************************************************************************
   // ******************************************************************************************

   /**
    * Get the service that is bound to this activity
    *
    * @return The bound base service or null if the service is not bound
    */
   fun getBoundService(): SvcBase? {
      // Null while no binder is held, for example between onStop and the next onStart.
      return m_SvcBinder?.boundSvc
   }

   // ******************************************************************************************
   // *** override *****************************************************************************
   // ******************************************************************************************

   public override fun onStart() {
      Logger.fe()
      // The service is started and bound on every start; the result of the bind is not checked.
      super.onStart()

      // Start and bind the service
      startService()
   }

   public override fun onStop() {
      Logger.fe()
      // This only unbinds; a started service keeps running until stopAppService is called.
      super.onStop()

      // Unbind the service
      if (null != m_SvcBinder) {
         m_SvcBinder!!.unbind()
         m_SvcBinder = null
      }
   }

}
