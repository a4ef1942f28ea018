/*
 * Shows image files in a grid of cards, loading each one straight from its file URI, and passes
 * the tapped position to itemClickListener. setPhotos swaps in a new list and redraws every card.
 */
package adapters

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardImageBinding
import java.io.File

class ImageGridAdapter(
    private var photoList: ArrayList<File>,
    private val itemClickListener: (Int) -> Unit
) : RecyclerView.Adapter<ImageGridAdapter.PhotoViewHolder>() {
    inner class PhotoViewHolder(val binding: CardImageBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PhotoViewHolder {
        val binding = CardImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PhotoViewHolder(binding)
    }

    override fun getItemCount(): Int = photoList.size

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val item = photoList[position]
        holder.binding.image.setImageURI(Uri.fromFile(item))
        holder.itemView.setOnClickListener {
            itemClickListener(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPhotos(files: ArrayList<File>) {
        // The list is kept as given, not copied, so the caller's later edits to it appear only
        // after a later notify.
        this.photoList = files
        notifyDataSetChanged()
    }
}
