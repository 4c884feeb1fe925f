/*
 * Drives a seller's official-account link page from a view model's state. onCreate inflates the
 * layout, sets up the nav bar and banner, registers state subscriptions and event-bus observers,
 * then requests common data. The INIT status either fetches creator data or passes on data left by
 * the companion's start. Each creator-data emission either forwards to NewOfficialAccountActivity
 * and finishes, or runs bindCreatorData, whose helpers share viewModel.status and the top tips
 * bar, so their call order matters. In this class, only the confirm button built by
 * showSecondCheckDialog asks the view model to unlink; showUnlinkSheet builds the sheet that
 * confirms or explains unlinking.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import i18n.AppStrings
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.generic.RoundingParams
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import assem.viewmodel.createOwnerProvider as assemOwnerProvider
import assem.viewmodel.createStoreOwnerProvider as assemStoreProvider
import assem.viewmodel.createViewModelClassProvider as assemViewModelKey
import assem.viewmodel.createDefaultArgsProvider as emptyViewModelParams
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils.getColorByAttr
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountConfirmUnlinkBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialMainActivityBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.NewOfficialAccountActivity
import com.selralin.seller.business.linkaccount.page.official_account_page.vm.OfficialAccountViewModel
import official.state.OfficialAccountState as OfficialAccountViewState
import orbu.state.UserStatus
import state.CreatorAction
import app.datetime.DateUtils
import tasks.AsyncTaskRunner as EmptyCheck
import app.verify4.VerifyCache as OfficialAccountRefreshEvent
import app.verify4.VerifyReporter as OfficialUnLinkEvent
import app.verify4.VerifyFlagHolder
import sl.LifecycleTracker
import app.image3.ImageOptions
import app.image3.loadWithOptions
import kotlinx.coroutines.Dispatchers
import app.language.LanguageManager as ILanguageManage
import logging.Logger2 as Logger
import mux.spans.MovementMethods as ClickableSpanMovementMethod
import ui.drawable2.muxIcon
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import official.state.VerifyStatus as LoadStatus
import official.state.LoopBannerData
import app.albedor.PageTrackable
import app.richtext.RichTextRenderer
import res.R
import linkaccount.ui.toCommonRichText
import linkaccount.ui.toStyledText
import seller.GetShopCreatorData
import seller.data.RichText as SellerRichText
import app.registry.ServiceRegistry as ServiceLocator
import stateview.bindRetry
import stateview.track
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import analytics.events.ButtonClickTracker
import analytics.events.onButtonClickEvent
import analytics.events.onShowEvent
import app.tracking.addTrackParamsToIntent
import trackcore.ScopeHolder
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt

class OfficialAccountActivity : AbsActivity(), IVMSubscriber, PageTrackable {

    private lateinit var binding: LinkAccountOfficialMainActivityBinding

    /**
     * Guards the help icon in the nav bar. It is set when the first emission with non-empty
     * instructions adds the icon, and it is never cleared for the life of this activity instance.
     */
    private var helpActionAdded = false

    /**
     * Resolved lazily on first access, which happens in observeViewModel during onCreate. The
     * trailing identity lambda passes the created instance through unchanged.
     */
    internal val viewModel: OfficialAccountViewModel by AssemVMLazy(
        assemViewModelKey(OfficialAccountViewModel::class),
        AssemblyNameSupplier(OfficialAccountViewModel::class),
        emptyViewModelParams(),
        assemOwnerProvider(),
        assemStoreProvider(),
        DefaultViewModelFactorySupplier(this),
        { it },
    )

    // region Track
    override fun getPopupId(): String {
        return "link_official_account"
    }

    @CallSuper
    override fun fillTrackParams(params: TrackParams) {
        // The qualified super call selects PageTrackable's default implementation explicitly,
        // instead of leaving the choice to the class hierarchy.
        super<PageTrackable>.fillTrackParams(params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle callback reports to LifecycleTracker before calling super, so the tracker
        // records the event ahead of the framework's own work.
        LifecycleTracker.trackCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // binding must be assigned before initViews and observeViewModel run, because both read
        // it. It is lateinit and would throw if touched earlier.
        binding = LinkAccountOfficialMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize UI components
        initViews()

        // 观察 ViewModel 状态和事件
        observeViewModel()

        // Requested only after every subscription and observer is registered, so the state changes
        // it causes are seen by observeViewModel.
        viewModel.fetchCommonData()
        // Registers the page with BtmSDK using the caller's source_btm_token extra. A missing
        // intent, missing extras or missing key all pass null.
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b0586", this@OfficialAccountActivity.intent?.extras?.getString("source_btm_token"))
    }

    override fun onDestroy() {
        LifecycleTracker.trackDestroy(this)
        super.onDestroy()
        // The banner is torn down after super.onDestroy. binding is still usable here because it
        // is assigned in onCreate.
        binding.bannerView.destroy()
    }

    override fun onPause() {
        LifecycleTracker.trackPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.trackResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.trackStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.trackStop(this)
        super.onStop()
        // Runs only when EnterTransitionCrashOptimizer holds a context, and then forces a pre-draw
        // pass on the window's view tree. Any Throwable from that pass is swallowed, so onStop
        // still returns normally.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
                // 忽略预绘制分发时的异常
            }
        }
    }

    /**
     * Runs once from onCreate, before any state arrives. The back action finishes the activity.
     * The banner receives its item layout and binder before initUiConfig is called.
     */
    private fun initViews() {
        // 标题栏返回按钮
        binding.navBar.setNavActions(
            MuxNavBar.NavActions().addStartActions(
                ActionBuilder()
                    .setIconRes(R.drawable.ic_back)
                    .setEnabled(true)
                    .setOnClickListener { finish() }
            )
        )

        // 设置轮播图
        val banner = binding.bannerView
        banner.setItemLayoutId(R.layout.link_account_banner_item)
        banner.setIBindData(LoopBannerBinder())
        banner.initUiConfig()
    }

    /**
     * Registers three view-model subscriptions and three event-bus observers. Several of them
     * write to the same views (topTipsBar, scrollView, frameLayout, the nav bar centre), so
     * whichever runs last decides what is shown.
     */
    private fun observeViewModel() {
        viewModel.selectSubscribe(
            OfficialAccountViewState::status,
            OfficialAccountViewState::bannerList,
            OfficialAccountViewState::error
        ) { status, bannerData, error ->
            Logger.d("OfficialAccountActivity", "status change $status")

            // Status decides how loading, content and errors are presented. The tips handling
            // after this when runs for every status, including those that fall into the empty
            // else.
            when (status) {
                LoadStatus.INIT -> {
                    showBanners(bannerData)

                    // 初始化获取商家信息
                    val creatorData = pendingInitData
                    // pendingInitData is static in the companion. If start supplied data, it goes
                    // to the view model and is cleared, so a later instance does not reuse it.
                    // Otherwise fetchCreatorData is requested.
                    if (creatorData == null) {
                        viewModel.fetchCreatorData()
                    }
                    if (creatorData != null) {
                        viewModel.setInitData(creatorData)
                        pendingInitData = null
                    }
                }

                LoadStatus.LOADING -> {
                    // An empty ListItemBuilder clears the centre title while loading; PAGE_SUCCESS
                    // sets it again.
                    binding.navBar.updateCenterAction(
                        ListItemBuilder()
                    )
                    binding.stateView.showLoading()
                }

                // FAIL and SUCCESS are handled the same way here: the content view is shown and
                // error.message is toasted when non-empty, so even a success status can surface a
                // message.
                LoadStatus.FAIL -> {
                    binding.stateView.showContent()
                    if (!TextUtils.isEmpty(error?.message)) {
                        showToast(this@OfficialAccountActivity, error?.message)
                    }
                }

                LoadStatus.SUCCESS -> {
                    binding.stateView.showContent()
                    if (!TextUtils.isEmpty(error?.message)) {
                        showToast(this@OfficialAccountActivity, error?.message)
                    }
                }

                // A whole-page failure hides the tips bar, the scroll content and the link area.
                // Retry on the state view then calls fetchCreatorData again.
                LoadStatus.PAGE_FAIL -> {
                    binding.topTipsBar.hide()
                    binding.scrollView.visibility = View.GONE
                    binding.frameLayout.visibility = View.GONE
                    binding.navBar.updateCenterAction(
                        ListItemBuilder()
                    )
                    binding.stateView.bindRetry { viewModel.fetchCreatorData() }
                    binding.stateView.track("official account page")
                }

                LoadStatus.PAGE_SUCCESS -> {
                    binding.stateView.showContent()
                    binding.navBar.updateCenterAction(
                        ListItemBuilder().withTitle(
                            resources.getString(R.string.official_account_title)
                        )
                    )
                }

                LoadStatus.VERIFY_FAIL -> {
                    binding.stateView.showContent()

                    // A null error or null message gives an empty string, so the dialog still
                    // appears, with only the cover image and the confirm button.
                    val toString = error?.message?.toString() ?: ""

                    val alertDialog = MuxAlertDialog(
                        coverUri = MuxAlertDialog.getResourceUri(resources, R.drawable.img_verify_fail),
                        content = toString,
                        actionButtonModels = listOf(
                            ActionButtonModel.SimpleActionButtonModel(
                                resources.getString(R.string.verify_fail_confirm),
                                { true },
                                true
                            )
                        )
                    )
                    alertDialog.show(supportFragmentManager, "AuthSheetDialog")
                }

                else -> {
                }
            }
            // Non-empty error.tips shows the top tips bar in style 0 with that rich text.
            // Otherwise the bar is hidden, which also hides any tip that bindTipsBar showed
            // earlier.
            EmptyCheck.ifNotEmpty(error?.tips) { richText ->
                showBannerTips(richText)
            }.otherwise {
                hideUpdateTips()
            }
        }

        // 观察 Creator 数据变化
        viewModel.selectSubscribe(
            OfficialAccountViewState::officialShopCreatorData
        ) { creatorData ->
            Logger.d("OfficialAccountActivity", "officialShopCreatorData change")
            // Null means there is no creator data yet, so nothing is bound.
            if (creatorData == null) {
                return@selectSubscribe
            }
            val useProfile = creatorData.remainData
            // A satisfied remainData, or an org account as the first creator, both send the same
            // data to NewOfficialAccountActivity and finish this one. Returning early skips
            // binding views on an activity that is closing.
            if (useProfile?.isSatisfied == true) {
                navigateToNewPage(creatorData)
                finish()
                return@selectSubscribe
            }
            if (creatorData.shopCreators.firstOrNull()?.isOrgAccount == true) {
                navigateToNewPage(creatorData)
                finish()
                return@selectSubscribe
            }

            val termExplainLink = creatorData.instructions
            // The help icon is added only once, so repeated emissions do not stack end actions.
            if (!termExplainLink.isEmpty() && !helpActionAdded) {
                helpActionAdded = true
                binding.navBar.addEndAction(
                    ActionBuilder()
                        .setIconRes(R.drawable.ic_question)
                        .setEnabled(true)
                        .setOnClickListener {
                            OfficialTermExplanationFragment.show(this@OfficialAccountActivity)
                        }
                )
            }

            // PAGE_FAIL and the refresh event both hide the scroll content, so it is made visible
            // again before every bind.
            binding.scrollView.visibility = View.VISIBLE
            bindCreatorData(creatorData)
        }

        // 观察验证结果，跳转到验证页面
        viewModel.selectSubscribe(
            OfficialAccountViewState::verifyResult,
            OfficialAccountViewState::officialShopCreatorData
        ) { verifyResult, creatorData ->

            if (verifyResult != null && verifyResult.code == 0 && verifyResult.ttUserInfo != null && verifyResult.verifyResponse != null) {
                // Navigates only when code is 0 and both ttUserInfo and verifyResponse are
                // present; tips come from the current creator data, or an empty list. This block
                // also reruns when officialShopCreatorData changes, so resetting right after the
                // start is what stops a later creator emission from opening the verify page a
                // second time.
                OfficialVerifyActivity.start(
                    this@OfficialAccountActivity,
                    verifyResult.authCode,
                    creatorData?.tips ?: emptyList(),
                    verifyResult.ttUserInfo,
                    verifyResult.verifyResponse
                )
                // 清除事件，避免重复观察
                viewModel.reset()
            }
        }

        // 监听刷新事件
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
            this,
            OfficialAccountRefreshEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: OfficialAccountRefreshEvent ->
            Logger.d("OfficialAccountActivity", "observeEvent OfficialAccountRefreshEvent")
            // A refresh puts the page back into the hidden state PAGE_FAIL uses, without the retry
            // binding, and fetches creator data again. The next creator emission makes scrollView
            // visible, and bindActionButtons sets frameLayout again.
            binding.topTipsBar.hide()
            binding.scrollView.visibility = View.GONE
            binding.frameLayout.visibility = View.GONE
            binding.navBar.updateCenterAction(
                ListItemBuilder()
            )
            viewModel.fetchCreatorData()
        }

        // 监听解绑事件
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
            this,
            OfficialUnLinkEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: OfficialUnLinkEvent ->
            Logger.d("OfficialAccountActivity", "observeEvent OfficialUnLinkEvent")
            // An unlink event only clears the creator list in the view model. No views are touched
            // directly here.
            viewModel.clearCreatorList()
        }

        // 监听 GNE 验证结果事件
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
            this,
            VerifyFlagHolder::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: VerifyFlagHolder ->
            if (VerifyFlagHolder.verifyFlag) {
                // The event payload is ignored; the decision comes from the static
                // VerifyFlagHolder.verifyFlag. When true, the result click is logged and linking
                // starts. When false, the unverified dialog is shown.
                val pageFinder = PageFinder.via(this@OfficialAccountActivity)
                ButtonClickTracker.reportClick(
                    "link_official_account_result",
                    "c48384.d74027",
                    pageFinder
                )
                viewModel.startLink(this@OfficialAccountActivity, this@OfficialAccountActivity)
            } else {
                val alertDialog = MuxAlertDialog(
                    title = getString(R.string.official_gne_unverified),
                    content = getString(R.string.official_gne_unverified_content),
                    actionButtonModels = listOf(
                        ActionButtonModel.SimpleActionButtonModel(
                            resources.getString(R.string.official_error_checkaccount),
                            { true },
                            true,
                            R.attr.color_primary
                        )
                    )
                )

                alertDialog.show(supportFragmentManager, "GneCheckDialog")
            }
            // Cleared after either branch, so the next event is judged only on a freshly set flag.
            VerifyFlagHolder.verifyFlag = false
        }
    }

    private fun bindCreatorData(officialShopCreatorData: GetShopCreatorData) {
        // Order matters here. bindTtInfoCard sets viewModel.status, which bindTipsBar reads, and
        // bindTipsBar hides updateAccountTip before it decides whether to show it again.
        bindTtInfoCard(officialShopCreatorData)
        bindTipsBar(officialShopCreatorData)
        // Shows the bottom tips bar only when officialBindingTips is non-empty.
        bindTips(officialShopCreatorData)

        // 设置条款提示
        binding.firstTipView.setTips(officialShopCreatorData.tips)

        // Runs after bindTtInfoCard and is its inverse: rightAccountCard shows only when
        // officialCreatorInfo is null, while ttCard shows only when it is set.
        updateInfoCardVisibility(officialShopCreatorData)

        bindActionButtons(officialShopCreatorData)

        bindKycTip(officialShopCreatorData)
    }

    private fun updateInfoCardVisibility(officialShopCreatorData: GetShopCreatorData) {
        // 根据是否有 ttUserInfo 来决定抖音信息卡片的可见性
        val hasTtUserInfo = officialShopCreatorData.officialCreatorInfo != null
        binding.rightAccountCard.root.visibility = if (hasTtUserInfo) View.GONE else View.VISIBLE
    }

    /**
     * Fills the linked-account card from officialCreatorInfo. When that is null the card is hidden
     * and viewModel.status is left unchanged.
     */
    private fun bindTtInfoCard(getOfficialShopCreatorData: GetShopCreatorData) {
        val ttUserInfo = getOfficialShopCreatorData.officialCreatorInfo
        if (ttUserInfo != null) {
            val ttCard = binding.ttCard
            // Reset to status_def before bindTtCardStatus, which overwrites it for each listed
            // user status. An unlisted status keeps status_def, with the tag and description left
            // invisible.
            viewModel.status = "status_def"
            ttCard.tag.visibility = View.INVISIBLE
            ttCard.description.visibility = View.INVISIBLE

            val usersCountryInfo = getOfficialShopCreatorData.shopCreators.firstOrNull()
            usersCountryInfo?.creator?.creatorId

            bindTtCardStatus(getOfficialShopCreatorData)

            // 设置头像
            ttCard.avatarImage.loadWithOptions(
                ImageOptions.build {
                    placeholder(R.drawable.ic_avatar_placeholder)
                    urls(listOf(getOfficialShopCreatorData.officialCreatorInfo?.avatarUrl ?: ""))
                    // The 10dp corner radius is converted with the system display metrics and
                    // rounded to whole pixels. For example, at density 2.75 it becomes 27.5, which
                    // rounds to 28.
                    roundingParams(RoundingParams.fromCornersRadius(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            10f,
                            Resources.getSystem().displayMetrics
                        ).roundToInt().toFloat()
                    ))
                }
            )

            // 设置文本内容
            ttCard.expiredInfo.apply {
                val placeholder = root.context.getString(R.string.tt_info_empty)
                // A null or empty field shows the tt_info_empty placeholder instead of a blank
                // line.
                text1.text = if (TextUtils.isEmpty(ttUserInfo?.nickname)) placeholder else ttUserInfo?.nickname
                text2.text = if (TextUtils.isEmpty(ttUserInfo?.uniqId)) placeholder else ttUserInfo?.uniqId
                text3.text = if (TextUtils.isEmpty(ttUserInfo?.openId)) placeholder else ttUserInfo?.openId
                text4.text = if (TextUtils.isEmpty(ttUserInfo?.phone)) placeholder else ttUserInfo?.phone
                // boundTime is read as seconds. A missing or non-positive value shows the
                // placeholder instead of a date.
                val linkedTime = usersCountryInfo?.boundTime ?: 0L
                if (linkedTime > 0L) {
                    text5.text =
                        formatDateTime(linkedTime)
                } else {
                    text5.text = placeholder
                }
            }

            // 显示抖音信息卡片
            ttCard.root.visibility = View.VISIBLE

        } else {
            // 隐藏抖音信息卡片
            binding.ttCard.root.visibility = View.GONE
        }
    }

    /**
     * Resets and refills the top tips bar. It is hidden first, may be shown again by the first
     * creator's reason, and may then be overwritten by the upgrade tip.
     */
    private fun bindTipsBar(officialShopCreatorData: GetShopCreatorData) {
        val inflateTips = binding.topTipsBar
        inflateTips.hide()

        val current = officialShopCreatorData.shopCreators.firstOrNull()
        // The instruction is matched by comparing its title with the
        // instruction_update_account_key resource string. When nothing matches, titleView gets the
        // default text.
        val variablesDescription = officialShopCreatorData.instructions.firstOrNull {
            it.title == getString(R.string.instruction_update_account_key)
        }
        variablesDescription?.let {
            binding.titleView.text = variablesDescription.content
        } ?: run { binding.titleView.text = getString(R.string.instruction_update_account_default) }

        current?.reason?.let { tips ->
            EmptyCheck.ifNotEmpty(tips) { content ->
                this@OfficialAccountActivity.bindRichTipsContent(content)
            }
        }

        // Style by status: pending gives 2, failed gives 1, abnormal gives 0, and any other status
        // or no creator gives 2. The upgrade tip below forces style 1.
        binding.topTipsBar.style = (
            when (current?.userStatus) {
                UserStatus.USER_PENDING -> 2
                UserStatus.USER_FAILED -> 1
                UserStatus.USER_ABNORMAL -> 0
                else -> 2
            }
        )

        // Pending and failed creators never receive the upgrade tip.
        val shouldUpdate = when (current?.userStatus) {
            UserStatus.USER_PENDING, UserStatus.USER_FAILED -> false
            else -> true
        }

        // The upgrade tip shows only for a bound account that cannot unlink, is not pending or
        // failed, and whose card status is not "status_wait". It relies on bindTtInfoCard having
        // already run and set viewModel.status, so bindCreatorData must keep that call first.
        if (shouldUpdate && officialShopCreatorData.officialCreatorInfo != null && current?.unableUnbindReason?.isNotEmpty() == true && viewModel.status != "status_wait") {
            // Replaces whatever content the reason set, since setContent and show are applied to
            // the same bar.
            binding.topTipsBar.style = 1
            binding.topTipsBar.show()

            var tipContent = AppStrings.updateAccountTip().toString()

            // When the current language tag is ms, a newline is appended to the tip text before it
            // is set.
            if (ServiceLocator.getService(
                    ILanguageManage::class.java,
                    "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
                ).getCurrentLanguageTag() == "ms"
            ) {
                tipContent += "\n"
            }

            binding.topTipsBar.setContent(
                tipContent,
                null,
                AppStrings.updateAccountAction().toString()
            ) {
                openUpdatePage(officialShopCreatorData)
            }

            // Logged each time the upgrade tip is bound, so every qualifying creator emission logs
            // it again.
            onShowEvent("module") {
                put("module_name", "existing_upgrade_toptip")
            }
        }
    }

    /**
     * Sets the card's tag text and colours from the first creator's userStatus, and writes the
     * matching viewModel.status that bindTipsBar reads next. A null creator or an unlisted status
     * leaves the tag as bindTtInfoCard left it.
     */
    private fun bindTtCardStatus(getOfficialShopCreatorData: GetShopCreatorData) {
        val layoutBinding = binding.ttCard
        val shopCreator = getOfficialShopCreatorData.shopCreators.firstOrNull()
        when (shopCreator?.userStatus) {
            UserStatus.USER_WAITING_TO_BE_VERIFIED ->
                // 实名认证中
                {
                    viewModel.status = "status_wait"
                    // 标签：实名认证中
                    layoutBinding.tag.text = layoutBinding.root.context.getString(R.string.status_wait_verify)
                    // A null colour skips the setter, so the tag keeps its previous colour. The
                    // same applies to every colour lookup below.
                    getColorByAttr(layoutBinding.root.context, R.attr.color_warning_bg)
                        ?.let { color ->
                            layoutBinding.tag.setTagBackgroundColor(color.toInt())
                        }
                    getColorByAttr(layoutBinding.root.context, R.attr.color_warning)
                        ?.let { color ->
                            layoutBinding.tag.setTagTextColor(color.toInt())
                        }
                    layoutBinding.tag.visibility = View.VISIBLE

                    // 提示文案：xxx 次之内完成
                    val numberOfRetries = shopCreator?.pendingEffectiveLeftTime ?: 0
                    // Negative counts are clamped to 0, and the number shown is one more than the
                    // count. Two left shows 3 with verify_remaining_times; 0 or -1 shows 1 with
                    // verify_last_chance.
                    val resultForRetries = if (numberOfRetries < 0) 0 else numberOfRetries
                    val messageToDisplay = if (resultForRetries > 0) {
                        R.string.verify_remaining_times
                    } else {
                        R.string.verify_last_chance
                    }

                    layoutBinding.description.text = String.format(
                        layoutBinding.root.context.getString(messageToDisplay),
                        resultForRetries + 1
                    )
                    layoutBinding.description.visibility = View.VISIBLE
                }

            UserStatus.USER_SEMI_BOUND ->
                // 标签：半绑定
                {
                    viewModel.status = "status_semibound"
                    layoutBinding.tag.text = AppStrings.semiBoundTag()
                    getColorByAttr(layoutBinding.root.context, R.attr.color_warning_bg)
                        ?.let { color ->
                            layoutBinding.tag.setTagBackgroundColor(color.toInt())
                        }
                    getColorByAttr(layoutBinding.root.context, R.attr.color_warning)
                        ?.let { color ->
                            layoutBinding.tag.setTagTextColor(color.toInt())
                        }
                    layoutBinding.tag.visibility = View.VISIBLE
                }

            UserStatus.USER_PENDING -> {
                viewModel.status = "status_pending"
                // 标签：审核中
                layoutBinding.tag.text = layoutBinding.root.context.getString(R.string.account_details_verification_status_in_review)
                getColorByAttr(layoutBinding.root.context, R.attr.color_warning_bg)
                    ?.let { color ->
                        layoutBinding.tag.setTagBackgroundColor(color.toInt())
                    }
                getColorByAttr(layoutBinding.root.context, R.attr.color_warning)
                    ?.let { color ->
                        layoutBinding.tag.setTagTextColor(color.toInt())
                    }
                layoutBinding.tag.visibility = View.VISIBLE
            }

            UserStatus.USER_FAILED -> {
                // USER_FAILED writes status_pending, the same value as USER_PENDING, but with
                // error colours on the tag.
                viewModel.status = "status_pending"
                // 标签：实名认证失败
                layoutBinding.tag.text = AppStrings.failedTag()
                getColorByAttr(layoutBinding.root.context, R.attr.color_error_bg)
                    ?.let { color ->
                        layoutBinding.tag.setTagBackgroundColor(color.toInt())
                    }
                getColorByAttr(layoutBinding.root.context, R.attr.color_error)
                    ?.let { color ->
                        layoutBinding.tag.setTagTextColor(color.toInt())
                    }
                layoutBinding.tag.visibility = View.VISIBLE
            }
            UserStatus.USER_ACTIVE -> {
                viewModel.status = "status_linked"
                // 标签：已绑定
                layoutBinding.tag.text = layoutBinding.root.context.getString(R.string.account_details_verification_status_verified)
                getColorByAttr(layoutBinding.root.context, R.attr.color_success_bg)
                    ?.let { color ->
                        layoutBinding.tag.setTagBackgroundColor(color.toInt())
                    }
                getColorByAttr(layoutBinding.root.context, R.attr.color_success)
                    ?.let { color ->
                        layoutBinding.tag.setTagTextColor(color.toInt())
                    }
                layoutBinding.tag.visibility = View.VISIBLE
            }
            UserStatus.USER_ABNORMAL -> {
                viewModel.status = "status_suspended"
                // 标签：已暂停
                layoutBinding.tag.text = layoutBinding.root.context.getString(R.string.suspended)
                getColorByAttr(layoutBinding.root.context, R.attr.color_danger_bg)
                    ?.let { color ->
                        layoutBinding.tag.setTagBackgroundColor(color.toInt())
                    }
                getColorByAttr(layoutBinding.root.context, R.attr.color_danger)
                    ?.let { color ->
                        layoutBinding.tag.setTagTextColor(color.toInt())
                    }
                layoutBinding.tag.visibility = View.VISIBLE
            }

            else -> {
            }
        }
    }

    /**
     * An empty or missing tips list leaves the bottom tips bar's visibility as it was.
     */
    private fun bindTips(officialShopCreatorData: GetShopCreatorData) {
        val partnersLoginPlatformContent = officialShopCreatorData.officialBindingTips
        EmptyCheck.ifNotEmpty(partnersLoginPlatformContent) { content ->
            this@OfficialAccountActivity.bindTipsRichText(content)
        }
    }

    private fun bindTipsRichText(richText: List<SellerRichText>) {
        binding.bottomTipsBar.show()
        // The bottom tips are limited to five lines and drawn in style 1.
        binding.bottomTipsBar.setMaxLinesAndStyle(5, 1)
        binding.bottomTipsBar.setIconRes(R.drawable.ic_tips_info)
        binding.bottomTipsBar.setTipsContent {
            this@OfficialAccountActivity.bindTipsContent(richText, this)
        }
    }

    private fun bindRichTipsContent(content: List<SellerRichText>) {
        binding.topTipsBar.show()
        binding.topTipsBar.setTipsContent {
            this@OfficialAccountActivity.bindTipsContent(content, this)
        }
    }

    /**
     * Converts each seller rich text to the common form and renders it into the bar's text view.
     * bindBannerTipContent does the same conversion.
     */
    private fun bindTipsContent(richText: List<SellerRichText>, textView: MuxTextView) {
        RichTextRenderer.render(textView, richText.map { it.toCommonRichText() })
    }

    private fun bindActionButtons(officialShopCreatorData: GetShopCreatorData) {
        // 检查是否有抖音绑定信息
        val ttUserInfo = officialShopCreatorData.officialCreatorInfo
        val isTtBound = ttUserInfo != null
        if (isTtBound) {
            val userInfo = officialShopCreatorData.shopCreators.firstOrNull()
            val requestNewMark = userInfo?.unableUnbindReason?.isEmpty() ?: true
            val requestNewCountryCode = userInfo?.action == CreatorAction.UNBIND
            // This reduces to !requestNewMark && !requestNewCountryCode, so the unlink button
            // hides only when unableUnbindReason is non-empty and the action is not UNBIND. No
            // reason shows the button; a reason combined with UNBIND shows it too.
            val unbindingStatus = !requestNewMark && (requestNewMark || !requestNewCountryCode)
            binding.secondButton.visibility = if (unbindingStatus) View.GONE else View.VISIBLE
            // Divider heights are converted from dp with the system display metrics, so 24dp at
            // density 3 becomes 72px.
            binding.frameLayout.visibility = View.GONE
            // 调整高度为 24dp
            binding.dividerView.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).roundToInt()
            )
            // 显示解绑按钮，隐藏关联按钮
            binding.secondButton.setOnClickListener(
                UnlinkClickListener(
                    300L,
                    this,
                    requestNewMark,
                    requestNewCountryCode,
                    officialShopCreatorData
                )
            )
        } else {
            binding.secondButton.visibility = View.GONE
            binding.frameLayout.visibility = View.VISIBLE
            // 调整高度为 114dp
            binding.dividerView.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 114f, Resources.getSystem().displayMetrics).roundToInt()
            )
            // 显示关联按钮，隐藏解绑按钮
            binding.firstButton.setOnClickListener(LinkNowClickListener(300L, this, officialShopCreatorData))
        }
    }

    /**
     * canUnLink chooses between confirmation content with unlink and cancel buttons, and a
     * read-only text explaining why unlinking is blocked. Both go into the same MuxSheet with a
     * close action.
     */
    internal fun showUnlinkSheet(
        canUnLink: Boolean,
        officialShopCreatorData: GetShopCreatorData
    ) {
        // The listeners and the close action are created before the sheet exists, so they share
        // this holder, which is filled just before show. Until then, the close action's get()
        // returns null and does nothing.
        val sheetDialog = AtomicReference<MuxSheet?>()

        val content: View
        if (canUnLink) {
            // 可以解绑时的确认弹框

            onShowEvent("popup") {
                put("popup_name", "unlink_check")
            }

            // 先同步创建文本内容
            val alertDialogContentBinding = LinkAccountConfirmUnlinkBinding.inflate(
                layoutInflater
            )

            // The five fixed consequences are numbered 1 to 5 by hand; extra unbind tips continue
            // from 6 in bindUnlinkTips.
            alertDialogContentBinding.confirmText1.text = String.format("1. " + getString(R.string.unlink_consequence_1))
            alertDialogContentBinding.confirmText2.text = String.format("2. " + getString(R.string.unlink_consequence_2))
            alertDialogContentBinding.confirmText3.text = String.format("3. " + getString(R.string.unlink_consequence_3))
            alertDialogContentBinding.confirmText4.text = String.format("4. " + getString(R.string.unlink_consequence_4))
            alertDialogContentBinding.confirmText5.text = String.format("5. " + getString(R.string.unlink_consequence_5))

            val sGetShopCreatorData = officialShopCreatorData.shopCreators.firstOrNull()

            // If unbindTips is null, neither branch runs and confirmTextExtra keeps its layout
            // visibility. An empty list hides it.
            sGetShopCreatorData?.unbindTips?.let { unlinkTips ->
                EmptyCheck.ifNotEmpty(unlinkTips) { tips ->
                    bindUnlinkTips(alertDialogContentBinding, tips)
                }?.otherwise {
                    // 无数据时隐藏额外说明
                    hideUnlinkTextExtra(alertDialogContentBinding)
                }
            }

            alertDialogContentBinding.unlinkBtn.setOnClickListener(
                UnlinkConfirmClickListener(
                    300L,
                    sheetDialog,
                    this@OfficialAccountActivity,
                    officialShopCreatorData
                )
            )
            alertDialogContentBinding.cancelBtn.setOnClickListener(
                UnlinkCancelClickListener(300L, sheetDialog, this@OfficialAccountActivity)
            )
            content = alertDialogContentBinding.root
        } else {
            // 解绑禁止的弹框

            onShowEvent("popup") {
                put("popup_name", "unable_unlink")
            }

            val sGetShopCreatorData = officialShopCreatorData.shopCreators.firstOrNull()
            val alertInfoList = sGetShopCreatorData?.unbindTips ?: emptyList()

            val spannableStringBuilder = SpannableStringBuilder()
            // Without tips, the text comes from unable_unlink_content filled with maxCount and
            // remainCount. Each defaults to 3 when remainData or the field is missing, so no
            // remainData gives 3 and 3.
            if (alertInfoList.isEmpty()) {
                val creatorRemainCondition = officialShopCreatorData.remainData
                val maxNumber = creatorRemainCondition?.maxCount ?: 3
                val remainNumber = getRoleRemainCount(officialShopCreatorData)
                val template = resources.getString(R.string.unable_unlink_content)
                val formatString = String.format(
                    template,
                    maxNumber,
                    remainNumber
                )
                spannableStringBuilder.append(formatString)
            } else {
                alertInfoList.forEachIndexed { index, richText ->
                    spannableStringBuilder.append(richText.toStyledText())
                    // Tips are joined with newlines and none after the last, so three tips produce
                    // two line breaks.
                    if (index != alertInfoList.size - 1) {
                        spannableStringBuilder.append("\n")
                    }
                }
            }

            // 设置内边距（上16，左右12，下50）
            val paddingSide = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
            val paddingTop = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
            val paddingBottom = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                50f,
                Resources.getSystem().displayMetrics
            ).roundToInt()

            content = MuxTextView(this@OfficialAccountActivity).apply {
                setMuxFont(51)
                text = spannableStringBuilder
                // Set so that clickable spans in the styled tips respond to taps.
                movementMethod = ClickableSpanMovementMethod
                setPadding(paddingSide, paddingTop, paddingSide, paddingBottom)
            }
        }

        val bodyContent = MuxSheet.Builder()
            .setContentView(content)
            .setCompactNavBar(true)
            .setVariant(1)
            .setNavActions(
                MuxNavBar.NavActions()
                    .withCenter(
                        ListItemBuilder()
                            .withTitle(
                                resources.getString(R.string.unlink_title)
                            )
                    )
                    .addEndActions(
                        ActionBuilder()
                            .setIcon(
                                muxIcon {
                                    setIconRes(R.drawable.ic_close)

                                    // 设置图标大小
                                    val size16 = TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        16f,
                                        Resources.getSystem().displayMetrics
                                    ).roundToInt()

                                    setWidth(size16)
                                    setHeight(size16)
                                }
                            )
                            .setOnClickListener {
                                sheetDialog.get()?.dismissAllowingStateLoss()
                            }
                    )
            )
            .build()

        // Must be set before show so the close action and the confirm and cancel listeners can
        // reach the sheet through the shared holder.
        sheetDialog.set(bodyContent)

        bodyContent.show(supportFragmentManager, "ConfirmUnlinkDialog")
    }

    /**
     * The last confirmation before unlinking. popupName tags both the show event and the two
     * button-click events.
     */
    internal fun showSecondCheckDialog(officialShopCreatorData: GetShopCreatorData, popupName: String) {
        onShowEvent("popup") {
            put("popup_name", popupName)
        }
        val message = resources.getString(R.string.unlink_second_check_content)
        val imageUrl = MuxAlertDialog.getResourceUri(resources, R.drawable.img_unlink_warning)
        val confirmButton = ActionButtonModel.SimpleActionButtonModel(
            getString(R.string.unlink_confirm),
            {
                // Unlinking is requested only when the first creator has a creatorId, but the
                // click is logged either way. Both button lambdas return true.
                officialShopCreatorData.shopCreators.firstOrNull()?.creator?.creatorId?.let {
                    viewModel.unlinkShopCreator(it)
                }
                onButtonClickEvent("unlink") {
                    put("type", "popup")
                    put("popup_name", popupName)
                }
                true
            },
            true,
            R.attr.color_danger
        )
        val cancelButton = ActionButtonModel.SimpleActionButtonModel(
            getString(R.string.cancel),
            {
                onButtonClickEvent("cancel") {
                    put("type", "popup")
                    put("popup_name", popupName)
                }
                true
            },
            false
        )
        val alertDialog = MuxAlertDialog(
            coverUri = imageUrl,
            content = message,
            actionButtonModels = listOf(confirmButton, cancelButton)
        )
        alertDialog.show(supportFragmentManager, "SecondCheckDialog")
    }

    /**
     * Falls back to 3 when remainData or remainCount is missing; the value is narrowed with toInt.
     */
    private fun getRoleRemainCount(getShopCreatorData: GetShopCreatorData): Int {
        return getShopCreatorData.remainData?.remainCount?.toInt() ?: 3
    }

    /**
     * The tip shows only when officialInstructions has a non-empty title. Otherwise secondTipView
     * is left as it was.
     */
    private fun bindKycTip(creatorData: GetShopCreatorData) {
        val identity = creatorData.accountBindInstruction
        identity?.officialInstructions?.let { kycConfigData ->
            if (!kycConfigData.title.isNullOrEmpty()) {
                binding.secondTipView.show()

                // Passes the title together with a 12dp value converted to pixels with the system
                // display metrics.
                binding.secondTipView.bindTitle(
                    kycConfigData.title ?: "",
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).roundToInt(),
                )
                binding.secondTipView.setTips(kycConfigData.content)
            }
        }
    }

    /**
     * Collects the tips, the first creator's name and id, and the nickname or its placeholder,
     * then opens OfficialUpdateActivity. A missing creator gives an empty name and a null id.
     */
    internal fun openUpdatePage(officialShopCreatorData: GetShopCreatorData) {
        val sGetShopCreatorData = officialShopCreatorData.shopCreators.firstOrNull()

        val termTexts = officialShopCreatorData.tips
        val creatorName = sGetShopCreatorData?.creator?.creatorName ?: ""
        val ttUserInfo = officialShopCreatorData.officialCreatorInfo
        val nickname = ttUserInfo?.nickname ?: getString(R.string.tt_info_empty)
        val creatorId = sGetShopCreatorData?.creator?.creatorId

        OfficialUpdateActivity.start(this, termTexts, creatorName, nickname, creatorId)
    }

    private fun showBanners(bannerList: List<LoopBannerData>?) {
        // A null or empty list leaves the banner as it is; commit is called only after new data
        // has been set.
        if (bannerList != null && bannerList.size > 0) {
            val banner = binding.bannerView
            banner.setDataList(bannerList)
            banner.commit(true)
        }
    }

    private fun navigateToNewPage(initData: GetShopCreatorData) {
        NewOfficialAccountActivity.start(this, initData)
    }

    /**
     * Used for error.tips from the state subscription. It forces style 0, unlike the status-based
     * style in bindTipsBar.
     */
    private fun showBannerTips(displayVideoContent: List<SellerRichText>) {
        binding.topTipsBar.show()
        binding.topTipsBar.style = 0
        binding.topTipsBar.setTipsContent {
            this@OfficialAccountActivity.bindBannerTipContent(displayVideoContent, this)
        }
    }

    private fun bindBannerTipContent(richText: List<SellerRichText>, textView: MuxTextView) {
        RichTextRenderer.render(textView, richText.map { it.toCommonRichText() })
    }

    private fun hideUpdateTips() {
        binding.topTipsBar.hide()
    }

    /**
     * The input is in seconds and is scaled to milliseconds, so 90 becomes 90000, before DateUtils
     * formats a calendar built in the default time zone.
     */
    private fun formatDateTime(dateTime: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dateTime * 1000L
        return DateUtils.formatDate(calendar)
    }

    private fun hideUnlinkTextExtra(binding: LinkAccountConfirmUnlinkBinding) {
        binding.confirmTextExtra.hide()
    }

    private fun bindUnlinkTips(binding: LinkAccountConfirmUnlinkBinding, unlinkTips: List<SellerRichText>) {
        binding.confirmTextExtra.show()
        // 额外说明接在固定的 5 条之后编号
        val numberedTips = unlinkTips.mapIndexed { index, richText ->
            val commonRichText = richText.toCommonRichText()
            // The first extra tip becomes "6.", the second "7.", and so on; copy keeps every other
            // rich-text field of the converted item.
            commonRichText.copy(originText = "${index + 6}. ${commonRichText.originText}")
        }
        RichTextRenderer.render(binding.confirmTextExtra, numberedTips)
    }

    companion object {
        /**
         * Static, so it outlives any single activity instance. start writes it, and the INIT
         * status of a created instance consumes and clears it. Data that is never consumed stays
         * until the next start or setInitData call overwrites it.
         */
        private var pendingInitData: GetShopCreatorData? = null

        fun setInitData(data: GetShopCreatorData?) {
            pendingInitData = data
        }

        /**
         * Stores the init data before launching, so it is in place when the new instance reaches
         * INIT. Tracking params are copied only when the context is a ScopeHolder.
         */
        fun start(context: Context, initData: GetShopCreatorData?) {
            setInitData(initData)
            val intent = Intent(context, OfficialAccountActivity::class.java)
            val trackNode = context as? ScopeHolder
            if (trackNode != null) {
                intent.addTrackParamsToIntent(trackNode)
            }
            context.startActivity(intent)
        }
    }
}
