/*
 * Lists categories in a RecyclerView, each with its image, name, drawing count and a premium
 * badge, and reports row taps to an ItemClickListener by position. The backing list is typed Any,
 * but bindItem reads each entry as a BrameVikCategoryModel. onCreateViewHolder inflates a
 * ThreeLayoutThreeImageTwoTextBinding, and onBindViewHolder fills it through bindItem.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.draweasy.datalayers.model.BrameVikCategoryModel
import app.databinding.ThreeLayoutThreeImageTwoTextBinding
import listeners.ItemClickListener

class BrameVikDrawingsAdapter(
    private var categories: ArrayList<Any>,
    private var itemClickListener: ItemClickListener
) : RecyclerView.Adapter<BrameVikDrawingsAdapter.DrawingsViewHolder>() {

    inner class DrawingsViewHolder(
        val binding: ThreeLayoutThreeImageTwoTextBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private fun bindItem(holder: DrawingsViewHolder, position: Int) {

        /**
         * Every element must be a BrameVikCategoryModel, or this cast throws ClassCastException.
         */
        val model = categories[position] as BrameVikCategoryModel


        holder.binding.categoryImage.setImageResource(model.categoryImage)
        holder.binding.nameText.text = model.categoryName
        /**
         * Builds the label from the count: a drawingsCount of 12 shows as "12 Drawings", and the
         * word stays plural for 1 as well.
         */
        holder.binding.countText.text = "${model.drawingsCount} Drawings"

        if (model.isPremiumCategory) {
            holder.binding.premiumBadge.visibility = View.VISIBLE
        } else {
            holder.binding.premiumBadge.visibility = View.GONE
        }

        /**
         * The position is captured when the row is bound, so the listener receives that index
         * rather than one read at tap time.
         */
        holder.itemView.setOnClickListener {
            itemClickListener.onItemClick(position)
        }

    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawingsViewHolder {
        val binding =
            ThreeLayoutThreeImageTwoTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        return DrawingsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DrawingsViewHolder, position: Int) {
        bindItem(holder, position)
    }

}
