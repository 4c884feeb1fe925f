/*
 * Shows the holiday mode protocol tip row and, when a protocol link exists, opens that link on
 * tap. It shares the activity-scoped view model with the page assem. subscribeData sets the row's
 * visibility, arrow and clickability from the loaded data, while the click handler reads the
 * current state at tap time to get the uri, logs a click event and routes to it.
 */
package com.selralin.seller.business.setting.prinenix.assem

import android.text.TextUtils
import android.view.View
import app.resources4.LayoutIds
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingPrineNixProtocalLayoutBinding
import com.bytedance.router.SmartRouter as Router
import com.selralin.seller.business.setting.prinenix.PrineNixViewModel
import prinenix.PrineNixState
import analytics.events.trackEvent

class ProtocalAssem : UISlotAssem() {

    private val viewModel by assemViewModel(PrineNixViewModel::class, VMScope.Activity)
    private lateinit var binding: SettingPrineNixProtocalLayoutBinding

    override fun onContainerViewReady(container: View) {
        binding = SettingPrineNixProtocalLayoutBinding.bind(container)
        // The listener is debounced so quick repeated taps do not open the route more than once.
        binding.root.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                // State is read at tap time rather than cached. When data or its uri is null, the
                // click ends without tracking or routing.
                selectState(viewModel) {
                    val uri = it.data?.protocolUri ?: return@selectState
                    activity?.trackEvent("button_click") {
                        put("click_for", "protocal")
                    }
                    Router.buildRoute(context, uri).open()
                }
            }

        })
        subscribeData()
    }

    override fun getLayoutId(): Int {
        return LayoutIds.setting_holiday_mode_protocal_layout
    }

    private fun subscribeData() {

        viewModel.selectSubscribe(PrineNixState::data) {
            // Null data, such as before the first load, leaves the row as the layout defines it.
            it ?: return@selectSubscribe

            // TextUtils.isEmpty treats null as empty. For example, with tips set and protocolUri
            // empty, the row is VISIBLE, the arrow is GONE and the row is not clickable. With both
            // set, the row shows the arrow and takes taps.
            if (TextUtils.isEmpty(it.tips)) {
                binding.root.visibility = View.GONE
            } else {
                if (TextUtils.isEmpty(it.protocolUri)) {
                    binding.root.visibility = View.VISIBLE
                    binding.arrow.visibility = View.GONE
                    // Clearing isClickable after the listener was attached stops taps from
                    // reaching it.
                    binding.root.isClickable = false
                    binding.textView.text = it.tips
                } else {
                    binding.root.visibility = View.VISIBLE
                    binding.root.isClickable = true
                    binding.arrow.visibility = View.VISIBLE
                    binding.textView.text = it.tips
                }

            }
        }
    }
}
