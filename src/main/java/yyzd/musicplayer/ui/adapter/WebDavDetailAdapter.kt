/*
 * Shows a WebDAV folder listing held in page.model. WebDavDetailActivity sets page, writes the
 * items and calls notifyDataSetChanged. Each row shows the entry's name, either a folder label or
 * a size, and an icon. Its tap goes to WebDavItemClickListener together with whether the entry is
 * audio.
 */
package yyzd.musicplayer.ui.adapter

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.webdav.detail.WebDavItemClickListener
import webdav.RequestInfo
import yyzd.musicplayer.R
import yyzd.musicplayer.misc.isAudioRequest
import yyzd.musicplayer.ui.activity.WebDavDetailActivity

/**
 * The entries of one WebDAV folder (page.model.items). A tap on a folder opens it, on an audio
 * file plays the folder's audio files from there; other files do nothing.
 */
class WebDavDetailAdapter : RecyclerView.Adapter<WebDavDetailAdapter.DetailHolder>() {

    /** The screen and its listing; null once the screen is gone. */
    var page: Page? = null

    /**
     * Ties the screen to its listing, so the tap listener can reach both through the adapter.
     */
    class Page(val activity: WebDavDetailActivity, val model: Model)

    class Model {
        var items: List<RequestInfo> = emptyList()
    }

    class DetailHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.requireViewById(R.id.item_image)
        val title: TextView = view.requireViewById(R.id.item_title)
        val subtitle: TextView = view.requireViewById(R.id.item_subtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailHolder =
        DetailHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_full, parent, false))

    /**
     * With no page, there are no rows.
     */
    override fun getItemCount(): Int = page?.model?.items?.size ?: 0

    override fun onBindViewHolder(holder: DetailHolder, position: Int) {
        // If the page is dropped between counting and binding, the row is left unbound.
        val item = page?.model?.items?.get(position) ?: return
        val context = holder.itemView.context
        // Only entries whose meta.secondary equals this type count as folders.
        val isFolder = "httpd/unix-directory" == item.meta.secondary
        holder.title.text = item.name
        holder.subtitle.text = if (isFolder) context.getString(R.string.webdav_folder)
        else Formatter.formatFileSize(context, (item.meta.tertiary as Long).coerceAtLeast(0))
        holder.image.setImageResource(
            if (isFolder) android.R.drawable.ic_menu_more else android.R.drawable.ic_media_play
        )
        // A new listener is set on every bind and carries the entry, the adapter and the holder.
        holder.itemView.setOnClickListener(WebDavItemClickListener(isAudioRequest(item), item, this, holder))
    }
}
