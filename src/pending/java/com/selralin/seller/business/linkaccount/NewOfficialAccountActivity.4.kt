package com.selralin.seller.business.linkaccount

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.AssemVMLazy as ViewModelLazy
import com.bytedance.i18n.android.magellan.basecomponent.reportable.Reportable
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import muxres.MuxIcons
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.pulse.config.sheet.CloseButtonBuilder
import com.bytedance.i18n.android.magellan.pulse.config.sheet.CloseButtonConfig
import com.bytedance.i18n.android.magellan.pulse.config.sheet.SheetHeaderConfig
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountChooseTypeBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountLinkEstablishedAccountSheetBinding
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.bytedance.i18n.magellan.infra.utillib.collection.CollectionUtils
import com.bytedance.i18n.magellan.mux_business.content.MagellanContentRenderer
import com.selralin.seller.business.linkaccount.events.CloseEvent
import com.selralin.seller.business.linkaccount.events.RefreshEvent
import com.selralin.seller.business.linkaccount.events.UserSelectedEvent
import com.selralin.seller.business.linkaccount.richtext.LinkAccountViewUtils
import com.selralin.seller.business.linkaccount.richtext.RichTextConverter
import kotlinx.coroutines.Dispatchers
import seller.AccountBindInstruction
import seller.GetShopCreatorData
import seller.TTUserInfo
import seller.data.RichText

class NewOfficialAccountActivity : AbsActivity(), IVMSubscriber, Reportable {

    var chooseTypeSheet: PulseSheet? = null   // 选择类型弹窗
    private var bottomSheet: PulseSheet? = null
    private var dialogSheet: PulseSheet? = null

    var selectedUserName: String? = null

    lateinit var chooseLinkTypeBinding: LinkAccountLinkEstablishedAccountSheetBinding

    private val viewModel: ViewModelLazy

    companion object {
        /**
         * Held in the companion object, so these values are shared by every instance of this
         * activity and outlive any single one.
         */
        private var accountBindInstruction: AccountBindInstruction? = null
        private var shopCreatorData: GetShopCreatorData? = null
    }


    /**
     * Adds one row per tip to tipsContainer: a 3dp dot followed by the rendered rich text. An
     * empty list adds nothing. Existing rows are not cleared, so calling this twice duplicates
     * them.
     */
    private fun addTipRows(chooseLinkTypeBinding: LinkAccountChooseTypeBinding, tips: List<RichText>) {
        tips.forEach { tip ->
            // 为每个提示创建一个水平布局
            val linearLayout = LinearLayout(chooseLinkTypeBinding.root.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.HORIZONTAL
            }

            // 设置标记的大小为3dp，转换为px
            val dotSize = dpToPx(chooseLinkTypeBinding.root.context, 3)


            // 创建提示前的小标记
            val dotView = View(chooseLinkTypeBinding.root.context).apply {
                layoutParams = LinearLayout.LayoutParams(dotSize, dotSize).apply {
                    // A 5dp top margin lines the dot up roughly with the first text line. The 8dp
                    // left and right margins space it from the edge and from the text.
                    setMargins(dpToPx(context, 8), dpToPx(context, 5), dpToPx(context, 8), 0) // 设置外边距
                }
                background = ContextCompat.getDrawable(context, LinkAccountResources.Drawable.tip_dot)
            }

            // 创建提示文本的TextView
            val mtvTip = MuxTextView(chooseLinkTypeBinding.root.context).apply {
                setMuxFont(701)
                setTextColorRes(LinkAccountResources.Color.tip_text)
                setBackgroundColor(Color.WHITE)
                // 使用renderMagellanContentOnView方法渲染内容
                MagellanContentRenderer.renderMagellanContentOnView(
                    this,
                    RichTextConverter.convert(tip),
                    false
                )

            }

            // 将标记和提示文本添加到水平布局中
            linearLayout.addView(dotView)
            linearLayout.addView(mtvTip)

            // 将水平布局添加到容器中
            chooseLinkTypeBinding.tipsContainer.addView(linearLayout)
        }
    }

    /**
     * Same row layout as addTipRows, but the rows go into noticeContainer.
     */
    private fun addNoticeRows(chooseLinkTypeBinding: LinkAccountChooseTypeBinding, tips: List<RichText>) {
        tips.forEach { tip ->
            // 为每个提示创建一个水平布局
            val linearLayout = LinearLayout(chooseLinkTypeBinding.root.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.HORIZONTAL
            }

            // 设置标记的大小为3dp，转换为px
            val dotSize = dpToPx(chooseLinkTypeBinding.root.context, 3)


            // 创建提示前的小标记
            val dotView = View(chooseLinkTypeBinding.root.context).apply {
                layoutParams = LinearLayout.LayoutParams(dotSize, dotSize).apply {
                    setMargins(dpToPx(context, 8), dpToPx(context, 5), dpToPx(context, 8), 0) // 设置外边距
                }
                background = ContextCompat.getDrawable(context, LinkAccountResources.Drawable.tip_dot)
            }

            // 创建提示文本的TextView
            val mtvTip = MuxTextView(chooseLinkTypeBinding.root.context).apply {
                setMuxFont(701)
                setTextColorRes(LinkAccountResources.Color.tip_text)
                setBackgroundColor(Color.WHITE)
                // 使用renderMagellanContentOnView方法渲染内容
                MagellanContentRenderer.renderMagellanContentOnView(
                    this,
                    RichTextConverter.convert(tip),
                    false
                )

            }

            // 将标记和提示文本添加到水平布局中
            linearLayout.addView(dotView)
            linearLayout.addView(mtvTip)

            // 将水平布局添加到容器中
            chooseLinkTypeBinding.noticeContainer.addView(linearLayout)
        }
    }


    /**
     * Does nothing if the sheet binding has not been inflated yet. A null or empty list resets the
     * error text and spinner to normal; otherwise the tips are rendered and the sheet is relaid
     * out to fit them.
     */
    private fun showUserNameErrorTips(userNameErrorTips: List<RichText>?) {
        try {
            if (this::chooseLinkTypeBinding.isInitialized) {
                CollectionUtils.ifNotEmpty(userNameErrorTips) { tipText: List<RichText> ->
                    MagellanContentRenderer.renderMagellanContentsOnView(
                        chooseLinkTypeBinding.userNameErrorText,
                        tipText.map { RichTextConverter.convert(it) }
                    )
                    chooseLinkTypeBinding.userNameSpinner.setBackgroundResource(LinkAccountResources.Drawable.user_name_spinner_error)
                    chooseTypeSheet?.refreshLayout()

                }.orElse {
                    chooseLinkTypeBinding.userNameErrorText.text = ""
                    chooseLinkTypeBinding.userNameSpinner.setBackgroundResource(LinkAccountResources.Drawable.user_name_spinner_normal)
                }
            }

        } catch (e: Throwable) {
            logLongMessage("NewOfficialAccountActivity", "Exception caught: ${e.message}")
        }
    }


    /**
     * Rebuilds the whole choose-link-type sheet on every call: it inflates a fresh binding,
     * replaces chooseLinkTypeBinding and chooseTypeSheet, and registers new event observers. A
     * non-zero errorState reopens it with the existing-account option preselected and the spinner
     * shown in its error style.
     */
    private fun showChooseLinkTypeSheet(errorState : Int, userNameErrorString : String, userNameErrorTips : List<RichText>, existingCreators: Map<String, TTUserInfo>  ,  newUserNameErrorTips : List<RichText> = emptyList()) {

        // Set Default buttons
        val buttons = mutableListOf<M4BButton>()

        val sheetBuilder = SheetHeaderConfig().title(getString(LinkAccountResources.Strings.link_established_sheet_title))

        // 关闭按钮点击：清空提示并关闭当前弹窗
        val closeButtonConfig = CloseButtonBuilder()
            .icon(MuxIcons.create { })
            .onClick {
                // Resets the error text and spinner background before the sheet goes away, so a
                // later showing does not start in the error style.
                showUserNameErrorTips(null)

                // The sheet is removed from PulseSheetHelper's stack before dismissing. After
                // that, topSheet() returns the sheet underneath, which is then shown again.
                chooseTypeSheet?.let { m ->
                    PulseSheetHelper.remove(m)
                    m.dismissAllowingStateLoss()
                }
                chooseTypeSheet = null

                val previousSheet = PulseSheetHelper.topSheet()
                previousSheet?.reshow()

            } as CloseButtonConfig

        buttons.add(LinkAccountViewUtils.createButton(
            true,
            getString(LinkAccountResources.Strings.seller_center_continue_common),
            {
                // Continue only dismisses the sheet; returning true reports the click as handled
                // to LinkAccountViewUtils.
                chooseTypeSheet?.dismissAllowingStateLoss()
                true
            },
            this,
            null))
        // Continue stays disabled until an account is picked. The UserSelectedEvent observer
        // enables it again.
        buttons[0].isEnabled = false

        val view = LayoutInflater.from(this).inflate(LinkAccountResources.Layout.link_account_link_established_account_sheet, null, false)
        chooseLinkTypeBinding = LinkAccountLinkEstablishedAccountSheetBinding.bind(view)

        val linkCreatorButtonContainer = chooseLinkTypeBinding.linkOrgAccountRadioContainer
        val bindButton = chooseLinkTypeBinding.upgradeAccountRadioContainer
        // bindButton and switchAccount are the same view, upgradeAccountRadioContainer, under two
        // names.
        val switchAccount = chooseLinkTypeBinding.upgradeAccountRadioContainer
        val enterButton = chooseLinkTypeBinding.linkOrgAccountButton
        val editErrorLayout = chooseLinkTypeBinding.upgradeAccountButton
        val errorTipText = chooseLinkTypeBinding.linkOrgAccountTipsContainer
        val verifyExistingOrgErrorTipText = chooseLinkTypeBinding.userNameSpinnerContainer
        val verifyExistingOrgEditErrorTipText = chooseLinkTypeBinding.userNameSpinner
        val selectCreatorText = chooseLinkTypeBinding.userNameSpinnerText
        val userNameText = chooseLinkTypeBinding.linkOrgAccountTipsTitle
        val confirmButton = buttons[0]

        userNameText.text = userNameErrorString
        addSheetTipRows(chooseLinkTypeBinding, userNameErrorTips)
        linkCreatorButtonContainer.visibility = View.VISIBLE
        enterButton.visibility = View.VISIBLE
        errorTipText.visibility = View.GONE
        verifyExistingOrgErrorTipText.visibility = View.GONE
        chooseLinkTypeBinding.userNameErrorText.text = ""  // reset the edit error text view
        chooseLinkTypeBinding.userNameSpinner.setBackgroundResource(LinkAccountResources.Drawable.user_name_spinner_normal)

        // 没有可选的已有账号时禁用该选项
        if (existingCreators.isNullOrEmpty()) {
            enterButton.isEnabled = false
            chooseLinkTypeBinding.linkOrgAccountTitle.setTextColorRes(LinkAccountResources.Color.text_disabled)
        }
        else {
            enterButton.isEnabled = true
            //选择认证账号
            verifyExistingOrgEditErrorTipText.setOnClickListener(DismissDialogClickListener(300, this, "chooseLinkTypeSheet", existingCreators))


            // 用户选择账号后更新显示
            val onUserSelected: (UserSelectedEvent) -> Unit = {
                selectedUserName = UserSelectedEvent.selectedName() ?: ""
                showUserNameErrorTips(null)  // clear the tip when select a new account
                selectCreatorText.text = selectedUserName
                selectCreatorText.setTextColorRes(LinkAccountResources.Color.text_primary)
                verifyExistingOrgEditErrorTipText.setBackgroundResource(LinkAccountResources.Drawable.user_name_spinner_normal)
                confirmButton.isEnabled = true
            }
            // These observers are tied to this activity's lifecycle and only deliver while it is
            // at least STARTED. Because they run on Dispatchers.Main.immediate, the view updates
            // happen synchronously when already on the main thread.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this, UserSelectedEvent::class.java.name, Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate, false, onUserSelected)

            linkCreatorButtonContainer.setOnClickListener(VerifyExistingOrgClickListener(
                    300, this, linkCreatorButtonContainer, enterButton, editErrorLayout, switchAccount, verifyExistingOrgErrorTipText, errorTipText, confirmButton, existingCreators))
        }

        editErrorLayout.isEnabled = true
        chooseLinkTypeBinding.upgradeAccountTitle.setTextColorRes(LinkAccountResources.Color.text_primary)
        bindButton.setOnClickListener(BindExistingCreatorClickListener(
                300, this, bindButton, editErrorLayout, enterButton, linkCreatorButtonContainer, verifyExistingOrgErrorTipText, errorTipText, confirmButton))

        //for errorState
        if (!errorState.equals(0)) {
            verifyExistingOrgEditErrorTipText.setBackgroundResource(LinkAccountResources.Drawable.user_name_spinner_error)
            MagellanContentRenderer.renderMagellanContentsOnView(
                chooseLinkTypeBinding.userNameErrorText,
                newUserNameErrorTips.map { RichTextConverter.convert(it) }
            )

            confirmButton.isEnabled = false
            // Selecting the existing-account option programmatically in the error state puts the
            // radio group in the same state a user tap would. It runs after confirmButton is
            // disabled, so the listener's handling of the confirm button decides its final state.
            linkCreatorButtonContainer.performClick()

            // 回填已选择的用户名
            val item = UserSelectedEvent.selectedName()
            if(item!= null){
                selectCreatorText.text = item
                selectedUserName = item
                selectCreatorText.setTextColorRes(LinkAccountResources.Color.text_primary)
            }
        }

        val buttonContainer = chooseLinkTypeBinding.actionContainer
        buttonContainer.visibility = View.VISIBLE
        LinkAccountViewUtils.renderButtons(buttonContainer, buttons)



        // The tag "chooseLinkTypeSheet" matches the tag passed to DismissDialogClickListener,
        // which ties the account picker to this sheet.
        chooseTypeSheet = buildSheet(view, sheetBuilder, closeButtonConfig, false, 20, "chooseLinkTypeSheet", cancelable = true)

        // track
        trackPageShow("link_established_account_choose_type_page", "page")


        // 刷新事件：清空错误提示
        val onRefresh: (RefreshEvent) -> Unit = {
            chooseLinkTypeBinding.userNameErrorText.text = ""
            chooseTypeSheet?.refreshLayout()
        }
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(this, RefreshEvent::class.java.name, Lifecycle.State.STARTED,
                Dispatchers.Main.immediate, false, onRefresh)

        // close sheet
        val onClose: (CloseEvent) -> Unit = {
            chooseTypeSheet?.dismissAllowingStateLoss()
        }
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(this, CloseEvent::class.java.name, Lifecycle.State.STARTED,
                Dispatchers.Main.immediate, false, onClose)

        return
    }





}
