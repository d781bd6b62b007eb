/*
 * Base for settings pages, each tied to a PrefsPage whose ordinal is passed to BasePrefsFragment.
 * It loads the main preference XML only on the Main page and routes back navigation.
 */
package app.prefs.fragment

import android.os.Bundle
import app.prefs.model.PrefsViewModel
import de.eltarix.LocTransformer.R
import de.eltarix.lib.base.fragment.BasePrefsFragment
import de.eltarix.lib.tracelog.Logger

/**
 * Base fragment for all settings pages
 */
open class PrefsPageFragment(page: PrefsViewModel.PrefsPage) : BasePrefsFragment<PrefsViewModel>(page.ordinal) {

    override val viewModelClass = PrefsViewModel::class.java

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        Logger.d("current=$currentPage")
        // Other pages load no XML here, so subclasses must supply their own.
        if (currentPage == PrefsViewModel.PrefsPage.Main.ordinal) {
            setPreferencesFromResource(R.xml.pref_main, rootKey)
        }
    }

    override fun switchToPreviousPage() {
        // On the first page, back closes the whole activity; otherwise the view model steps back,
        // and nothing happens while viewModel is null.
        if (currentPage == PrefsViewModel.PrefsPage.Main.ordinal) {
            // Current prefs page is the first
            activity?.finish()
        } else {
            viewModel?.switchToPreviousPage()
        }
    }

}
