/*
 * Shows a replaceable thumbnail list: updateItems swaps in the new list and redraws all rows, and
 * each bound row loads its path with Glide.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SquareImageRelativeBinding
import app.listener.ImageClickListener
import app.model.ImageItem
import com.bumptech.glide.Glide

/** The gallery's image grid: one square thumbnail per image; a tap picks that image. */
class ImageAdapter(
    private val context: Context,
    private val listener: ImageClickListener
) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    /**
     * Empty until updateItems is first called, so the grid starts blank.
     */
    private var items: List<ImageItem> = emptyList()

    inner class ImageViewHolder(val binding: SquareImageRelativeBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(SquareImageRelativeBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = items[position]
        Glide.with(context).load(item.path).into(holder.binding.image)
        // Captures the item, not the position, so the tap reports the image this row was bound
        // with.
        holder.itemView.setOnClickListener { listener.onImageSelected(item) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(images: List<ImageItem>) {
        items = images
        // Rebinds every visible row; no per-item changes are computed.
        notifyDataSetChanged()
    }
}
