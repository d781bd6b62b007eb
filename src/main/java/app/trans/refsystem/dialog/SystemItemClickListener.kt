/*
 * Rebuilds the "country/name" key that populateSystems stripped from each entry, looks the system
 * up, and reports it with its country.
 */
package app.trans.refsystem.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import de.eltarix.lib.utils.data.MultiLine

internal class SystemItemClickListener(private val owner: RefSystemDialog, private val dialog: DialogInterface):
    AdapterView.OnItemClickListener {
        override fun onItemClick(adapter: AdapterView<*>?, view: View?,
                                 position: Int, id: Long) {
            val item = owner.adapter?.getItem(position)
            val value: MultiLine? = item?.value as? MultiLine
            if (value != null) {
                // For example, line1 "UTM 32" under country "DE" gives the key "DE/UTM 32".
                val refSystem = owner.refSystemMgr.findSystem("${value.line2}/${value.line1}")
                if (refSystem != null) {
                    owner.refSysSelected.onRefSystemSelected(refSystem, value.line2)
                }
            }

            // The dialog closes and the manager is unloaded even when no item or system was found.
            dialog.dismiss()
            owner.refSystemMgr.unloadSystems()
            owner.refSystemMgr.destroyJNI()
        }

}
