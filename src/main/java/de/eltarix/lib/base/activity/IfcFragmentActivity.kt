package de.eltarix.lib.base.activity

/**
 * Interface of implementing fragment page handling
 */
interface IfcFragmentActivity {

    /**
     * Called by BaseActivity.onCreate after the content view is set.
     */
    fun showStartPage()

    fun switchToPage(page: Int)

}
