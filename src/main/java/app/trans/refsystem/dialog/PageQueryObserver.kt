/*
 * Acts on the share and goto query strings of LocationState, chosen by kind. Kind 0 turns the
 * query into a maps web link, copies it to the clipboard and offers it through a share chooser;
 * kind 1 opens the given URI in the Google Maps app. Both skip blank values and post "" back after
 * acting; that reset comes back here as blank and is ignored, so each query is handled once.
 */
package app.trans.refsystem.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import de.eltarix.LocTransformer.R
import de.eltarix.lib.tracelog.Logger

//------------------------------------------------------------------------------------------------
class PageQueryObserver<T>(private val kind:Int, private val owner: TrsPageFragment) : Observer<T>
{
    //--------------------------------------------------------------------------------------------
    override fun onChanged(flag: T)
    {
        when (kind)
        {
            // 0 - share location
            0 -> {
                // The value must be a non-null String; a null would make the cast throw.
                val query = flag as String
                if (query.isNotBlank())
                {
                    Logger.d("Share: $query")

                    // reset field
                    owner.viewModel?.shareQuery?.postValue("")

                    val appCtx = owner.getTransformActivity() ?: return

                    val appName = appCtx.getString(R.string.app_name)
                    // The query is appended verbatim with no separator.
                    val mapsLink = "http://maps.google.com/maps"+query

                    // The as? cast gives null if the service isn't a ClipboardManager; the copy is
                    // then skipped while sharing still goes ahead.
                    val clipboardManager = appCtx.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    val clipData = ClipData.newPlainText(appCtx.getString(R.string.share_location), mapsLink)
                    clipboardManager?.setPrimaryClip(clipData)

                    val sendIntent = Intent(Intent.ACTION_SEND)
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName)
                    sendIntent.putExtra(Intent.EXTRA_TEXT, mapsLink)
                    sendIntent.type = "text/plain"
                    // A missing share target is logged instead of crashing the observer.
                    try {
                        appCtx.startActivity( Intent.createChooser(sendIntent, appCtx.getString(R.string.share_location)) )
                    } catch (ex: Exception) {
                        Logger.e(ex, "startActivity")
                    }
                }
            }
            // 1 - goto location
            1 -> {
                val geoUri = flag as String
                if (geoUri.isNotBlank())
                {
                    Logger.d("Goto: $geoUri")

                    // reset field
                    owner.viewModel?.gotoQuery?.postValue("")

                    val appCtx = owner.getTransformActivity() ?: return

                    // Uri.parse does not validate, so a malformed string only fails when no app
                    // accepts the intent.
                    val gmmIntentUri = Uri.parse(geoUri)
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    // Restricting to the Maps package means that, without that app, startActivity
                    // throws and the catch only logs it, so nothing opens.
                    mapIntent.setPackage("com.google.android.apps.maps")
                    try {
                        appCtx.startActivity(mapIntent)
                    } catch (ex: Exception) {
                        Logger.e(ex, "startActivity")
                    }
                }
            }
        }
    }
}
