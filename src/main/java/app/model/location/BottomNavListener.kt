package app.model.location

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.eltarix.LocTransformer.R
import de.eltarix.lib.tracelog.Logger
import de.eltarix.loctransformer.trans.model.TransformActivity

/**
 * A listener used to handle hits on the entries of the bottom navigation bar.
 *
 * @constructor Creates an instance of this class.
 * @param activity A reference to the connected {@see TransformActivity}.
 */
internal class BottomNavListener(private val activity: TransformActivity) :
    BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Each known menu id maps to exactly one page. Unknown ids only produce a log entry and do
        // not change the page.
        when (item.getItemId()) {
            R.id.mnuAddress ->
                TransformActivity.notifyPage(activity, LocationState.TrsPage.Address)
            R.id.mnuLocal ->
                TransformActivity.notifyPage(activity, LocationState.TrsPage.Local)
            R.id.mnuWGS84 ->
                TransformActivity.notifyPage(activity, LocationState.TrsPage.WGS84)
            R.id.mnuBatch ->
                TransformActivity.notifyPage(activity, LocationState.TrsPage.Batch)
            else -> Logger.d("Unknown id: %d", item.getItemId())
        }
        // Returning true shows the tapped item as selected, even when its id was unknown and no
        // page was notified.
        return true
    }
}
