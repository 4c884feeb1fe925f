/*
 * Shows a CountryGroupItem's groupName in a label, building the cell's view from an inflated
 * layout binding.
 */
package com.selralin.seller.business.user.impl.business.welcome.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.user.impl.databinding.UserFragmentCountrySelectGroupCellBinding
import app.country.CountryGroupItem

class CountryGroup : PowerCell<CountryGroupItem>() {

    /**
     * Set only in i0, so i0 must run before g0 or reading this lateinit throws.
     */
    private lateinit var binding: UserFragmentCountrySelectGroupCellBinding

    override fun g0(item: CountryGroupItem, payloads: List<Any>) {
        binding.label.text = item.groupName
    }

    override fun i0(parent: ViewGroup): View {
        // Passing false keeps the inflated root detached from parent, which only supplies layout
        // parameters.
        binding = UserFragmentCountrySelectGroupCellBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return binding.root
    }
}
