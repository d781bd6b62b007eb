/*
 * Starts the main screen under Robolectric twice, once with a stored start page and once as a
 * first start. Robolectric gives each test a fresh application and empty preferences. So the first
 * test writes its preference and re-runs the app model's init itself, while the second sees the
 * defaults: the Address page with its prompts. The second test also switches through every page
 * and checks that the number of Back callbacks is unchanged afterwards, so Back on the first page
 * still finishes the activity.
 */
package de.eltarix.loctransformer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedDispatcher
import androidx.preference.PreferenceManager
import app.trans.refsystem.dialog.AddressFragment
import app.trans.refsystem.dialog.LocalTransFragment
import de.eltarix.LocTransformer.R
import de.eltarix.loctransformer.main.MainApp
import de.eltarix.loctransformer.trans.model.TransformActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main screen comes up with the stored start page. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * setup() takes the activity through create, start, resume and visible; the 500 ms idle lets
     * posted fragment work and frames run.
     */
    private fun start(): TransformActivity =
        Robolectric.buildActivity(TransformActivity::class.java).setup().get().also { idleMain(500) }

    /**
     * isShown is tested first and is false when the view or any ancestor is hidden, so a hidden
     * group's whole subtree is skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun storedStartPageIsShownAndSelected() {
        val app = RuntimeEnvironment.getApplication() as MainApp
        // commit() writes at once, so the init call below reads the new value.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("pref_obj_active_tab", "Local").commit()
        app.appModel.init(app, true)     // as at the application start: the settings are read

        val activity = start()
        val binding = activity.binding
        assertEquals("LocTransformer", binding.toolbar.title.toString())
        val menu = binding.bottomNavigation.menu
        assertEquals(listOf("Address", "WGS84", "Local", "Batch"),
            (0 until menu.size()).map { menu.getItem(it).title!!.toString() })
        assertTrue(texts(binding.bottomNavigation).containsAll(listOf("Address", "WGS84", "Local", "Batch")))

        val page = activity.supportFragmentManager.findFragmentByTag("LOC_TRANS_MAIN_FRAGMENT")
        assertTrue("shown: $page", page is LocalTransFragment && page.isVisible)
        assertEquals(R.id.mnuLocal, binding.bottomNavigation.selectedItemId)
    }

    @Test
    fun firstStartShowsAddressPageWithPrompts() {
        val activity = start()
        val page = activity.supportFragmentManager.findFragmentByTag("LOC_TRANS_MAIN_FRAGMENT")
        assertTrue("shown: $page", page is AddressFragment && page.isVisible)
        assertEquals(R.id.mnuAddress, activity.binding.bottomNavigation.selectedItemId)
        val shown = texts(page!!.requireView())
        assertTrue("$shown", shown.containsAll(listOf("No address yet", "Choose a reference system")))

        // pages that were shown leave no Back handler behind; Back on the first page leaves the app
        val handlers = OnBackPressedDispatcher::class.java.getDeclaredField("mOnBackPressedCallbacks")
            .apply { isAccessible = true }
        // Reads the dispatcher's private callback collection by reflection; its size is compared
        // before and after the page switches.
        fun handlerCount() = (handlers.get(activity.onBackPressedDispatcher) as Collection<*>).size
        val before = handlerCount()
        for (item in listOf(R.id.mnuWGS84, R.id.mnuLocal, R.id.mnuBatch, R.id.mnuAddress)) {
            activity.binding.bottomNavigation.selectedItemId = item
            idleMain(100)
        }
        assertEquals(before, handlerCount())
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
