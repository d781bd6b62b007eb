/*
 * Fills the owner dialog's system list for the clicked country. Items that are not Int2Any are
 * ignored, and a value that is not a String makes the cast throw.
 */
package app.trans.refsystem.dialog

import android.view.View
import android.widget.AdapterView
import de.eltarix.lib.utils.data.Int2Any

internal class CountryItemClickListener(private val owner: RefSystemDialog): AdapterView.OnItemClickListener {
        override fun onItemClick(adapter: AdapterView<*>?, view: View?,
                                 position: Int, id: Long) {
            val value: Int2Any? = adapter!!.getItemAtPosition(position) as? Int2Any
            if (value != null) {
                owner.populateSystems(value.value as String)
            }
        }

}
