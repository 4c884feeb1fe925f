/*
 * Shows whether the seller's shop is linked to an official account, and lets the seller link it,
 * unlink it, verify it or update it. The view model's state drives the screen through three
 * subscriptions. The first follows status, banners and load state to switch between loading,
 * error, dialog and toast UI. The second binds the account data or hands off to the new page. The
 * third opens verification when a usable link result arrives. Three event-bus events can refresh
 * the page, pass on an unlink or continue a link. Data given to start() waits in the companion
 * field until the INIT status hands it to the view model and clears the field; without that data,
 * INIT fetches from the server.
 */
package com.selralin.seller.business.linkaccount

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import logging.Logger2 as Logger
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.helios.statichook.lifecycle.ActivityLifecycleHook as ActivityHook
import com.bytedance.i18n.android.magellan.basecomponent.reportable.IReportablePage
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.icon.MuxIcon
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.action.IconAction
import com.bytedance.i18n.android.magellan.mux.navigation.action.TitleAction
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.text.MuxLinkMovementMethod
import com.bytedance.i18n.android.magellan.mux.tools.getThemeColor
import com.bytedance.i18n.android.magellan.mux.tools.gone
import com.bytedance.i18n.android.magellan.mux.tools.visible
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountConfirmUnlinkBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialMainActivityBinding
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.bytedance.i18n.magellan.infra.event_sender.BtmTracker
import com.bytedance.i18n.magellan.infra.event_sender.intent.attachTrackNode
import com.bytedance.i18n.magellan.infra.event_sender.trackClickEvent
import com.bytedance.i18n.magellan.infra.event_sender.trackShowEvent
import com.bytedance.i18n.magellan.infra.frescosdk.view.ImageRequestModel
import com.bytedance.i18n.magellan.infra.frescosdk.view.loadImage
import app.language.LanguageManager as ILanguageManage
import com.bytedance.i18n.magellan.infra.region.date.RegionDateFormatter
import com.bytedance.i18n.magellan.infra.utillib.collection.CollectionChecker
import com.bytedance.i18n.magellan.mux_business.dialog.DialogAction
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.reportErrorState
import com.bytedance.i18n.magellan.mux_business.showErrorState
import app.toast.MuxToast
import i18n.AppStrings
import app.registry.ServiceRegistry as ServiceManager
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.facebook.drawee.generic.RoundingParams
import com.alvabex.lib.track.ITrackNode
import com.selralin.seller.business.linkaccount.event.OfficialAccountRefreshEvent
import com.selralin.seller.business.linkaccount.event.OfficialLinkResultEvent
import com.selralin.seller.business.linkaccount.event.OfficialUnLinkEvent
import com.selralin.seller.business.linkaccount.util.textByToken
import com.selralin.seller.business.linkaccount.viewmodel.BannerItem
import com.selralin.seller.business.linkaccount.viewmodel.LoadStatus
import com.selralin.seller.business.linkaccount.viewmodel.OfficialAccountState
import com.selralin.seller.business.linkaccount.viewmodel.OfficialAccountViewModel
import kotlinx.coroutines.Dispatchers
import seller.GetShopCreatorData
import seller.data.BindType
import seller.data.CreatorStatus
import seller.data.RichText
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt

class OfficialAccountActivity : AbsActivity(),
    IVMSubscriber,
    IReportablePage {

    /**
     * Assigned in onCreate before any subscription or event observer is registered, so every
     * callback below can rely on it. Reading it before onCreate throws.
     */
    internal lateinit var binding: LinkAccountOfficialMainActivityBinding

    /**
     * Created lazily on first access. The first read in observeViewModel creates the view model,
     * scoped to this activity through the activity and view-model-store providers.
     */
    internal val viewModel: OfficialAccountViewModel by run {
        val viewModelClass = OfficialAccountViewModel::class
        AssemViewModelLazy(
            viewModelClass,
            AssemNameProvider(viewModelClass),
            { null },
            ActivityProvider(this),
            ViewModelStoreProvider(this),
            { null },
            { it }
        )
    }

    /**
     * The order matters: the layout must be inflated and set before the nav bar, the banner and
     * the subscriptions touch the binding, because a subscription may deliver its current state
     * straight away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHook.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)

        binding = LinkAccountOfficialMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNavAndBanner()
        observeViewModel()
        // The source token comes from the launching intent's extras and is null when the caller
        // did not supply it.
        BtmSDK.registerBtmPageOnCreate(
            this,
            "a8116.b0586",
            intent?.extras?.getString("source_btm_token")
        )
    }

    override fun getPageName(): String = "link_official_account"

    /**
     * The back icon only finishes the activity. The banner gets its item layout and binder before
     * initBanner, and its data arrives later through renderBanners.
     */
    private fun setupNavAndBanner() {
        binding.navBar.setNavActions(
            MuxNavBar.Builder()
                .startActions(
                    IconAction()
                        .iconRes(R.drawable.ic_nav_back)
                        .autoMirrored(true)
                        .onClick { finish() }
                )
        )
        binding.bannerView.apply {
            setItemLayoutId(R.layout.link_account_banner_item)
            setIBindData(BannerItemBinder())
            initBanner()
        }
    }

    private fun observeViewModel() {
        // The callback receives the current values of all three fields together. The when block
        // picks the UI for the status, and the tips step after it runs for every status, including
        // those matched by else.
        selectSubscribe(
            viewModel,
            OfficialAccountState::status,
            OfficialAccountState::bannerList,
            OfficialAccountState::loadState
        ) { status, bannerList, loadState ->
            Logger.log("OfficialAccountActivity", "status change $status")
            when (status) {
                // The banners are rendered here first, then the page either reuses data passed to
                // start() or fetches it.
                LoadStatus.INIT -> {
                    renderBanners(bannerList)
                    // A local copy lets the null check and the clearing act on the same value.
                    // Clearing the shared field means a later INIT, or a fresh start without data,
                    // falls back to fetchData.
                    val preShopCreatorData = officialShopCreatorData
                    if (preShopCreatorData == null) {
                        viewModel.fetchData()
                    }
                    preShopCreatorData?.let {
                        viewModel.setShopCreatorData(it)
                        officialShopCreatorData = null
                    }
                }

                LoadStatus.LOADING -> {
                    // An empty TitleAction blanks the title while loading. PAGE_SUCCESS puts the
                    // real title back.
                    binding.navBar.setTitle(TitleAction())
                    binding.state.showLoading()
                }

                // FAIL and SUCCESS both hide the loader and show a toast only when the state
                // carries a non-empty message. A null loadState counts as empty, so nothing is
                // shown.
                LoadStatus.FAIL -> {
                    binding.state.hideLoading()
                    if (!TextUtils.isEmpty(loadState?.message)) {
                        MuxToast.show(this@OfficialAccountActivity, loadState?.message)
                    }
                }

                LoadStatus.SUCCESS -> {
                    binding.state.hideLoading()
                    if (!TextUtils.isEmpty(loadState?.message)) {
                        MuxToast.show(this@OfficialAccountActivity, loadState?.message)
                    }
                }

                // A page-level failure hides the update tip, the content, the bottom bar and the
                // title, then shows an error state whose retry calls fetchData again. The content
                // becomes visible again only through the data subscription.
                LoadStatus.PAGE_FAIL -> {
                    binding.updateAccountTip.gone()
                    binding.content.visibility = View.GONE
                    binding.bottomLayout.visibility = View.GONE
                    binding.navBar.setTitle(TitleAction())
                    reportErrorState(
                        showErrorState(binding.state) { viewModel.fetchData() },
                        "official account page",
                        null
                    )
                }

                LoadStatus.PAGE_SUCCESS -> {
                    binding.state.hideLoading()
                    binding.navBar.setTitle(
                        TitleAction().text(resources.getString(R.string.link_account_official_title))
                    )
                }

                // A null message becomes an empty dialog body. The single back button's handler
                // only returns true.
                LoadStatus.VERIFY_FAIL -> {
                    binding.state.hideLoading()
                    val verifyMessage = loadState?.message?.toString() ?: ""
                    MuxAlertDialog(
                        coverUri = MuxAlertDialog.getImageUri(resources, R.drawable.img_verify_fail),
                        content = verifyMessage,
                        actionButtonModels = listOf(
                            DialogAction.Button(
                                resources.getString(R.string.sellercenter_common_btn_back),
                                { true },
                                true
                            )
                        )
                    ).show(supportFragmentManager, "AuthSheetDialog")
                }

                else -> {}
            }

            // Non-empty tips go to RichTextTipsUpdater. A null or empty list runs HideTipsAction
            // instead.
            CollectionChecker.ifNotEmpty(loadState?.tips, RichTextTipsUpdater(this@OfficialAccountActivity))
                .orElse(HideTipsAction(this@OfficialAccountActivity))
        }

        selectSubscribe(
            viewModel,
            OfficialAccountState::officialShopCreatorData
        ) { data ->
            Logger.log("OfficialAccountActivity", "officialShopCreatorData change")
            // Null data renders nothing and leaves the current views as they are.
            if (data == null) {
                return@selectSubscribe
            }
            // The old layout is used only when neither roleRemainCondition nor the first creator
            // is flagged as new version, and a null flag counts as not new. For example, a null
            // roleRemainCondition with a creator whose flag is false stays here. A true flag on
            // either one skips to openNewOfficialAccount.
            if (data.roleRemainCondition?.isNewVersion != true) {
                val creator = data.shopCreators.firstOrNull()
                if (creator?.isNewVersion != true) {
                    if (data.instructions.isNotEmpty()) {
                        // The info icon is added only when the response has instructions. Its
                        // click goes to OfficialAccountActivityKClosure.
                        binding.navBar.setEndAction(
                            IconAction()
                                .iconRes(R.drawable.ic_nav_info)
                                .autoMirrored(true)
                                .onClick(OfficialAccountActivityKClosure(this@OfficialAccountActivity))
                        )
                    }
                    // The content is made visible before bindData, which then sets the visibility
                    // of the cards and buttons inside it.
                    binding.content.visibility = View.VISIBLE
                    bindData(data)
                    return@selectSubscribe
                }
            }
            // Finishing right after starting the new page keeps this activity off the back stack.
            openNewOfficialAccount(data)
            finish()
        }

        // This also watches officialShopCreatorData, so the tips passed to verification are the
        // current ones. A verification page opens only for code 0 with both a verify token and a
        // URL present.
        selectSubscribe(
            viewModel,
            OfficialAccountState::linkResult,
            OfficialAccountState::officialShopCreatorData
        ) { linkResult, data ->
            if (linkResult != null && linkResult.code == 0 && linkResult.verifyToken != null && linkResult.verifyUrl != null) {
                OfficialVerifyActivity.start(
                    this@OfficialAccountActivity,
                    linkResult.title,
                    data?.tips ?: emptyList(),
                    linkResult.verifyToken,
                    linkResult.verifyUrl
                )
                // Clearing the result matters: a later change to officialShopCreatorData would
                // call this callback again with the same linkResult and open a second verification
                // page.
                viewModel.clearLinkResult()
            }
        }

        // Each event observer below is tied to this activity at the STARTED state and delivered on
        // the main dispatcher immediately. A refresh resets the same views as PAGE_FAIL, then
        // fetches the data again.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
            this,
            OfficialAccountRefreshEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: OfficialAccountRefreshEvent ->
            Logger.log("OfficialAccountActivity", "observeEvent OfficialAccountRefreshEvent")
            binding.updateAccountTip.gone()
            binding.content.visibility = View.GONE
            binding.bottomLayout.visibility = View.GONE
            binding.navBar.setTitle(TitleAction())
            viewModel.fetchData()
        }

        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
            this,
            OfficialUnLinkEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: OfficialUnLinkEvent ->
            Logger.log("OfficialAccountActivity", "observeEvent OfficialUnLinkEvent")
            // The unlink event carries no data used here. The view model handles it entirely.
            viewModel.handleUnlinkEvent()
        }

        // Success is read from a static flag on OfficialLinkResultEvent, not from the delivered
        // event object. On success a result event is sent and linking starts. Otherwise a check
        // dialog with one got-it button is shown.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
            this,
            OfficialLinkResultEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: OfficialLinkResultEvent ->
            if (OfficialLinkResultEvent.isSuccess) {
                BtmTracker.sendEvent(
                    "link_official_account_result",
                    "c48384.d74027",
                    PageFinder.via(this@OfficialAccountActivity)
                )
                viewModel.startLink(this@OfficialAccountActivity, this@OfficialAccountActivity)
            } else {
                MuxAlertDialog(
                    title = getString(R.string.link_account_gne_check_title),
                    content = "",
                    actionButtonModels = listOf(
                        DialogAction.Button(
                            resources.getString(R.string.common_dialog_btn_got_it),
                            { true },
                            true,
                            R.attr.dialog_btn_primary
                        )
                    )
                ).show(supportFragmentManager, "GneCheckDialog")
            }
            // Resetting the flag after each delivery means a later event reports failure unless
            // the sender sets the flag again.
            OfficialLinkResultEvent.isSuccess = false
        }
    }

    internal fun openNewOfficialAccount(data: GetShopCreatorData) {
        NewOfficialAccountActivity.start(this, data)
    }

    /**
     * bindTtInfo must run before bindInstructions. bindTtInfo resets the view model's status tag
     * and bindCreatorStatus sets it, and bindInstructions reads it back to decide whether to show
     * the update prompt.
     */
    internal fun bindData(data: GetShopCreatorData) {
        bindTtInfo(data)
        bindInstructions(data)
        bindTipsBar(data)
        binding.tipsView.setTips(data.tips)
        bindUserCard(data)
        bindUnlinkButton(data)
    }

    /**
     * The tips bar is shown and filled only when bindingTips is non-empty. An empty list leaves
     * the view unchanged.
     */
    private fun bindTipsBar(data: GetShopCreatorData) {
        CollectionChecker.ifNotEmpty(data.bindingTips) { richText ->
            binding.bindingTipsView.visible()
            binding.bindingTipsView.setMaxLine(5, 1)
            binding.bindingTipsView.setIconRes(R.drawable.ic_tips)
            binding.bindingTipsView.setTipsContent(OfficialAccountActivityQClosure(richText))
        }
    }

    /**
     * The card is shown only when ttUserInfo is present. Before bindCreatorStatus runs, the status
     * tag is reset to "status_def" and the tag and remain text are hidden. INVISIBLE keeps their
     * space in the layout.
     */
    private fun bindTtInfo(data: GetShopCreatorData) {
        if (data.ttUserInfo != null) {
            val ttCard = binding.ttCard
            viewModel.setStatusTag("status_def")
            ttCard.statusTag.visibility = View.INVISIBLE
            ttCard.remainText.visibility = View.INVISIBLE
            val ttProfileUrl = data.shopCreators.firstOrNull()?.creator?.profileUrl
            bindCreatorStatus(data)
            val imageBuilder = ImageRequestModel.Builder()
            imageBuilder.placeholder(R.drawable.ic_avatar_placeholder)
            imageBuilder.urls(listOf(data.ttUserInfo?.avatarUrl ?: ""))
            // The corner radius is 10dp, converted with the system display metrics rather than the
            // activity's.
            imageBuilder.roundingParams(
                RoundingParams.fromCornersRadius(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics)
                )
            )
            ttCard.ttInfoBottomUserIcon.loadImage(imageBuilder.build())

            val infoLayout = ttCard.ttInfoLayout
            val undefinedText = infoLayout.root.context.getString(R.string.setting_undefined)
            val userInfo = data.ttUserInfo
            // Each profile field falls back to the undefined text when it is null or empty.
            infoLayout.nickNameText.text =
                if (!TextUtils.isEmpty(userInfo?.nickName)) userInfo?.nickName else undefinedText
            infoLayout.uniqueIdText.text =
                if (!TextUtils.isEmpty(userInfo?.uniqueId)) userInfo?.uniqueId else undefinedText
            infoLayout.phoneText.text =
                if (!TextUtils.isEmpty(userInfo?.phone)) userInfo?.phone else undefinedText
            infoLayout.emailText.text =
                if (!TextUtils.isEmpty(userInfo?.email)) userInfo?.email else undefinedText
            // A missing creator or a non-positive time shows the undefined text. Otherwise
            // formatDate converts the seconds value.
            val createTime = data.shopCreators.firstOrNull()?.createTime ?: 0L
            if (createTime > 0L) {
                infoLayout.linkTimeText.text = formatDate(createTime)
            } else {
                infoLayout.linkTimeText.text = undefinedText
            }
            ttCard.root.visibility = View.VISIBLE
        } else {
            binding.ttCard.root.visibility = View.GONE
        }
    }

    /**
     * Each known status sets a view-model tag key, the tag text and the theme colours, then shows
     * the tag. A null or unlisted status leaves the reset from bindTtInfo in place: the tag stays
     * hidden and the key stays "status_def".
     */
    private fun bindCreatorStatus(data: GetShopCreatorData) {
        val layout = binding.ttCard
        val creator = data.shopCreators.firstOrNull()

        when (creator?.status) {
            CreatorStatus.USER_WAITING_TO_BE_VERIFIED -> {
                viewModel.setStatusTag("status_wait")
                layout.statusTag.setText(layout.root.context.getString(R.string.tag_waiting_verify))
                // getThemeColor can return null, and then the tag keeps its current colour.
                getThemeColor(layout.root.context, R.attr.tag_neutral_bg)?.let {
                    layout.statusTag.setTagBackgroundColor(it)
                }
                getThemeColor(layout.root.context, R.attr.tag_neutral_text)?.let {
                    layout.statusTag.setTagTextColor(it)
                }
                layout.statusTag.visibility = View.VISIBLE
                // The remaining count is clamped to at least zero. A positive count picks the
                // remaining-times string and zero picks the last-time string, formatted with
                // remain + 1. For example, remainCount 2 shows 3, while 0 or -1 both show the
                // last-time text with 1.
                var remain = creator?.remainCount ?: 0
                if (remain < 0) {
                    remain = 0
                }
                val contentId = if (remain > 0) R.string.wait_verify_remain_times else R.string.wait_verify_last_time
                layout.remainText.text = String.format(layout.root.context.getString(contentId), remain + 1)
                layout.remainText.visibility = View.VISIBLE
            }

            CreatorStatus.USER_SEMI_BOUND -> {
                viewModel.setStatusTag("status_semibound")
                layout.statusTag.setText(AppStrings.semiBoundTag())
                getThemeColor(layout.root.context, R.attr.tag_neutral_bg)?.let {
                    layout.statusTag.setTagBackgroundColor(it)
                }
                getThemeColor(layout.root.context, R.attr.tag_neutral_text)?.let {
                    layout.statusTag.setTagTextColor(it)
                }
                layout.statusTag.visibility = View.VISIBLE
            }

            CreatorStatus.USER_PENDING -> {
                viewModel.setStatusTag("status_pending")
                layout.statusTag.setText(layout.root.context.getString(R.string.tag_pending))
                getThemeColor(layout.root.context, R.attr.tag_neutral_bg)?.let {
                    layout.statusTag.setTagBackgroundColor(it)
                }
                getThemeColor(layout.root.context, R.attr.tag_neutral_text)?.let {
                    layout.statusTag.setTagTextColor(it)
                }
                layout.statusTag.visibility = View.VISIBLE
            }

            // Failed accounts use the danger colours but store the same "status_pending" key as
            // the pending case.
            CreatorStatus.USER_FAILED -> {
                viewModel.setStatusTag("status_pending")
                layout.statusTag.setText(AppStrings.failedTag())
                getThemeColor(layout.root.context, R.attr.tag_danger_bg)?.let {
                    layout.statusTag.setTagBackgroundColor(it)
                }
                getThemeColor(layout.root.context, R.attr.tag_danger_text)?.let {
                    layout.statusTag.setTagTextColor(it)
                }
                layout.statusTag.visibility = View.VISIBLE
            }

            CreatorStatus.USER_ACTIVE -> {
                viewModel.setStatusTag("status_linked")
                layout.statusTag.setText(layout.root.context.getString(R.string.tag_linked))
                getThemeColor(layout.root.context, R.attr.tag_success_bg)?.let {
                    layout.statusTag.setTagBackgroundColor(it)
                }
                getThemeColor(layout.root.context, R.attr.tag_success_text)?.let {
                    layout.statusTag.setTagTextColor(it)
                }
                layout.statusTag.visibility = View.VISIBLE
            }

            CreatorStatus.USER_ABNORMAL -> {
                viewModel.setStatusTag("status_suspended")
                layout.statusTag.setText(layout.root.context.getString(R.string.tag_suspended))
                getThemeColor(layout.root.context, R.attr.tag_warning_bg)?.let {
                    layout.statusTag.setTagBackgroundColor(it)
                }
                getThemeColor(layout.root.context, R.attr.tag_warning_text)?.let {
                    layout.statusTag.setTagTextColor(it)
                }
                layout.statusTag.visibility = View.VISIBLE
            }

            else -> {}
        }
    }

    /**
     * The update tip is hidden first, so it reappears only when updateTips is non-empty or the
     * bind-error prompt below applies.
     */
    private fun bindInstructions(data: GetShopCreatorData) {
        binding.updateAccountTip.gone()
        val creator = data.shopCreators.firstOrNull()

        // An instruction is chosen by comparing its title with the localized key string. A title
        // that does not match the current locale's string falls back to the default instruction.
        data.instructions.find { it.title == getString(R.string.instruction_key_title) }?.let {
            binding.instructionText.text = it.content
        } ?: run { binding.instructionText.text = getString(R.string.instruction_default) }

        creator?.updateTips?.let { updateTips ->
            CollectionChecker.ifNotEmpty(updateTips) { richText ->
                binding.updateAccountTip.visible()
                binding.updateAccountTip.setTipsContent(RichTextBinder(richText))
            }
        }

        // Abnormal accounts still get the update tip check, only with the default style
        var style = 2
        // The cases set the style and the error flag as follows: pending keeps style 2 with no
        // error, failed uses style 1 with no error, abnormal uses style 0 with an error, and any
        // other or null status keeps style 2 with an error.
        val hasBindError: Boolean
        when (creator?.status) {
            CreatorStatus.USER_PENDING -> {
                hasBindError = false
            }

            CreatorStatus.USER_FAILED -> {
                style = 1
                hasBindError = false
            }

            CreatorStatus.USER_ABNORMAL -> {
                style = 0
                hasBindError = true
            }

            else -> {
                hasBindError = true
            }
        }
        // The style is applied even when the tip stays hidden.
        binding.updateAccountTip.setStyle(style)
        // The prompt needs an error status, a linked user, canDelete exactly false (null does not
        // qualify) and a tag other than "status_wait". For example, an active account with
        // canDelete false passes, and the style is then forced to 1.
        if (hasBindError && data.ttUserInfo != null && creator?.canDelete == false &&
            viewModel.getStatusTag() != "status_wait"
        ) {
            binding.updateAccountTip.setStyle(1)
            binding.updateAccountTip.visible()
            var text = AppStrings.updateAccountTip().toString()
            val currentLocale = ServiceManager.getService(
                ILanguageManage::class.java,
                "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
            ).getLanguage()
            // For the "ms" language the action text is pushed onto its own line.
            if (currentLocale == "ms") text += "\n"
            binding.updateAccountTip.setTipsWithAction(
                text,
                null,
                AppStrings.updateAccountAction().toString()
            ) {
                navigateToUpdate(data)
            }
            // A show event is recorded each time the prompt is bound, so every data refresh
            // records it again.
            trackShowEvent(this, "module") {
                "official_waiting_update_module"
            }
        }
    }

    private fun bindUserCard(data: GetShopCreatorData?) {
        // The empty-account layout is shown when data or its ttUserInfo is null.
        binding.noAccountLayout.root.visibility = if (data?.ttUserInfo == null) View.VISIBLE else View.GONE
    }

    private fun bindUnlinkButton(data: GetShopCreatorData) {
        if (data.ttUserInfo != null) {
            val creator = data.shopCreators.firstOrNull()
            // A missing creator or canDelete flag counts as deletable.
            val canDelete = creator?.canDelete ?: true

            val isUnbind = creator?.bindType == BindType.UNBIND

            // The button appears when the account can be deleted or its bind type is UNBIND. For
            // example, canDelete false with UNBIND shows it, and canDelete false with any other
            // type hides it.
            val showUnlinkButton = canDelete || (!canDelete && isUnbind)

            binding.unlinkBtn.visibility = if (showUnlinkButton) View.VISIBLE else View.GONE

            // A linked account hides the bottom link bar and shrinks the spacer to 24dp. The
            // unlinked branch shows the bar and uses 114dp. The -1 width is MATCH_PARENT.
            binding.bottomLayout.visibility = View.GONE

            binding.contentSpace.layoutParams = LinearLayout.LayoutParams(
                -1,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            )

            binding.unlinkBtn.setOnClickListener(UnlinkClickListener(300L, this, canDelete, isUnbind, data))
        } else {
            binding.unlinkBtn.visibility = View.GONE
            binding.bottomLayout.visibility = View.VISIBLE

            binding.contentSpace.layoutParams = LinearLayout.LayoutParams(
                -1,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    114f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            )

            binding.linkBtn.setOnClickListener(LinkNowClickListener(300L, this, data))
        }
    }

    internal fun renderBanners(dataList: List<BannerItem>?) {
        // A null or empty list leaves the banner untouched. The loop starts only after the data
        // has been set.
        if (dataList != null && dataList.size > 0) {
            binding.bannerView.apply {
                setDataList(dataList)
                startLoop()
            }
        }
    }

    private fun formatDate(time: Long): String {
        // The calendar uses the device's default time zone, and the regional formatter then
        // renders the date.
        val dateCalendar = Calendar.getInstance()
        // The server sends the time in seconds
        dateCalendar.timeInMillis = time * 1000L
        return RegionDateFormatter.format(dateCalendar)
    }

    internal fun showUnlinkSheet(showConfirm: Boolean, data: GetShopCreatorData) {
        // The listeners and the close action are built before the sheet exists, so they share this
        // reference. It is set just before show, which lets any click dismiss the sheet.
        val sheetRef = AtomicReference<MuxSheet?>()
        val content: View
        // Confirm mode shows the numbered rules with unlink and cancel buttons. Otherwise the
        // sheet shows only an information text.
        if (showConfirm) {
            trackShowEvent(this, "popup") {
                "link_official_account_delete_easy_popup"
            }
            val confirmUnlinkBinding = LinkAccountConfirmUnlinkBinding.inflate(layoutInflater)
            confirmUnlinkBinding.ruleText1.text = String.format("1. ${getString(R.string.unlink_rule_1)}")
            confirmUnlinkBinding.ruleText2.text = String.format("2. ${getString(R.string.unlink_rule_2)}")
            confirmUnlinkBinding.ruleText3.text = String.format("3. ${getString(R.string.unlink_rule_3)}")
            confirmUnlinkBinding.ruleText4.text = String.format("4. ${getString(R.string.unlink_rule_4)}")
            confirmUnlinkBinding.ruleText5.text = String.format("5. ${getString(R.string.unlink_rule_5)}")

            // When unlinkTips is null, neither the binder nor the hider runs, and the confirm
            // layout keeps its inflated state.
            data.shopCreators.firstOrNull()?.unlinkTips?.let { unlinkTips ->
                CollectionChecker.ifNotEmpty(unlinkTips, ConfirmUnlinkTipsBinder(confirmUnlinkBinding))
                    ?.orElse(ConfirmUnlinkTextHider(confirmUnlinkBinding))
            }

            confirmUnlinkBinding.unlinkBtn.setOnClickListener(ConfirmUnlinkClickListener(300L, sheetRef, this, data))
            confirmUnlinkBinding.cancelBtn.setOnClickListener(CancelClickListener(300L, sheetRef, this))
            content = confirmUnlinkBinding.root
        } else {
            trackShowEvent(this, "popup") {
                "link_official_account_delete_official_content_popup"
            }
            val creator = data.shopCreators.firstOrNull()
            val informList: List<RichText> = creator?.unlinkTips ?: emptyList()

            val infoText = SpannableStringBuilder()
            // Without server tips, the text is built from the total and remaining counts, each
            // defaulting to 3. For example, a null roleRemainCondition formats 3 and 3.
            if (informList.isEmpty()) {
                val total = data.roleRemainCondition?.totalCount ?: 3
                val remain = getRoleRemainCount(data)
                infoText.append(
                    String.format(
                        resources.getString(R.string.unlink_not_meet_popup_desc_app),
                        total,
                        remain
                    )
                )
            } else {
                // Tips are joined with newlines, with no newline after the last one.
                informList.forEachIndexed { index, richText ->
                    infoText.append(richText.textByToken())
                    if (index != informList.size - 1) {
                        infoText.append("\n")
                    }
                }
            }

            // The text gets 12dp side padding, 16dp top padding and 50dp bottom padding.
            val horizontalPadding = 12f
            content = MuxTextView(this).apply {
                setMuxFont(51)
                text = infoText
                movementMethod = MuxLinkMovementMethod
                setPadding(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, Resources.getSystem().displayMetrics
                    ).roundToInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                    ).roundToInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, Resources.getSystem().displayMetrics
                    ).roundToInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 50f, Resources.getSystem().displayMetrics
                    ).roundToInt()
                )
            }
        }

        // The compact nav bar's end icon dismisses the sheet through the shared reference.
        val navbar = MuxNavBar.Builder()
            .compactMode(true)
            .title(
                TitleAction()
                    .text(resources.getString(R.string.account_unlink_popup_title))
            )
            .endAction(
                IconAction()
                    .icon(MuxIcon.create { })
                    .onClick(DismissSheetAction(sheetRef))
            )
        val sheet = MuxSheet.Builder()
            .content(content)
            .draggable(true)
            .sheetMode(1)
            .navBar(navbar)
            .build()
        sheetRef.set(sheet)
        sheet.show(supportFragmentManager, "ConfirmUnlinkDialog")
    }

    internal fun showSecondCheckDialog(data: GetShopCreatorData, from: String) {
        // Both the show event and the cancel click are tracked with the caller's from value.
        trackShowEvent(this, "popup", PopupShowTrackFunction(from))

        val message = resources.getString(R.string.unlink_second_check_desc)
        val headerImage = MuxAlertDialog.getImageUri(resources, R.drawable.img_unlink_confirm)
        // The unlink button delegates to UnlinkAction. The cancel button only records the click
        // and returns true.
        val actions = listOf(
            DialogAction.Button(
                getString(R.string.setting_tt_account_action_unlink),
                UnlinkAction(data, this, from),
                true,
                R.attr.tag_warning_text
            ),
            DialogAction.Button(
                getString(R.string.seller_center_cancel_common),
                {
                    trackClickEvent(this, "cancel", PopupLinkClickTrack(from))
                    true
                },
                false
            )
        )
        MuxAlertDialog(
            coverUri = headerImage,
            content = message,
            actionButtonModels = actions
        ).show(supportFragmentManager, "SecondCheckDialog")
    }

    internal fun navigateToUpdate(data: GetShopCreatorData) {
        // A missing creator passes an empty avatar and a null creator ID. A missing user nickname
        // passes the undefined text.
        val creator = data.shopCreators.firstOrNull()

        OfficialUpdateActivity.start(
            this,
            data.tips,
            creator?.creator?.avatar ?: "",
            data.ttUserInfo?.nickName ?: getString(R.string.setting_undefined),
            creator?.creator?.creatorId
        )
    }

    private fun getRoleRemainCount(data: GetShopCreatorData): Int {
        // Defaults to 3 remaining when roleRemainCondition or its count is absent.
        return data.roleRemainCondition?.remainCount ?: 3
    }

    /**
     * Exposes super.onStop so the static stopWithPreDrawDispatch can call it. onStop itself does
     * not call super directly.
     */
    fun superOnStop() {
        super.onStop()
    }

    /**
     * Each lifecycle hook call runs before the matching super call.
     */
    override fun onPause() {
        ActivityHook.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        ActivityHook.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        ActivityHook.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        // super.onStop is reached only through stopWithPreDrawDispatch, which calls it first.
        ActivityHook.onStop(this)
        stopWithPreDrawDispatch(this)
    }

    override fun onDestroy() {
        ActivityHook.onDestroy(this)
        super.onDestroy()
        // The banner is released after super.onDestroy. The binding is always set by then, because
        // onCreate assigned it.
        binding.bannerView.release()
    }

    companion object {
        /**
         * A single static slot passes data from start() to the next instance's INIT state. Any
         * instance's INIT clears it.
         */
        var officialShopCreatorData: GetShopCreatorData? = null

        @JvmStatic
        fun stopWithPreDrawDispatch(activity: OfficialAccountActivity) {
            activity.superOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    // Flush pending pre-draw listeners so a stopped enter transition cannot crash later
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }

        /**
         * Null data leaves the slot empty, so the page fetches on INIT. When the caller is an
         * ITrackNode, the intent carries its track node.
         */
        fun start(
            context: Context,
            data: GetShopCreatorData?,
        ) {
            officialShopCreatorData = data
            val intent = Intent(context, OfficialAccountActivity::class.java)
            (context as? ITrackNode)?.let {
                attachTrackNode(intent, it)
            }
            context.startActivity(intent)
        }
    }
}
