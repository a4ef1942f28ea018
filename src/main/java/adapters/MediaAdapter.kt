/*
 * Shows photo or video thumbnails loaded with Glide, marks selected items and routes taps to
 * ItemClickListener. A long press turns on selectionMode and reports the item as a selection; from
 * then on, plain taps also report selections instead of opening the item. Selection itself lives
 * in each MediaModel's isSelect, which the adapter only reads when binding, so callers must notify
 * after changing it.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardFourImageOneTextBinding
import listeners.ItemClickListener
import com.evmerel.draweasy.R
import com.bumptech.glide.Glide
import com.evmerel.draweasy.datalayers.model.MediaModel

/**
 * videoMode is fixed at construction; it picks the placeholder and decides whether the duration
 * label and playBadge are shown.
 */
class MediaAdapter(
    private var mediaItems: ArrayList<MediaModel>,
    private var itemClickInterface: ItemClickListener,
    private var context: Context,
    private var videoMode: Boolean
) : RecyclerView.Adapter<MediaAdapter.MediaViewHolder>() {
    /**
     * This adapter only ever sets it to true.
     */
    var selectionMode = false

    inner class MediaViewHolder(val binding: CardFourImageOneTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MediaViewHolder {
        val binding = CardFourImageOneTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MediaViewHolder(binding)
    }

    override fun getItemCount(): Int = mediaItems.size

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val item = mediaItems[position]
        if (videoMode) {
            // Glide.with(context) ties the load to that context's lifecycle; the placeholder shows
            // until the thumbnail arrives.
            Glide.with(context)
                .load(item.path)
                .placeholder(R.drawable.placeholder_video)
                .into(holder.binding.thumbnailImage)
            holder.binding.playBadge.visibility = View.VISIBLE
            holder.binding.durationText.visibility = View.VISIBLE
            // The duration is shown raw with no formatting, e.g. a value of 15000 shows as
            // "15000".
            holder.binding.durationText.text = item.duration.toString()
        } else {
            Glide.with(context)
                .load(item.path)
                .placeholder(R.drawable.placeholder_photo)
                .into(holder.binding.thumbnailImage)
            holder.binding.playBadge.visibility = View.GONE
            holder.binding.durationText.visibility = View.GONE
        }
        // Set both ways because a reused holder may still show another item's mark.
        if (item.isSelect) {
            holder.binding.selectedMark.visibility = View.VISIBLE
        } else {
            holder.binding.selectedMark.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            itemClickInterface.onItemClick(position)
        }
        holder.itemView.setOnLongClickListener {
            if (!selectionMode) {
                selectionMode = true
            }
            itemClickInterface.onItemSelectClick(item, position)
            // Returning true consumes the long press, so no normal click follows it.
            true
        }

        holder.itemView.setOnClickListener {
            // The mode is read at tap time, so a row bound before the long press still acts in
            // selection mode.
            if (selectionMode) {
                itemClickInterface.onItemSelectClick(item, position)
            } else {
                itemClickInterface.onItemClick(position)
            }
        }
    }
}
