/*
 * Drives the chatbot auto-response section of the chat settings screen, both showing the stored
 * configuration and sending the seller's edits. Configuration arrives from the activity-scoped
 * ChatSettingViewModel state into renderConfig, which sets visibility, enabled state and checked
 * values for two switches, a two-option radio group and three scene items. User edits go back
 * through viewModel.setAutomaticRobotSetting. The UI changes first and is rolled back when the
 * callback reports a non-success state or when no network is available. onContainerViewReady must
 * bind the views and build the radio wrappers before it subscribes, because renderConfig reads
 * them.
 */
package com.selralin.seller.business.chatting.setting.assem

import android.annotation.SuppressLint
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import analytics.events.findPageNode
import analytics.events.trackClick
import analytics.events.TrackUtils
import com.bytedance.assem.arch.viewModel.VMScope
import app.chat.model2.AutoResponseMode
import app.chat.ChatTagType
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSettingAutomaticResponseAssemBinding
import com.bytedance.i18n.magellan.pulse.radio.RadioItemView
import app.state3.ChatSettingState
import com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel
import im.cs.data.ChatbotSceneSetting
import im.cs.shop.serv.GetShopAndCustomerServiceConfigResponseData
import kotlinx.coroutines.suspendCancellableCoroutine
import app.state3.LoadStatus as LoadState
import logging.logPlainI
import network.NetworkUtils
import pigeon.service.PigeonInfoService as IPigeonInfoService
import radio.RadioGroupUtils
import radio.RadioLayoutWrapper
import radiogroup.RadioItemGroup
import res.ColorRes
import app.res.StringResources
import app.registry.ServiceRegistry
import app.toast.MuxToast

internal class ChatbotAssem : UIContentAssem() {
    /**
     * Evaluated once per instance, on first use. It checks whether the pigeon service's supported
     * scene ids include the data-collect tag code. The result gates every visibility change of
     * chatbotCollectContainer, so the data-collect card never shows when the scene is unsupported,
     * even with the chatbot on.
     */
    private val dataCollectSupported: Boolean by lazy { 
        ServiceRegistry
            .get(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
            .supportedSceneIds
            .contains(ChatTagType.DATA_COLLECT.code) 
    }
    
    /**
     * Activity scope means every component in the same activity that asks for this view model with
     * the same name provider gets one shared instance.
     */
    private val viewModel: ChatSettingViewModel by assemViewModel(
        ChatSettingViewModel::class,
        VMScope.Activity,
        AssemNameProvider(ChatSettingViewModel::class)
    )

    private lateinit var binding: ChatSettingAutomaticResponseAssemBinding
    private lateinit var allDayRadioWrapper: RadioLayoutWrapper
    private lateinit var onlyOffWorkTimeRadioWrapper: RadioLayoutWrapper
    private lateinit var radioLayoutWrapperGroup: Array<RadioLayoutWrapper>

    override fun onContainerViewReady(view: View) {
        binding = ChatSettingAutomaticResponseAssemBinding.bind(view)
        allDayRadioWrapper = binding.run {
            RadioLayoutWrapper(
                automaticResponseCardAllDayItem,
                automaticResponseCardAllDayItemRadio,
                automaticResponseCardAllDayItemText
            )
        }
        onlyOffWorkTimeRadioWrapper = binding.run {
            RadioLayoutWrapper(
                automaticResponseCardOnlyOffWorkTimeItem,
                automaticResponseCardOnlyOffWorkTimeItemRadio,
                automaticResponseCardOnlyOffWorkTimeItemText
            )
        }
        // The order here fixes the group that RadioGroupUtils selects within, enables and attaches
        // listeners to.
        radioLayoutWrapperGroup = arrayOf(allDayRadioWrapper, onlyOffWorkTimeRadioWrapper)

        val activity = activity

        // Listeners are attached before any data is rendered, so the checked states set later in
        // renderConfig go through these listeners as well.
        bindSwitchListeners()
        setupHelpIcon(activity)
        initRadioLayout()

        // Re-renders the whole card each time initPersonalInformationData changes, including when
        // it becomes null.
        selectSubscribe(viewModel, ChatSettingState::initPersonalInformationData) { data ->
            renderConfig(data)
        }
    }

    private fun bindSwitchListeners() {
        // Both switches share the view model's track tint, so their colours stay alike in every
        // state.
        binding.switchSecondary.trackTintList = viewModel.colorStateList
        binding.switchPrimary.trackTintList = viewModel.colorStateList
        binding.switchPrimary.setOnCheckedChangeListener { _buttonView, b ->
            switchAutoResponseCard(_buttonView, b)
            // Track
            if (_buttonView.isPressed) activity?.let {
                // The event is sent only when the switch is pressed. Checked changes made from
                // code, such as rendering or rollback, emit no tracking event.
                TrackUtils.sendEvent(it, "button_click") {
                    put("click_for", "automatic_robot")
                    put("status", if (b) "on" else "off")
                }
            }
        }
        binding.switchSecondary.setOnCheckedChangeListener { _buttonView, b ->
            switchDataCollectCard(_buttonView, b)

            // Track
            if (_buttonView.isPressed) activity?.let {
                TrackUtils.sendEvent(it, "button_click") {
                    put("click_for", "chatbot_data_collect")
                    put("status", if (b) "on" else "off")
                }
            }
        }
    }

    @SuppressLint("ResourceType")
    private fun setupHelpIcon(activity: FragmentActivity?) {
        // Falls back to a colour value of 0 when the tint resource cannot be resolved.
        binding.chatAutomaticResponseHelp.setColorFilter(MuxResourceUtils.getColorOrNull(context, ColorRes.helpIconTint) ?: 0)
        binding.chatAutomaticResponseHelp.setOnClickListener(AutomaticRobotClickListener(300L, this, activity))
    }

    private fun initRadioLayout() {
        RadioGroupUtils.setOnSelectListener(radioLayoutWrapperGroup) {
            _radioWrappers, _radioWrapper, context ->
            if (_radioWrapper.isSelected) {
                return@setOnSelectListener
            }
            logPlainI("AutomaticResponseAssem", "initRadioLayout click all day = ${_radioWrapper == allDayRadioWrapper}")
            // Track
            findPageNode(this)?.let {
                trackClick(
                    it,
                    if (_radioWrapper == allDayRadioWrapper)
                        "automatic_robot_all_day_on"
                    else
                        "automatic_robot_off_work_on"
                )
            }
            // The new option is selected before the request is sent. The value returned here is
            // kept so that it can be re-selected on failure or when offline.
            val prevWrapper = RadioGroupUtils.select(_radioWrappers, _radioWrapper)
            if (NetworkUtils.isNetworkAvailable()) {
                viewModel.setAutomaticRobotSetting(
                    automaticResponseMode = if (_radioWrapper == allDayRadioWrapper) AutoResponseMode.AUTO_RESP_MODE_ALL_DAY else AutoResponseMode.AUTO_RESP_MODE_OFF_WORKING_TIME,
                    callback = { state: LoadState ->
                        if (state != LoadState.SUCCESS) {
                            RadioGroupUtils.select(_radioWrappers, prevWrapper)
                        }
                    }
                )
            } else {
                // Offline, the option is re-selected straight away and a network error toast is
                // shown. No request is made.
                RadioGroupUtils.select(_radioWrappers, prevWrapper)
                MuxToast.show(context, context.getString(StringResources.networkError))
            }
        }
    }

    private fun renderConfig(data: GetShopAndCustomerServiceConfigResponseData?) {
        if (data == null) {
            binding.layoutThree.visibility = View.GONE
            return
        }
        // A missing autoResp entry counts as 1. Only 1 and 2 keep the card visible: 2 makes it
        // editable, and 1 shows it greyed out. For example, 3 hides the card, while an absent map
        // shows it disabled.
        val autoBtnStatus = data.customerServiceConfig?.rightControlMap?.get("autoResp") ?: 1
        val isValidBtnStatus = autoBtnStatus == 2
        if (autoBtnStatus != 1 && autoBtnStatus != 2) {
            binding.layoutThree.visibility = View.GONE
            return
        } else {
            binding.layoutThree.visibility = View.VISIBLE
            binding.switchPrimary.isEnabled = isValidBtnStatus
            binding.switchSecondary.isEnabled = isValidBtnStatus
            allDayRadioWrapper.isEnabled = isValidBtnStatus
            onlyOffWorkTimeRadioWrapper.isEnabled = isValidBtnStatus
            if (isValidBtnStatus) {
                binding.automaticResponseCardAllDayItemText.setTextColorRes(ColorRes.textEnabled)
                binding.automaticResponseCardOnlyOffWorkTimeItemText.setTextColorRes(ColorRes.textEnabled)
            } else {
                binding.automaticResponseCardAllDayItemText.setTextColorRes(ColorRes.textDisabled)
                binding.automaticResponseCardOnlyOffWorkTimeItemText.setTextColorRes(ColorRes.textDisabled)
            }
        }

        // render data
        val shopConfig = data.shopConfig ?: return
        // A null isOpenChatbot is treated as false. This setChecked call reaches the primary
        // listener, but switchAutoResponseCard ignores it because the button is not pressed.
        binding.switchPrimary.isChecked = shopConfig.isOpenChatbot == true
        binding.automaticResponseCardContentContainer.isVisible = shopConfig.isOpenChatbot == true
        // The data-collect card needs both the chatbot to be on and the scene to be supported.
        binding.chatbotCollectContainer.isVisible = shopConfig.isOpenChatbot == true && dataCollectSupported
        binding.switchSecondary.isChecked = shopConfig.isAllowCollectingData == true
        RadioGroupUtils.setEnabled(radioLayoutWrapperGroup, isValidBtnStatus)

        // An unknown or missing mode passes null to select instead of either wrapper.
        RadioGroupUtils.select(radioLayoutWrapperGroup, when (shopConfig.automaticResponseMode) {
            AutoResponseMode.AUTO_RESP_MODE_ALL_DAY -> {
                allDayRadioWrapper
            }
            AutoResponseMode.AUTO_RESP_MODE_OFF_WORKING_TIME -> {
                onlyOffWorkTimeRadioWrapper
            }
            else -> null
        })

        val sceneSettings = shopConfig.chatbotSceneSetting
        // The view-to-field mapping is not in numeric order: radioThree is pre-sales, radioOne is
        // after-sales and radioTwo is logistics. The same mapping is used in setupSceneSetting and
        // updateSceneSetting. The no-interceptor variant is used so that showing server values
        // does not go through the update interceptor.
        binding.radioThree.setCheckedWithoutInterceptor(sceneSettings?.enablePreSales == true)
        binding.radioOne.setCheckedWithoutInterceptor(sceneSettings?.enableAfterSales == true)
        binding.radioTwo.setCheckedWithoutInterceptor(sceneSettings?.enableLogistics == true)

        // Runs on every render, after the scene items already hold their server values, so the
        // group is built again each time data arrives.
        setupSceneSetting()
    }

    private fun setupSceneSetting() {
        RadioItemGroup(listOf(
            binding.radioThree,
            binding.radioTwo,
            binding.radioOne
        )).apply {
            // Any tap on a scene item shows the same tip toast, separate from the interceptor's
            // accept-or-reject decision.
            setClickListener { item ->
                MuxToast.showRes(activity, StringResources.sceneSettingClickTip)
            }
            // Accepts the new value only when the update succeeded
            setInterceptor { item, toValue ->
                val suffix = when (item.id) {
                    binding.radioTwo.id -> "_logistic"
                    binding.radioThree.id -> "_pre_sale"
                    binding.radioOne.id -> "_after_sale"
                    else -> ""
                }

                val action = if (toValue) {
                    "enable"
                } else {
                    "disable"
                }

                findPageNode(this@ChatbotAssem)?.let { trackClick(it, action + suffix) }

                // Because updateSceneSetting suspends, the interceptor block runs as a coroutine
                // and waits for the server result before it decides.
                val status = updateSceneSetting(item, toValue)
                // The error toast appears only for FAIL. Any other state that is not SUCCESS is
                // rejected without a message.
                if (status == LoadState.FAIL) {
                    MuxToast.show(
                        binding.switchPrimary.context,
                        binding.switchPrimary.context.getString(StringResources.networkError)
                    )
                }
                status == LoadState.SUCCESS
            }
        }
    }

    /**
     * Sends all three scene flags together. Only the tapped item takes toValue; the others keep
     * their current checked state. For example, switching radioTwo off while radioThree is checked
     * and radioOne is not sends pre-sales true, after-sales false and logistics false. The call
     * suspends until StatusResumeCallback resumes it with the load state.
     */
    private suspend fun updateSceneSetting(item: RadioItemView, toValue: Boolean) =
        suspendCancellableCoroutine { continuation ->
            viewModel.setAutomaticRobotSetting(
                sceneSetting = ChatbotSceneSetting(
                    enablePreSales = if (item == binding.radioThree) toValue else binding.radioThree.isChecked(),
                    enableAfterSales = if (item == binding.radioOne) toValue else binding.radioOne.isChecked(),
                    enableLogistics = if (item == binding.radioTwo) toValue else binding.radioTwo.isChecked(),
                ),
                callback = StatusResumeCallback(continuation),
            )
        }

    /**
     * Returns true when the change is ignored or rejected offline, and false once a request has
     * been sent. isForce lets code outside a user press take the same path.
     */
    private fun switchAutoResponseCard(buttonView: CompoundButton, isChecked: Boolean, isForce: Boolean = false): Boolean {
        // Rendering calls setChecked from code, so isPressed is false and the server is not
        // updated again.
        if (buttonView.isPressed || isForce) {
            logPlainI("AutomaticResponseAssem", "switchAutoResponseCard() called with: buttonView = $buttonView, isChecked = $isChecked, isForce = $isForce")
            if(NetworkUtils.isNetworkAvailable()){
                // The content containers are shown or hidden optimistically, before the server
                // answers.
                binding.automaticResponseCardContentContainer.isVisible = isChecked
                binding.chatbotCollectContainer.isVisible = dataCollectSupported && isChecked

                // Sends the open state together with the current scene checks, so switching the
                // chatbot on also stores the scene flags currently shown.
                viewModel.setAutomaticRobotSetting(
                    isOpenChatbot = isChecked,
                    sceneSetting = ChatbotSceneSetting(
                        enablePreSales = binding.radioThree.isChecked(),
                        enableAfterSales = binding.radioOne.isChecked(),
                        enableLogistics = binding.radioTwo.isChecked()
                    ),
                    callback = { state: LoadState ->
                        if (state != LoadState.SUCCESS) {
                            // This rollback goes through the same listener, but the button is no
                            // longer pressed at this point, so it does not start a second update.
                            // It does not emit a tracking event either.
                            binding.switchPrimary.setChecked(!isChecked)
                            binding.automaticResponseCardContentContainer.isVisible = !isChecked
                            binding.chatbotCollectContainer.isVisible = dataCollectSupported && !isChecked
                        }
                    }
                )
            }else {
                // Offline, the switch and both containers go back to their previous state at once,
                // and no request is sent.
                binding.switchPrimary.setChecked(!isChecked)
                binding.automaticResponseCardContentContainer.isVisible = !isChecked
                binding.chatbotCollectContainer.isVisible = dataCollectSupported && !isChecked
                // Forced calls roll back silently, without the toast.
                if (!isForce) {
                    MuxToast.show(
                        binding.switchPrimary.context,
                        binding.switchPrimary.context.getString(StringResources.networkError)
                    )
                }
                return true
            }
        } else {
            return true
        }
        return false
    }

    private fun switchDataCollectCard(buttonView: CompoundButton, isChecked: Boolean): Boolean {
        // Only presses are handled, so renderConfig's setChecked on this switch does not start an
        // update.
        if(buttonView.isPressed){
            if(NetworkUtils.isNetworkAvailable()){
                binding.switchSecondary.setChecked(isChecked)
                // Sends only the data-collect flag. Any state other than SUCCESS turns the switch
                // back.
                viewModel.setAutomaticRobotSetting(
                    isAllowDataCollect = isChecked,
                    callback = { state: LoadState ->
                        if (state != LoadState.SUCCESS) {
                            binding.switchSecondary.setChecked(!isChecked)
                        }
                    }
                )
            }else{
                // Offline, the switch is turned back and a network error toast is shown. Unlike
                // the primary switch, this path always shows the toast.
                binding.switchSecondary.setChecked(!isChecked)
                MuxToast.show(
                    binding.switchPrimary.context,
                    binding.switchPrimary.context.getString(StringResources.networkError)
                )
                return true
            }
        }else{
            return true
        }
        return false
    }

    companion object
}
