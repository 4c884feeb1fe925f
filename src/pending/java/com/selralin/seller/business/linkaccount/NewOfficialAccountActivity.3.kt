package com.selralin.seller.business.linkaccount

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.reportable.Reportable
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.android.magellan.pulse.config.builder.PulseSheetConfig
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountChooseTypeBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountLinkEstablishedAccountSheetBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialMainActivityNewBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountResultPageBinding
import com.bytedance.i18n.magellan.infra.event_sender.sendTrackEvent
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import app.language.LanguageManager as ILanguageManage
import com.bytedance.i18n.magellan.infra.utillib.safe.SafeUtil
import i18n.AppStrings
import app.registry.ServiceRegistry as ServiceProvider
import com.selralin.seller.business.linkaccount.richtext.LinkAccountViewUtils
import com.selralin.seller.business.linkaccount.view.RichTextItem
import com.selralin.seller.business.linkaccount.view.TingKnowItemView
import kotlin.math.roundToInt
import seller.AccountBindInstruction
import seller.GetShopCreatorData
import seller.data.BindType
import seller.data.CreatorStatus
import seller.data.RichText

class NewOfficialAccountActivity : AbsActivity(), IVMSubscriber, Reportable {

    private lateinit var binding: LinkAccountOfficialMainActivityNewBinding
    private val viewModel: NewOfficialAccountViewModel by viewModels()

    var bottomSheet: PulseSheet? = null
    var sheet: PulseSheet? = null
    lateinit var establishedAccountSheetBinding: LinkAccountLinkEstablishedAccountSheetBinding

    companion object {
        /**
         * Companion fields are shared by every instance of this activity and outlive any single
         * one.
         */
        private var shopCreatorData: GetShopCreatorData? = null
        private var accountBindInstruction: AccountBindInstruction? = null
    }

    private fun renderCreatorState(data: GetShopCreatorData) {
        binding.updateAccountTip.hide()
        val firstCreator = data.shopCreators.firstOrNull()
        binding.instructionText.text = data.accountBindInstruction?.richInstruction?.text
            ?: getString(R.string.seller_newlinkaccount_share_your_check_out_experience)
        // The tip only becomes visible when the first creator has a non-empty tips list; otherwise
        // it stays hidden from the hide() call at the top of this method.
        firstCreator?.tips?.let { richTextTips ->
            SafeUtil.ifNotEmpty(
                richTextTips
            ) { richText: List<RichText> ->
                binding.updateAccountTip.show()
                binding.updateAccountTip.setTipsContent { tipsView ->
                    tipsView.setRichText(richText)
                }
            }
        }
        val status = firstCreator?.status
        // Style mapping for the tip: pending and any unlisted or null status map to 2, failed to
        // 1, abnormal to 0.
        binding.updateAccountTip.setStyle(
            when (status) {
                CreatorStatus.USER_PENDING -> 2
                CreatorStatus.USER_FAILED -> 1
                CreatorStatus.USER_ABNORMAL -> 0
                else -> 2
            }
        )
        // pending and failed creators never get the update-account prompt
        val canShowUpdateTip = status != CreatorStatus.USER_PENDING && status != CreatorStatus.USER_FAILED
        // The prompt needs all four conditions: a linked TikTok user, a first creator that exists
        // and reports canUnbind == false (a missing creator fails the check), and a view model not
        // in "status_wait".
        if (canShowUpdateTip && data.ttUserInfo != null && firstCreator?.canUnbind == false &&
            viewModel.currentStatus() != "status_wait"
        ) {
            binding.updateAccountTip.setStyle(1)
            binding.updateAccountTip.show()
            var content = AppStrings.updateAccountTip().toString()
            if (ServiceProvider.get(
                    ILanguageManage::class.java,
                    "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
                ).currentLanguage() == "ms"
            ) {
                // Malay ("ms") text gets a trailing line break before the action text is appended;
                // every other language uses the text unchanged.
                content += "\n"
            }
            binding.updateAccountTip.a(
                content,
                null,
                AppStrings.updateAccountAction().toString()
            ) {
                onUpdateAccountClick(data)
            }
            sendTrackEvent(this, "module") { params ->
                params.put("module_name", "update_account_tip")
            }
        }
    }

    private fun showTopTips(list: List<RichText>) {
        val recyclerView = binding.topTipsList
        // An empty list hides the whole container, so no adapter or layout manager is attached.
        if (list.isNotEmpty()) {
            binding.topTipsListContainer.show()
            // A new layout manager is created on every call with a non-empty list.
            recyclerView.layoutManager = LinearLayoutManager(binding.scrollContent.context)
            recyclerView.a(TingKnowItemView::class.java)
            recyclerView.state.b(list.map {
                RichTextItem(it)
            })
        } else {
            binding.topTipsListContainer.hide()
        }
    }

    private fun updateLinkButtonVisibility(data: GetShopCreatorData?) {
        // The empty-account layout shows exactly when ttUserInfo is null, the same condition that
        // selects the else branch of renderAccountButtons.
        binding.emptyAccountLayout.root.isGone = (data?.ttUserInfo != null)
    }

    private fun renderAccountButtons(data: GetShopCreatorData) {
        val ttUserInfo = data.ttUserInfo
        if (ttUserInfo != null) {
            val creator = data.shopCreators.firstOrNull()
            // With no first creator, isBound defaults to true, so unlink stays enabled.
            val isBound = creator?.canUnbind ?: true
            val isUnbinding = creator?.bindType == BindType.UNBIND
            // This reduces to isBound || isUnbinding, because !isBound is always true on the
            // right-hand side when isBound is false.
            val linkUnable = isBound || (!isBound && isUnbinding)
            binding.getOtpBtn.isVisible = creator?.canGetOtp == true
            binding.unlinkBtn.isVisible = true
            // This reads the visibility just set on the line above, so the unlink button's variant
            // changes depending on whether the OTP button is shown.
            if (binding.getOtpBtn.isGone) {
                binding.unlinkBtn.setButtonVariant(0)
            } else {
                binding.unlinkBtn.setButtonVariant(1)
            }
            binding.unlinkBtn.isEnabled = linkUnable

            // bottom spacer height follows which buttons are shown
            binding.linkTipsLayout.isGone = true
            // System display metrics are used rather than this activity's resources, so any
            // per-context density override is ignored here.
            binding.bottomSpace.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics
                ).roundToInt()
            )

            // Clicks within 300 ms of each other are debounced, so a double tap starts the OTP
            // flow only once.
            binding.getOtpBtn.setOnClickListener(object : DebounceClickListener(300L) {
                override fun onDebounceClick(v: View) {
                    viewModel.reportOtpGetAndSkip(this@NewOfficialAccountActivity, "get")
                    viewModel.goOrgOtpPage()
                }
            })

            binding.unlinkBtn.setOnClickListener(object : DebounceClickListener(300L) {
                override fun onDebounceClick(v: View) {
                    viewModel.onUnlinkClick()
                    checkLinkAccountButton(data, isBound, isUnbinding)
                }
            })

            sendTrackEvent(this, "module") { params ->
                params.put("module_name", "get_org_otp_entrance")
            }
        } else {
            binding.getOtpBtn.isVisible = false
            binding.unlinkBtn.isVisible = false

            // bottom spacer height follows which buttons are shown
            binding.linkTipsLayout.isVisible = true
            binding.bottomSpace.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 114f, Resources.getSystem().displayMetrics
                ).roundToInt()
            )

            binding.linkBtn.setOnClickListener(object : DebounceClickListener(300L) {
                override fun onDebounceClick(v: View) {
                    viewModel.sendWebUrlEvent(data)
                }
            })
        }
    }

    private fun showResultPage(
        title: String,
        description: String,
        imageUrl: List<String>?,
        emojiRes: Int?,
    ) {
        // The sheet is assigned only after the Got it lambda is built, so the lambda reads it
        // through this var; a tap before showPulseSheet returns would find null and dismiss
        // nothing.
        var resultSheet: PulseSheet? = null
        val buttons = mutableListOf<M4BButton>()
        val config = PulseSheetConfig().setTitle("")
        // Returning false from the callback appears to leave closing to the explicit dismiss call
        // above it; the continue button in showChooseTypeSheet returns true instead.
        val onGotIt: () -> Boolean = {
            resultSheet?.dismissAllowingStateLoss()
            viewModel.sendEventWhenDialogDismiss()
            false
        }
        buttons.add(
            LinkAccountViewUtils.createButton(
                false,
                "Got it",
                onGotIt,
                this,
                null
            )
        )
        val view = LayoutInflater.from(this).inflate(R.layout.link_account_result_page, null, false)
        val resultBinding = LinkAccountResultPageBinding.bind(view)
        val actionContainer = resultBinding.actionContainer
        actionContainer.visibility = View.VISIBLE
        LinkAccountViewUtils.addButtons(actionContainer, buttons)
        resultBinding.titleText.text = title
        resultBinding.descriptionText.text = description
        if (imageUrl != null) {
            // This looks up sheet_icon on the activity's own view tree, not on the inflated result
            // view, so the image only loads if that id exists in the activity layout.
            LinkAccountViewUtils.loadIcon(findViewById<FrescoImageView>(R.id.sheet_icon), imageUrl)
        } else if (emojiRes != null) {
            resultBinding.resultIcon.setBackgroundResource(emojiRes)
        }
        // imageUrl takes priority over emojiRes; with both null, no icon is set.
        resultSheet = showPulseSheet(view, config, null)
    }

    private fun showChooseTypeSheet(
        type: String,
        desc: String,
        terms: List<RichText>,
        confirmDesc: String,
        agreement: List<RichText>
    ) {

        // Any sheet already open is dismissed first, so only one sheet reference is tracked in
        // `sheet`.
        dismissCurrentSheet()
        val itemsBuilder = mutableListOf<M4BButton>()
        val config = PulseSheetConfig()
        val title = getString(R.string.link_account_choose_type_title)
        val titledConfig = config.setTitle(title)
        val continueText = getString(R.string.seller_center_continue_common)
        itemsBuilder.add(
            LinkAccountViewUtils.createButton(
                true,
                continueText,
                {
                    sheet?.dismissAllowingStateLoss()
                    true
                },
                this,
                null
            )
        )
        // Continue starts disabled and is enabled only after one of the two options is tapped.
        itemsBuilder[0].isEnabled = false
        val view = LayoutInflater.from(this).inflate(R.layout.link_account_choose_type, null, false)
        val chooseBinding = LinkAccountChooseTypeBinding.bind(view)
        val contentContainer = chooseBinding.contentContainer
        val createGroup = chooseBinding.createAccountLayoutGroup
        val linkGroup = chooseBinding.linkAccountLayoutGroup
        val createButton = chooseBinding.createAccountButton
        val linkButton = chooseBinding.linkAccountButton
        // This is the same button instance that was disabled above, captured here so the selection
        // listeners can enable it.
        val confirmButton = itemsBuilder[0]
        chooseBinding.createAccountTitle.text = desc
        chooseBinding.linkAccountTitle.text = confirmDesc
        contentContainer.visibility = View.VISIBLE
        contentContainer.text = type
        addTipRows(chooseBinding, terms)
        createGroup.visibility = View.VISIBLE
        addNoticeRows(chooseBinding, agreement)
        linkGroup.visibility = View.VISIBLE
        // Each option clears the other's selected and checked state, so at most one option is
        // active at a time.
        createGroup.setOnClickListener(
            object : DebounceClickListener(300L) {
                override fun onDebounceClick(v: View) {
                    createGroup.isSelected = true
                    createButton.isChecked = true
                    linkButton.isChecked = false
                    linkGroup.isSelected = false
                    confirmButton.isEnabled = true
                }
            })
        linkGroup.setOnClickListener(
            object : DebounceClickListener(300L) {
                override fun onDebounceClick(v: View) {
                    linkGroup.isSelected = true
                    linkButton.isChecked = true
                    createButton.isChecked = false
                    createGroup.isSelected = false
                    confirmButton.isEnabled = true
                }
            })
        val actionContainer = chooseBinding.actionContainer
        actionContainer.visibility = View.VISIBLE
        LinkAccountViewUtils.addButtons(actionContainer, itemsBuilder)
        // fullyExpanded opens the sheet at full height, which leaves room for the terms and
        // agreement rows.
        sheet = showPulseSheet(view, titledConfig, null, fullyExpanded = true)
        reportPageShow("link_org_account_choose_type_page", "page")
    }

}
