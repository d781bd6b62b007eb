package de.eltarix.lib.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.eltarix.lib.utils.data.Int2Any
import java.util.WeakHashMap

/**
 * AppList view adapter for lists with different layouts in one list view
 */
abstract class MultiLayoutListViewAdapter(ctx: Context, layoutResId: Int) : Int2AnyViewAdapter(ctx, layoutResId, null ) {

    /**
     * A negative layoutId, the default, falls back to the adapter's own layout.
     */
    data class ViewItem(val itemData: Any, val layoutId: Int = -1)

    /** The layout each row was inflated from, so a recycled row of another layout is not reused. */
    private val m_RowLayouts = WeakHashMap<View, Int>()

    abstract fun refreshView(rootView: View, viewItem: ViewItem)

    override fun refreshView(rootView: View, data: Int2Any) {
        // bind data to a view for the list view
        (data.value as? ViewItem)?.let {
            refreshView(rootView, it)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val item = getItem(position)
        val viewItem = item?.value as? ViewItem
        // Items whose value is not a ViewItem also use the adapter's layout.
        var layoutResId = viewItem?.layoutId ?: -1
        if (layoutResId < 0) layoutResId = super.layoutResId

        var rowView = convertView
        if (null == rowView || m_RowLayouts[rowView] != layoutResId) {
            // Create a new view into the list
            val inflater = LayoutInflater.from(context)
            rowView = inflater.inflate(layoutResId, parent, false)
            m_RowLayouts[rowView] = layoutResId
        }

        // Set the  data into the view
        if (item != null) refreshView(rowView!!, item)
        return rowView!!
    }

    /**
     * Clear the list and add all multi-layout items with unique IDs
     *
     * @param itemList List of multi-layout view items
     */
    fun setItemList(itemList: List<ViewItem>) {
        val itemsWithId = ArrayList<Int2Any>()
        // Keys start at 1 and follow list order, so three items get 1, 2 and 3; numbering restarts
        // on every call.
        var id = 1
        for (item in itemList) {
            itemsWithId.add(Int2Any(id++, item))
        }
        clear()
        addAll(itemsWithId)
    }

}
