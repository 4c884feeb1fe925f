/*
 * Renders and edits the recommended-answer setting card, which has an on/off switch and, when the
 * pigeon service lists the robot scene, an allow/not-allow automatic sending radio pair with a
 * help tip. onViewCreated binds the views, wires the listeners, then subscribes to the shared view
 * model's personal-information data, which drives visibility, enabled state and the checked
 * values. User changes are applied to the views first and sent through setAutomaticRobotSetting.
 * They are rolled back when there is no network or the result is not SUCCESS.
 */
package com.selralin.seller.business.chatting.setting.assem

import analytics.events.trackClick
import analytics.events.findPageNode
import android.annotation.SuppressLint
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSettingSuggestedCardAssemBinding
import com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel
import com.selralin.seller.business.chatting.settings.IMSetting
import app.compat.CompatHelper
import im.cs.shop.serv.GetShopAndCustomerServiceConfigResponseData
import network.NetworkUtils
import pigeon.service.PigeonInfoService as IPigeonInfoService
import radio.RadioLayoutWrapper
import radio.RadioGroupUtils as RadioWrapperUtils
import tipdialog.TipDialogV2
import res.ColorRes
import app.res.StringResources
import app.registry.ServiceRegistry
import app.chat.setting.ChatSettingManager
import app.state3.LoadStatus as LoadState
import app.state3.ChatSettingState as PersonalInfoState
import app.chat.ChatTagType
import app.toast.MuxToast
import analytics.events.TrackUtils

class RecommendCardAssem : UIContentAssem() {

    /**
     * Set in onViewCreated along with the other lateinit wrappers, so every later method assumes
     * onViewCreated has already run.
     */
    private lateinit var binding: ChatSettingSuggestedCardAssemBinding

    private lateinit var allowSendingRadioWrapper: RadioLayoutWrapper

    private lateinit var notAllowSendingRadioWrapper: RadioLayoutWrapper

    /**
     * Holds both wrappers in one array so the radio utilities can select one and enable or disable
     * the pair together.
     */
    private lateinit var radioLayoutWrapperGroup: Array<RadioLayoutWrapper>

    /**
     * Requested with Activity scope and a key built from the view model's class name, so the card
     * reads and writes the same chat-setting state the activity scope provides.
     */
    private val viewModel: ChatSettingViewModel by run {
        val viewModelClass = ChatSettingViewModel::class
        assemViewModel(
            viewModelClass,
            VMScope.Activity,
            { "assem_" + viewModelClass.java.name },
        )
    }

    override fun onViewCreated(view: View) {
        binding = ChatSettingSuggestedCardAssemBinding.bind(view)
        allowSendingRadioWrapper = RadioLayoutWrapper(
            binding.recommendCardAllowSendingItem,
            binding.recommendCardAllowSendingItemRadio,
            binding.recommendCardAllowSendingItemText,
        )

        notAllowSendingRadioWrapper = RadioLayoutWrapper(
            binding.recommendCardNotAllowSendingItem,
            binding.recommendCardNotAllowSendingItemRadio,
            binding.recommendCardNotAllowSendingItemText,
        )
        // The group must exist before setupCard, because initRadioLayout registers its select
        // listener on this array.
        radioLayoutWrapperGroup = arrayOf(allowSendingRadioWrapper, notAllowSendingRadioWrapper)
        setupCard(activity)
        // Re-renders the card each time initPersonalInformationData is emitted, including when it
        // becomes null, which hides the card.
        viewModel.selectSubscribe(PersonalInfoState::initPersonalInformationData) { data ->
            renderPersonalInformation(data)
        }
    }

    @SuppressLint("ResourceType")
    private fun setupCard(activity: FragmentActivity?) {
        binding.recommendCardSwitch.trackTintList = viewModel.colorStateList
        binding.recommendCardSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (handleSwitchChange(buttonView, isChecked)) return@setOnCheckedChangeListener
            activity?.let {
                TrackUtils.sendEvent(it, "button_click") {
                    put("click_for", "recommended_answer")
                    put("status", if (isChecked) "on" else "off")
                }
            }
        }
        // The help icon and radio section are wired only when the supported scene ids contain the
        // robot code; otherwise both are hidden and their listeners are never set.
        if (ServiceRegistry.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService").supportedSceneIds.contains(ChatTagType.ROBOT.code)) {
            setupHelpIcon(activity)
            initRadioLayout()
        } else {
            binding.recommendCardHelp.setVisibility(View.GONE)
            binding.recommendCardContentContainer.setVisibility(View.GONE)
        }
    }

    @SuppressLint("ResourceType")
    private fun setupHelpIcon(activity: FragmentActivity?) {
        // Falls back to 0 when the theme color cannot be resolved.
        val iconForegroundThemeColor = MuxResourceUtils.getColorOrNull(context, ColorRes.iconForeground) ?: 0
        binding.recommendCardHelp.setColorFilter(iconForegroundThemeColor)
        // Debounces clicks with a 300 ms delay, so repeated taps inside that window do not open
        // several tip dialogs.
        binding.recommendCardHelp.setOnClickListener(TipClickListener(300L, this, activity))
    }

    private fun initRadioLayout() {
        RadioWrapperUtils.setOnSelectListener(radioLayoutWrapperGroup) { wrappers, selectedWrapper, context ->
            if (selectedWrapper.isSelected) {
                return@setOnSelectListener
            }
            CompatHelper.logPlain("RecommendCardAssem", "initRadioLayout click auto sending = ${selectedWrapper == allowSendingRadioWrapper}")
            findPageNode(this)?.let {
                trackClick(it, if (selectedWrapper == allowSendingRadioWrapper) "shop_allow_automatic_send" else "shop_not_allow_automatic_send")
            }
            // Selects the tapped option at once. The wrapper that select returns is what gets
            // reselected if the update cannot be applied.
            val lastClickWrapper = RadioWrapperUtils.select(wrappers, selectedWrapper)
            // Without a network, the selection is put back and a toast is shown before any request
            // is made.
            if (!NetworkUtils.isNetworkAvailable()) {
                RadioWrapperUtils.select(wrappers, lastClickWrapper)
                MuxToast.show(context, context.getString(StringResources.noNetworkTip))
                return@setOnSelectListener
            }
            // Only the automatic-sending flag is passed here; the switch handler passes
            // isOpenRecommendAnswer instead.
            viewModel.setAutomaticRobotSetting(isAllowAutomaticSending = selectedWrapper == allowSendingRadioWrapper) {
                if (it != LoadState.SUCCESS) {
                    RadioWrapperUtils.select(wrappers, lastClickWrapper)
                }
            }
        }
    }

    // Returns true when the change is ignored or reverted, false when the update was sent.
    private fun handleSwitchChange(buttonView: CompoundButton, isChecked: Boolean, isForce: Boolean = false): Boolean {
        // Programmatic setChecked calls, such as those in renderPersonalInformation and the
        // rollbacks below, also fire the listener. This check stops them from sending requests or
        // tracking events unless isForce is set.
        if (!buttonView.isPressed && !isForce) {
            return true
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            // Reverts the switch. If the robot scene is supported, the content container is set to
            // match the reverted state.
            binding.recommendCardSwitch.setChecked(!isChecked)
            if (ServiceRegistry.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService").supportedSceneIds.contains(ChatTagType.ROBOT.code)) {
                binding.recommendCardContentContainer.setVisibility(if (!isChecked) View.VISIBLE else View.GONE)
            }
            if (!isForce) {
                MuxToast.show(binding.recommendCardSwitch.getContext(), binding.recommendCardSwitch.getContext().getString(StringResources.noNetworkTip))
            }
            return true
        }
        // Shows or hides the radio section at once to match the new switch state, before the
        // server answers.
        if (ServiceRegistry.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService").supportedSceneIds.contains(ChatTagType.ROBOT.code)) {
            binding.recommendCardContentContainer.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
        }
        viewModel.setAutomaticRobotSetting(isOpenRecommendAnswer = isChecked) {
            if (it != LoadState.SUCCESS) {
                // On any non-SUCCESS result, the switch and the container are returned to their
                // state before the tap.
                binding.recommendCardSwitch.setChecked(!isChecked)
                if (ServiceRegistry.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService").supportedSceneIds.contains(ChatTagType.ROBOT.code)) {
                    binding.recommendCardContentContainer.setVisibility(if (!isChecked) View.VISIBLE else View.GONE)
                }
            }
        }
        // Returning false lets the caller send the button_click event; it is sent only for changes
        // that reached the request.
        return false
    }

    /**
     * Keeps a reference to the assem so the click can find its page node for tracking.
     */
    private class TipClickListener(delay: Long, private val assem: RecommendCardAssem, private val activity: FragmentActivity?) : DebouncedClickListener(delay) {

        override fun onDebouncedClick(v: View?) {
            v?.let {
                findPageNode(assem)?.let { node -> trackClick(node, "allow_automatic_send_tip") }
                // Builds the tip dialog with the recommend help title and content and the tips URL
                // from IMSetting's config.
                TipDialogV2("recommend", it.context, activity, StringResources.recommendHelpTitle, StringResources.recommendHelpContent, IMSetting.getIMConfig2().recommendedAnswerTipsUrl)
            }
        }
    }

    private fun renderPersonalInformation(personalInformation: GetShopAndCustomerServiceConfigResponseData?) {
        if (personalInformation == null) {
            binding.recommendCardContainer.setVisibility(View.GONE)
            return
        }
        // The card is hidden when the global recommended-answer flag is off, whatever the server
        // data says.
        if (!ChatSettingManager.isRecommendedAnswerEnabled) {
            binding.recommendCardContainer.setVisibility(View.GONE)
            return
        }
        // 1: card shown but disabled, 2: card shown and editable, anything else: card hidden
        val controlFlag = personalInformation.customerServiceConfig?.rightControlMap?.get("recommendedAnswer") ?: 1
        // For example, a missing map or key gives 1, so the card is shown with its controls
        // disabled, while a value of 3 hides it.
        val isControlEnabled = controlFlag == 2
        if (!isControlEnabled && controlFlag != 1) {
            binding.recommendCardContainer.setVisibility(View.GONE)
            return
        }
        binding.recommendCardContainer.setVisibility(View.VISIBLE)
        // Both the switch and the radio wrappers follow the same flag, so a value of 1 shows the
        // current values as read-only.
        binding.recommendCardSwitch.setEnabled(isControlEnabled)
        allowSendingRadioWrapper.isEnabled = isControlEnabled
        notAllowSendingRadioWrapper.isEnabled = isControlEnabled
        // If shopConfig is null, the switch and radios keep whatever state they already had.
        personalInformation.shopConfig?.let { config ->
            binding.recommendCardSwitch.setChecked(config.isOpenRecommendAnswer ?: false)
            if (ServiceRegistry.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService").supportedSceneIds.contains(ChatTagType.ROBOT.code)) {
                binding.recommendCardContentContainer.setVisibility(if (config.isOpenRecommendAnswer ?: false) View.VISIBLE else View.GONE)
                RadioWrapperUtils.setEnabled(radioLayoutWrapperGroup, isControlEnabled)
                // Both null and false select the not-allow option.
                val selectedWrapper = if (config.isAllowAutomaticSending == true) {
                    allowSendingRadioWrapper
                } else {
                    notAllowSendingRadioWrapper
                }
                RadioWrapperUtils.select(radioLayoutWrapperGroup, selectedWrapper)
            }
        }
    }

    companion object
}
