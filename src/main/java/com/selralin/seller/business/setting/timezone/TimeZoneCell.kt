/*
 * Renders one time-zone row in a list and passes taps on it to a view model. i0 must run before
 * the bind methods, since it creates the binding they write to. Binding stores the item's key as
 * the root view's tag, and the debounced click listener reads that tag back and hands it to
 * onTimeZoneSelected. The background and divider are chosen by comparing the row's adapter
 * position with V().
 */
package com.selralin.seller.business.setting.timezone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingTimeZoneCellBinding
import com.bytedance.ies.powerlist.PowerCell
import design.CellDrawables
import app.timezone.TimeZoneItem

class TimeZoneCell : PowerCell<TimeZoneItem>(), IVMSubscriber {

    /**
     * Assigned only in i0, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingTimeZoneCellBinding

    /**
     * Resolved at activity scope rather than per cell.
     */
    private val vm: TimeZoneViewModel by assemViewModel(scope = VMScope.Activity)

    val onItemClick: (View) -> Unit = { view ->
        val model = vm
        val tag = view.tag
        val key = if (tag is String) tag else null
        if (key != null) {
            model.onTimeZoneSelected(key)
        }
    }

    override fun f0(timeZoneItem: TimeZoneItem) {
        // The title is the GMT text followed by the localized name in parentheses.
        binding.title.text = timeZoneItem.timeZoneGMTDisplayText + " (" + binding.root.resources.getString(timeZoneItem.timeZoneTextKey) + ")"
        val zoneCheckbox: View = binding.zoneCheckbox
        // INVISIBLE rather than GONE, so the checkbox keeps its space and the row layout does not
        // shift between checked and unchecked.
        zoneCheckbox.visibility = if (!timeZoneItem.check) View.INVISIBLE else View.VISIBLE
        binding.root.tag = timeZoneItem.key
        val count = V()
        // When V() is 1, the single style wins even though the position is also 0.
        if (count == 1) {
            binding.root.setBackgroundResource(CellDrawables.bg_cell_single)
            val zoneDividerImage: View = binding.zoneDividerImage
            zoneDividerImage.visibility = View.INVISIBLE
        } else {
            val absoluteAdapterPosition = absoluteAdapterPosition
            if (absoluteAdapterPosition == 0) {
                binding.root.setBackgroundResource(CellDrawables.bg_cell_top)
                val zoneDividerImage: View = binding.zoneDividerImage
                zoneDividerImage.visibility = View.VISIBLE
            } else if (absoluteAdapterPosition == count - 1) {
                binding.root.setBackgroundResource(CellDrawables.bg_cell_bottom)
                val zoneDividerImage: View = binding.zoneDividerImage
                zoneDividerImage.visibility = View.GONE
            } else {
                binding.root.setBackgroundResource(CellDrawables.bg_cell_center)
                val zoneDividerImage: View = binding.zoneDividerImage
                zoneDividerImage.visibility = View.VISIBLE
            }
        }
    }

    override fun g0(timeZoneItem: TimeZoneItem, payloads: List<Any>) {
        // The list binds through this method; a bind without payloads is a full bind.
        if (payloads.isEmpty()) return f0(timeZoneItem)
        // A payload bind refreshes only the checkbox; the title, tag and background keep their
        // earlier values.
        val zoneCheckbox: View = binding.zoneCheckbox
        zoneCheckbox.visibility = if (!timeZoneItem.check) View.INVISIBLE else View.VISIBLE
    }

    override fun i0(parent: ViewGroup): View {
        binding = SettingTimeZoneCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val root = binding.root
        return root
    }

    override fun k0() {
        // Taps within 300 ms of an accepted one are dropped, and null views are ignored.
        itemView.setOnClickListener(object : com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    onItemClick.invoke(view)
                }
            }
        })
    }
}
