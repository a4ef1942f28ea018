package adapters

import K1.a_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.evmerel.draweasy.datalayers.model.BrameVikModel
import listeners.CategoryClickListener
import app.bramevik.BrameVikListFragment

class BrameVikPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    lstBrameVik: ArrayList<Any>,
    private val imageClickListener: CategoryClickListener,
    private val isPremiumOnly: Boolean
) :
    a_2(fragmentManager, lifecycle) {

    private val traceBooks = lstBrameVik


    // Creates the page fragment for the given position
    override fun f(position: Int): Fragment {

        // Each element must be a BrameVikModel; there is one page per element.
        val lstBrameVik = traceBooks[position] as BrameVikModel

        // Every page gets the same listener and the same isPremiumOnly flag.
        return BrameVikListFragment.newInstance(
            lstBrameVik.lstBrameVik,
            imageClickListener,
            isPremiumOnly
        )
    }

    override fun getItemCount(): Int {
        return traceBooks.size
    }

}
