/*
 * Backs an intro pager with one shared list; each requested page is a new InfoFragment built from
 * its position and the whole list.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.bramevik.InfoFragment
import com.evmerel.draweasy.datalayers.model.FragmentModel

/**
 * The intro pager of InfoScreenActivity: one InfoFragment page for each FragmentModel.
 */
class IntroPagerAdapter(
    fragmentManager: FragmentManager,
    private val pages: ArrayList<FragmentModel>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pages.size

    /**
     * Only the visible page is resumed, per BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
     */
    override fun getItem(position: Int): Fragment = InfoFragment.newInstance(position, pages)
}
