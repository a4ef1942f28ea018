/*
 * Supplies a ViewPager2 with one BrameVikListFragment per element of traceBooks. Each fragment is
 * built from that element's categories plus the click listener and premium-only flag passed to the
 * constructor.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evmerel.draweasy.datalayers.model.BrameVikModel
import listeners.CategoryClickListener
import app.bramevik.BrameVikListFragment

class BrameVikPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val traceBooks: ArrayList<BrameVikModel>,
    private val imageClickListener: CategoryClickListener,
    private val isPremiumOnly: Boolean
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    // Creates the page fragment for the given position
    override fun createFragment(position: Int): Fragment {

        // There is one page per element.
        val traceBook = traceBooks[position]

        return BrameVikListFragment.newInstance(
            traceBook.categories,
            imageClickListener,
            isPremiumOnly
        )
    }

    /**
     * The page count follows traceBooks, so createFragment is only asked for positions from zero
     * up to its size minus one.
     */
    override fun getItemCount(): Int {
        return traceBooks.size
    }

}
