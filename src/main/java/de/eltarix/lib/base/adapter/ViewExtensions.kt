/*
 * Sets RecyclerView items and creates a RecyclerViewAdapter if none exists; a null list becomes
 * empty.
 */
package de.eltarix.lib.base.adapter

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setAdapterItems(list: List<RecyclerViewAdapter.ViewItem>?) {
  if (adapter == null) {
    adapter = RecyclerViewAdapter()
  }
  (adapter as? RecyclerViewAdapter)?.setItemList(list ?: listOf())
}
