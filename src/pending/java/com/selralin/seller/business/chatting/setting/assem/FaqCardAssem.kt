/*
 * Shows a settings card with an FAQ switch, a help icon and a content area, all driven by the chat
 * setting view model. onViewCreated binds the layout, wires the help icon and switch, then
 * subscribes so that renderConfig runs whenever initPersonalInformationData changes. renderConfig
 * decides whether the card shows, whether the switch can be toggled, and what state it starts in.
 * A user toggle shows or hides the content at once, asks the view model to save it, and restores
 * the previous state if the result is not SUCCESS.
 */
package com.selralin.seller.business.chatting.setting.assem

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.fragmentOrNull
import com.bytedance.assem.arch.extensions.requireActivity
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.ScopeKind
import com.bytedance.assem.arch.viewModel.AssemVMLazy as ViewModelDelegate
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as JediViewModelHolder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncingClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSettingFaqCardAssemBinding
import analytics.events.onButtonClickEvent
import com.bytedance.i18n.magellan.infra.ttnet_wrapper.network.NetworkStatus
import com.bytedance.i18n.magellan.mux_business.toast.ToastHelper
import com.selralin.seller.business.chatting.utils.getThemeColor
import com.selralin.seller.business.chatting.utils.getTracker
import com.selralin.seller.business.chatting.setting.helper.openPage
import com.selralin.seller.business.chatting.setting.model.ChatSettingResult
import com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel
import com.selralin.seller.business.chatting.setting.model.ChattingSettingModel
import im.cs.shop.serv.GetShopAndCustomerServiceConfigResponseData

class FaqCardAssem : UIContentAssem() {
    /**
     * Assigned in onViewCreated. Every other method reads it, so none of them may run before the
     * view is bound.
     */
    private lateinit var binding: ChatSettingFaqCardAssemBinding

    // Builds the lazy view model holder for the selected scope
    private val viewModel: ChatSettingViewModel by run {
        val assem: Assem = this
        // The scope is fixed to Host here, so only the Host branch of the when below is taken.
        val vmScope: ScopeKind? = ScopeKind.Host
        val viewModelClass = ChatSettingViewModel::class
        // The key depends only on the view model class, so every lookup from this class uses the
        // same key.
        val keyFactory: () -> String = { "assem_" + viewModelClass.java.name }
        // State arguments are passed through unchanged.
        val argumentsAcceptor: (ChattingSettingModel) -> ChattingSettingModel = { it }
        when (vmScope) {
            ScopeKind.Host -> ViewModelDelegate(
                viewModelClass,
                keyFactory,
                { JediViewModelHolder<ChattingSettingModel>() },
                HostActivityProvider(assem),
                HostViewModelStoreProvider(assem),
                { AssemViewModelFactory() },
                argumentsAcceptor,
                HostAssemblerStateProvider(assem),
                HostAssemblerEventProvider(assem)
            )
            ScopeKind.Fragment -> ViewModelDelegate(
                viewModelClass,
                keyFactory,
                { JediViewModelHolder<ChattingSettingModel>() },
                { requireNotNull(assem.fragmentOrNull()) },
                { requireNotNull(assem.fragmentOrNull()).viewModelStore },
                { AssemViewModelFactory() },
                argumentsAcceptor,
                {
                    // requireNotNull throws IllegalArgumentException if the assem has no fragment
                    // at the time this provider is invoked.
                    val fragment = requireNotNull(assem.fragmentOrNull())
                    Assembler.of(fragment.requireActivity()).stateFor(fragment)
                },
                {
                    val fragment = requireNotNull(assem.fragmentOrNull())
                    Assembler.of(fragment.requireActivity()).eventFor(fragment)
                }
            )
            else -> {
                // A null scope or Self falls through to an assem-scoped delegate. Any other scope
                // is rejected.
                if (vmScope != null && vmScope != ScopeKind.Self) {
                    throw IllegalArgumentException("Don't support this VMScope here.")
                }
                ViewModelDelegate(
                    viewModelClass,
                    keyFactory,
                    { JediViewModelHolder<ChattingSettingModel>() },
                    { assem },
                    ViewModelStoreProvider2(assem),
                    ViewModelFactoryProvider2(assem),
                    argumentsAcceptor,
                    ZenriToProvider(assem),
                    ZenriToHolderProvider(assem)
                )
            }
        }
    }

    override fun onViewCreated(view: View) {
        binding = ChatSettingFaqCardAssemBinding.bind(view)

        setupHelpIcon(requireActivity())
        setupSwitch()

        // The selected property can be null, which renderConfig treats as hiding the card.
        selectSubscribe(viewModel, ChattingSettingModel::initPersonalInformationData) {
            renderConfig(it)
        }
    }

    private fun setupHelpIcon(activity: FragmentActivity) {
        // A null theme color falls back to 0 as the filter color.
        getThemeColor(this, R.color.faq_card_icon_tint).apply {
            binding.faqCardHelp.setColorFilter(this ?: 0)
        }
        binding.faqCardHelp.setOnClickListener(
            object : DebouncingClickListener(300) {
                override fun onDebouncingClick(v: View?) {
                    // If there is no view, nothing is tracked and no page is opened.
                    v ?: return
                    val tracker = getTracker(this@FaqCardAssem)
                    tracker?.onButtonClickEvent("faq_card_tip")
                    // The help page is opened using the view's context plus the host activity
                    // captured when the icon was set up.
                    openPage(
                        "faq",
                        v.context, activity,
                        R.string.faq_help_title, R.string.faq_help_url
                    )
                }
            }
        )
    }

    private fun setupSwitch() {
        binding.faqCardSwitch.trackTintList = viewModel.switchTrackTintList()
        binding.faqCardSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchChanged(buttonView, isChecked)
        }
    }

    private fun onSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Ignore setting when the switch has no user interaction (pressed)
        if (!buttonView.isPressed) return

        if (!NetworkStatus.isConnected()) {
            // Offline, the change cannot be sent, so the switch is flipped back. For example,
            // turning it on while disconnected leaves it off.
            binding.faqCardSwitch.isChecked = !isChecked
            ToastHelper.showToast(
                buttonView.context,
                buttonView.context.getString(R.string.faq_network_unavailable)
            )
            return
        }

        // Visibility is updated before the save result arrives. The callback below undoes it on
        // failure.
        binding.faqCardContentContainer.visibility = if (isChecked) VISIBLE else GONE
        viewModel.setFaqCardEnabled(faqCardEnabled = isChecked) {
            // Any result other than SUCCESS restores both views. For example, if turning the
            // switch on fails, it goes back to unchecked and the container to GONE.
            if (it != ChatSettingResult.SUCCESS) {
                binding.faqCardSwitch.isChecked = !isChecked
                binding.faqCardContentContainer.visibility = if (isChecked) GONE else VISIBLE
            }
        }
        // The click is tracked whatever the save result. The status is taken from the new switch
        // value.
        getTracker(this)?.onButtonClickEvent("faq_card") {
            put("status", if (isChecked) "on" else "off")
        }
    }

    private fun renderConfig(config: GetShopAndCustomerServiceConfigResponseData?) {
        // A null config hides the whole card.
        if (config == null) {
            binding.faqCardLayout.visibility = GONE
            return
        }

        // 1: shown but not switchable, 2: shown and switchable, anything else: hidden
        val faqCardConfig = config.customerServiceConfig?.cardSettings?.get("faqCard") ?: 1
        if (faqCardConfig != 1 && faqCardConfig != 2) {
            binding.faqCardLayout.visibility = GONE
            return
        }
        // The switch can be toggled only for value 2. With 1, it shows its state but ignores
        // touches.
        binding.faqCardSwitch.isEnabled = faqCardConfig == 2

        val shopConfig = config.shopConfig
        // Without shopConfig, the switch and container keep whatever state they already had, and
        // only the card is made visible.
        if (shopConfig != null) {
            // A null isFaqEnabled is treated as off for both the switch and the content.
            binding.faqCardSwitch.isChecked = shopConfig.isFaqEnabled ?: false
            binding.faqCardContentContainer.visibility =
                if (shopConfig.isFaqEnabled ?: false) VISIBLE else GONE

            // In dark mode, the enabled and disabled images swap between the start and end slots.
            // A null value counts as light mode.
            if (shopConfig.isDarkMode == true) {
                binding.faqCardImageStart.setImageResource(R.drawable.ic_faq_enabled)
                binding.faqCardImageEnd.setImageResource(R.drawable.ic_faq_disabled)
            } else {
                binding.faqCardImageStart.setImageResource(R.drawable.ic_faq_disabled)
                binding.faqCardImageEnd.setImageResource(R.drawable.ic_faq_enabled)
            }
        }

        // This is reached only after every hiding case has returned early.
        binding.faqCardLayout.visibility = VISIBLE
    }
}
