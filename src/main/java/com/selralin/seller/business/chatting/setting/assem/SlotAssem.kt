/*
 * Shows the chat-slot count row, opens a bottom sheet where the seller picks a number, and writes
 * the chosen number back to the view model. On container ready it binds the layout, builds one
 * ChatSlotView that every sheet opening reuses, starts keyboard tracking, and subscribes to the
 * config data, which applyConfig turns into the picker's limits, the label and the row's
 * visibility. A picked number is saved at once, or after a confirmation dialog when it is below
 * the proposed count. Saving updates selectedAmount and the label, dismisses the sheet and calls
 * setReplyNumber.
 */
package com.selralin.seller.business.chatting.setting.assem

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import app.state3.ChatSettingState as NativeStorageVisitor
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.input.KeyBoardVisibilityUtil
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSettingSlotAssemBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.setting.ChatSlotView
import com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel
import im.cs.shop.serv.GetShopAndCustomerServiceConfigResponseData
import resources.ColorResources
import app.res.StringResources
import analytics.events.TrackUtils
import tracker.trackModule

class SlotAssem : UIContentAssem() {

    /**
     * Activity scope ties this view model instance to the hosting activity rather than to this
     * assem.
     */
    private val viewModel: ChatSettingViewModel by assemViewModel(scope = VMScope.Activity)

    /**
     * Replaced by a new sheet on each click, so dismissal and keyboard padding act only on the
     * most recently built sheet.
     */
    private var sheet: MuxSheet? = null
    private var slotView: ChatSlotView? = null
    /**
     * Last configured or saved amount; it becomes the picker's value each time the sheet opens.
     */
    private var selectedAmount = 0

    private lateinit var binding: ChatSettingSlotAssemBinding

    override fun onContainerViewReady(view: View) {
        binding = ChatSettingSlotAssemBinding.bind(view)
        val activity = this.activity
        setupSlotView(activity)
        listenKeyboardVisibility(activity)
        selectSubscribe(viewModel, NativeStorageVisitor::initPersonalInformationData) { data ->
            applyConfig(data)
        }
    }

    private fun setupSlotView(activity: FragmentActivity?) {
        // Built once and kept in slotView, so the same view instance is placed into every new
        // sheet.
        ChatSlotView(binding.root.context).setListener(slotListener).let { slot ->
            slotView = slot
            slot?.trackModule { params -> params.addModuleParams() }
        }

        binding.slot.setOnClickListener(
            object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    v ?: return
                    val view = slotView ?: return

                    TrackUtils.sendEvent(view, "button_click") { trackChatSlots() }
                    // Resetting to selectedAmount discards any unsaved value left in the picker
                    // from an earlier opening.
                    view.setDefaultValue(selectedAmount)
                    // Deferred by 200 ms instead of run immediately, because the view is only put
                    // into the sheet after this point.
                    HandlerHook.viewPostDelay(view, Runnable { view.moveCursorToEnd() }, 200L)

                    sheet = MuxSheet.Builder()
                        .setContentView(view)
                        .setCompactNavBar(false)
                        .setVariant(0)
                        .build()

                    // The sheet is only shown when an activity is available; otherwise it is built
                    // and held but never shown.
                    activity?.let { sheet?.show(it.supportFragmentManager, "CallingCodePickerFragment") }
                }
            }
        )
    }

    private fun listenKeyboardVisibility(activity: FragmentActivity?) {
        activity?.let {
            // Posted so the measurement runs after the decor view is laid out, before any keyboard
            // has been shown.
            HandlerHook.viewPost(it.window.decorView) { measureKeyboardHeight(it) }
            KeyBoardVisibilityUtil(it, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) { visible, height ->
                sheet?.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                if (visible) {
                    // Example: a decor height of 2400, a reported height of 1400 and a
                    // keyboardHeight of 100 animate the padding from 0 to 900.
                    ValueAnimator.ofInt(0, it.window.decorView.height - height - keyboardHeight).apply {
                        addUpdateListener { va ->
                            sheet?.dialog?.window?.decorView?.setPadding(0, 0, 0, va.animatedValue as Int)
                        }
                    }.start()
                } else {
                    // On hide the padding drops straight to 0 without animation.
                    sheet?.dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
                }
            }
        }
    }

    private fun measureKeyboardHeight(activity: FragmentActivity) {
        val rect = Rect().also {
            activity.window.decorView.getWindowVisibleDisplayFrame(it)
        }
        // Example: a decor height of 2400 and a visible frame bottom of 2280 give 120.
        keyboardHeight = activity.window.decorView.height - rect.bottom
    }

    // Part of the decor view below the visible display frame, measured once after layout
    private var keyboardHeight: Int = 0

    private fun applyConfig(personalInformationData: GetShopAndCustomerServiceConfigResponseData?) {
        // Null data leaves the picker, label and row visibility as they were.
        if (personalInformationData == null) return

        // Any missing limit or default falls back to 0, and each setter runs only if the previous
        // call returned a non-null view.
        slotView?.setMinNumber(personalInformationData.customerServiceConfig?.maxServiceNumMin ?: 0)
            ?.setDefaultValue(personalInformationData.customerServiceConfig?.maxServiceNum ?: 0)
            ?.setMaxNumber(personalInformationData.customerServiceConfig?.maxServiceNumMax ?: 0)

        personalInformationData.customerServiceConfig?.let {
            // With a null maxServiceNum both the label and selectedAmount fall back to 0.
            binding.slotCount.text = (it.maxServiceNum ?: 0).toString()
            selectedAmount = it.maxServiceNum ?: 0
        }

        // Only an explicit true shows the row; false or null hides it.
        binding.slot.visibility =
            if (personalInformationData.isEnableShowChatSlot == true) View.VISIBLE else View.GONE
    }

    private val slotListener = object : ChatSlotView.SlotListener {
        override fun onNumberSelected(number: Int) {
            // Reads the current state once at the moment of selection.
            selectState(viewModel) { state ->
                val activity = this@SlotAssem.activity
                state.initPersonalInformationData?.customerServiceConfig?.let { config ->
                    if (number < (config.maxServiceNumProposed ?: 0)) {
                        // Without an activity, a number below the proposed count is dropped and
                        // nothing is saved.
                        if (activity != null) {
                            MuxAlertDialog(
                                title = activity.getString(StringResources.slot_alert_title),
                                content = activity.getString(StringResources.slot_alert_message),
                                actionButtonModels = listOf(
                                    ActionButtonModel.SimpleActionButtonModel(
                                        name = activity.getString(StringResources.slot_alert_confirm),
                                        callback = {
                                            saveSlotAmount(number)
                                        },
                                        isHighlight = true,
                                        highlightColor = ColorResources.slot_alert_confirm_color
                                    ),
                                    ActionButtonModel.SimpleActionButtonModel(
                                        name = activity.getString(StringResources.slot_alert_cancel),
                                        callback = { true },
                                        isHighlight = false
                                    )
                                )
                            ).show(activity.supportFragmentManager, "ChatSlotDialog")
                        }
                    } else {
                        saveSlotAmount(number)
                    }
                }
            }
        }

        override fun close() {
            sheet?.dismiss()
        }

        // Returns true so it can serve directly as the confirm button's callback, matching the
        // cancel callback's true.
        private fun saveSlotAmount(number: Int): Boolean {
            selectedAmount = number
            binding.slotCount.text = number.toString()
            sheet?.dismiss()
            viewModel.setReplyNumber(number)

            // The save event is sent only while slotView exists.
            slotView?.let { TrackUtils.sendEvent(it, "button_click") {
                put("click_for", "save")
                put("amount", number)
            } }
            return true
        }
    }

    /**
     * Extension helpers that add fixed key/value pairs to tracking parameters.
     */
    private companion object {
        fun TrackParams.addModuleParams() {
            put("module_name", "chat_slots")
        }

        fun TrackParams.trackChatSlots() {
            put("click_for", "chat_slots")
        }
    }
}
