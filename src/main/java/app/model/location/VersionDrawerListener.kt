/*
 * Writes the version text into the navigation drawer's header each time the drawer finishes
 * opening; all other drawer events keep the empty defaults of SimpleDrawerListener.
 */
package app.model.location

import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import de.eltarix.LocTransformer.R
import de.eltarix.loctransformer.trans.model.TransformActivity

//#############################################################################
//###   Implements a custom DrawerListener for showing the app version     ####
//#############################################################################
internal class VersionDrawerListener(val activity: TransformActivity) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        //show the app version in the drawer header
        val headerView = activity.binding.navigationView.getHeaderView(0)
        // Both lookups are null-checked, so a header without that view leaves the drawer unchanged
        // instead of crashing.
        if (headerView != null) {
            val txvVersion = headerView.findViewById<TextView>(R.id.txvVersion)
            if (txvVersion != null) txvVersion.text = "1.2.0.2"
        }
    }
}
