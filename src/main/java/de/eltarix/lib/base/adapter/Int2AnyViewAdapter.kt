package de.eltarix.lib.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import de.eltarix.lib.utils.data.Int2Any
import de.eltarix.lib.utils.data.Int2AnyList

/**
 * Class implements an int2any view adapter
 */
abstract class Int2AnyViewAdapter(ctx: Context, val layoutResId: Int, list: Int2AnyList?) : ArrayAdapter<Int2Any>(ctx, layoutResId), Filterable {

    // ******************************************************************************************
    // *** Constructor **************************************************************************
    // ******************************************************************************************

    init {
        // A null list leaves the adapter empty.
        if (null != list) {
            addAll(list)
        }
    }

    // ******************************************************************************************
    // *** Implement abstract methods * *********************************************************
    // ******************************************************************************************

    abstract fun refreshView(view: View, item: Int2Any)

    // ******************************************************************************************
    // *** Getter *******************************************************************************
    // ******************************************************************************************

    /**
     * Avoid array bound exceptions and return null if position is out of range
     *
     * @param position Item list position
     * @return Selected item or null if the position is out of range
     */
    override fun getItem(position: Int): Int2Any? {
        // Out-of-range positions yield null instead of an exception; getItemId and getView rely on
        // this.
        return if (position < 0 || position >= count) null else super.getItem(position)
    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // The item key serves as the row id; out-of-range positions get 0.
        return item?.key?.toLong() ?: 0L
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row keeps its old contents, so refreshView has to overwrite every field it
        // sets.
        var rowView = convertView
        if (null == rowView) {
            // Create a new view into the list
            val inflater = LayoutInflater.from(context)
            rowView = inflater.inflate(layoutResId, parent, false)
        }

        // Set the  data into the view
        val item = getItem(position)
        // For a position with no item, the view is returned without being refreshed.
        if (item != null) refreshView(rowView!!, item)
        return rowView!!
    }

    /**
     * Ids count as stable only while each item key is unique and stays tied to its item.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getFilter(): Filter {
        // Filtering leaves the list unchanged for every constraint.
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                return FilterResults()
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {

            }
        }
    }

}
