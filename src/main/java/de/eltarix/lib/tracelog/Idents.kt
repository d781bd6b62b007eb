/*
 * Builds text identifiers for log output: a '#'-separated OS and device line, and a machine ID.
 * getMachineId joins an ANDROID_ID part with a part hashed from manufacturer, model and hardware,
 * with each group padded to a fixed width. It upper-cases the result and returns an empty string
 * when both parts kept their defaults.
 */
package de.eltarix.lib.tracelog

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.os.Build
import android.provider.Settings
import java.util.Locale

@SuppressLint("NewApi")
object Idents {

    fun getOpSystem(): String {
        // Each system property has a fixed fallback, and the result always ends with '#'.
        return "${System.getProperty(
            "os.name",
            "ANDROID"
        )}#${System.getProperty(
            "os.arch",
            "ARM"
        )}#${System.getProperty("os.version", "V0")}#${Build.MODEL}#" +
                "Android-Ver ${Build.VERSION.RELEASE}#"
    }


    @SuppressLint("HardwareIds")
    @Suppress("DEPRECATION")
    fun getMachineId(crv: ContentResolver): String {

        // These defaults remain if ANDROID_ID is null or an exception occurs before they are
        // replaced.
        var useAndroidId = "12345678-BAADBEEF-"
        var machId: String = "BEEFBAAD-87654321"
        try {
            val androidId = Settings.Secure.getString(crv, Settings.Secure.ANDROID_ID)
            androidId?.also {
                Logger.v("AndroidId: %s", it)
                var strAndroidId = it
                // Padding to 16 with '9' keeps substring(0,8) in range. For example, "abc" becomes
                // "abc9999999999999", giving "abc99999-99999999-". Longer IDs keep everything
                // after the first 8 characters in the second group.
                if (strAndroidId.length < 16) {
                    val strNew = java.lang.StringBuilder(strAndroidId)
                    while (strNew.length < 16) {
                        strNew.append('9')
                    }
                    strAndroidId = strNew.toString()
                }
                useAndroidId =
                    "${strAndroidId.substring(0,8)}-${strAndroidId.substring(8)}-"
            }

            var devMf = Build.MANUFACTURER
            var devModel = Build.MODEL
            if (devMf == Build.UNKNOWN || devMf.isEmpty()) {
                devMf = "BEEF"
            }
            if (devModel == Build.UNKNOWN || devModel.isEmpty()) {
                devModel = "BAAD"
            }

            // A negative hash already gives 8 hex digits. A short positive one is right-padded
            // with 'C', so 0x1a2b becomes "1a2bCCCC".
            val strAndroidMachID = Integer.toHexString((devMf + devModel).hashCode())
            val strNew = StringBuilder(strAndroidMachID)
            while (strNew.length < 8) {
                strNew.append('C')
            }
            var androidMachID = "${strNew}-"

            val strHw = Build.HARDWARE
            // Unknown or empty hardware uses a fixed group. Otherwise its hash is padded with 'D'
            // in the same way.
            if (strHw == Build.UNKNOWN || Build.HARDWARE.isEmpty()) {
                androidMachID += "87654321"
            } else {
                var strHwHash = Integer.toHexString(strHw.hashCode())
                val strHwNew = java.lang.StringBuilder(strHwHash)
                while (strHwNew.length < 8) {
                    strHwNew.append('D')
                }
                androidMachID += strHwNew
            }
            machId = androidMachID

        } catch (exc: Exception) {
            // machId keeps its default, but any ANDROID_ID part already set is kept.
            Logger.ex(exc)
        }

        val strId = "${useAndroidId}$machId".uppercase(Locale.ROOT)
        // Only the two untouched defaults produce this string, so any real part makes the ID
        // non-empty.
        if (strId == "12345678-BAADBEEF-BEEFBAAD-87654321") {
            // ID not available
            Logger.e("Invalid Machine ID")
            return ""
        }

        Logger.v("Machine ID: %s", strId)
        return strId
    }

}
