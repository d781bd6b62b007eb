package de.eltarix.lib.base.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import de.eltarix.lib.utils.data.Int2Any
import de.eltarix.lib.utils.data.Int2AnyList

/**
 * Implements a simple read only list view. The displayed text is the value
 * of the data item, which must be a string!
 */
class SimpleListInt2AnyViewAdapter(ctx: Context, list: Int2AnyList?) : Int2AnyViewAdapter(
    ctx, android.R.layout.simple_list_item_1, list) {

    /**
     * The cast throws for a non-string value. A null value leaves a recycled view showing its
     * previous text.
     */
    override fun refreshView(rootView: View, value: Int2Any) {
        (value.value as String?)?.let { text ->
            if (rootView is TextView) {
                rootView.text = text
            }
        }
    }
}
