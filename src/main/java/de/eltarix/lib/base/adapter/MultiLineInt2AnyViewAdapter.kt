package de.eltarix.lib.base.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import de.eltarix.lib.utils.data.Int2Any
import de.eltarix.lib.utils.data.Int2AnyList
import de.eltarix.lib.utils.data.MultiLine

/**
 * AppList view adapter for lists with 2 lines for each item
 */
class MultiLineInt2AnyViewAdapter(ctx: Context, layoutResId: Int, list: Int2AnyList?) : Int2AnyViewAdapter(ctx, layoutResId, list) {

    // ******************************************************************************************
    // *** Getter *******************************************************************************
    // ******************************************************************************************

    /**
     * bind data to a view for the list view
     *
     * @param rootView The view to bind to
     * @param data Two-line data
     */
    override fun refreshView(rootView: View, data: Int2Any) {
        (data.value as? MultiLine)?.let { item ->

            // Init the first line if available
            val t1v = rootView.findViewById<TextView>(android.R.id.text1)
            // Layouts without text1 or text2 are allowed, and the missing line is skipped. Values
            // that are not MultiLine leave the view untouched.
            if (t1v != null) {
                t1v.text = item.line1
            }

            // Init the second line if available
            val t2v = rootView.findViewById<TextView>(android.R.id.text2)
            if (t2v != null) {
                t2v.text = item.line2
            }
        }
    }

}
