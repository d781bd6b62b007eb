package de.eltarix.loctransformer

import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import de.eltarix.LocTransformer.R
import de.eltarix.loctransformer.main.MainApp
import de.eltarix.loctransformer.trans.model.TransformActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Let the main looper run what is due, advancing the clock (frames, animations, posted tasks). */
fun idleMain(ms: Long = 0) {
    if (ms == 0L) shadowOf(Looper.getMainLooper()).idle()
    else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}

/** Wait for work on other threads (Dispatchers.IO) that resumes on the main looper. */
fun waitUntil(timeoutMs: Long = 5000, what: String = "condition", cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idleMain()
        if (cond()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(10)
    }
}

/** FileProvider keeps the paths of the first test's app in a static cache: forget them before a test shares a file. */
fun forgetFileProviderPaths() = (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
    .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

/** The app sets up its maps access on Dispatchers.IO at the start: wait for it before a search or height fetch. */
fun waitForMapsApi() = waitUntil(what = "maps API") {
    runCatching { (RuntimeEnvironment.getApplication() as MainApp).appModel.mapsApi }.isSuccess
}

/** The view of the page shown in the main screen. */
internal fun pageView(act: TransformActivity): View =
    act.supportFragmentManager.findFragmentByTag("LOC_TRANS_MAIN_FRAGMENT")!!.requireView()

/** Taps the one view of the shown page whose content description is the string [cd]. */
internal fun tapDescribed(act: TransformActivity, cd: Int) {
    val found = ArrayList<View>()
    pageView(act).findViewsWithText(found, act.getString(cd), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
    found.single().performClick()
    idleMain(300)
}

/** All texts the shown page displays. */
internal fun pageTexts(act: TransformActivity): List<String> {
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
    return texts(pageView(act))
}

/** Taps the page's reference-system button and returns the dialog it opens. */
internal fun openRefSysDialog(act: TransformActivity): AlertDialog {
    tapDescribed(act, R.string.cd_refsys)
    return (ShadowDialog.getLatestDialog() as AlertDialog).also { assertTrue(it.isShowing) }
}

internal fun AlertDialog.countryView() = findViewById<AutoCompleteTextView>(R.id.txvCountry)!!
internal fun AlertDialog.countries() = countryView().adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }
internal fun AlertDialog.systemList() = findViewById<ListView>(R.id.lvwRefSystems)!!
internal fun AlertDialog.systems() = systemList().let { lv ->
    (0 until lv.adapter.count).map { lv.adapter.getView(it, null, lv).findViewById<TextView>(android.R.id.text1).text.toString() }
}

/** Opens the country drop-down and picks [country]. */
internal fun AlertDialog.pickCountry(country: String) {
    val cv = countryView()
    cv.showDropDown()
    idleMain()
    cv.listSelection = countries().indexOf(country)
    cv.performCompletion()
    idleMain()
}

/** Taps the system [name] in the list. */
internal fun AlertDialog.pickSystem(name: String) {
    val lv = systemList()
    val i = systems().indexOf(name)
    assertTrue("$name listed", i >= 0)
    lv.performItemClick(lv.adapter.getView(i, null, lv), i, lv.adapter.getItemId(i))
    idleMain(300)
}

/** Chooses country/name for the shown page through its reference-system dialog. */
internal fun chooseRefSystem(act: TransformActivity, country: String, name: String) {
    val dlg = openRefSysDialog(act)
    dlg.pickCountry(country)
    dlg.pickSystem(name)
    assertFalse(dlg.isShowing)
}
