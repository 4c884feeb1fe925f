package com.selralin.seller.business.chatting.setting.assem

import assem.viewmodel.createAssemVMLazy
import torravan.AssemConfigs
import torravan.AssemScope2 as AssemScope
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSettingAutoTagAssemBinding
import com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel
import network.NetworkUtils
import app.res.StringResources
import state.LoadStatus
import state.NativeStorageVisitor
import app.toast.MuxToast
import analytics.events.onButtonClickEvent
import tracking.getTrackingNode
import android.view.View

class AutoTagAssem : UIContentAssem() {

    private lateinit var binding: ChatSettingAutoTagAssemBinding

    private val viewModel: ChatSettingViewModel by this.createAssemVMLazy(
        AssemVMHelper.viewModelClass(this, ChatSettingViewModel::class),
        AssemScope.DefaultScope,
        AssemConfigs.shared,
        { "assem_" + ChatSettingViewModel::class.java.name },
        { this },
        null,
        true
    )

    override fun onContainerViewReady(view: View) {
        binding = ChatSettingAutoTagAssemBinding.bind(view)

        // The listener is attached before subscribing, so the initial render also goes through it
        // and relies on the isPressed check.
        bindSwitch()

        // A null value is skipped, so the content layout stays in its prior visibility until the
        // first non-null value is delivered.
        selectSubscribe(viewModel, NativeStorageVisitor::autoTagSwitch) {
            if (it != null) {
                renderSwitch(it)
            }
        }
    }

    private fun renderSwitch(autoTagOpen: Boolean) {
        binding.switchCompat.isChecked = autoTagOpen
        // The content is only shown once a known value has been rendered.
        binding.contentLayout.visibility = View.VISIBLE
    }

    private fun bindSwitch() {
        binding.switchCompat.trackTintList = viewModel.switchTrackTintList()
        binding.switchCompat.setOnCheckedChangeListener { compoundButton, isChecked ->
            // Only react to changes made by the user, not by renderSwitch.
            if (!compoundButton.isPressed) return@setOnCheckedChangeListener

            if (!NetworkUtils.isNetworkAvailable()) {
                // Puts the switch back to its previous state with no request sent; the isPressed
                // check above stops this programmatic change from re-entering the listener.
                binding.switchCompat.isChecked = !isChecked
                MuxToast.show(compoundButton.context, compoundButton.context.getString(StringResources.networkUnavailable))
                return@setOnCheckedChangeListener
            }

            viewModel.updateAutoTagSwitch(isChecked) {
                // Revert the switch when the update did not succeed.
                if (it != LoadStatus.SUCCESS) {
                    binding.switchCompat.isChecked = !isChecked
                }
            }

            // The click is tracked even if the update later fails and the switch is reverted.
            getTrackingNode()?.onButtonClickEvent("chat_setting_auto_tag") {
                put("status", if (isChecked) "on" else "off")
            }
        }
    }
}
