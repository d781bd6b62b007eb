package app.model.location

import android.view.View
import androidx.core.view.GravityCompat
import de.eltarix.loctransformer.trans.model.TransformActivity

/**
 * A click listener that opens the app's main navigation drawer if it is not open yet.
 *
 * @constructor Creates an instance of this class.
 * @param activity A reference to the connected {@see TransformActivity}.
 */
internal class DrawerToggleListener(private val activity: TransformActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val drawerLayout = activity.binding.drawerLayout
        // The click only ever opens the drawer. When the drawer is already open, the click does
        // nothing and never closes it.
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // Open the navigation drawer; throws if the layout has no drawer at the start edge.
            activity.binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }
}
