/*
 * Base of the list adapters: it holds the items, inflates layoutId for each row and wires taps for
 * every row. View lookup and binding are left to subclasses through createViewHolder and bind.
 */
package yyzd.musicplayer.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listener.DataListener

/**
 * A list adapter over [items] (also read as [data] and [dataList]); taps and long taps on a row go
 * to [itemListener] with the row's position.
 */
abstract class BaseAdapter<D, VH : RecyclerView.ViewHolder>(val layoutId: Int) : RecyclerView.Adapter<VH>() {

    val items: ArrayList<D> = ArrayList()

    /**
     * data and dataList return items itself as a read-only List, not a copy.
     */
    val data: List<D>
        get() = items

    val dataList: List<D>
        get() = items

    var itemListener: DataListener? = null

    /**
     * onItemClickListener and listener are other names for itemListener, so setting any of them
     * replaces the one listener.
     */
    var onItemClickListener: DataListener?
        get() = itemListener
        set(value) {
            itemListener = value
        }

    var listener: DataListener?
        get() = itemListener
        set(value) {
            itemListener = value
        }

    fun setData(list: List<D>?) {
        items.clear()
        // A null list leaves the adapter empty.
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    fun setItems(list: List<D>?) = setData(list)

    override fun getItemCount(): Int = items.size

    abstract fun createViewHolder(itemView: View): VH

    abstract fun bind(holder: VH, item: D, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        createViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        bind(holder, items[position], position)
        holder.itemView.setOnClickListener { v ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) itemListener?.onItemClick(v, pos)
        }
        holder.itemView.setOnLongClickListener { v ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) itemListener?.onItemLongClick(v, pos)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }
}
