/*
 * Shows category images in a RecyclerView with a badge only on premium categories, and reports
 * taps to an ItemClickListener by position. onCreateViewHolder inflates a TwoImageBinding,
 * onBindViewHolder fills it through bindItem from the list entry at that index, and
 * updateCategories replaces the list.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.draweasy.datalayers.model.BrameVikCategoryModel
import app.databinding.TwoImageBinding
import listeners.ItemClickListener

class BrameVikCategoryAdapter(
    private var categories: ArrayList<BrameVikCategoryModel>,
    private var itemClickInterface: ItemClickListener
) :
    RecyclerView.Adapter<BrameVikCategoryAdapter.CategoryViewHolder>() {


    inner class CategoryViewHolder(val binding: TwoImageBinding) : RecyclerView.ViewHolder(binding.root)

    private fun bindItem(holder: CategoryViewHolder, position: Int) {

        val model = categories[position]



        holder.binding.categoryImage.setImageResource(model.categoryImage)

        /**
         * Both branches are needed because holders are recycled: without the GONE case, a badge
         * left over from a premium item would show on a free one.
         */
        if (model.isPremiumCategory) {
            holder.binding.premiumBadge.visibility = View.VISIBLE
        } else {
            holder.binding.premiumBadge.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            itemClickInterface.onItemClick(position)
        }
    }


    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding =
            TwoImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun updateCategories(categories: ArrayList<BrameVikCategoryModel>) {
        // The list is kept by reference, and notifyDataSetChanged makes every visible row rebind
        // from it.
        this.categories = categories
        notifyDataSetChanged()
    }

}
