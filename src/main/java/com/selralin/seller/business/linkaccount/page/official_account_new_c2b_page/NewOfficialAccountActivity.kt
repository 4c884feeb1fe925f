/*
 * Runs the screen where a seller links, inspects and unlinks the organizational creator account of
 * a shop. onCreate builds the layout and banner, then observeData subscribes to slices of
 * NewOfficialAccountState and to app-wide event-bus events. The LinkStatus value decides what each
 * state change does, from toggling the loading view to opening a choose-type, choose-link-type,
 * information-check, OTP, unlink or result sheet. Page data flows from the officialShopCreatorData
 * slice into bindData, which fills the account card, tip bars, instruction list and buttons. Open
 * sheets live in fields that this class and listeners such as BindExistingConfirmClickListener
 * dismiss and null, and the companion object holds the data handed over by start and the latest
 * bind instructions.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import assem.viewmodel.createOwnerProvider as assemOwnerProvider
import assem.viewmodel.createStoreOwnerProvider as assemStoreProvider
import assem.viewmodel.createViewModelClassProvider as assemViewModelKey
import assem.viewmodel.createDefaultArgsProvider as emptyViewModelParams
import com.alvabex.lib.track.TrackParams
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils.getColorByAttr
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountChooseTypeBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountConfirmUnlinkBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountInformationCheckSheetBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountLinkEstablishedAccountSheetBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialMainActivityNewBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOtpPulseSheetBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountRadioButtonLayoutBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountResultPageBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountUsernameSelectSheetBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import com.bytedance.i18n.magellan.pulse.dialog.PulseAlertDialog
import com.bytedance.i18n.magellan.pulse.dialog.ActionButtonModel as PulseDialogButton
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.powerlist.RichTextItemView
import com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.powerlist.ThingKnowItemViewSmall
import com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.powerlist.TingKnowItemView
import com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm.NewOfficialAccountViewModel
import com.selralin.seller.business.linkaccount.page.official_account_page.OfficialUpdateActivity
import com.selralin.seller.business.linkaccount.page.official_account_page.OfficialVerifyActivity
import account.binding.LinkStatus
import account.binding.NewLinkAccountError
import account.binding.NewLoopBannerData
import account.binding.NewOfficialAccountState
import analytics.events.onButtonClickEvent
import analytics.events.onShowEvent
import app.albedor.PageTrackable
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.richtext.RichTextRenderer
import app.tracking.addTrackParamsToIntent
import app.verify4.VerifyCache as OfficialAccountRefreshEvent
import app.verify4.VerifyFlagHolder
import app.verify4.VerifyReporter as OfficialUnLinkEvent
import app.datetime.DateUtils
import app.language.LanguageManager as ILanguageManage
import app.registry.ServiceRegistry as ServiceLocator
import com.facebook.drawee.generic.RoundingParams
import i18n.AppStrings
import kotlinx.coroutines.Dispatchers
import linkaccount.ui.PulseSheetStack
import linkaccount.ui.addButtonsWithSpacing
import linkaccount.ui.createActionButton
import linkaccount.ui.toCommonRichText
import linkaccount.ui.toStyledText
import linkevents.BridgeMethodNames
import linkevents.CloseEvent
import linkevents.DismissSheetEvent
import logging.Logger2 as Logger
import mux.spans.MovementMethods as ClickableSpanMovementMethod
import navaction.CenterNavAction
import ui.pulsenav.PulseNavBar
import navaction.IconNavAction
import orbu.state.UserStatus
import richtext.wrapper.RichTextElement
import richtext.wrapper.RichTextParagraph
import richtext.wrapper.RichTextSection
import res.R
import seller.AccountBindInstruction
import seller.CheckResultMsg
import seller.GetShopCreatorData
import seller.TTUserInfo
import seller.VerifyOrgAccountData
import seller.data.RichText
import seller.data.StyleText
import sl.LifecycleTracker
import stateview.bindRetry
import stateview.track
import tasks.AsyncTaskRunner as EmptyCheck
import trackcore.ScopeHolder
import ui.drawable2.muxIcon
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * getPopupId and fillTrackParams come from PageTrackable. The sheet fields and viewModel are
 * public so listener classes in this package can reach them through the activity reference they
 * receive.
 */
class NewOfficialAccountActivity : AbsActivity(), IVMSubscriber, PageTrackable {

    /**
     * Assigned in onCreate before anything else touches the views; every subscriber and sheet
     * method reads it, so none of them may run before onCreate has inflated it.
     */
    lateinit var binding: LinkAccountOfficialMainActivityNewBinding

    /**
     * Created lazily through AssemVMLazy on first access, which happens in observeData; the last
     * argument passes the built model through unchanged.
     */
    val viewModel: NewOfficialAccountViewModel by AssemVMLazy(
        assemViewModelKey(NewOfficialAccountViewModel::class),
        AssemblyNameSupplier(NewOfficialAccountViewModel::class),
        emptyViewModelParams(),
        assemOwnerProvider(),
        assemStoreProvider(),
        DefaultViewModelFactorySupplier(this),
        { it },
    )

    /**
     * Replaced with a fresh binding each time showChooseLinkTypeSheet runs. The selection and
     * DismissSheetEvent observers are registered only once but read this field, so they always act
     * on the most recently built sheet. showUserNameErrorTips checks isInitialized because it can
     * run before any such sheet exists.
     */
    lateinit var establishedAccountSheetBinding: LinkAccountLinkEstablishedAccountSheetBinding

    // The choose-type sheet (create an org account or link an established one).
    var sheet: PulseSheet? = null

    // The sheet that picks the established org account to link.
    var chooseTypeSheet: PulseSheet? = null

    // The information check sheet of the org account being bound.
    var bottomSheet: PulseSheet? = null

    /**
     * Stays null until an account is picked. The selection observer stores the bridge's chosen
     * name, or an empty string when the bridge holds none, and an error-state rebuild back-fills
     * it from the bridge as well.
     */
    var selectedUserName: String? = null

    /**
     * Filled by bindData through getRemainConditionCount and inserted into the unlink success
     * description; it is 0 until the first page data has been bound.
     */
    private var remainingCount: Int = 0

    // Latest creator data read by the help action, which is added to the nav bar once.
    private var helpActionData: GetShopCreatorData? = null

    /**
     * Points at the Continue button of the latest choose-link-type sheet. The selection observer
     * enables the button through this field instead of capturing it, so after a rebuild it reaches
     * the new button, not one from a closed sheet.
     */
    private var linkTypeConfirmButton: M4BButton? = null

    /**
     * Keeps the selection observer to one registration per activity; without it each rebuild of
     * the choose-link-type sheet would add another observer and every pick would run the update
     * several times.
     */
    private var selectionObserverAdded = false

    /**
     * Same one-time guard for the DismissSheetEvent and CloseEvent observers that
     * showChooseLinkTypeSheet registers.
     */
    private var linkTypeEventsObserved = false

    /**
     * Identifies this page to the popup handling as "link_official_account".
     */
    override fun getPopupId(): String = "link_official_account"

    @CallSuper
    override fun fillTrackParams(params: TrackParams) {
        // The PageTrackable implementation is named explicitly with super<PageTrackable>; because
        // of @CallSuper, an override in a subclass is expected to call this one.
        super<PageTrackable>.fillTrackParams(params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle callback in this class reports to LifecycleTracker first and only then
        // calls the superclass.
        LifecycleTracker.trackCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // The binding is inflated from the activity's own layoutInflater and its root becomes the
        // content view before any view below is configured.
        binding = LinkAccountOfficialMainActivityNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The only start action is a back icon, and tapping it finishes the activity.
        binding.navBar.setNavActions(
            MuxNavBar.NavActions().addStartActions(
                ActionBuilder()
                    .setIconRes(R.drawable.ic_back)
                    .setEnabled(true)
                    .setOnClickListener { finish() }
            )
        )
        // The banner gets its item layout and a BannerViewBinder before initUiConfig, so it is set
        // up before showBanner hands it data on INIT.
        binding.bannerView.setItemLayoutId(R.layout.link_account_official_banner_item_new)
        binding.bannerView.setIBindData(BannerViewBinder())
        binding.bannerView.initUiConfig()
        // Subscriptions are registered last, after the binding and banner exist, because their
        // callbacks write to those views.
        observeData()
    }

    /**
     * The banner is destroyed after super.onDestroy; the binding field still holds the views at
     * that point.
     */
    override fun onDestroy() {
        LifecycleTracker.trackDestroy(this)
        super.onDestroy()
        binding.bannerView.destroy()
    }

    override fun onStart() {
        LifecycleTracker.trackStart(this)
        super.onStart()
    }

    override fun onPause() {
        LifecycleTracker.trackPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.trackResume(this)
        super.onResume()
        // Each sheet still held by PulseSheetStack recalculates its layout when the page comes
        // back to the foreground.
        PulseSheetStack.sheets.forEach { obj -> obj.refreshLayout() }
    }

    override fun onStop() {
        LifecycleTracker.trackStop(this)
        // The superclass call is routed through callSuperOnStop rather than made directly here.
        callSuperOnStop()
    }

    /**
     * Public wrapper whose only work is the superclass onStop.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    /**
     * Sends a show event of the given type with page_name set; every call in this class passes
     * "page" as the type.
     */
    fun trackPageShow(pageName: String, type: String) {
        onShowEvent(this, type) {
            put("page_name", pageName)
        }
    }

    /**
     * Sends a button-click event whose click target is the given name, with this activity as the
     * tracking source.
     */
    fun trackButtonClick(clickFor: String) {
        onButtonClickEvent(this, clickFor)
    }

    private fun onDialogDismiss(dialog: DialogInterface) {
    }

    /**
     * Registers four view-model subscriptions and three app-wide event observers; a fourth and
     * fifth event observer are added later by showChooseLinkTypeSheet.
     */
    private fun observeData() {
        // Watches five state fields at once; the status picks a branch, while the other four
        // values feed the branches that need them.
        viewModel.selectSubscribe(
            NewOfficialAccountState::status,
            NewOfficialAccountState::bannerList,
            NewOfficialAccountState::error,
            NewOfficialAccountState::orgAccounts,
            NewOfficialAccountState::verifyOrgResult
        ) { status, bannerList, errorInfo, orgAccounts, verifyOrgResult ->
            Logger.d("NewOfficialAccountActivity", "status change " + status)
            when (status) {
                // On INIT the banner is shown, then the page either uses data handed over through
                // start or asks the model to load it.
                LinkStatus.INIT -> {
                    showBanner(bannerList)
                    // Data handed over by start is applied once and then cleared, so a later INIT
                    // goes to fetchPageData instead of reusing it.
                    val data = shopCreatorData
                    if (data == null) {
                        viewModel.fetchPageData()
                    }
                    if (data != null) {
                        viewModel.applyInitData(data)
                        shopCreatorData = null
                    }
                }
                // Loading only clears the title and shows the spinner; the content views keep
                // their current visibility.
                LinkStatus.LOADING -> {
                    // An empty center item clears the title while loading, so nothing stale
                    // shows.
                    binding.navBar.updateCenterAction(ListItemBuilder())
                    binding.stateView.showLoading()
                }
                // A failed action hides the spinner and shows the error message as a toast; a null
                // or empty message shows no toast.
                LinkStatus.FAIL -> {
                    binding.stateView.hideLoading()
                    if (!TextUtils.isEmpty(errorInfo?.message)) {
                        showToast(this@NewOfficialAccountActivity, errorInfo?.message)
                    }
                }
                // A success can still carry a message, which is shown as a toast the same way as
                // on failure.
                LinkStatus.SUCCESS -> {
                    binding.stateView.hideLoading()
                    if (!TextUtils.isEmpty(errorInfo?.message)) {
                        showToast(this@NewOfficialAccountActivity, errorInfo?.message)
                    }
                }
                // After a successful link the information check sheet is closed and its reference
                // cleared, so later dismiss callbacks find null.
                LinkStatus.LINK_TT_SUCCESS -> {
                    binding.stateView.hideLoading()
                    trackPageShow("bind_existing_creator_org_account_success_page", "page")
                    bottomSheet?.dismissAllowingStateLoss()
                    bottomSheet = null
                }
                // The page-level failure hides the tip bar, scroll content and container, clears
                // the title and binds a retry that loads the page again.
                LinkStatus.PAGE_FAIL -> {
                    binding.tipBar.hide()
                    binding.scrollView.visibility = View.GONE
                    binding.containerLayout.visibility = View.GONE
                    binding.navBar.updateCenterAction(ListItemBuilder())
                    binding.stateView.bindRetry { viewModel.fetchPageData() }
                    binding.stateView.track("official account page")
                }
                // Once the page loads, the spinner goes away and the title is restored.
                LinkStatus.PAGE_SUCCESS -> {
                    binding.stateView.hideLoading()
                    binding.navBar.updateCenterAction(
                        ListItemBuilder().withTitle(
                            resources.getString(R.string.official_account_title)
                        )
                    )
                }
                // A pending page hides the spinner and hands over to the model's pending check.
                LinkStatus.PAGE_PENDING -> {
                    binding.stateView.hideLoading()
                    viewModel.checkPendingStatus()
                }
                LinkStatus.BIND_FAIL -> {
                    binding.stateView.hideLoading()
                    // Only error code 98001001 gets the retry button in the failure dialog; any
                    // other code gets cancel alone.
                    showLinkFailedDialog(errorInfo?.code == 98001001, errorInfo?.message.toString())
                }
                // Lists the org accounts that can be linked; a null list stops the branch after
                // hiding the spinner, so no sheet opens.
                LinkStatus.GET_ORG_SUCCESS -> {
                    binding.stateView.hideLoading()
                    Logger.d("NewOfficialAccountActivity", "orgAccounts change")
                    if (orgAccounts == null) {
                        return@selectSubscribe
                    }
                    // Accounts are keyed by uniqId; entries without one are skipped and a repeated
                    // uniqId keeps the later entry, so two accounts named "a" and "b" give two
                    // keys while two named "a" give one.
                    val accountMap = mutableMapOf<String, TTUserInfo>()
                    for (info in orgAccounts) {
                        val userName = info.uniqId
                        if (userName != null) {
                            accountMap[userName] = info
                        }
                    }
                    // The bridge's earlier pick is cleared so the fresh sheet starts with nothing
                    // selected.
                    BridgeMethodNames.setSelectedName(null)
                    showChooseLinkTypeSheet(
                        0,
                        accountBindInstruction?.linkExistAccountRules?.title
                            ?: "Please provide the user name of the organizational account to link.",
                        accountBindInstruction?.linkExistAccountRules?.content ?: emptyList(),
                        accountMap
                    )
                }
                // A bonded account reopens the same sheet with errorState 1 and the error's
                // bonedTips; the bridge pick is not cleared here, so the sheet can back-fill the
                // previously chosen name.
                LinkStatus.BONDED -> {
                    binding.stateView.hideLoading()
                    Logger.d("NewOfficialAccountActivity", "orgAccounts change")
                    if (orgAccounts == null) {
                        return@selectSubscribe
                    }
                    val accountMap = mutableMapOf<String, TTUserInfo>()
                    for (info in orgAccounts) {
                        val userName = info.uniqId
                        if (userName != null) {
                            accountMap[userName] = info
                        }
                    }
                    // Without bind instructions the fixed English prompt and an empty rule list
                    // are used.
                    showChooseLinkTypeSheet(
                        1,
                        accountBindInstruction?.linkExistAccountRules?.title
                            ?: "Please provide the user name of the organizational account to link.",
                        accountBindInstruction?.linkExistAccountRules?.content ?: emptyList(),
                        accountMap,
                        errorInfo?.bonedTips ?: emptyList()
                    )
                }
                // When the org accounts can't be fetched the sheet still opens, but with an empty
                // map, which disables the link-established option.
                LinkStatus.GET_ORG_FAILED -> {
                    binding.stateView.hideLoading()
                    if (!TextUtils.isEmpty(errorInfo?.message)) {
                        showToast(this@NewOfficialAccountActivity, errorInfo?.message)
                    }
                    BridgeMethodNames.setSelectedName(null)
                    showChooseLinkTypeSheet(
                        0,
                        accountBindInstruction?.linkExistAccountRules?.title
                            ?: "Please provide the user name of the organizational account to link.",
                        accountBindInstruction?.linkExistAccountRules?.content ?: emptyList(),
                        emptyMap()
                    )
                }
                // The information check sheet opens only when user info, verify status and verify
                // data are all present; otherwise only the spinner is hidden.
                LinkStatus.VERIFY_ORG_SUCCESS -> {
                    binding.stateView.hideLoading()
                    val userInfo = verifyOrgResult?.userInfo
                    val verifyStatus = verifyOrgResult?.verifyStatus
                    val verifyData = verifyOrgResult?.verifyOrgAccountData
                    if (userInfo != null && verifyStatus != null && verifyData != null) {
                        showVerifyAccountSheet(userInfo, verifyStatus, verifyData)
                    }
                }
                // A finished bind shows the success result page with its local icon.
                LinkStatus.BIND_SUCCESS -> {
                    binding.stateView.hideLoading()
                    trackPageShow("bind_org_account_success_page", "page")
                    showResultPage(
                        getString(R.string.link_success_popup_title),
                        getString(R.string.link_success_popup_desc),
                        null,
                        R.drawable.ic_link_success
                    )
                }
                // A bind awaiting review shows the reviewing result page instead.
                LinkStatus.BIND_AUTH -> {
                    binding.stateView.hideLoading()
                    trackPageShow("shopname_reviewing_page", "page")
                    showResultPage(
                        getString(R.string.TT_linkaccount_creationapp6),
                        getString(R.string.TT_linkaccount_creationapp7),
                        null,
                        R.drawable.ic_shop_name_reviewing
                    )
                }
                // The unlink result text is formatted with remainingCount, so a stored count of 2
                // puts 2 into the description.
                LinkStatus.UNLINK_SUCCESS -> {
                    binding.stateView.hideLoading()
                    TextUtils.isEmpty(errorInfo?.message)
                    trackPageShow("unlink_official_account_success_page", "page")
                    showResultPage(
                        getString(R.string.TT_linkaccount_creationapp8),
                        String.format(getString(R.string.TT_linkaccount_creationapp9), remainingCount),
                        null,
                        R.drawable.ic_unlink_success
                    )
                }
                else -> {
                }
            }
            // Runs after every status branch: the error's tips are shown when present, otherwise
            // the top tips list is hidden.
            EmptyCheck.ifNotEmpty(errorInfo?.tips) { showTopTips(it) }
                .otherwise { showTopTips(emptyList()) }
        }
        // Every OTP change hides the spinner, including a change to null.
        viewModel.selectSubscribe(NewOfficialAccountState::otpData) { otp ->
            Logger.d("NewOfficialAccountActivity", "otp change")
            binding.stateView.hideLoading()
            // The sheet needs both the user name and the code; a partial OTP only hides the
            // spinner.
            val username = otp?.username
            val code = otp?.otp
            if (username != null && code != null) {
                showOtpSheet(username, code)
            }
        }
        // Page data drives the help action, the stored instructions and the whole page binding; a
        // null value changes nothing.
        viewModel.selectSubscribe(NewOfficialAccountState::officialShopCreatorData) { data ->
            Logger.d("NewOfficialAccountActivity", "officialShopCreatorData change")
            if (data == null) {
                return@selectSubscribe
            }
            // The help action is added only when the creator data carries instructions; with
            // none, the nav bar is left as it is.
            if (data.officialInstructions.isNotEmpty()) {
                // The help action is added only on the first data carrying instructions; later
                // data replaces helpActionData, and the existing action reads that field, so it
                // always opens the latest data.
                val firstHelp = helpActionData == null
                helpActionData = data
                if (firstHelp) {
                    binding.navBar.addEndAction(
                        ActionBuilder()
                            .setIconRes(R.drawable.ic_question)
                            .setEnabled(true)
                            .setOnClickListener {
                                NewOfficialTermExplanationFragment.show(this@NewOfficialAccountActivity, helpActionData ?: data)
                            }
                    )
                }
            }
            // Stored in the companion so the sheets opened later, including from the GNE check
            // event, can read the current instructions.
            accountBindInstruction = data.accountBindInstruction
            // The scroll content is made visible before bindData fills it, reversing the hiding
            // done on PAGE_FAIL or the refresh event.
            binding.scrollView.visibility = View.VISIBLE
            bindData(data)
        }
        // Listens to the verify result together with the page data so the verify screen can
        // receive the page tips.
        viewModel.selectSubscribe(
            NewOfficialAccountState::verifyResult,
            NewOfficialAccountState::officialShopCreatorData
        ) { verifyInfo, data ->
            if (verifyInfo != null && verifyInfo.code == 0 && verifyInfo.ttUserInfo != null && verifyInfo.verifyResponse != null) {
                // Launch needs code 0 with both the user info and verify response present; the
                // page tips fall back to an empty list when no data has arrived.
                OfficialVerifyActivity.start(
                    this@NewOfficialAccountActivity,
                    verifyInfo.authCode,
                    data?.tips ?: emptyList(),
                    verifyInfo.ttUserInfo,
                    verifyInfo.verifyResponse
                )
                // Cleared right after launch; otherwise the same verifyInfo would open the screen
                // again when officialShopCreatorData changes.
                viewModel.clearVerifyResult()
            }
        }
        // The event bus comes from an application-scoped provider; each observer below is tied to
        // this activity at the STARTED state and delivered on Main.immediate.
        val eventBus = ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
        // A refresh event resets the page the same way as PAGE_FAIL does, then loads it again.
        eventBus.observeEvent(
            this, OfficialAccountRefreshEvent::class.java.name, Lifecycle.State.STARTED,
            Dispatchers.Main.immediate, false
        ) { _: OfficialAccountRefreshEvent ->
            Logger.d("NewOfficialAccountActivity", "observeEvent OfficialAccountRefreshEvent")
            binding.tipBar.hide()
            binding.scrollView.visibility = View.GONE
            binding.containerLayout.visibility = View.GONE
            binding.navBar.updateCenterAction(ListItemBuilder())
            viewModel.fetchPageData()
        }
        // An unlink event from elsewhere shows the same result page as the UNLINK_SUCCESS status.
        eventBus.observeEvent(
            this, OfficialUnLinkEvent::class.java.name, Lifecycle.State.STARTED,
            Dispatchers.Main.immediate, false
        ) { _: OfficialUnLinkEvent ->
            Logger.d("NewOfficialAccountActivity", "observeEvent OfficialUnLinkEvent")
            trackPageShow("unlink_official_account_success_page", "page")
            showResultPage(
                getString(R.string.TT_linkaccount_creationapp8),
                String.format(getString(R.string.TT_linkaccount_creationapp9), remainingCount),
                null,
                R.drawable.ic_unlink_success
            )
        }
        // The event carries no data; the static verifyFlag decides between the choose-type sheet
        // and the unverified alert.
        eventBus.observeEvent(
            this, VerifyFlagHolder::class.java.name, Lifecycle.State.STARTED,
            Dispatchers.Main.immediate, false
        ) { _: VerifyFlagHolder ->
            if (VerifyFlagHolder.verifyFlag) {
                // Both option texts come from the companion's stored instructions, so an event
                // before any page data gives empty lists.
                showChooseTypeSheet(
                    getString(R.string.TT_linkaccount_creationapp1),
                    getString(R.string.landingpage_linkcreate1),
                    accountBindInstruction?.createOrgAccountInstructions ?: emptyList(),
                    getString(R.string.landingpage_linkestablish1),
                    accountBindInstruction?.linkExistAccountInstructions ?: emptyList()
                )
            } else {
                // The alert has a single button that returns true and carries the primary color
                // attribute.
                MuxAlertDialog(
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
                ).show(supportFragmentManager, "GneCheckDialog")
            }
            // The flag is reset after either outcome, so the next event is read as unverified
            // unless it is set again.
            VerifyFlagHolder.verifyFlag = false
        }
    }

    /**
     * Binds one page-data snapshot to every section of the page.
     */
    private fun bindData(data: GetShopCreatorData) {
        // bindTtInfo runs first because bindCreatorStatus sets viewModel.status, which
        // renderCreatorState then checks against "status_wait".
        bindTtInfo(data)
        renderCreatorState(data)
        // Only shows the secondary bar when there are binding tips; an empty list leaves it
        // untouched.
        bindTips(data)
        // A missing instruction shows the top tips with an empty list.
        val richTexts = data.accountBindInstruction?.officialInstructions?.content ?: emptyList()
        // The status subscriber's final step also sets this list, so whichever of the two runs
        // last decides what the top list shows.
        showTopTips(richTexts)
        // The tip view gets the raw page tips, separate from the top rich-text list.
        binding.tipView.setTips(data.tips)

        // Hides the empty-account card whenever a user is linked.
        updateLinkButtonVisibility(data)

        // Buttons and their listeners are rebuilt from this snapshot, so the listeners capture
        // this data.
        renderAccountButtons(data)
        // May ask the model to reload common seller data; see refreshAccountState.
        refreshAccountState(data)

        // Stored for the unlink success text.
        remainingCount = getRemainConditionCount(data)
    }

    /**
     * 没有 shopCreator 且满足剩余条件时，如果店铺状态是 ACTIVE，刷新账号状态
     */
    private fun refreshAccountState(data: GetShopCreatorData?) {
        // Only runs when there are no shop creators and the remaining role condition is met; a
        // null data or a null isSatisfied skips the refresh.
        if (data?.shopCreators.isNullOrEmpty() && data?.remainData?.isSatisfied == true) {
            // The seller's common data is read again; the model publishes the seller state from
            // it.
            viewModel.refreshCommonDataAction()
        }
    }

    // 有提示内容时显示提示条
    private fun bindTips(data: GetShopCreatorData) {
        // The bar is shown with at most 5 lines, the info icon, and the tips rendered as rich
        // text.
        val tips = data.officialBindingTips
        EmptyCheck.ifNotEmpty(tips) { richText ->
            binding.secondaryTipBar.show()
            binding.secondaryTipBar.setMaxLinesAndStyle(5, 1)
            binding.secondaryTipBar.setIconRes(R.drawable.ic_tips_info)
            binding.secondaryTipBar.setTipsContent {
                RichTextRenderer.render(this, richText.map { it.toCommonRichText() })
            }
        }
    }

    /**
     * Fills the linked account card, or hides it when no user is linked.
     */
    private fun bindTtInfo(data: GetShopCreatorData) {
        val ttInfo = data.officialCreatorInfo
        if (ttInfo != null) {
            // run lets the card's views be named directly inside the block.
            binding.cardTtReauth.run {
                // Resets to the default status and hides the tag and tip first; bindCreatorStatus
                // then shows them again only for a known creator status, so stale values from a
                // previous bind never remain.
                viewModel.status = "status_def"
                // Both views go INVISIBLE rather than GONE, so they keep their space in the card.
                tag.visibility = View.INVISIBLE
                tipView.visibility = View.INVISIBLE
                // Only the first shop creator drives the link date, bound flag and status tag; an
                // empty list shows the default state.
                val shopCreator = data.shopCreators.firstOrNull()
                // Sets the tag, tip and viewModel.status from the first creator's status.
                bindCreatorStatus(data)
                // A null avatar URL becomes a single empty URL, leaving the placeholder; the 10dp
                // corner radius uses the system display metrics, not the activity's.
                avatarImage.loadWithOptions(
                    ImageOptions.build {
                        placeholder(R.drawable.ic_avatar_placeholder)
                        urls(listOf(ttInfo.avatarUrl ?: ""))
                        roundingParams(
                            RoundingParams.fromCornersRadius(
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics)
                            )
                        )
                    }
                )
                // Any null or empty field below shows this placeholder text instead.
                val undefinedText = root.context.getString(R.string.tt_info_empty)
                // The nickname uses the same placeholder rule as the detail rows.
                nickname.text = if (ttInfo.nickname.isNullOrEmpty()) undefinedText else ttInfo.nickname
                expiredInfo.apply {
                    // Rows one to four show uniqId, openId, phone and email in that order.
                    text1.text = if (ttInfo.uniqId.isNullOrEmpty()) undefinedText else ttInfo.uniqId
                    text2.text = if (ttInfo.openId.isNullOrEmpty()) undefinedText else ttInfo.openId
                    text3.text = if (ttInfo.phone.isNullOrEmpty()) undefinedText else ttInfo.phone
                    text4.text = if (ttInfo.email.isNullOrEmpty()) undefinedText else ttInfo.email
                    // A missing creator or a link time of 0 or less shows the "undefined" text
                    // instead of a date.
                    val boundTime = shopCreator?.boundTime ?: 0L
                    if (boundTime > 0L) {
                        // formatDate treats boundTime as seconds.
                        text5.text = formatDate(boundTime)
                    } else {
                        text5.text = undefinedText
                    }
                }
                // 已绑定店铺时隐藏这两项
                val isBound = shopCreator?.userStatus == UserStatus.USER_ACTIVE
                // A creator whose status is USER_ACTIVE hides the description and first icon; any
                // other status or a missing creator shows them.
                description.visibility = if (isBound) View.GONE else View.VISIBLE
                iconFirst.visibility = if (isBound) View.GONE else View.VISIBLE
                // The card itself is made visible only after all its parts are filled.
                root.visibility = View.VISIBLE
            }
        } else {
            // With no linked user the whole card is gone.
            binding.cardTtReauth.root.visibility = View.GONE
        }
    }

    // 根据创作者状态设置状态标签的文字和颜色
    private fun bindCreatorStatus(data: GetShopCreatorData) {
        // Maps the first creator's status to a tag text, color pair and viewModel.status value.
        binding.cardTtReauth.apply {
            val shopCreator = data.shopCreators.firstOrNull()
            // A missing creator or an unlisted status lands in the empty else, leaving the
            // defaults bindTtInfo set just before.
            when (shopCreator?.userStatus) {
                UserStatus.USER_WAITING_TO_BE_VERIFIED -> {
                    // A negative or missing count is clamped to 0, so the text never shows a
                    // count below 1.
                    val resumeTime = Integer.max(shopCreator.pendingEffectiveLeftTime ?: 0, 0)
                    // resumeTime 0 picks the last-chance string; any positive value picks the
                    // remaining-times string.
                    val stringId = if (resumeTime > 0) {
                        R.string.verify_remaining_times
                    } else {
                        R.string.verify_last_chance
                    }
                    // "status_wait" later stops renderCreatorState from showing the update-account
                    // prompt.
                    viewModel.status = "status_wait"
                    tag.apply {
                        setTagText(root.context.getString(R.string.status_wait_verify))
                        // Each color is applied only when the attribute resolves; a null result
                        // leaves the tag's current color.
                        getColorByAttr(root.context, R.attr.color_warning_bg)?.also {
                            setTagBackgroundColor(it)
                        }
                        getColorByAttr(root.context, R.attr.color_warning)?.also {
                            setTagTextColor(it)
                        }
                        visibility = View.VISIBLE
                    }
                    tipView.apply {
                        // The displayed count is resumeTime + 1, so a clamped value of 0 shows 1
                        // and picks the last-chance string; any positive resumeTime picks the
                        // remaining-times string, e.g. 2 shows 3.
                        text = String.format(root.context.getString(stringId), resumeTime + 1)
                        visibility = View.VISIBLE
                    }
                }
                // Semi-bound shows a warning tag from AppStrings and no tip line.
                UserStatus.USER_SEMI_BOUND -> {
                    viewModel.status = "status_semibound"
                    tag.apply {
                        setTagText(AppStrings.semiBoundTag())
                        getColorByAttr(root.context, R.attr.color_warning_bg)?.also {
                            setTagBackgroundColor(it)
                        }
                        getColorByAttr(root.context, R.attr.color_warning)?.also {
                            setTagTextColor(it)
                        }
                        visibility = View.VISIBLE
                    }
                }
                // Pending shows the in-review tag in warning colors.
                UserStatus.USER_PENDING -> {
                    viewModel.status = "status_pending"
                    tag.apply {
                        setTagText(root.context.getString(R.string.account_details_verification_status_in_review))
                        getColorByAttr(root.context, R.attr.color_warning_bg)?.also {
                            setTagBackgroundColor(it)
                        }
                        getColorByAttr(root.context, R.attr.color_warning)?.also {
                            setTagTextColor(it)
                        }
                        visibility = View.VISIBLE
                    }
                }
                // Failed also records "status_pending"; only the tag text and error colors tell it
                // apart from pending here.
                UserStatus.USER_FAILED -> {
                    viewModel.status = "status_pending"
                    tag.apply {
                        setTagText(AppStrings.failedTag())
                        getColorByAttr(root.context, R.attr.color_error_bg)?.also {
                            setTagBackgroundColor(it)
                        }
                        getColorByAttr(root.context, R.attr.color_error)?.also {
                            setTagTextColor(it)
                        }
                        visibility = View.VISIBLE
                    }
                }
                // An active creator is marked "status_linked" with a verified tag in success
                // colors.
                UserStatus.USER_ACTIVE -> {
                    viewModel.status = "status_linked"
                    tag.apply {
                        setTagText(root.context.getString(R.string.account_details_verification_status_verified))
                        getColorByAttr(root.context, R.attr.color_success_bg)?.also {
                            setTagBackgroundColor(it)
                        }
                        getColorByAttr(root.context, R.attr.color_success)?.also {
                            setTagTextColor(it)
                        }
                        visibility = View.VISIBLE
                    }
                }
                // An abnormal creator is marked "status_suspended" with a suspended tag in danger
                // colors.
                UserStatus.USER_ABNORMAL -> {
                    viewModel.status = "status_suspended"
                    tag.apply {
                        setTagText(root.context.getString(R.string.suspended))
                        getColorByAttr(root.context, R.attr.color_danger_bg)?.also {
                            setTagBackgroundColor(it)
                        }
                        getColorByAttr(root.context, R.attr.color_danger)?.also {
                            setTagTextColor(it)
                        }
                        visibility = View.VISIBLE
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Sets the instruction title, the reason tip bar and, when allowed, the update-account prompt.
     */
    private fun renderCreatorState(data: GetShopCreatorData) {
        binding.tipBar.hide()
        // Only the first creator is consulted; an empty list means no reasons and no prompt.
        val firstCreator = data.shopCreators.firstOrNull()
        // A null instruction or title falls back to the default update-account text.
        binding.descriptionText.text = data.accountBindInstruction?.officialInstructions?.title
            ?: getString(R.string.instruction_update_account_default)
        // The tip only becomes visible when the first creator has a non-empty reason list;
        // otherwise it stays hidden from the hide() call at the top of this method.
        firstCreator?.reason?.let { richTextTips ->
            EmptyCheck.ifNotEmpty(richTextTips) { richText: List<RichText> ->
                binding.tipBar.show()
                binding.tipBar.setTipsContent {
                    RichTextRenderer.render(this, richText.map { it.toCommonRichText() })
                }
            }
        }
        val status = firstCreator?.userStatus
        // Pending and any other or missing status both give style 2, failed gives 1 and abnormal
        // gives 0; the prompt below can still overwrite it with 1.
        binding.tipBar.style = when (status) {
            UserStatus.USER_PENDING -> 2
            UserStatus.USER_FAILED -> 1
            UserStatus.USER_ABNORMAL -> 0
            else -> 2
        }
        // pending and failed creators never get the update-account prompt
        val canShowUpdateTip = status != UserStatus.USER_PENDING && status != UserStatus.USER_FAILED
        // The prompt needs all four conditions: a linked TikTok user, a first creator that exists
        // and can't be unbound (a missing creator fails the check), and a view model not in
        // "status_wait".
        if (canShowUpdateTip && data.officialCreatorInfo != null && firstCreator?.unableUnbindReason?.isNotEmpty() == true &&
            viewModel.status != "status_wait"
        ) {
            // The prompt forces style 1 whatever the status branch chose.
            binding.tipBar.style = 1
            binding.tipBar.show()
            var content = AppStrings.updateAccountTip().toString()
            // Only for the language tag "ms" is a newline appended after the tip text, before the
            // action label is set.
            if (ServiceLocator.getService(
                    ILanguageManage::class.java,
                    "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
                ).getCurrentLanguageTag() == "ms"
            ) {
                content += "\n"
            }
            // The action opens the update screen with this snapshot's data.
            binding.tipBar.setContent(
                content,
                null,
                AppStrings.updateAccountAction().toString()
            ) {
                showCreatorData(data)
            }
            // A module show event is sent each time the prompt is displayed.
            onShowEvent(this, "module") {
                put("module_name", "update_account_tip")
            }
        }
    }

    /**
     * Fills the top instruction list from rich texts.
     */
    private fun showTopTips(list: List<RichText>) {
        val recyclerView = binding.powerList
        // An empty list hides the whole container, so no cells are registered or submitted.
        if (list.isNotEmpty()) {
            binding.listLayout.show()
            // Cells are registered on each non-empty call before the items are submitted.
            recyclerView.registerCells(TingKnowItemView::class.java)
            // Each rich text becomes one RichTextElement row, in the list's order.
            recyclerView.state.submitItems(list.map {
                RichTextElement(it)
            })
        } else {
            binding.listLayout.hide()
        }
    }

    /**
     * A null data argument also counts as no linked user, so the card is then shown.
     */
    private fun updateLinkButtonVisibility(data: GetShopCreatorData?) {
        // The empty-account card shows exactly when the TikTok user is null, the same condition
        // that selects the else branch of renderAccountButtons.
        binding.cardRightAccount.root.isGone = (data?.officialCreatorInfo != null)
    }

    /**
     * Chooses between the linked-account buttons and the link-now path.
     */
    private fun renderAccountButtons(data: GetShopCreatorData) {
        val ttUserInfo = data.officialCreatorInfo
        if (ttUserInfo != null) {
            val creator = data.shopCreators.firstOrNull()
            // isBound is true when there is no first creator, its reason list is null, or that
            // list is empty; a list holding one reason gives false.
            val isBound = creator?.unableUnbindReason?.isEmpty() ?: true
            val isUnbinding = creator?.action == state.CreatorAction.UNBIND
            // This reduces to isBound || isUnbinding: a creator with reasons and action UNBIND
            // still gives true, one with reasons and any other action gives false.
            val linkUnable = isBound || (!isBound && isUnbinding)
            // The OTP action button appears only for an org account; a missing creator or a null
            // flag hides it.
            binding.actionButton.isVisible = creator?.isOrgAccount == true
            binding.primaryButton.isVisible = true
            // The primary button's variant depends on whether the action button is showing: 0 when
            // it is hidden, 1 when it is shown.
            if (binding.actionButton.isGone) {
                binding.primaryButton.setButtonVariant(0)
            } else {
                binding.primaryButton.setButtonVariant(1)
            }
            // The unlink button is enabled exactly when linkUnable is true.
            binding.primaryButton.isEnabled = linkUnable

            // bottom spacer height follows which buttons are shown
            binding.learnMoreButton.isGone = true
            // With buttons shown the spacer is 24dp tall, converted with the system display
            // metrics and rounded.
            binding.middleLine.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics
                ).roundToInt()
            )

            // The OTP button asks the model for a code; the OTP subscription then opens the sheet.
            binding.actionButton.setOnClickListener(object : DebounceOnClickListener(300L) {
                override fun onDebounceClick(v: View?) {
                    trackButtonClick("get_org_account_otp")
                    viewModel.requestOrgAccountOtp()
                }
            })

            // The flag passed on equals linkUnable and picks the confirm-unlink content or the
            // cannot-unlink explanation.
            binding.primaryButton.setOnClickListener(object : DebounceOnClickListener(300L) {
                override fun onDebounceClick(v: View?) {
                    trackButtonClick("unlink")
                    showUnlinkSheet(isBound || isUnbinding, data)
                }
            })

            // The OTP entrance module is reported as shown on each bind with a linked user.
            onShowEvent(this, "module") {
                put("module_name", "get_org_otp_entrance")
            }
        } else {
            // Without a linked user both account buttons are hidden and only the link-now button
            // stays.
            binding.actionButton.isVisible = false
            binding.primaryButton.isVisible = false

            // bottom spacer height follows which buttons are shown
            binding.learnMoreButton.isVisible = true
            // The spacer grows to 114dp on this path.
            binding.middleLine.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 114f, Resources.getSystem().displayMetrics
                ).roundToInt()
            )

            // Link now passes this snapshot to the model's web URL event.
            binding.learnMoreButton.setOnClickListener(object : DebounceOnClickListener(300L) {
                override fun onDebounceClick(v: View?) {
                    trackButtonClick("link_now")
                    viewModel.sendWebUrlEvent(data)
                }
            })
        }
    }

    /**
     * Shows a result sheet with a title, description, an icon and one Got it button.
     */
    private fun showResultPage(
        title: String,
        description: String,
        imageUrl: List<String>?,
        emojiRes: Int?,
    ) {
        // The sheet is assigned only after the Got it lambda is built, so the lambda reads it
        // through this var; a tap before createSheet returns would find null and dismiss nothing.
        var resultSheet: PulseSheet? = null
        // The sheet takes a list of buttons; only one is added here.
        val buttons = mutableListOf<M4BButton>()
        // Got it closes the sheet through the var filled in below.
        val onGotIt: () -> Boolean = {
            resultSheet?.dismissAllowingStateLoss()
            // Closing the result reads the page again, so it shows the account as it now is.
            viewModel.fetchPageData()
            false
        }
        // The first argument to createActionButton is false here, while the sheets below pass
        // true.
        buttons.add(
            createActionButton(
                false,
                getString(R.string.got_it),
                onGotIt,
                this,
                null
            )
        )
        // Inflated without a parent; the sheet becomes its container.
        val view = LayoutInflater.from(this).inflate(R.layout.link_account_result_page, null, false)
        val resultBinding = LinkAccountResultPageBinding.bind(view)
        val actionContainer = resultBinding.actionContainer
        actionContainer.visibility = View.VISIBLE
        addButtonsWithSpacing(actionContainer, buttons)
        resultBinding.titleText.text = title
        resultBinding.descriptionText.text = description
        // A URL list takes precedence over the drawable; every caller in this class passes null
        // URLs, so the drawable is used.
        if (imageUrl != null) {
            linkaccount.ui.loadIconImage(resultBinding.resultIcon, imageUrl)
        } else if (emojiRes != null) {
            resultBinding.resultIcon.setBackgroundResource(emojiRes)
        }
        // The title is an empty string, the close icon just dismisses, and the default tag is
        // used.
        resultSheet = createSheet(view, "", null)
    }

    /**
     * Shows the sheet for choosing between creating an org account and linking an established one.
     */
    private fun showChooseTypeSheet(
        type: String,
        desc: String,
        terms: List<RichText>,
        confirmDesc: String,
        agreement: List<RichText>
    ) {
        // Any earlier choose-type sheet is closed first, so at most one is held in the field.
        sheet?.dismissAllowingStateLoss()
        sheet = null
        val itemsBuilder = mutableListOf<M4BButton>()
        val title = getString(R.string.link_account_choose_type_title)
        val continueText = getString(R.string.seller_center_continue_common)
        // Continue only dismisses the sheet and returns true; the chosen option's listener decides
        // what follows.
        itemsBuilder.add(
            createActionButton(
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
        // Continue starts disabled; the option listeners receive it, so picking an option can
        // enable it.
        itemsBuilder[0].isEnabled = false
        val view = LayoutInflater.from(this).inflate(R.layout.link_account_choose_type, null, false)
        val chooseBinding = LinkAccountChooseTypeBinding.bind(view)
        val createButton = chooseBinding.firstRadioBox
        val linkButton = chooseBinding.secondRadioBox
        // Same button object as itemsBuilder[0], handed to both option listeners.
        val confirmButton = itemsBuilder[0]
        createButton.text = desc
        linkButton.text = confirmDesc
        chooseBinding.titleText.visibility = View.VISIBLE
        chooseBinding.titleText.text = type
        // The layout is freshly inflated on each call, so the rows added here never pile up across
        // showings.
        addTipRows(chooseBinding.firstOptionLayout, terms)
        createButton.visibility = View.VISIBLE
        addTipRows(chooseBinding.secondOptionLayout, agreement)
        linkButton.visibility = View.VISIBLE
        // Each option clears the other's checked state, so at most one option is active at a
        // time; the option's Continue then creates or links.
        createButton.setOnClickListener(CreateAndLinkOptionClickListener(300L, chooseBinding, this, confirmButton))
        linkButton.setOnClickListener(LinkEstablishedOptionClickListener(300L, chooseBinding, this, confirmButton))
        val actionContainer = chooseBinding.thirdOptionLayout
        actionContainer.visibility = View.VISIBLE
        addButtonsWithSpacing(actionContainer, itemsBuilder)
        // The sheet opens at full height, which leaves room for the terms and agreement rows.
        sheet = createSheet(view, title, null, tag = "chooseTypeSheet")
        // The page show is reported after the sheet is shown.
        trackPageShow("link_org_account_choose_type_page", "page")
    }

    /**
     * Adds one row per tip to the container: a 3dp dot followed by the rendered rich text. An
     * empty list adds nothing. Existing rows are not cleared, so calling this twice duplicates
     * them.
     */
    private fun addTipRows(container: LinearLayout, tips: List<RichText>) {
        // Each tip gets its own horizontal row, added in list order.
        tips.forEach { tip ->
            // 为每个提示创建一个水平布局
            val linearLayout = LinearLayout(container.context).apply {
                // Rows span the container's width and wrap their height.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.HORIZONTAL
            }

            // 设置标记的大小为3dp，转换为px
            val dotSize = toPx(container.context, 3)

            // 创建提示前的小标记
            val dotView = View(container.context).apply {
                // The dot is a square of dotSize pixels on each side.
                layoutParams = LinearLayout.LayoutParams(dotSize, dotSize).apply {
                    // Margins are 8dp start, 5dp top, 8dp end and none below, converted through
                    // toPx.
                    setMargins(toPx(context, 8), toPx(context, 5), toPx(context, 8), 0) // 设置外边距
                }
                // The dot's shape comes from the tip_dot drawable.
                background = ContextCompat.getDrawable(context, R.drawable.tip_dot)
            }

            // 创建提示文本的TextView
            val mtvTip = MuxTextView(container.context).apply {
                // Font 701 and the tip_text color give tip rows their text style.
                setMuxFont(701)
                setTextColorRes(R.color.tip_text)
                setBackgroundColor(Color.WHITE)
                // One tip is rendered per text view, after conversion with toCommonRichText.
                RichTextRenderer.render(this, listOf(tip.toCommonRichText()))
            }

            // 将标记和提示文本添加到水平布局中
            linearLayout.addView(dotView)
            // Dot first, then text, so the dot sits before the tip.
            linearLayout.addView(mtvTip)

            // 将水平布局添加到容器中
            container.addView(linearLayout)
        }
    }

    /**
     * Does nothing if the sheet binding has not been inflated yet. A null or empty list resets the
     * error text and the selection to normal; otherwise the tips are rendered and the sheet is
     * relaid out to fit them.
     */
    private fun showUserNameErrorTips(userNameErrorTips: List<RichText>?) {
        // Any Throwable from the rendering is caught and logged at info level, so the caller
        // continues.
        try {
            // The binding is lateinit; before the first choose-link-type sheet this call does
            // nothing.
            if (this::establishedAccountSheetBinding.isInitialized) {
                // A non-empty list is rendered into the error text and switches the picker to its
                // error background.
                EmptyCheck.ifNotEmpty(userNameErrorTips) { tipText: List<RichText> ->
                    RichTextRenderer.render(
                        establishedAccountSheetBinding.thirdText,
                        tipText.map { it.toCommonRichText() }
                    )
                    establishedAccountSheetBinding.fourthLayout.setBackgroundResource(R.drawable.user_name_spinner_error)
                    // The sheet relayouts so the new error lines fit.
                    chooseTypeSheet?.refreshLayout()
                }.otherwise {
                    // The null or empty case clears the text and returns the picker to its normal
                    // background, without relayout.
                    establishedAccountSheetBinding.thirdText.text = ""
                    establishedAccountSheetBinding.fourthLayout.setBackgroundResource(R.drawable.user_name_spinner_normal)
                }
            }
        } catch (e: Throwable) {
            Logger.i("NewOfficialAccountActivity", "Exception caught: ${e.message}")
        }
    }

    /**
     * Rebuilds the whole choose-link-type sheet on every call: it inflates a fresh binding,
     * replaces establishedAccountSheetBinding and chooseTypeSheet, and registers its event
     * observers once. A non-zero errorState reopens it with the existing-account option preselected and
     * the name picker shown in its error style.
     */
    private fun showChooseLinkTypeSheet(
        errorState: Int,
        userNameErrorString: String,
        userNameErrorTips: List<RichText>,
        existingCreators: Map<String, TTUserInfo>,
        newUserNameErrorTips: List<RichText> = emptyList()
    ) {
        // Set Default buttons
        val buttons = mutableListOf<M4BButton>()
        // The title is read before the button and view are built.
        val title = getString(R.string.link_established_sheet_title)

        // Continue passes true as the first argument, like the other sheet buttons that are
        // enabled later.
        buttons.add(createActionButton(
            true,
            getString(R.string.seller_center_continue_common),
            {
                // Continue only dismisses the sheet; the option's listener has set what it does.
                chooseTypeSheet?.let { PulseSheetStack.pop(it) }
                // The sheet is popped from PulseSheetStack before being dismissed, keeping the
                // stack in step with what is on screen.
                chooseTypeSheet?.dismissAllowingStateLoss()
                true
            },
            this,
            null))
        // Continue stays disabled until an account is picked. The selection observer enables it
        // again.
        buttons[0].isEnabled = false

        // A new layout is inflated on each call, so nothing from a previous sheet is reused.
        val view = LayoutInflater.from(this).inflate(R.layout.link_account_link_established_account_sheet, null, false)
        // Replaces the field, so every method reading it from now on works on this sheet.
        establishedAccountSheetBinding = LinkAccountLinkEstablishedAccountSheetBinding.bind(view)

        val linkCreatorButtonContainer = establishedAccountSheetBinding.radioFirst
        val bindButton = establishedAccountSheetBinding.radioSecond
        val errorTipText = establishedAccountSheetBinding.secondLayout
        val verifyExistingOrgErrorTipText = establishedAccountSheetBinding.thirdLayout
        val verifyExistingOrgEditErrorTipText = establishedAccountSheetBinding.fourthLayout
        val selectCreatorText = establishedAccountSheetBinding.secondText
        val userNameText = establishedAccountSheetBinding.firstText
        val confirmButton = buttons[0]
        // Stored so the once-registered selection observer can enable this sheet's Continue.
        linkTypeConfirmButton = confirmButton

        // The prompt text is the userNameErrorString argument, which the callers fill with the
        // instruction title.
        userNameText.text = userNameErrorString
        // The rule list is shown as small things-to-know rows.
        setThingsToKnow(establishedAccountSheetBinding, userNameErrorTips)
        linkCreatorButtonContainer.visibility = View.VISIBLE
        // Both error layouts start hidden on each build.
        errorTipText.visibility = View.GONE
        verifyExistingOrgErrorTipText.visibility = View.GONE
        establishedAccountSheetBinding.thirdText.text = ""  // reset the edit error text view
        // The picker starts in its normal style; errorState below can switch it to the error
        // style.
        verifyExistingOrgEditErrorTipText.setBackgroundResource(R.drawable.user_name_spinner_normal)

        // 没有可选的已有账号时禁用该选项
        if (existingCreators.isEmpty()) {
            // With no accounts the existing-account option is disabled and gets no listeners.
            linkCreatorButtonContainer.enable = false
        } else {
            linkCreatorButtonContainer.enable = true
            //选择认证账号
            verifyExistingOrgEditErrorTipText.setOnClickListener(
                DismissDialogClickListener(300, this, "chooseLinkTypeSheet", existingCreators)
            )

            // 用户选择账号后更新显示
            if (!selectionObserverAdded) {
                // Set before registering, so the observer is added only once per activity.
                selectionObserverAdded = true
                // The BridgeMethodNames event carries no data; the chosen name is read from its
                // static holder.
                ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
                    this, BridgeMethodNames::class.java.name, Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate, false
                ) { _: BridgeMethodNames ->
                    selectedUserName = BridgeMethodNames.getSelectedName() ?: ""
                    // Clears an earlier error before the new pick is shown.
                    showUserNameErrorTips(null)  // clear the tip when select a new account
                    establishedAccountSheetBinding.secondText.text = selectedUserName
                    establishedAccountSheetBinding.secondText.setTextColorRes(R.color.text_primary)
                    establishedAccountSheetBinding.fourthLayout.setBackgroundResource(R.drawable.user_name_spinner_normal)
                    // A pick enables Continue of whichever sheet is current through the stored
                    // field.
                    linkTypeConfirmButton?.isEnabled = true
                }
            }

            // The option listener receives the container, the Continue button and the account map.
            linkCreatorButtonContainer.setOnClickListener(
                VerifyExistOrgClickListener(300, this, linkCreatorButtonContainer, confirmButton, existingCreators)
            )
        }

        // The bind-existing option is always enabled, whether or not there are accounts.
        bindButton.enable = true
        // Its listener receives the option and Continue, like the existing-account listener above.
        bindButton.setOnClickListener(BindExistingClickListener(300, this, bindButton, confirmButton))

        //for errorState
        if (errorState != 0) {
            // The error state shows the picker in its error style with the new tips rendered below
            // it.
            verifyExistingOrgEditErrorTipText.setBackgroundResource(R.drawable.user_name_spinner_error)
            RichTextRenderer.render(
                establishedAccountSheetBinding.thirdText,
                newUserNameErrorTips.map { it.toCommonRichText() }
            )

            // Continue is disabled before the option is activated.
            confirmButton.isEnabled = false
            // The existing-account option is activated as if tapped; with no accounts it has no
            // listener, so nothing runs.
            linkCreatorButtonContainer.performClick()

            // 回填已选择的用户名
            val item = BridgeMethodNames.getSelectedName()
            // A name still held by the bridge is shown in the picker and stored as the selection.
            if (item != null) {
                selectCreatorText.text = item
                selectedUserName = item
                selectCreatorText.setTextColorRes(R.color.text_primary)
            }
        }

        val buttonContainer = establishedAccountSheetBinding.fifthLayout
        buttonContainer.visibility = View.VISIBLE
        // Buttons are added after the error-state handling has set Continue's enabled state.
        addButtonsWithSpacing(buttonContainer, buttons)

        // The tag "chooseLinkTypeSheet" matches the one given to DismissDialogClickListener.
        chooseTypeSheet = createSheet(view, title, null, tag = "chooseLinkTypeSheet", onClose = {
            // Resets the error text and the picker before the sheet goes away, so a later showing
            // does not start in the error style.
            showUserNameErrorTips(null)
            // The sheet is removed from the sheet stack before dismissing. After that, peek()
            // returns the sheet underneath, which is then shown again.
            chooseTypeSheet?.let { m ->
                PulseSheetStack.pop(m)
                m.dismissAllowingStateLoss()
            }
            chooseTypeSheet = null
            PulseSheetStack.peek()?.dialog?.show()
        })
        // The non-null assertion holds because createSheet returns a non-null sheet.
        PulseSheetStack.push(chooseTypeSheet!!)

        // track
        trackPageShow("link_established_account_choose_type_page", "page")

        // 刷新事件：清空错误提示
        val eventBus = ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
        // Both bus observers are registered on the first call only.
        if (!linkTypeEventsObserved) {
            linkTypeEventsObserved = true
            eventBus.observeEvent(
                this, DismissSheetEvent::class.java.name, Lifecycle.State.STARTED,
                Dispatchers.Main.immediate, false
            ) { _: DismissSheetEvent ->
                establishedAccountSheetBinding.thirdText.text = ""
                // A dismiss event shows the current sheet's dialog again and relayouts it after
                // clearing the error text.
                chooseTypeSheet?.dialog?.show()
                chooseTypeSheet?.refreshLayout()
            }
            // close sheet
            eventBus.observeEvent(
                this, CloseEvent::class.java.name, Lifecycle.State.STARTED,
                Dispatchers.Main.immediate, false
            ) { _: CloseEvent ->
                chooseTypeSheet?.let { PulseSheetStack.pop(it) }
                // A close event pops and dismisses the sheet but leaves the field set.
                chooseTypeSheet?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Cells are registered and the rules submitted as paragraphs on every call; an empty list
     * submits no rows.
     */
    private fun setThingsToKnow(binding: LinkAccountLinkEstablishedAccountSheetBinding, richTexts: List<RichText>) {
        binding.powerList.registerCells(ThingKnowItemViewSmall::class.java)
        binding.powerList.state.submitItems(richTexts.map { RichTextParagraph(it) })
    }

    /**
     * Public, with a list of user names to show as selectable rows.
     */
    fun showUsernameSelectSheet(usernames: List<String>) {
        // Shared with each row's listener and the close action, which all read it after
        // createSheet fills it.
        val bottomSheetRef = Ref.ObjectRef<PulseSheet?>()
        val list = ArrayList<M4BButton>()

        val view = LayoutInflater.from(this@NewOfficialAccountActivity).inflate(
            R.layout.link_account_username_select_sheet, null as ViewGroup?, false
        )
        val usernameBinding = LinkAccountUsernameSelectSheetBinding.bind(view)
        val usernameRadioGroup = usernameBinding.usernamesContainer

        // Track the currently selected row and its binding so a new click can clear the previous
        // selection; both start null, meaning nothing is selected.
        val selectedUsernameView = Ref.ObjectRef<View?>()
        val selectedUsername = Ref.ObjectRef<LinkAccountRadioButtonLayoutBinding?>()

        // One row per entry in list order; a repeated user name gives a repeated row.
        for (username in usernames) {
            val radioButtonView = LayoutInflater.from(this@NewOfficialAccountActivity).inflate(
                R.layout.link_account_radio_button_layout, usernameRadioGroup, false
            )
            val radioButtonBinding = LinkAccountRadioButtonLayoutBinding.bind(radioButtonView)
            val usernameText = radioButtonBinding.buttonText
            // The row is added to the group before its text and listener are set.
            usernameRadioGroup.addView(radioButtonView)
            usernameText.setText(username)
            // Each listener gets the shared selection refs, so one click can clear the row picked
            // before.
            radioButtonView.setOnClickListener(
                RadioButtonSelectListener(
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
        addButtonsWithSpacing(buttonGroup, list)

        // The sheet reference is filled only after createSheet returns; the close and click
        // listeners built earlier read it through this Ref, so they see null if triggered before
        // this assignment.
        bottomSheetRef.element = createSheet(
            view,
            getString(R.string.linkEstablish23),
            null,
            roundCorner = true,
            spacing = 24,
            onClose = {
                bottomSheetRef.element?.dismissAllowingStateLoss()
                bottomSheetRef.element = null
                // The choose sheet hidden for the picker is shown again.
                chooseTypeSheet?.dialog?.show()
            }
        )
        // Reported after the sheet is shown.
        trackPageShow("exist_org_account_list_page", "page")
    }

    /**
     * Shows the information check sheet in one of three modes chosen by orgAccountActionType:
     * "verify_failed", "verify_passed" or any other value.
     */
    private fun showVerifyAccountSheet(
        ttUserInfo: TTUserInfo,
        orgAccountActionType: String,
        verifyOrgAccountData: VerifyOrgAccountData
    ) {
        // Close icon: broadcast the dismissal, then close this sheet
        val dismissCallback = {
            val eventBus = ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            eventBus.postEvent(CloseEvent::class.java.name, CloseEvent, 0L)
            bottomSheet?.dismissAllowingStateLoss()
            bottomSheet = null
        }

        // The button's own action only dismisses the sheet; the passed and shop-name modes set a
        // listener on it below.
        val button = createActionButton(
            true,
            getString(R.string.linkEstablish18),
            { bottomSheet?.dismissAllowingStateLoss(); true },
            this@NewOfficialAccountActivity,
            null
        )
        // Single-button list for addButtonsWithSpacing.
        val buttons = mutableListOf<M4BButton>(button)

        val view = LayoutInflater.from(this@NewOfficialAccountActivity).inflate(
            R.layout.link_account_information_check_sheet, null as ViewGroup?, false
        )
        val checkSheetBinding = LinkAccountInformationCheckSheetBinding.bind(view)
        val checkEditTextLayout = checkSheetBinding.eighthRowLayout
        val checkTextViewLayout = checkSheetBinding.ninthRowLayout
        val confirmButton = buttons[0]
        val buttonLayout = checkSheetBinding.eleventhRowLayout
        val muxEditText = checkSheetBinding.inputField

        val checkResultLayout = checkSheetBinding.seventhRowLayout

        // Confirm starts disabled in every mode.
        confirmButton.setEnabled(false)
        // Rows show uniqId, nickname, openId and phone; the sixth row and second layout are
        // hidden.
        checkSheetBinding.firstRowText.setText(ttUserInfo.uniqId)
        checkSheetBinding.thirdRowText.setText(ttUserInfo.nickname)
        checkSheetBinding.fourthRowText.setText(ttUserInfo.openId)
        checkSheetBinding.fifthRowText.setText(ttUserInfo.phone)
        checkSheetBinding.sixthRowText.setVisibility(View.GONE)
        checkSheetBinding.secondRowLayout.setVisibility(View.GONE)

        // Failed verification lists the check results and hides the input; Confirm gets no
        // listener and nothing here enables it.
        if (orgAccountActionType == "verify_failed") {
            checkResultLayout.show()
            addCheckResultRows(checkSheetBinding, verifyOrgAccountData.checkResults)
            muxEditText.hide()
            checkEditTextLayout.hide()
            onShowEvent(this, "module") { put("module_name", "verify_failed") }
        } else {
            // A passed check hides results and input and binds Confirm to the bind-existing
            // listener.
            if (orgAccountActionType == "verify_passed") {
                checkResultLayout.hide()
                muxEditText.hide()
                confirmButton.setOnClickListener(BindExistingAccountClickListener(300L, this, ttUserInfo))
            } else {
                // Any other type asks for a shop name under a tip with a details link.
                checkResultLayout.show()
                val infoText = SpannableStringBuilder(resources.getString(R.string.shop_name_relationship_tip))
                // The "%s" placeholder is where the styled "view details" link is placed, after a
                // single space following the tip text.
                infoText.append(" ").append("%s")
                // The rich text pairs the tip with one StyleText that names a deep link and a
                // tracking key.
                val richText = RichText(
                    infoText.toString(),
                    listOf(
                        StyleText(
                            getString(R.string.view_details),
                            "brand-normal",
                            "ttseller://shop_name_relationship_sheet",
                            "view_details"
                        )
                    )
                )
                // The tip is shown as a single check row with no plain message.
                addCheckResultRows(
                    checkSheetBinding,
                    listOf(CheckResultMsg(false, null, richText))
                )
                muxEditText.show()
                // The shop name is limited to 30 characters.
                muxEditText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(30)))
                // The name listener gets the input field so it can read the typed shop name.
                confirmButton.setOnClickListener(BindExistingAccountWithNameClickListener(300L, this, ttUserInfo, muxEditText))
                onShowEvent(this, "module") { put("module_name", "shop_name_input") }
            }

            // The edit layout and terms row appear in both non-failed modes.
            checkEditTextLayout.show()
            // The terms line links to the terms of service page.
            addFirstRichText(
                checkSheetBinding,
                RichText(
                    getString(R.string.protocol_agreement),
                    listOf(
                        StyleText(
                            getString(R.string.terms_of_service),
                            "brand-normal",
                            "ttseller://webview?url=terms_of_service",
                            "sellerapp_settings_about_tos_text"
                        )
                    )
                )
            )
            // The first checkbox's toggle listener receives the action type, input, sheet binding
            // and Confirm.
            val firstCheckbox = checkSheetBinding.firstDivider
            firstCheckbox.setOnClickListener(
                InfoCheckSheetToggleListener(
                    300L,
                    orgAccountActionType,
                    muxEditText,
                    this,
                    checkSheetBinding,
                    confirmButton
                )
            )

            // A present affiliateConsent adds a second agreement row with its own toggle.
            val shopName = ttUserInfo.affiliateConsent
            if (shopName != null) {
                checkTextViewLayout.show()
                addSecondRichText(checkSheetBinding, shopName)
                val secondCheckbox = checkSheetBinding.secondDivider
                secondCheckbox.setOnClickListener(
                    InfoCheckSheetSelfToggleListener(
                        300L,
                        orgAccountActionType,
                        muxEditText,
                        this,
                        checkSheetBinding,
                        confirmButton
                    )
                )
            }

            // When there is no second agreement the second checkbox is pre-selected and hidden, so
            // the confirm button depends only on the first checkbox; otherwise both must be ticked.
            if (shopName == null) {
                // The selected state is what the toggles combine, so this counts as already
                // agreed.
                checkSheetBinding.secondDivider.setSelected(true)
                checkTextViewLayout.hide()
            }
        }

        buttonLayout.setVisibility(View.VISIBLE)
        // Buttons go in after the listeners are set.
        addButtonsWithSpacing(buttonLayout, buttons)
        // Stored in the field, unlike the username sheet, so the dismiss callbacks above can reach
        // it.
        bottomSheet = createSheet(view, getString(R.string.linkEstablish1), null, onClose = dismissCallback)
        // The page show follows the sheet display.
        trackPageShow("bind_org_account_info_confirm_page", "page")
    }

    /**
     * Confirm is enabled only when both flags are true: (true, false) disables it, (true, true)
     * enables it.
     */
    fun setConfirmEnabled(
        firstChecked: Boolean,
        secondChecked: Boolean,
        confirmButton: M4BButton
    ) {
        confirmButton.setEnabled(firstChecked and secondChecked)
    }

    /**
     * Puts one rich-text section into the first list.
     */
    private fun addFirstRichText(binding: LinkAccountInformationCheckSheetBinding, richText: RichText) {
        binding.firstList.registerCells(RichTextItemView::class.java)
        binding.firstList.state.submitItems(listOf(RichTextSection(richText)))
    }

    /**
     * Puts one rich-text section into the second list.
     */
    private fun addSecondRichText(binding: LinkAccountInformationCheckSheetBinding, richText: RichText) {
        binding.secondList.registerCells(RichTextItemView::class.java)
        binding.secondList.state.submitItems(listOf(RichTextSection(richText)))
    }

    /**
     * Old rows are removed first, so each call replaces the result list.
     */
    private fun addCheckResultRows(binding: LinkAccountInformationCheckSheetBinding, checkResultList: List<CheckResultMsg>) {
        binding.seventhRowLayout.removeAllViews()

        // One row per result, keeping the index to spot the last row.
        for ((index, checkResultMsg) in checkResultList.withIndex()) {
            val context = binding.root.context
            val rowLayout = LinearLayout(context)
            rowLayout.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            rowLayout.setOrientation(LinearLayout.HORIZONTAL)

            val indicator = View(context)
            // The indicator is 16dp square with an 8dp end margin.
            val indicatorParams = LinearLayout.LayoutParams(toPx(context, 16), toPx(context, 16))
            indicatorParams.setMarginEnd(toPx(context, 8))
            indicator.setLayoutParams(indicatorParams)

            // A null isPass counts as failed and gets the failed icon.
            val isSuccess = checkResultMsg.isPass == true
            indicator.setBackground(
                ContextCompat.getDrawable(
                    binding.root.context,
                    if (isSuccess) R.drawable.check_passed else R.drawable.check_failed
                )
            )

            // Padding of 8dp top and bottom on the indicator.
            indicator.setPadding(0, toPx(context, 8), 0, toPx(context, 8))

            val textView = MuxTextView(context)
            // Font 601 differs from the 701 used for tip rows.
            textView.setMuxFont(601)
            textView.setTextColorRes(R.color.tip_text)
            textView.setBackgroundColor(Color.WHITE)

            // Rich text wins over the plain message; with neither, the row shows an empty string.
            val richMsg = checkResultMsg.richMsg
            if (richMsg != null) {
                RichTextRenderer.render(textView, listOf(richMsg.toCommonRichText()))
            } else {
                textView.setText(checkResultMsg.msg ?: "")
            }

            rowLayout.addView(indicator)
            rowLayout.addView(textView)

            // Every row but the last gets an 8dp bottom margin, so three rows give margins on the
            // first two.
            if (index != checkResultList.lastIndex) {
                val rowParams = rowLayout.getLayoutParams()
                (rowParams as LinearLayout.LayoutParams).bottomMargin = toPx(context, 8)
                rowLayout.setLayoutParams(rowParams)
            }

            // Rows are added in order.
            binding.seventhRowLayout.addView(rowLayout)
        }
    }

    /**
     * Shows the user name and one-time code with copy actions.
     */
    private fun showOtpSheet(textUsername: String, textOtp: String) {
        // The reference is created empty so the button lambdas can be built before the sheet
        // exists; it is filled only after createSheet returns, and a click before then finds null
        // and dismisses nothing.
        val sheet = Ref.ObjectRef<PulseSheet?>()
        // Inflated without a parent for the sheet.
        val view = LayoutInflater.from(this).inflate(R.layout.link_account_otp_pulse_sheet, null, false)
        LinkAccountOtpPulseSheetBinding.bind(view).apply {
            // Refresh closes this sheet and requests a new code; the OTP subscription then opens a
            // new sheet.
            primaryButton.text = getString(R.string.TT_linkaccount_creationapp4)
            primaryButton.setOnClickListener(object : DebounceOnClickListener(300L) {
                override fun onDebounceClick(v: View?) {
                    trackButtonClick("refresh_org_account_otp")
                    sheet.element?.dismissAllowingStateLoss()
                    sheet.element = null
                    viewModel.requestOrgAccountOtp()
                }
            })
            // The secondary button only closes the sheet.
            secondaryButton.text = getString(R.string.app_im_chats_endsession)
            secondaryButton.setOnClickListener(object : DebounceOnClickListener(300L) {
                override fun onDebounceClick(v: View?) {
                    trackButtonClick("close_org_account_otp_page")
                    sheet.element?.dismissAllowingStateLoss()
                    sheet.element = null
                }
            })
            messageText.run {
                text = textUsername
                // Each text view is sized to the measured pixel width of its own text, rounded to
                // the nearest pixel, so the copy button sits right after the value.
                layoutParams?.width = paint.measureText(textUsername).roundToInt()
            }
            // The code view uses the same width rule as the user name.
            codeText.run {
                text = textOtp
                layoutParams?.width = paint.measureText(textOtp).roundToInt()
            }
            hintText.run {
                visibility = View.VISIBLE
                // The hint text is fixed English, not a string resource.
                text =
                    "Enter the username and One-time password to login this account on TikTok. The One-time password will expire in 5 minutes."
            }
            // Tapping the title copies the user name.
            titleText.setOnClickListener(
                CopyUsernameClickListener(300L, this@NewOfficialAccountActivity, textUsername)
            )
            // Tapping the timer copies the code.
            timerText.setOnClickListener(
                CopyOtpClickListener(300L, this@NewOfficialAccountActivity, textOtp)
            )
            detailLayout.visibility = View.VISIBLE
            actionLayout.visibility = View.VISIBLE
        }
        // The sheet uses the default tag and a plain dismiss on close.
        sheet.element = createSheet(view, getString(R.string.otp_sheet_title), null)
        trackPageShow("org_account_otp_page", "page")
    }

    /**
     * Builds and shows a sheet with a close icon at its end and the given title; the close icon
     * runs [onClose], or just dismisses the sheet. [left] is the nav bar's start item when given.
     */
    private fun createSheet(
        cBinding: View,
        title: String?,
        left: IconNavAction?,
        roundCorner: Boolean = false,
        spacing: Int = 20,
        tag: String = "shopNameDialog",
        onClose: (() -> Unit)? = null,
    ): PulseSheet {
        // Lets the close action read the sheet built below.
        val sheetRef = Ref.ObjectRef<PulseSheet?>()
        val navActions = PulseNavBar.NavActions().apply {
            addEndActions(
                IconNavAction().setIcon(
                    muxIcon {
                        // The icon is spacing minus 4 dp square: the default 20 gives 16dp, the
                        // username sheet's 24 gives 20dp.
                        setIconRes(R.drawable.ic_close)
                        setWidth(toPx(this@NewOfficialAccountActivity, spacing - 4))
                        setHeight(toPx(this@NewOfficialAccountActivity, spacing - 4))
                    }
                ).setOnClick {
                    // A given onClose replaces the plain dismiss entirely, so it must close the
                    // sheet itself.
                    if (onClose != null) {
                        onClose()
                    } else {
                        sheetRef.element?.dismissAllowingStateLoss()
                    }
                }
            )
            // The start action and title are added only when given.
            left?.let { addStartActions(it) }
            title?.let { setCenterAction(CenterNavAction().setTitle(it)) }
        }
        sheetRef.element = PulseSheet.PulseSheetBuilder().apply {
            setContent(cBinding)
            // roundCorner picks variant 0, otherwise 1.
            setVariant(if (roundCorner) 0 else 1)
            setCompactLayout(true)
            setHideable(true)
            setCancelable(true)
            setNavActions(navActions)
            // Every sheet built here sends its dismissal to onDialogDismiss.
            setOnDismissListener { onDialogDismiss(it) }
        }.build()
        // Non-null because it was just assigned.
        val pulseSheet = sheetRef.element!!
        // Shown on the activity's fragment manager under the tag; callers get the sheet already
        // showing.
        pulseSheet.show(supportFragmentManager, tag)
        return pulseSheet
    }

    /**
     * Clears both choose-sheet references without dismissing the sheets.
     */
    fun resetSheets() {
        sheet = null
        chooseTypeSheet = null
    }

    /**
     * Rounds to the nearest pixel with the context's density: 3dp at density 2.75 gives 8.25 + 0.5
     * = 8.75, truncated to 8.
     */
    fun toPx(context: Context, dpi: Int): Int {
        return (dpi * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * A null or empty list leaves the banner as it was.
     */
    private fun showBanner(cList: List<NewLoopBannerData>?) {
        if (cList != null && cList.size > 0) {
            binding.bannerView.run {
                // Setting data and committing with true updates the banner in one step.
                setDataList(cList)
                commit(true)
            }
        }
    }

    /**
     * Converts a time in seconds to a date string.
     */
    private fun formatDate(time: Long): String {
        val dateCalendar = Calendar.getInstance().apply {
            // time is in seconds; multiplying by 1000 gives the milliseconds Calendar expects, so
            // 1_700_000_000 becomes 1_700_000_000_000.
            timeInMillis = 1000 * time
        }
        // Formatting is delegated to DateUtils with the calendar built above.
        return DateUtils.formatDate(dateCalendar)
    }

    /**
     * Opens the update screen for the linked account.
     */
    private fun showCreatorData(creatorData: GetShopCreatorData) {
        // Only the first shop creator is used; with none, the username falls back to an empty
        // string and the creator id to null.
        val shopCreator = creatorData.shopCreators.firstOrNull()
        // A null nickname falls back to the empty-info text.
        OfficialUpdateActivity.start(
            this,
            creatorData.tips,
            shopCreator?.creator?.creatorName ?: "",
            creatorData.officialCreatorInfo?.nickname ?: getString(R.string.tt_info_empty),
            shopCreator?.creator?.creatorId
        )
    }

    /**
     * Shows either the unlink confirmation or the cannot-unlink explanation in one sheet.
     */
    private fun showUnlinkSheet(isOfficial: Boolean, data: GetShopCreatorData) {
        // Shared with the unlink and cancel listeners and the close action.
        val muxSheet = Ref.ObjectRef<MuxSheet?>()
        val view: View
        // The official path lists five numbered consequences.
        if (isOfficial) {
            onShowEvent(this, "popup") { put("popup_name", "unlink_check") }
            val cBinding = LinkAccountConfirmUnlinkBinding.inflate(layoutInflater)
            view = cBinding.root
            cBinding.confirmText1.setText(String.format("1. " + getString(R.string.unlink_consequence_1)))
            cBinding.confirmText2.setText(String.format("2. " + getString(R.string.unlink_consequence_2)))
            cBinding.confirmText3.setText(String.format("3. " + getString(R.string.unlink_consequence_3)))
            cBinding.confirmText4.setText(String.format("4. " + getString(R.string.unlink_consequence_4)))
            cBinding.confirmText5.setText(String.format("5. " + getString(R.string.unlink_consequence_5)))
            // Null tips skip both renderers; a non-empty list is rendered and an empty one shows
            // the extra confirm text.
            val tips = data.shopCreators.firstOrNull()?.unbindTips
            if (tips != null) {
                EmptyCheck.ifNotEmpty(tips, UnlinkTipsRenderer(cBinding))?.otherwise {
                    ConfirmTextExtraShower(cBinding).invoke()
                }
            }
            // Unlink and cancel get the shared sheet ref, and unlink also gets the page data.
            cBinding.unlinkBtn.setOnClickListener(SecondCheckClickListener(300L, muxSheet, this, data))
            cBinding.cancelBtn.setOnClickListener(CancelClickListener(300L, muxSheet, this))
        } else {
            // The other path explains why unlinking is not possible.
            onShowEvent(this, "popup") { put("popup_name", "unable_unlink") }
            // A missing creator or tip list falls back to an empty list and takes the generic
            // condition text.
            val tips = data.shopCreators.firstOrNull()?.unbindTips ?: emptyList()
            val sb = SpannableStringBuilder()
            if (tips.isEmpty()) {
                // Without tips the text uses maxCount, default 3, and the remaining count, default
                // 3; maxCount 5 and remainCount 2 give 5 and 2.
                val requireSum = data.remainData?.maxCount ?: 3
                sb.append(
                    String.format(
                        resources.getString(R.string.unable_unlink_content),
                        requireSum,
                        getRemainConditionCount(data)
                    )
                )
            } else {
                // Tips are joined with a newline between them and none after the last.
                var i = 0
                for (tip in tips) {
                    sb.append(tip.toStyledText())
                    if (i != tips.size - 1) {
                        sb.append("\n")
                    }
                    i++
                }
            }
            view = MuxTextView(this).apply {
                // Font 51 for the explanation text.
                setMuxFont(51)
                text = sb
                // The link movement method is needed for links in the tips to respond to taps.
                movementMethod = ClickableSpanMovementMethod
                // Padding uses the system display metrics: 12, 16, 12 and 50 dp become left, top,
                // right and bottom pixels.
                setPadding(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).roundToInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).roundToInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, Resources.getSystem().displayMetrics).roundToInt()
                )
            }
        }
        // Both paths share the draggable sheet with the unlink title and a close icon.
        muxSheet.element = MuxSheet.Builder()
            .setContentView(view)
            .setDraggable(true)
            .setHeightMode(1)
            .setCompactNavBar(true)
            .setNavActions(
                MuxNavBar.NavActions()
                    .withCenter(ListItemBuilder().withTitle(resources.getString(R.string.unlink_title)))
                    .addEndActions(
                        ActionBuilder()
                            .setIconRes(R.drawable.ic_close)
                            .setOnClickListener { muxSheet.element?.dismissAllowingStateLoss() }
                    )
            )
            .build()
        // The tag "ConfirmUnlinkDialog" is shared by both branches.
        muxSheet.element?.show(supportFragmentManager, "ConfirmUnlinkDialog")
    }

    // Falls back to 3 when no remain count is present.
    private fun getRemainConditionCount(shopCreatorData: GetShopCreatorData) =
        shopCreatorData.remainData?.remainCount?.toInt() ?: 3

    /**
     * Shows the bind failure dialog, with a retry button only when allowed.
     */
    private fun showLinkFailedDialog(
        showRetryButton: Boolean,
        errorMessage: String,
    ) {
        onShowEvent(this, "popup") { put("popup_name", "bind_official_account_retry") }
        // Retry reports its click, then acts only when showRetryButton is true.
        val retryButton = PulseDialogButton.SimpleActionButtonModel(
            getString(R.string.error_page_btn_retry),
            {
                // Retry binds again with the org account's bind token.
                trackButtonClick("bind_official_account_retry")
                if (showRetryButton) {
                    viewModel.rebindOrgAccount()
                }
                true
            },
            true
        )
        // Cancel only reports the click.
        val cancelButton = PulseDialogButton.SimpleActionButtonModel(
            getString(R.string.app_im_chats_endsession),
            {
                trackButtonClick("bind_official_account_retry_cancel")
                true
            },
            false
        )
        // The title is fixed English; the list holds cancel and retry, or cancel alone.
        PulseAlertDialog(
            "Link Failed",
            errorMessage,
            actionButtonModels = if (showRetryButton) listOf<PulseDialogButton>(cancelButton, retryButton) else listOf<PulseDialogButton>(cancelButton),
        ).show(supportFragmentManager, "CreateRetryDialog")
    }

    /**
     * Companion state is shared by every instance and stays between activity launches.
     */
    companion object {
        /**
         * Set from each page data and read by sheets opened by later events.
         */
        var accountBindInstruction: AccountBindInstruction? = null

        // Data handed over before the page opens; consumed once on INIT.
        private var shopCreatorData: GetShopCreatorData? = null

        /**
         * Called by start; a null clears the held data.
         */
        fun setShopCreatorData(shopCreatorData: GetShopCreatorData?) {
            this.shopCreatorData = shopCreatorData
        }

        /**
         * Returns the held data; INIT reads the field directly.
         */
        fun getShopCreatorData() = shopCreatorData

        /**
         * Opens the page from any context, passing data through the companion.
         */
        fun start(context: Context, data: GetShopCreatorData?) {
            // Stored in the companion before the intent is built, so the data never travels in the
            // intent extras; a null argument clears what was held.
            setShopCreatorData(data)
            // Explicit intent for this activity.
            val intent = Intent(context, NewOfficialAccountActivity::class.java)
            // Track params are copied into the intent only when the caller's context carries them.
            val trackNode = context as? ScopeHolder
            // Only contexts that are ScopeHolder pass their track params.
            if (trackNode != null) {
                intent.addTrackParamsToIntent(trackNode)
            }
            // A non-activity context is passed to startActivity as is, without extra flags.
            context.startActivity(intent)
        }
    }
}
