/*
 * Shows an auto-tag switch whose checked state follows the activity-scoped chat settings view
 * model and whose user toggles are sent back to it. Each non-null autoTagSwitch value sets the
 * switch and makes the content visible. A user toggle is checked for network first, then passed to
 * setAutoTag. The switch flips back if there is no network or the result is not SUCCESS.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSettingAutoTagAssemBinding
import com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel
import network.NetworkUtils
import app.res.StringResources
import app.state3.LoadStatus
import app.state3.ChatSettingState as NativeStorageVisitor
import app.toast.MuxToast
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import analytics.events.findPageNode
import android.view.View

class AutoTagAssem : UIContentAssem() {

    private lateinit var binding: ChatSettingAutoTagAssemBinding

    /**
     * The activity scope and fixed key let other assems in the same activity reach this view
     * model's state.
     */
    private val viewModel: ChatSettingViewModel by assemViewModel(
        ChatSettingViewModel::class,
        VMScope.Activity,
        { "assem_" + ChatSettingViewModel::class.java.name }
    )

    override fun onContainerViewReady(view: View) {
        binding = ChatSettingAutoTagAssemBinding.bind(view)

        // The listener is attached before the subscription, so renderSwitch's writes also fire it;
        // the isPressed guard stops them from reaching setAutoTag.
        bindSwitch()

        selectSubscribe(viewModel, NativeStorageVisitor::autoTagSwitch) {
            if (it != null) {
                renderSwitch(it)
            }
        }
    }

    private fun renderSwitch(autoTagOpen: Boolean) {
        binding.switchCompat.isChecked = autoTagOpen
        binding.contentLayout.visibility = View.VISIBLE
    }

    private fun bindSwitch() {
        binding.switchCompat.trackTintList = viewModel.colorStateList
        binding.switchCompat.setOnCheckedChangeListener { compoundButton, isChecked ->
            // Only react to changes made by the user, not by renderSwitch.
            if (!compoundButton.isPressed) return@setOnCheckedChangeListener

            if (!NetworkUtils.isNetworkAvailable()) {
                // Undoes the user's flip so the switch still shows the last known setting.
                binding.switchCompat.isChecked = !isChecked
                MuxToast.show(compoundButton.context, compoundButton.context.getString(StringResources.networkUnavailable))
                return@setOnCheckedChangeListener
            }

            viewModel.setAutoTag(isChecked) {
                // Revert the switch when the update did not succeed.
                if (it != LoadStatus.SUCCESS) {
                    // For example, turning the switch on with a failed result leaves it off again.
                    binding.switchCompat.isChecked = !isChecked
                }
            }

            // Sent for every toggle that passes the network check, without looking at the update's
            // result.
            findPageNode(this)?.let { node ->
                EventSender.onButtonClickEvent(node, "chat_setting_auto_tag") {
                    put("status", if (isChecked) "on" else "off")
                }
            }
        }
    }
}
