package com.selralin.seller.business.linkaccount

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.reportable.Reportable
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import muxres.MuxIcons
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.android.magellan.pulse.nav.bar.NavButton
import com.bytedance.i18n.android.magellan.pulse.nav.bar.NavIconButton
import com.bytedance.i18n.android.magellan.pulse.nav.bar.NavTitle
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountInformationCheckSheetBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountLinkEstablishedAccountSheetBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountRadioButtonLayoutBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountUsernameSelectSheetBinding
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.bytedance.i18n.magellan.infra.event_sender.trackEvent
import com.bytedance.i18n.magellan.mux_business.text.RichTextHelper
import com.selralin.seller.business.linkaccount.event.DismissEvent
import com.selralin.seller.business.linkaccount.util.LinkAccountViewUtils
import com.selralin.seller.business.linkaccount.util.RichTextConverter
import com.selralin.seller.business.linkaccount.util.ShopNameValidator
import com.selralin.seller.business.linkaccount.view.RichTextData
import com.selralin.seller.business.linkaccount.view.RichTextItemView
import com.selralin.seller.business.linkaccount.view.ThingKnowItemViewSmall
import com.selralin.seller.business.linkaccount.view.ThingKnowSmallData
import kotlin.jvm.internal.Ref
import seller.AccountBindInstruction
import seller.CheckResultMsg
import seller.GetShopCreatorData
import seller.TTUserInfo
import seller.VerifyOrgAccountData
import seller.data.RichText
import seller.data.StyleText

class NewOfficialAccountActivity : AbsActivity(), IVMSubscriber, Reportable {

    private var bottomSheet: PulseSheet? = null
    lateinit var establishedAccountSheetBinding: LinkAccountLinkEstablishedAccountSheetBinding

    /**
     * Held in the companion object, so these values are shared by all instances of the activity
     * and outlive any single one.
     */
    companion object {
        private var shopCreatorData: GetShopCreatorData? = null
        private var accountBindInstruction: AccountBindInstruction? = null
    }

    /**
     * Registers the small item view type, then fills the list with one item per rich text; an
     * empty list renders nothing.
     */
    private fun setThingsToKnow(binding: LinkAccountLinkEstablishedAccountSheetBinding, richTexts: List<RichText>) {
        binding.thingsToKnowList.setLayoutManager(LinearLayoutManager(binding.root.context))
        binding.thingsToKnowList.a(ThingKnowItemViewSmall::class.java)
        val state = binding.thingsToKnowList.getState()
        state.b(richTexts.map { ThingKnowSmallData(it) })
    }

    private fun showUsernameSelectSheet(usernames: List<String>) {
        // Shared mutable holder so listeners created before the sheet exists can dismiss it later.
        val bottomSheetRef = Ref.ObjectRef<PulseSheet?>()
        val list = ArrayList<M4BButton>()

        val builder = NavTitle()
        val titleBuilder = builder.title(
            getString(
                LinkAccountResources.Strings.linkEstablish23
            )
        )

        val configBuilder = NavIconButton()
        val sheetConfig = configBuilder.icon(MuxIcons.create(UsernameSheetIconLambda))
            .onClick(UsernameSheetCloseLambda(bottomSheetRef)) as NavButton

        val view = LayoutInflater.from(this@NewOfficialAccountActivity).inflate(
            LinkAccountResources.Layout.usernameSelectSheet, null as ViewGroup?, false
        )
        val usernameBinding = LinkAccountUsernameSelectSheetBinding.bind(view)
        val usernameRadioGroup = usernameBinding.usernamesContainer

        // Track the currently selected row and its username so a new click can clear the previous
        // selection; both start null, meaning nothing is selected.
        val selectedUsernameView = Ref.ObjectRef<View?>()
        val selectedUsername = Ref.ObjectRef<String?>()

        for (username in usernames) {
            val radioButtonView = LayoutInflater.from(this@NewOfficialAccountActivity).inflate(
                LinkAccountResources.Layout.radioButtonLayout, usernameRadioGroup, false
            )
            val radioButtonBinding = LinkAccountRadioButtonLayoutBinding.bind(radioButtonView)
            val usernameText = radioButtonBinding.buttonText
            // Each row is added before its text and listener are set; the rows appear in the order
            // of the usernames list, and an empty list leaves the container empty.
            usernameRadioGroup.addView(radioButtonView)
            usernameText.setText(username)
            radioButtonView.setOnClickListener(
                UsernameClickListener(
                    300L,
                    radioButtonBinding,
                    radioButtonView,
                    usernameText,
                    selectedUsernameView,
                    selectedUsername,
                    bottomSheetRef
                )
            )
        }

        val buttonGroup = usernameBinding.actionContainer
        buttonGroup.setVisibility(View.VISIBLE)
        // The list passed here is always empty, so the action container is shown with no buttons.
        LinkAccountViewUtils.addButtons(
            buttonGroup,
            list
        )

        // The sheet reference is filled only after showSheet returns; the close and click
        // listeners built earlier read it through this Ref, so they see null if triggered before
        // this assignment.
        bottomSheetRef.element = showSheet(
            view,
            titleBuilder,
            sheetConfig,
            true,
            24
        )
        trackPageShow("exist_org_account_list_page", "page")
    }

    public fun setBottomSheet(sheet: PulseSheet?) {
        bottomSheet = sheet
    }

    public fun getPulseSheet(): PulseSheet? {
        return bottomSheet
    }

    private fun showVerifyAccountSheet(
        ttUserInfo: TTUserInfo,
        orgAccountActionType: String,
        verifyOrgAccountData: VerifyOrgAccountData
    ) {
        val titleBuilder = NavTitle().title(
            getString(
                LinkAccountResources.Strings.linkEstablish1
            )
        )

        // Close icon: broadcast the dismissal, then close this sheet
        val dismissCallback = {
            val eventBus = ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
            val eventId = DismissEvent::class.java.name
            eventBus.postEvent(eventId, DismissEvent, 0L)
            getPulseSheet()?.dismissAllowingStateLoss()
            setBottomSheet(null)
        }

        val configBuilder = NavIconButton()
        val sheetConfig = configBuilder.icon(MuxIcons.create(VerifySheetIconLambda))
            .onClick(dismissCallback) as NavButton

        val button = LinkAccountViewUtils.createButton(
            true,
            getString(LinkAccountResources.Strings.linkEstablish18),
            { getPulseSheet()?.dismissAllowingStateLoss(); true },
            this@NewOfficialAccountActivity,
            null
        )
        val buttons = mutableListOf<M4BButton>(button)

        val view = LayoutInflater.from(this@NewOfficialAccountActivity).inflate(
            LinkAccountResources.Layout.informationCheckSheet, null as ViewGroup?, false
        )
        val checkSheetBinding = LinkAccountInformationCheckSheetBinding.bind(view)
        val checkEditTextLayout = checkSheetBinding.protocolContainer1
        val checkTextViewLayout = checkSheetBinding.protocolContainer2
        val confirmButton = buttons[0]
        val buttonLayout = checkSheetBinding.actionContainer
        val muxEditText = checkSheetBinding.usernameEditText

        val checkResultLayout = checkSheetBinding.checkResultList

        // Confirm starts disabled; in the non-failed branches the checkbox listeners re-enable it
        // once the required boxes are ticked. In the "verify_failed" branch no listener is
        // attached, so it stays disabled.
        confirmButton.setEnabled(false)
        checkSheetBinding.usernameValue.setText(ttUserInfo.username)
        checkSheetBinding.nicknameValue.setText(ttUserInfo.nickname)
        checkSheetBinding.userIdValue.setText(ttUserInfo.userId)
        checkSheetBinding.regionValue.setText(ttUserInfo.region)
        // Extra info is never shown on this sheet.
        checkSheetBinding.extraInfoLabel.setVisibility(View.GONE)
        checkSheetBinding.extraInfoContent.setVisibility(View.GONE)

        // Three modes by action type: "verify_failed" lists the server check results and hides
        // input and agreement; "verify_passed" shows only the agreement; any other value asks for
        // a shop name before confirming.
        if (orgAccountActionType == "verify_failed") {
            checkResultLayout.show()
            addCheckResultRows(checkSheetBinding, verifyOrgAccountData.checkResults)
            muxEditText.hide()
            checkEditTextLayout.hide()
            trackEvent("module", VerifyFailedLambda)
        } else {
            if (orgAccountActionType == "verify_passed") {
                checkResultLayout.hide()
                muxEditText.hide()
                confirmButton.setOnClickListener(VerifyPassedClickListener(300L, this, ttUserInfo))
            } else {
                checkResultLayout.show()
                val infoText = SpannableStringBuilder(resources.getString(LinkAccountResources.Strings.shopNameRelationshipTip))
                // The "%s" placeholder is where the styled "view details" link from styleTextList
                // is placed, after a single space following the tip text.
                infoText.append(" ").append("%s")
                val richText = RichText(
                    infoText.toString(),
                    styleTextList = listOf(
                        StyleText(
                            getString(
                                LinkAccountResources.Strings.viewDetails
                            ),
                            "brand-normal",
                            "ttseller://shop_name_relationship_sheet",
                            "view_details"
                        )
                    )
                )
                addCheckResultRows(
                    checkSheetBinding,
                    listOf(CheckResultMsg(false, richText = richText))
                )
                val muxEditText2 = muxEditText
                muxEditText2.show()
                // Shop names are capped at 30 characters at input time, so the text watcher never
                // sees a longer value.
                muxEditText2.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(30)))
                muxEditText2.addTextChangedListener(NewOfficialAccountActivity.NameTextWatcher(muxEditText2, this, checkSheetBinding, confirmButton))
                // The same edit text is passed to the confirm listener so it can read the entered
                // name when tapped.
                confirmButton.setOnClickListener(UsernameConfirmClickListener(300L, this, ttUserInfo, muxEditText))
                trackEvent("module", UsernameInputLambda)
            }

            checkEditTextLayout.show()
            addFirstRichText(
                checkSheetBinding,
                RichText(
                    getString(
                        LinkAccountResources.Strings.protocolAgreement
                    ),
                    listOf(
                        StyleText(
                            getString(LinkAccountResources.Strings.termsOfService),
                            "brand-normal",
                            ShopNameValidator.termsOfServiceUrl(),
                            "sellerapp_settings_about_tos_text"
                        )
                    )
                )
            )
            val firstCheckbox = checkSheetBinding.protocolCheckbox1
            firstCheckbox.setOnClickListener(
                FirstProtocolClickListener(
                    300L,
                    orgAccountActionType,
                    muxEditText,
                    this,
                    checkSheetBinding,
                    confirmButton
                )
            )

            val shopName = ttUserInfo.extraProtocol
            if (shopName != null) {
                checkTextViewLayout.show()
                addSecondRichText(checkSheetBinding, shopName)
                val secondCheckbox = checkSheetBinding.protocolCheckbox2
                secondCheckbox.setOnClickListener(
                    SecondProtocolClickListener(
                        300L,
                        orgAccountActionType,
                        muxEditText,
                        this,
                        checkSheetBinding,
                        confirmButton
                    )
                )
            }

            // When extraProtocol is null the second checkbox is pre-selected and hidden, so the
            // confirm button depends only on the first checkbox; otherwise both must be ticked.
            if (shopName == null) {
                checkSheetBinding.protocolCheckbox2.setSelected(true)
                checkTextViewLayout.hide()
            }
        }

        buttonLayout.setVisibility(View.VISIBLE)
        LinkAccountViewUtils.addButtons(
            buttonLayout,
            buttons
        )
        // Stored in the field, unlike the username sheet, so the dismiss callbacks above can reach
        // it through getPulseSheet.
        bottomSheet = showSheet(
            view,
            titleBuilder,
            sheetConfig,
            adjustForKeyboard = true
        )
        trackPageShow("bind_org_account_info_confirm_page", "page")
    }

    private fun setConfirmEnabled(
        firstChecked: Boolean,
        secondChecked: Boolean,
        confirmButton: M4BButton
    ) {
        // Confirm is enabled only when both protocol checkboxes are checked; either one unchecked
        // disables it.
        confirmButton.setEnabled(firstChecked and secondChecked)
    }

    private fun addFirstRichText(binding: LinkAccountInformationCheckSheetBinding, richText: RichText) {
        binding.protocolText1.setLayoutManager(LinearLayoutManager(binding.root.context))
        binding.protocolText1.a(RichTextItemView::class.java)
        val state = binding.protocolText1.getState()
        state.b(listOf(RichTextData(richText)))
    }

    private fun addSecondRichText(binding: LinkAccountInformationCheckSheetBinding, richText: RichText) {
        binding.protocolText2.setLayoutManager(LinearLayoutManager(binding.root.context))
        binding.protocolText2.a(RichTextItemView::class.java)
        val state = binding.protocolText2.getState()
        state.b(listOf(RichTextData(richText)))
    }

    private fun addCheckResultRows(binding: LinkAccountInformationCheckSheetBinding, checkResultList: List<CheckResultMsg>) {
        // Existing rows are removed first, so repeated calls replace the list instead of appending
        // to it.
        binding.checkResultList.removeAllViews()

        for ((index, checkResultMsg) in checkResultList.withIndex()) {
            val context = binding.root.context
            val rowLayout = LinearLayout(context)
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            rowLayout.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
            rowLayout.setOrientation(LinearLayout.HORIZONTAL)

            val indicator = View(context)
            val indicatorParams = LinearLayout.LayoutParams(dpToPx(context, 16), dpToPx(context, 16))
            indicatorParams.setMarginEnd(dpToPx(context, 8))
            indicator.setLayoutParams(indicatorParams)

            // A null passed value counts as failed, so it gets the failed indicator.
            val isSuccess = checkResultMsg.passed == true
            indicator.setBackground(
                ContextCompat.getDrawable(
                    binding.root.context,
                    if (isSuccess) LinkAccountResources.Drawables.checkPassed else LinkAccountResources.Drawables.checkFailed
                )
            )

            indicator.setPadding(
                0,
                dpToPx(context, 8),
                0,
                dpToPx(context, 8)
            )

            val textView = MuxTextView(context)
            textView.setMuxFont(601)
            textView.setTextColorRes(LinkAccountResources.Colors.checkResultText)
            // -1 is opaque white as an ARGB int.
            textView.setBackgroundColor(-1)

            // Rich text takes priority over the plain message; if both are null the row shows an
            // empty string.
            if (checkResultMsg.richText != null) {
                val richText = checkResultMsg.richText!!
                RichTextHelper.setRichText(textView, RichTextConverter.convert(richText))
            } else {
                val messageText = checkResultMsg.message ?: ""
                textView.setText(messageText)
            }

            rowLayout.addView(indicator)
            rowLayout.addView(textView)

            // Every row except the last gets an 8dp bottom margin, so there is spacing between
            // rows but none after the final one. With three results, the first two get the margin.
            if (index != checkResultList.lastIndex) {
                val rowParams = rowLayout.getLayoutParams()
                (rowParams as LinearLayout.LayoutParams).bottomMargin = dpToPx(context, 8)
                rowLayout.setLayoutParams(rowParams)
            }

            binding.checkResultList.addView(rowLayout)
        }
    }

}
