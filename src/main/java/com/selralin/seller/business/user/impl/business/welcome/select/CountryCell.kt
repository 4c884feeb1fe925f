/*
 * Renders one country row in a list. onCreateItemView inflates the binding, and each
 * onBindItemView then sets the label text, a debounced click that passes the country to the view
 * model, the divider visibility and the checked styling. Binding must happen after inflation.
 */
package com.selralin.seller.business.user.impl.business.welcome.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.user.impl.databinding.UserFragmentCountrySelectCellBinding
import app.country.CountryItem
import resources.R

internal class CountryCell : PowerCell<CountryItem>() {
    private val vm: CountrySelectVM by assemViewModel()
    /**
     * Assigned only in onCreateItemView, so any bind before inflation throws.
     */
    private lateinit var binding: UserFragmentCountrySelectCellBinding

    override fun onCreateItemView(parent: ViewGroup): View {
        binding = UserFragmentCountrySelectCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun onBindItemView(item: CountryItem, payloads: List<Any>) {
        // The item may replace the formatted country name; a null result keeps the default text.
        binding.label.text = itemView.context.getString(
            R.string.country_item_text,
            itemView.context.getString(item.countryModel.regionNameRes)
        ).run { item.countryNameTransform?.invoke(item.countryModel, this) ?: this }

        // A new listener is set on every bind, so a reused view reports its current item. Taps
        // within 300 ms of each other are ignored.
        binding.root.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    vm.selectCountry(item.countryModel)
                }
            }
        })
        // INVISIBLE keeps the divider's space, so row height stays the same, while the icon below
        // uses GONE and frees its space.
        if (!item.showDivider) {
            binding.divider.visibility = View.INVISIBLE
        } else {
            binding.divider.visibility = View.VISIBLE
        }
        // Both branches set the icon, font and color, so a reused view never keeps the previous
        // row's checked look.
        if (item.hasCheck) {
            binding.icon.visibility = View.VISIBLE
            binding.label.setMuxFont(602)
            binding.label.setTextColorRes(R.color.text_checked)
        } else {
            binding.icon.visibility = View.GONE
            binding.label.setMuxFont(601)
            binding.label.setTextColorRes(R.color.text_normal)
        }
    }
}
