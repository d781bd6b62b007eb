package de.eltarix.lib.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Recycler view adapter (binding data and invoke the data model bind function)
 */
class RecyclerViewAdapter : RecyclerView.Adapter<RecyclerViewAdapter.BoundViewHolder>() {

    // ******************************************************************************************
    // *** BoundViewHolder **********************************************************************
    // ******************************************************************************************

    /**
     * Class implements the base recycler view holder with binding
     */
    class BoundViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root), LifecycleOwner {
        /**
         * Set on detach so that the next attach can tell a returning view from a first attach.
         */
        private var m_WasPaused = false
        private val m_Lifecycle: LifecycleRegistry

        init {
            m_Lifecycle = LifecycleRegistry(this)
            m_Lifecycle.currentState = Lifecycle.State.INITIALIZED
        }

        override val lifecycle: Lifecycle get() {
            return m_Lifecycle
        }

        /**
         * Example sequence: create gives CREATED, first attach STARTED, detach CREATED, and the
         * next attach RESUMED.
         */
        internal fun markAttach() {
            if (m_WasPaused) {
                m_Lifecycle.currentState = Lifecycle.State.RESUMED
                m_WasPaused = false
            } else {
                m_Lifecycle.currentState = Lifecycle.State.STARTED
            }
        }

        internal fun markCreated() {
            m_Lifecycle.currentState = Lifecycle.State.CREATED
        }

        /**
         * Called on recycle; after this the holder's lifecycle does not advance again.
         */
        internal fun markDestroyed() {
            m_Lifecycle.currentState = Lifecycle.State.DESTROYED
        }

        internal fun markDetach() {
            m_WasPaused = true
            m_Lifecycle.currentState = Lifecycle.State.CREATED
        }
    }

    // ******************************************************************************************
    // *** ViewItem *****************************************************************************
    // ******************************************************************************************

    /**
     * Definition of all RecyclerView adapter list items
     */
    data class ViewItem(val itemData: Any, val layoutId: Int, val variableId: Int) {

        /**
         *  Generic bind of this adapter list item to the view
         *
         *  @param binding View item to bind (related to this adapter list item)
         */
        fun bind(binding: ViewDataBinding) {
            // Bind the data to the layout variable with the given id
            binding.setVariable(variableId, itemData)
        }

    }

    // ******************************************************************************************
    // *** Base Attributes ************************************************************************
    // ******************************************************************************************

    // The recycler data item list
    private val m_Items = mutableListOf<ViewItem>()

    // ******************************************************************************************
    // *** Adapter interface ********************************************************************
    // ******************************************************************************************

    override fun getItemCount(): Int {
        return m_Items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The layout id doubles as the view type, so onCreateViewHolder receives it as the layout
        // to inflate.
        return m_Items[position].layoutId
    }

    fun setItemList(items: List<ViewItem>) {
        m_Items.clear()
        m_Items.addAll(items)
        // Every row is rebound, because the change is not narrowed to single positions.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BoundViewHolder, position: Int) {
        // Positions outside the item list are ignored.
        if (position < m_Items.size && position >= 0) {
            val itm = m_Items[position]
            itm.bind(holder.binding)        // generic bind to data model class
            holder.binding.executePendingBindings()
            // Invoke specialized callback handler
            if (callbackHandler != null) {
                // The handler runs after the generic bind, so it sees the item data already set on
                // the binding.
                callbackHandler!!.onViewHolderBound(holder, itm)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoundViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType here is the layout id returned by getItemViewType.
        val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
        val vh = BoundViewHolder(binding)
        binding.lifecycleOwner = vh
        // The holder enters CREATED before the handler sees it.
        vh.markCreated()
        // Invoke specialized callback handler
        if (callbackHandler != null) callbackHandler!!.onViewHolderCreated(vh)
        return vh
    }

    override fun onViewAttachedToWindow(holder: BoundViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.markAttach()
    }

    override fun onViewDetachedFromWindow(holder: BoundViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.markDetach()
    }

    override fun onViewRecycled(holder: BoundViewHolder) {
        super.onViewRecycled(holder)
        holder.markDestroyed()
    }

    // ******************************************************************************************
    // *** Handler callbacks ********************************************************************
    // ******************************************************************************************

    /**
     * Callback interface for specialized implementations
     */
    interface ViewHolderStatus {
        /**
         * Inform the user interface builder about the binding
         *
         * @param holder The view to bind
         * @param data   The data item to bind to the view
         */
        fun onViewHolderBound(holder: BoundViewHolder?, data: ViewItem?)

        /**
         * Inform the user interface builder about the created view holder
         *
         * @param holder The created view holder to bind later
         */
        fun onViewHolderCreated(holder: BoundViewHolder?)
    }

    /**
     * Optional; when null, only the generic bind happens.
     */
    var callbackHandler: ViewHolderStatus? = null

}
