/*
 * Holds the caller's list itself, not a copy, so rows show whatever order and contents the caller
 * keeps there.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextRowBinding
import app.listener.FolderClickListener
import app.model.ImageFolder
import com.bumptech.glide.Glide

/** The gallery's folder list: cover (newest image), name and image count; a tap selects the folder. */
class FolderAdapter(
    private val folders: ArrayList<ImageFolder>,
    private val context: Context,
    private val listener: FolderClickListener
) : RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {

    inner class FolderViewHolder(val binding: TextRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        /**
         * Inflates with the adapter's context; attach is false because RecyclerView adds the row
         * itself.
         */
        return FolderViewHolder(TextRowBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int = folders.size

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val folder = folders[position]
        holder.binding.textFirst.text = folder.name
        holder.binding.textSecond.text = folder.images.size.toString()
        // The first image serves as cover; an empty folder starts no load.
        folder.images.firstOrNull()?.let { Glide.with(context).load(it.path).into(holder.binding.image) }
        holder.itemView.setOnClickListener {
            // Read at tap time so the index follows moves made without a rebind; it is NO_POSITION
            // (-1) for a row being removed.
            listener.onFolderSelected(holder.bindingAdapterPosition)
        }
    }
}
