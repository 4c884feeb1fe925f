/*
 * Shows one RegionItem per row, with its region name and calling code, and reports a tapped row
 * back to the calling-code picker. onCreateItemView inflates the row and stores its binding, and
 * onBindItemView then fills that binding. Each bind attaches a new debounced click listener, which
 * holds this cell and the bound item. On a click, the listener looks up the fragment through the
 * cell's lifecycle owner. It passes the item on only when that fragment is a
 * CallingCodePickerFragment, and otherwise does nothing.
 */
package com.selralin.seller.business.account.impl.business.region

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import assem.AssemActivityUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.account.impl.databinding.AccountRegionlistItemCellBinding
import regionmodel.RegionItem
import app.resources4.LayoutIds

class ListRegionCell : PowerCell<RegionItem>() {

    /**
     * Set only in onCreateItemView, so onBindItemView must run after it.
     */
    lateinit var binding: AccountRegionlistItemCellBinding

    override fun onCreateItemView(parent: ViewGroup): View {
        val inflate = LayoutInflater.from(parent.context).inflate(LayoutIds.account_regionlist_item_cell, parent, false)
        binding = AccountRegionlistItemCellBinding.bind(inflate)
        return inflate
    }

    override fun onBindItemView(item: RegionItem) {
        super.onBindItemView(item)
        binding.callingCode.apply {
            visibility = View.VISIBLE
            text = item.callingCode()
        }
        binding.valueText.text = item.regionName()
        // Overrides the VISIBLE set above, so the item alone decides whether the calling code
        // shows.
        binding.callingCode.isVisible = item.showsCallingCode()
        binding.root.setOnClickListener(
            RegionClickListener(
                300,
                this,
                item,
            )
        )
    }

    class RegionClickListener constructor(
        debounceInterval: Long,
        private val cell: ListRegionCell,
        private val item: RegionItem
    ) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(view: View?) {
            view ?: return
            // Returns quietly when the cell has no lifecycle owner.
            AssemActivityUtils.getFragment(cell.lifecycleOwner() ?: return)?.let {
                (it as? CallingCodePickerFragment)?.onRegionSelected(item)
            }
        }
    }

}
