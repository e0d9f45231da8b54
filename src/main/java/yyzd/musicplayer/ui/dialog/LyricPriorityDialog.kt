/*
 * Copies the stored lyric-source order into a mutable list when the dialog is built. The adapter
 * reorders that list in place and the confirm callback writes it back, so nothing is stored before
 * confirm. The binding is held only between onCreateDialog and onDestroyView.
 */
package yyzd.musicplayer.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackDispatcher
import com.afollestad.materialdialogs.MaterialDialog
import yyzd.musicplayer.R
import yyzd.musicplayer.databinding.DialogLyricPriorityBinding
import yyzd.musicplayer.databinding.ItemLyricPriorityBinding
import yyzd.musicplayer.lyric.LyricFetcher
import yyzd.musicplayer.ui.dialog.base.BaseDialog
import yyzd.musicplayer.ui.fragment.LyricFragment

/**
 * Orders the lyric sources: each row's arrow moves its source up one place. Confirm saves the order
 * (LyricFetcher.savePriority) and has the lyric page that opened the dialog search again in that order; cancel
 * dismisses.
 */
class LyricPriorityDialog : BaseDialog() {
    var binding: DialogLyricPriorityBinding? = null
    val sources: MutableList<LyricFetcher.Source> = ArrayList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Cleared first so that a dialog built again does not hold the sources twice.
        sources.clear()
        sources.addAll(LyricFetcher.priority(requireContext()))
        val builder: MaterialDialog.Builder = com.bumptech.glide.AppHelpers.createDialog(requireContext())
        val binding = DialogLyricPriorityBinding.inflate(LayoutInflater.from(builder.getContext()))
        this.binding = binding
        binding.lyricPriorityList.layoutManager = LinearLayoutManager(builder.getContext())
        binding.lyricPriorityList.adapter = PriorityAdapter()
        builder.customView(binding.root, false)
        builder.title(R.string.lyric_priority)
        builder.positiveText(R.string.confirm)
        builder.negativeText(R.string.cancel)
        builder.onPositive(CallbackDispatcher(1, { save() }))
        builder.onNegative(CallbackDispatcher(2, this))
        return builder.build()
    }

    /**
     * Does nothing once detached; the search restarts only when the parent fragment is a
     * LyricFragment.
     */
    fun save() {
        val context = context ?: return
        LyricFetcher.savePriority(context, sources)
        (parentFragment as? LyricFragment)?.load(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    inner class PriorityAdapter : RecyclerView.Adapter<PriorityAdapter.Holder>() {
        inner class Holder(val item: ItemLyricPriorityBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemLyricPriorityBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = sources.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.item.lyricPriorityName.setText(sources[position].titleRes)
            // The top row's arrow is dimmed, and its click does nothing.
            holder.item.lyricPriorityUp.alpha = if (position == 0) 0.3f else 1f
            holder.item.lyricPriorityUp.setOnClickListener {
                // The position is read at click time, because moves shift rows without rebinding
                // their listeners.
                val from = holder.adapterPosition
                if (from > 0) {
                    // Example: with [A, B, C], a tap on C (from 2) gives [A, C, B].
                    sources.add(from - 1, sources.removeAt(from))
                    notifyItemMoved(from, from - 1)
                    // Both rows are rebound after the move so the dimmed arrow follows whichever
                    // row is now first.
                    notifyItemChanged(from)
                    notifyItemChanged(from - 1)
                }
            }
        }
    }
}
