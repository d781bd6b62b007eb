/*
 * Handles taps on the navigation drawer's menu. The purchase and settings entries hand off to the
 * activity, and the about entry builds a dialog with a clickable link and the version text.
 * Whatever item was chosen, the drawer is then closed and the selection is reported as handled, so
 * unknown ids are only logged.
 */
package app.model.location

import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import de.eltarix.LocTransformer.R
import de.eltarix.lib.tracelog.Logger
import de.eltarix.loctransformer.prefs.model.PrefsActivity
import de.eltarix.loctransformer.trans.model.TransformActivity

//#############################################################################
//####    Implements a custom NavigationListener for the main menu items.  ####
//#############################################################################
internal class NavigationItemListener(val activity: TransformActivity) :
    NavigationView.OnNavigationItemSelectedListener {

    //override method for all menu items
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Dispatch on the menu resource id; every branch then falls through to the shared step
        // below that closes the drawer.
        when (item.itemId) {
            //Usual menu entries
            R.id.mnuPurchase -> {
                activity.showPurchaseDialog()
            }
            R.id.mnuSettings -> {
                // Request code 1 identifies this launch when the settings result returns to the
                // activity's onActivityResult.
                activity.startActivityForResult(Intent(activity, PrefsActivity::class.java), 1)
            }
            R.id.mnuAbout -> {
                //Show link information in About message dialog box
                val linkHtml = StringBuilder()
                    .append("<a href='")
                    .append(activity.getString(R.string.app_eltarix_href))
                    .append("'>")
                    .append(activity.getString(R.string.app_eltarix_atxt))
                    .append("</a>")
                    .toString()

                //Create About dialog with link and version text
                val view = activity.layoutInflater.inflate(R.layout.dlg_about, null, false)
                // The about layout must contain both text views; a missing one fails at once with
                // its resource name in the message instead of as a later null dereference.
                val txvLink = view.findViewById<AppCompatTextView>(R.id.txvEltaRix)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.txvEltaRix))
                val txvVersion = view.findViewById<AppCompatTextView>(R.id.txvVersion)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.txvVersion))
                // The inflated root is cast to LinearLayout, so the layout's root must be one or
                // this throws ClassCastException.
                val layout = view as LinearLayout
                // Without LinkMovementMethod the anchor would still render, but tapping it would
                // not open the link.
                txvLink.movementMethod = LinkMovementMethod.getInstance()
                // API 24 added the fromHtml overload that takes flags; older devices use the
                // single-argument form.
                txvLink.text =
                    if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(linkHtml, 0) else Html.fromHtml(linkHtml)
                // The version literal is inserted into the app_version format string; the drawer
                // header shows the same literal.
                txvVersion.text = activity.getString(R.string.app_version, "1.2.0.2")
                MaterialAlertDialogBuilder(activity, R.style.AppTheme_AlertDlg)
                    .setView(layout)
                    .create()
                    .show()
            }

            //unknown menu entry
            else -> Logger.d("Unknown id: %d", item.itemId)
        }

        //Close the drawer
        activity.binding.drawerLayout.closeDrawer(GravityCompat.START)

        //handled and ok
        return true
    }
}
