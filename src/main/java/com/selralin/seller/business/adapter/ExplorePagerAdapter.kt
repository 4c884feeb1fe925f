package com.selralin.seller.business.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selralin.seller.business.ordertask.ExploreFragment
import com.selralin.seller.business.ordertask.InspiredFragment

/**
 * Two fixed pages: explore at position 0 and inspired at position 1.
 */
class ExplorePagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    /**
     * Returns a new instance for a position each time, as the state adapter requires. Only
     * positions below getItemCount are valid here. Any other position throws.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ExploreFragment()
        1 -> InspiredFragment()
        else -> throw IndexOutOfBoundsException("position $position")
    }

    override fun getItemCount(): Int = 2
}
