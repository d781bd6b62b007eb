package app.model.location

import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import de.eltarix.LocTransformer.R
import de.eltarix.lib.tracelog.Logger
import de.eltarix.loctransformer.prefs.model.PrefsActivity
import de.eltarix.loctransformer.trans.model.TransformActivity

/**
 * A listener used to handle hits on the entries of the main toolbar menu.
 *
 * @constructor Creates an instance of this class.
 * @param activity A reference to the connected {@see TransformActivity}.
 */
internal class ToolbarMenuListener(private val activity: TransformActivity) :
    Toolbar.OnMenuItemClickListener {

    /**
     * Only the settings entry has an action. Every other id is just logged.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.mnuBarSettings -> {
                val intent = Intent(activity, PrefsActivity::class.java)
                // Request code 1 for the preferences screen.
                activity.startActivityForResult(intent, 1)
            }
            else -> {
                Logger.d("Unknown id: %d", item.getItemId())
            }
        }
        // Returning true reports the click as handled, also for ids that were only logged.
        return true
    }
}
