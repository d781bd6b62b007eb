package de.eltarix.loctransformer.prefs.model

import android.content.Intent
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import app.prefs.fragment.MainPrefsFragment
import app.prefs.fragment.PrefsPageFragment
import app.prefs.model.PrefsViewModel.PrefsPage
import de.eltarix.LocTransformer.R
import de.eltarix.lib.base.activity.BaseActivity
import de.eltarix.lib.base.activity.IfcFragmentActivity
import de.eltarix.lib.tracelog.Logger
import app.batch.ui.ToolbarContentBinding

/**
 * Preferences container activity based on a fragment page structure.
 *
 */
 class PrefsActivity : BaseActivity(BaseActivity.BackAction.CloseActivity), IfcFragmentActivity {

    /**
     * Show a new fragment page with this activity.
     *
     * @param page      Page definition defining which fragment to show.
     *
     */
    fun showPage(page: PrefsPage) {
        // This when has no else branch, so every new PrefsPage value needs its own fragment here.
        val f = when (page) {
            PrefsPage.Main -> MainPrefsFragment()
        }

        Logger.d("Show fragment " + page)

        val ft = supportFragmentManager.beginTransaction()
        // The tag must match the lookup in the toolbar navigation listener, or back navigation
        // finds no page.
        ft.replace(R.id.frameMain, f, "LOC_TRANS_PREF_FRAGMENT")
        ft.commit()
    }


    /**
     * Create the view binding object.
     */
    override fun inflateViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_prefs, null, false)
        // missingId always holds the ID being looked up, so the exception names the first missing
        // view.
        var missingId = R.id.appBar
        val toolbar = view.findViewById<Toolbar>(R.id.appBar)
        if (toolbar != null) {
            missingId = R.id.frameMain
            val frameMain = view.findViewById<FrameLayout>(R.id.frameMain)
            if (frameMain != null) {
                // This assumes the root of activity_prefs is a LinearLayoutCompat.
                return ToolbarContentBinding(view as LinearLayoutCompat, toolbar, frameMain)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    /**
     * Log the received activity result.
     *
     * @param requestCode       Request code from original caller.
     * @param resultCode        Result code from receiving callee.
     * @param returnIntent      Data from callee.
     *
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, returnIntent: Intent?) {
        Logger.d("Request=%d  Result=%d", requestCode, resultCode)
        super.onActivityResult(requestCode, resultCode, returnIntent)
    }


    /**
     * Set up the toolbar navigation and show the start page.
     *
     */
    override fun showStartPage() {
        // This cast holds only because inflateViewBinding returns a ToolbarContentBinding.
        val binding = viewBinding as ToolbarContentBinding
        binding.toolbar.setNavigationOnClickListener {
            val f = supportFragmentManager.findFragmentByTag("LOC_TRANS_PREF_FRAGMENT")
            // If no fragment is shown, or it is not a PrefsPageFragment, the click does nothing.
            val pop = f as? PrefsPageFragment
            pop?.switchToPreviousPage()
        }

        showPage(PrefsPage.Main)
    }


    /**
     * Switch the fragment page.
     *
     * @param index      Index to a page defined by 'PrefsPage'.
     */
    override fun switchToPage(index: Int) {
        val pages = PrefsPage.values()
        // An index outside PrefsPage is ignored, and the current page stays shown.
        if (index >= 0 && index < pages.size) {
            showPage(pages[index])
        }
    }


}
