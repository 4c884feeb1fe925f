/*
 * Shows and edits the chat greeting section of a chat settings screen. When the container view is
 * ready, it binds the layout, wires the help icon, the greeting row and the on/off switch, and
 * then subscribes to the activity-scoped view model's personal-information data. Rendering reads a
 * "faqCard" right from the config to hide the section, make it read-only or make it editable. It
 * also picks the summary text and review tag from the welcome review status. Toggling the switch
 * changes the row's visibility before the save result arrives, and both are reverted if the view
 * model reports anything other than success.
 */
package com.selralin.seller.business.chatting.setting.assem

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import analytics.events.findPageNode
import analytics.events.TrackUtils
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSettingGreetingAssemBinding
import com.selralin.seller.business.chatting.setting.ChatGreetingActivity
import com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel
import im.cs.shop.serv.GetShopAndCustomerServiceConfigResponseData
import network.NetworkUtils
import text.util.intOrDefault
import app.res.ColorRes2
import app.res.StringResources
import app.chat.model2.ReviewStatus
import app.state3.LoadStatus as LoadState
import app.state3.ChatSettingState as NativeStorageVisitor
import app.state3.isDefaultOrSuccess
import tipdialog.TipDialogV2
import com.bytedance.i18n.magellan.mux_business.toast.showToast

class ChatGreetingAssem : UIContentAssem() {

    /**
     * Scoped to the activity, so this state is the same instance that other components using the
     * activity scope read and write.
     */
    private val viewModel by assemViewModel(ChatSettingViewModel::class, VMScope.Activity)

    private lateinit var binding: ChatSettingGreetingAssemBinding

    override fun onContainerViewReady(view: View) {
        // The binding must be assigned before either setup call, because both dereference the
        // lateinit field.
        binding = ChatSettingGreetingAssemBinding.bind(view)
        val activity = this.activity
        setupFaqHelp(activity)
        setupSwitchListeners(activity)

        // Subscribed after the listeners are in place, so the first render can set the switch and
        // row state without their handlers acting on it.
        selectSubscribe(viewModel, NativeStorageVisitor::initPersonalInformationData) { info ->
            renderGreetingConfig(info)
        }
    }

    @SuppressLint("ResourceType")
    private fun setupFaqHelp(activity: FragmentActivity?) {
        val iconColor = MuxResourceUtils.getColorOrNull(context, ColorRes2.faqHelpIconTint)
        // When the tint colour cannot be resolved, 0 is passed as the filter colour.
        binding.faqCardHelp.setColorFilter(iconColor ?: 0)
        binding.faqCardHelp.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    // The click is reported only when a page node is found. The dialog is built
                    // either way.
                    findPageNode(this@ChatGreetingAssem)?.let {
                        EventSender.reportClick(it, "faq_card_tip")
                    }
                    TipDialogV2(
                        "faq",
                        v.context,
                        activity,
                        StringResources.faqCardTipTitle,
                        StringResources.faqCardTipContent
                    )
                }
            }
        })
    }

    private fun setupSwitchListeners(activity: FragmentActivity?) {
        binding.greetingContentContainer.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    // Reads the current state once per tap. Without a shop config the tap does
                    // nothing: no event is tracked and no screen opens.
                    selectState(viewModel) {
                        val shopConfig = it.initPersonalInformationData?.shopConfig ?: return@selectState
                        activity?.let { act ->
                            TrackUtils.sendEvent(act, "button_click") {
                                put("click_for", "greeting_with_faq")
                            }
                        }
                        val context = v.context

                        val maxLength = shopConfig.welcomeMaxLength
                        val editStatus = shopConfig.welcomeReview?.editStatus
                        // A missing edit status counts as REVIEW_DEFAULT.
                        val defaultStatus = editStatus ?: ReviewStatus.REVIEW_DEFAULT
                        // A status other than default or success opens the pending or rejected
                        // review text for editing. For example, REVIEW_PROCESS passes
                        // welcomeReview.content, while a null status passes the live
                        // welcomeContent.
                        val content = if (!isDefaultOrSuccess(defaultStatus.value)) {
                            shopConfig.welcomeReview?.content ?: ""
                        } else {
                            shopConfig.welcomeContent ?: ""
                        }
                        // Uses the raw status, not the defaulted one. Only the three failure
                        // states get the failed tag, and every other value, null included, gets
                        // the reviewing tag text.
                        val statusText = when (shopConfig.welcomeReview?.editStatus) {
                            ReviewStatus.REVIEW_FAIL,
                            ReviewStatus.REVIEW_OVERTIME,
                            ReviewStatus.REVIEW_FAILCLOSE -> {
                                context.getString(StringResources.reviewFailedTag)
                            }
                            else -> context.getString(StringResources.reviewingTag)
                        }
                        // A missing maximum length falls back to 200 characters. The review state
                        // is passed as its raw value.
                        ChatGreetingActivity.start(
                            context = context,
                            welcomeContent = content,
                            welcomeLength = maxLength ?: 200,
                            welcomeReviewState = defaultStatus.value,
                            welcomeTipsText = statusText,
                            requestCode = 1
                        )
                    }
                }
            }
        })

        binding.switchToggle.trackTintList = viewModel.colorStateList
        // Only changes made while the button is pressed go on. Changes made in code, such as the
        // rollbacks below or the render setting isChecked, stop here.
        binding.switchToggle.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) return@setOnCheckedChangeListener

            // When offline, the switch is flipped back and nothing is saved.
            if (!NetworkUtils.isAvailable()) {
                binding.switchToggle.isChecked = !isChecked
                showToast(button.context, button.context.getString(StringResources.noNetworkToast))
                return@setOnCheckedChangeListener
            }

            // The row is shown or hidden right away. The callback below undoes this if the save
            // fails.
            binding.greetingContentContainer.isVisible = isChecked
            viewModel.setWelcomeSettings(isOpenWelcome = isChecked) {
                // Roll the switch back when the update did not go through
                if (it != LoadState.SUCCESS) {
                    binding.switchToggle.isChecked = !isChecked
                    binding.greetingContentContainer.isVisible = !isChecked
                }
            }

            // The tap is tracked with its new on/off status whether or not the save later
            // succeeds.
            activity?.let { act ->
                TrackUtils.sendEvent(act, "button_click") {
                    put("click_for", "chat_greeting_content")
                    put("status", if (isChecked) "on" else "off")
                }
            }
        }
    }

    private fun renderGreetingConfig(info: GetShopAndCustomerServiceConfigResponseData?) {
        // A null config hides the whole section.
        if (info == null) {
            binding.layoutFirst.visibility = View.GONE
            return
        }
        // "faqCard" right: 1 shows the section read-only, 2 makes it editable, anything else hides it
        val cardControl = info.customerServiceConfig?.rightControlMap?.get("faqCard") ?: 1
        // A missing rightControlMap or key gives 1, so the section shows read-only. A value such
        // as 3 hides it.
        if (cardControl != 1 && cardControl != 2) {
            binding.layoutFirst.visibility = View.GONE
            return
        }

        // Only right 2 lets the user toggle the switch or open the editor.
        binding.switchToggle.isEnabled = cardControl == 2
        binding.greetingContentContainer.isClickable = cardControl == 2

        val servText1 = MuxResourceUtils.getColorOrNull(context, 
            if (cardControl == 2) ColorRes2.summaryTextEnabled else ColorRes2.summaryTextDisabled
        )
        // Falls back to black when the summary colour cannot be resolved.
        binding.textSummary.setTextColor(servText1 ?: Color.BLACK)

        val shopConfig = info.shopConfig
        if (shopConfig != null) {
            // A null isOpenWelcome is treated as off for both the switch and the row.
            binding.switchToggle.isChecked = shopConfig.isOpenWelcome ?: false
            binding.greetingContentContainer.isVisible = shopConfig.isOpenWelcome ?: false

            // While a review is in progress or has failed, the summary shows the submitted review
            // text with a coloured tag. In every other case it shows the live welcome content and
            // hides the tag.
            when (shopConfig.welcomeReview?.editStatus) {
                ReviewStatus.REVIEW_PROCESS -> {
                    binding.welcomeTag.isVisible = true
                    binding.textSummary.text = shopConfig.welcomeReview?.content ?: ""
                    binding.welcomeTag.setTagTextColor(
                        MuxResourceUtils.getColorOrNull(context, ColorRes2.reviewingTagText).intOrDefault(Color.parseColor("#FF860D"))
                    )
                    binding.welcomeTag.setBackgroundColor(
                        MuxResourceUtils.getColorOrNull(context, ColorRes2.reviewingTagBackground).intOrDefault(Color.parseColor("#FFEEDE"))
                    )
                    binding.welcomeTag.text = context.getString(StringResources.reviewingTag)
                }
                ReviewStatus.REVIEW_FAIL,
                ReviewStatus.REVIEW_OVERTIME,
                ReviewStatus.REVIEW_FAILCLOSE -> {
                    binding.welcomeTag.isVisible = true
                    binding.textSummary.text = shopConfig.welcomeReview?.content ?: ""
                    binding.welcomeTag.setTagTextColor(
                        MuxResourceUtils.getColorOrNull(context, ColorRes2.failTagText).intOrDefault(Color.parseColor("#F24141"))
                    )
                    binding.welcomeTag.setBackgroundColor(
                        MuxResourceUtils.getColorOrNull(context, ColorRes2.failTagBackground).intOrDefault(Color.parseColor("#FDE6E6"))
                    )
                    binding.welcomeTag.text = context.getString(StringResources.reviewFailedTag)
                }
                else -> {
                    binding.welcomeTag.isVisible = false
                    binding.textSummary.text = shopConfig.welcomeContent ?: ""
                }
            }
        }
        // Reached for rights 1 and 2. With a null shop config the section is still shown, but the
        // switch, row and summary keep whatever state they already had.
        binding.layoutFirst.visibility = View.VISIBLE
    }
}
