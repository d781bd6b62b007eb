/*
 * Counts started activities through lifecycle callbacks so the app model is initialised when the
 * first one starts and closed only when none is left. onCreate initialises the model before any
 * activity exists. On each return from zero, onStartActivity initialises it again and passes
 * whether it had been closed. A stop that brings the count to zero calls onStopActivity(false),
 * which does not close the model by default. Saving state or pre-destroying with no started
 * activity calls onStopActivity(true), which closes the model once.
 */
package de.eltarix.lib.base.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

import de.eltarix.lib.mvvm.model.MasterModel
import de.eltarix.lib.tracelog.Logger

import java.io.File
import java.io.FileOutputStream

abstract class BaseApplication : Application(), Application.ActivityLifecycleCallbacks {
  abstract val appModel : MasterModel
  /**
   * This holds activities that have been started but not yet stopped.
   */
  private var actCount = 0
  /**
   * This is true before onCreate and after a close, so close runs once per initialisation.
   */
  private var isClosed : Boolean = true

  override fun onCreate() {
    Logger.fe()
    super.onCreate()
    registerActivityLifecycleCallbacks(this)
    appModel.init(this.applicationContext, true)
    isClosed = false
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    Logger.d("${activity::class.simpleName}")
  }

  override fun onActivityStarted(activity: Activity) {
    Logger.d("${activity::class.simpleName}: count=%d[++]", actCount)
    // Only the step from 0 to 1 triggers onStartActivity; later starts just increase the count.
    actCount++
    if (actCount == 1) {
      onStartActivity()
    }
  }

  override fun onActivityResumed(activity: Activity) {
    Logger.d("${activity::class.simpleName}")
  }

  override fun onActivityPaused(activity: Activity) {
    Logger.d("${activity::class.simpleName}")
  }

  override fun onActivityPreDestroyed(activity: Activity) {
    Logger.d("${activity::class.simpleName}: count=%d", actCount)
    // No started activity left: close the app model
    if (actCount == 0) {
      onStopActivity(true)
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    Logger.d("${activity::class.simpleName}: count=%d", actCount)
    // No started activity left: close the app model
    if (actCount == 0) {
      onStopActivity(true)
    }
  }

  override fun onActivityStopped(activity: Activity) {
    Logger.d("${activity::class.simpleName}: count=%d[--]", actCount)
    // This guard keeps the count from going below zero.
    if (actCount > 0) {
      actCount--
    }
    if (actCount == 0) {
      onStopActivity(false)
    }
  }

  override fun onActivityDestroyed(activity: Activity) {
    Logger.d("${activity::class.simpleName}")
  }

  open fun onStartActivity() {
    Logger.d("isClosed: $isClosed")
    // The isClosed flag passed here tells the model whether close ran since the last init.
    appModel.init(this.applicationContext, isClosed)
    isClosed = false
  }

  open fun onStopActivity(destroy: Boolean) {
    Logger.d("destroy=$destroy")
    if (destroy) {
      if (!isClosed) {
        Logger.d("close main model")
        appModel.close()
        isClosed = true
      }
    }
  }

  /**
   * Returns the copied file. Returns null if the file already exists and overwrite is false,
   * because createNewFile then returns false. Also returns null after logging any exception.
   */
  fun extractAssetsFile(destPath: File, fileName: String, overwrite: Boolean) : File? {
    return try {
      val destFile = File(destPath, fileName)
      if (overwrite || destFile.createNewFile()) {
        Logger.d("copy from assets: $fileName")
        val buf = ByteArray(1024)
        // Copies in 1024-byte chunks until read returns -1; use closes both streams even on
        // failure.
        FileOutputStream(destFile.absolutePath).use { outFile ->
          assets.open(fileName).use { inFile ->
            // Copy asset file to the given data path
            while (true) {
              val byteCount = inFile.read(buf)
              if (byteCount == -1) {
                break
              }
              outFile.write(buf, 0, byteCount)
            }
            outFile.flush()
          }
        }
        destFile
      } else {
        null
      }
    } catch (e: Exception) {
      Logger.ex(e)
      null
    }
  }
}
