/*
 * Drives the automatic-response card of the chat settings screen. It binds the card's views and
 * wires the auto-reply switch, the chatbot data-collection switch and the two mode radio items. It
 * also renders the server config into them. Config flows in from ChatSettingViewModel through a
 * subscription to shopAndCustomerServiceConfig that calls bindConfig, and user changes flow out
 * through updateChatSetting with an error handler that undoes the optimistic UI change. When
 * networkAvailable is false, each user change puts the UI back and shows a toast instead of
 * sending a request. onViewCreated must create the binding and the radio wrappers before any
 * listener or bindConfig runs, because they are lateinit.
 */
package com.selralin.seller.business.chatting.setting.assem

import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import logging.Logger2 as Logger
import com.bytedance.assem.arch.extensions.fragmentActivity
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSettingAutomaticResponseAssemBinding
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.bytedance.i18n.magellan.infra.ttnet_wrapper.network.networkAvailable
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import com.alvabex.lib.track.trackEvent
import com.selralin.seller.business.chatting.setting.model.ChatSettingResult
import com.selralin.seller.business.chatting.setting.model.ChatSettingState
import com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel
import com.selralin.seller.business.chatting.setting.widget.SettingsListener
import com.selralin.seller.business.chatting.setting.widget.SettingsSwitcher
import com.selralin.seller.business.chatting.util.resolveColor
import com.selralin.seller.business.chatting.util.trackNode
import im.cs.data.AutoRespMode
import im.cs.shop.serv.GetShopAndCustomerServiceConfigResponseData

class AutomaticResponseAssem : UIContentAssem() {

    companion object {
        private const val TAG = "AutomaticResponseAssem"
    }

    private val chatSettingViewModel by assemViewModel<ChatSettingViewModel>()

    /**
     * Evaluated once, on first use: the provider returns a function that is invoked here, and its
     * result decides whether the data-collection row can ever be shown.
     */
    private val isChatbotEnabled by lazy {
        (DataCollectEnabledProvider.get())()
    }

    private lateinit var binding: ChatSettingAutomaticResponseAssemBinding

    private lateinit var allDayRadioWrapper: SettingsListener
    private lateinit var onlyOffWorkTimeRadioWrapper: SettingsListener
    /**
     * Both radio wrappers as one exclusive group, so SettingsSwitcher can select, enable and set
     * up them together.
     */
    private lateinit var radioLayoutWrapperGroup: Array<SettingsListener>

    override fun onViewCreated(view: View) {
        binding = ChatSettingAutomaticResponseAssemBinding.bind(view)
        allDayRadioWrapper = SettingsListener(
            binding.automaticResponseCardAllDayItem,
            binding.automaticResponseCardAllDayItemRadio,
            binding.automaticResponseCardAllDayItemText
        )
        onlyOffWorkTimeRadioWrapper = SettingsListener(
            binding.automaticResponseCardOnlyOffWorkTimeItem,
            binding.automaticResponseCardOnlyOffWorkTimeItemRadio,
            binding.automaticResponseCardOnlyOffWorkTimeItemText
        )
        radioLayoutWrapperGroup = arrayOf(allDayRadioWrapper, onlyOffWorkTimeRadioWrapper)
        val activity = fragmentActivity()
        initSwitchListeners()
        initHelpButton(activity)
        initRadioLayout()

        // Runs bindConfig each time this slice of state changes, so fresh server data overwrites
        // the switches and the radio selection.
        selectSubscribe(chatSettingViewModel, ChatSettingState::shopAndCustomerServiceConfig) { data ->
            bindConfig(data)
        }
    }

    private fun initRadioLayout() {
        SettingsSwitcher.setup(
            radioLayoutWrapperGroup,
            doOnCheckedChangeListener = { wrappers, selectedWrapper, context ->
                if (selectedWrapper.isSelected()) {
                    return@setup
                }
                Logger.log(TAG, "initRadioLayout click all day = ${selectedWrapper == allDayRadioWrapper}")
                trackNode()?.sendEvent(
                    if (selectedWrapper == allDayRadioWrapper) {
                        "automatic_robot_all_day_on"
                    } else {
                        "automatic_robot_off_work_on"
                    }
                )
                val realSelectedWrapper = SettingsSwitcher.select(wrappers, selectedWrapper)
                if (!networkAvailable) {
                    // With no network, the wrapper that the earlier select call returned is
                    // selected again and a toast is shown. No request is sent.
                    SettingsSwitcher.select(wrappers, realSelectedWrapper)
                    showToast(
                        context = context,
                        msg = context.getString(R.string.network_unavailable)
                    )
                    return@setup
                }
                chatSettingViewModel.updateChatSetting(
                    autoResponseMode = if (selectedWrapper == allDayRadioWrapper) {
                        // The mode comes from which wrapper was tapped. The error handler gets the
                        // wrapper returned by select, so a failed request can roll the selection
                        // back to it.
                        AutoRespMode.AUTO_RESP_MODE_ALL_DAY
                    } else {
                        AutoRespMode.AUTO_RESP_MODE_OFF_WORKING_TIME
                    },
                    requestErrorHandler = SettingChangeHandler(wrappers, realSelectedWrapper)
                )
            }
        )
    }

    private fun initSwitchListeners() {
        with(binding) {
            // Both switches share the track tint list held by the view model.
            acsSwSaveChatbotData.trackTintList = chatSettingViewModel.switchTrackTintList
            acsSwAutoReply.trackTintList = chatSettingViewModel.switchTrackTintList
            // This listener fires for user taps and also for programmatic isChecked writes from
            // bindConfig and rollbacks. switchAutoResponseCard filters by isPressed, but the
            // tracking event below is sent in either case whenever an activity is present.
            acsSwAutoReply.setOnCheckedChangeListener { buttonView, isChecked ->
                switchAutoResponseCard(buttonView, isChecked)
                fragmentActivity()?.let { activity ->
                    activity.trackEvent("button_click") {
                        put("click_for", "automatic_robot")
                        put("status", if (isChecked) "on" else "off")
                    }
                }
            }
            acsSwSaveChatbotData.setOnCheckedChangeListener { buttonView, isChecked ->
                switchChatbotCollect(buttonView, isChecked)
                fragmentActivity()?.let {
                    it.trackEvent("button_click") {
                        put("click_for", "chatbot_data_collect")
                        put("status", if (isChecked) "on" else "off")
                    }
                }
            }
        }
    }

    /**
     * Applies a user change of the auto-reply switch. It shows or hides the content container and,
     * when isChatbotEnabled, the data-collection row, then asks the view model to save the value.
     * Calls not caused by a press are ignored unless isForce is true. This keeps bindConfig's
     * isChecked writes from sending requests back.
     */
    private fun switchAutoResponseCard(buttonView: CompoundButton, isChecked: Boolean, isForce: Boolean = false): Boolean {
        // Only react to changes made by the user, unless forced
        if (!buttonView.isPressed && !isForce) {
            return true
        }
        Logger.log(TAG, "switchAutoResponseCard() called with: buttonView = $buttonView, isChecked = $isChecked, isForce = $isForce")
        if (!networkAvailable) {
            // Offline, the switch is flipped back and both containers are set for the old state.
            // For example, turning it on while offline leaves the switch off and the content
            // hidden. A forced call skips the toast.
            binding.acsSwAutoReply.isChecked = !isChecked
            binding.automaticResponseCardContentContainer.visibility = if (isChecked) View.GONE else View.VISIBLE
            binding.chatbotCollectContainer.visibility = if (isChatbotEnabled && !isChecked) View.VISIBLE else View.GONE
            if (!isForce) {
                showToast(
                    context = binding.acsSwAutoReply.context,
                    msg = binding.acsSwAutoReply.context.getString(R.string.network_unavailable)
                )
            }
            return true
        }
        binding.automaticResponseCardContentContainer.visibility = if (isChecked) View.VISIBLE else View.GONE
        binding.chatbotCollectContainer.visibility = if (isChatbotEnabled && isChecked) View.VISIBLE else View.GONE
        chatSettingViewModel.updateChatSetting(
            isAutoResponse = isChecked,
            requestErrorHandler = { result ->
                if (result != ChatSettingResult.SUCCESS) {
                    // Any result other than SUCCESS restores the previous switch value and
                    // visibility, the same rollback as the offline branch.
                    binding.acsSwAutoReply.isChecked = !isChecked
                    binding.automaticResponseCardContentContainer.visibility = if (isChecked) View.GONE else View.VISIBLE
                    binding.chatbotCollectContainer.visibility = if (isChatbotEnabled && !isChecked) View.VISIBLE else View.GONE
                }
            }
        )
        return false
    }

    /**
     * Same press filter, offline rollback and save request as switchAutoResponseCard, but for the
     * data-collection switch, and it changes no container visibility.
     */
    private fun switchChatbotCollect(buttonView: CompoundButton, isChecked: Boolean): Boolean {
        if (!buttonView.isPressed) {
            return true
        }
        if (!networkAvailable) {
            binding.acsSwSaveChatbotData.isChecked = !isChecked
            showToast(
                context = binding.acsSwAutoReply.context,
                msg = binding.acsSwAutoReply.context.getString(R.string.network_unavailable)
            )
            return true
        }
        binding.acsSwSaveChatbotData.isChecked = isChecked
        chatSettingViewModel.updateChatSetting(
            isAllowDataCollect = isChecked,
            requestErrorHandler = { result ->
                if (result != ChatSettingResult.SUCCESS) {
                    binding.acsSwSaveChatbotData.isChecked = !isChecked
                }
            }
        )
        return false
    }

    private fun initHelpButton(activity: FragmentActivity?) {
        // 颜色过滤
        binding.chatAutomaticResponseHelp.setColorFilter(
            resolveColor(colorRes = R.color.dt_primary_color) ?: 0
        )
        binding.chatAutomaticResponseHelp.setOnClickListener(RobotTipClickListener(300L, this, activity))
    }

    /**
     * Renders the server config. A null payload hides the whole card and touches nothing else.
     */
    private fun bindConfig(customerServiceConfig: GetShopAndCustomerServiceConfigResponseData?) {
        if (customerServiceConfig == null) {
            binding.flAutomaticResponseRoot.visibility = View.GONE
            return
        }
        val shopConfig = customerServiceConfig.shopConfig
        // From here on this name means the nested customer-service config, which shadows the
        // parameter.
        val customerServiceConfig = customerServiceConfig.customerServiceConfig
        // autoResp reads as 1 when the config, the map or the key is missing. Only the value 2
        // enables the switches and radio items.
        val isEnablePMAutoReply = (customerServiceConfig?.featureSwitches?.get("autoResp") ?: 1) == 2
        // Values other than 1 and 2 hide the card. For example, autoResp = 3 hides it; a missing
        // key (read as 1) shows it with disabled controls and tertiary text; 2 shows it enabled
        // with primary text.
        if ((customerServiceConfig?.featureSwitches?.get("autoResp") ?: 1) != 1 &&
            (customerServiceConfig?.featureSwitches?.get("autoResp") ?: 1) != 2
        ) {
            binding.flAutomaticResponseRoot.visibility = View.GONE
            return
        }
        binding.flAutomaticResponseRoot.visibility = View.VISIBLE

        // enabled
        with(binding) {
            acsSwAutoReply.isEnabled = isEnablePMAutoReply
            acsSwSaveChatbotData.isEnabled = isEnablePMAutoReply
        }

        allDayRadioWrapper.setEnabled(isEnablePMAutoReply)
        onlyOffWorkTimeRadioWrapper.setEnabled(isEnablePMAutoReply)

        if (isEnablePMAutoReply) {
            binding.automaticResponseCardAllDayItemText.setTextColorRes(colorRes = R.color.dt_text_color_primary)
            binding.automaticResponseCardOnlyOffWorkTimeItemText.setTextColorRes(colorRes = R.color.dt_text_color_primary)
        } else {
            binding.automaticResponseCardAllDayItemText.setTextColorRes(colorRes = R.color.dt_text_color_tertiary)
            binding.automaticResponseCardOnlyOffWorkTimeItemText.setTextColorRes(colorRes = R.color.dt_text_color_tertiary)
        }

        // Without shop config the card stays visible with its enabled state and colours applied.
        // The switch values and radio selection keep whatever they showed before.
        if (shopConfig == null) return

        with(binding) {
            // These writes fire the switch listeners, but isPressed is false, so no update request
            // is made. A null autoRespEnabled or allowDataCollect counts as off.
            acsSwAutoReply.isChecked = shopConfig.autoRespEnabled ?: false
            automaticResponseCardContentContainer.visibility = if (shopConfig.autoRespEnabled == true) View.VISIBLE else View.GONE
            chatbotCollectContainer.visibility = if (shopConfig.autoRespEnabled == true && isChatbotEnabled) View.VISIBLE else View.GONE
            acsSwSaveChatbotData.isChecked = shopConfig.allowDataCollect ?: false
        }

        SettingsSwitcher.setEnabled(radioLayoutWrapperGroup, isEnablePMAutoReply)
        // Selects the radio that matches the saved mode. Any other mode value passes null to
        // select.
        SettingsSwitcher.select(
            radioLayoutWrapperGroup,
            when (shopConfig.autoRespMode) {
                AutoRespMode.AUTO_RESP_MODE_ALL_DAY -> allDayRadioWrapper
                AutoRespMode.AUTO_RESP_MODE_OFF_WORKING_TIME -> onlyOffWorkTimeRadioWrapper
                else -> null
            }
        )
    }
}
