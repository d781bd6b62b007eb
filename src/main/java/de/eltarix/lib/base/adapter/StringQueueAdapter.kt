/*
 * Keeps a bounded list of texts that grows at the end and drops entries from the front, and shows
 * each text in a row inflated from layoutResId. Each add or clear calls notifyDataSetChanged once.
 * getView reuses a recycled view when given one and then hands it to refreshView, which subclasses
 * can override to fill custom layouts.
 */
package de.eltarix.lib.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * Keeps the most recent texts in a queue; the oldest entry is dropped
 * once the maximum size (at least 10) is exceeded.
 */
open class StringQueueAdapter(appCtx: Context, private val layoutResId: Int, maxItems: Int)
  : BaseAdapter() {
  private val appContext: Context = appCtx
  private val itemList: MutableList<String> = ArrayList()
  /**
   * A limit below 10 is raised to 10, so maxItems 5 gives room for 10 entries.
   */
  private val maxSize = if (maxItems < 10) { 10 } else { maxItems }

  /**
   * Trimming after each add keeps the list at most maxSize long: adding 15 texts to an empty queue
   * with limit 10 keeps only the last 10.
   */
  fun addList(list: Collection<String>) {
    for (value in list) {
      itemList.add(value)
      if (itemList.size > maxSize) {
        itemList.removeAt(0)
      }
    }
    notifyDataSetChanged()
  }

  fun addString(value: String) {
    itemList.add(value)
    if (itemList.size > maxSize) {
      itemList.removeAt(0)
    }
    notifyDataSetChanged()
  }

  fun clearList() {
    itemList.clear()
    notifyDataSetChanged()
  }

  override fun getCount(): Int {
    return itemList.size
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    var rootView = convertView
    if (rootView == null) {
      // Define the view for this item
      rootView = LayoutInflater.from(appContext).inflate(layoutResId, parent, false)
    }
    // getItem gives null for a position past the end, and then refreshView is skipped.
    getItem(position)?.let { refreshView(rootView!!, it) }
    return rootView!!
  }

  open fun refreshView(rootView: View, value: String) {
    if (rootView is TextView) {
      rootView.text = value
    }
  }

  override fun getItem(position: Int): String? {
    return if (position < itemList.size) {
      itemList[position]
    } else {
      null
    }
  }

  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  /**
   * Item IDs are positions, and they shift whenever the oldest entry is dropped.
   */
  override fun hasStableIds(): Boolean {
    return false
  }
}
