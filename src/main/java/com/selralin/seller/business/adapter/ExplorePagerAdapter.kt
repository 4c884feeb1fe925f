package com.selralin.seller.business.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.selralin.seller.business.ordertask.ExploreFragment
import com.selralin.seller.business.ordertask.InspiredFragment

/**
 * Two fixed pages: explore at position 0 and inspired at position 1.
 */
class ExplorePagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    /**
     * The fragments are created once per adapter and reused, so createFragment returns the same
     * instance for a position each time.
     */
    private val fragments = listOf<AbsFragment>(ExploreFragment(), InspiredFragment())
    /**
     * Only positions below getItemCount are valid here. Any other position throws.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size
}
