/*
 * Shows the signed-in seller's account details (email, mobile, a linked connect entry) and the
 * rows that open password, two-step verification, account-closing and linked-shop flows. The
 * current account is fetched again from the account service on every read of `accountInfoModel`,
 * and `updateAccountInfo` fills the labels from it. It also tags each editable row with whether a
 * value is bound. The nested `AccountInfoOperator` runs the edit flows and reaches the activity
 * only through the application-scoped event bus. It posts loading, toast and refresh events, which
 * `initView` observes while the activity is at least started. Each edit flow opens a route and
 * then suspends until the bus delivers the first matching result event.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import com.selralin.seller.business.account.service.IAccountService
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.login2.AuthInfoManager
import app.login2.LoginApi as IAuthManager
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAccountInfoActivityBinding
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.service.settings.TokoConfigSettings
import enums.ProcessStatus
import executor.ExecutorDispatchers
import app.albedor.PageInfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import analytics.events.PageEventTracker
import app.registry.ServiceRegistry
import account.model.Account as AccountInfo
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import popup2.PopupCondition
import res.R
import app.update3.Toggle as IAccountDeleteService
import app.toast.MuxToast
import sl.LifecycleTracker
import com.selralin.seller.business.user.service.IUserService as UserService
import router.RouteNavigator
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import accountevent.EmailResultEvent as AddEmailEvent
import accountevent.ImageOptions as EmailChangeEvent
import events.PhoneChangeEvent

/**
 * getPopupId serves PopupCondition and also supplies the page name to the event tracker.
 */
class AccountInfoActivity : AbsActivity(), PageInfoProvider, PopupCondition {

    internal lateinit var binding: SellerInfoAccountInfoActivityBinding

    internal val operator = AccountInfoOperator()
    /**
     * The lambda builds the page name from getPopupId, so tracking and the popup condition share
     * the id "account_information_page".
     */
    internal val eventLogger = PageEventTracker { pageName(getPopupId()) }
    /**
     * A getter, not a stored value: each read asks the registry again, so updateAccountInfo sees
     * the latest account after a refresh event, and any read can return null when no account is
     * current.
     */
    internal val accountInfoModel: AccountInfo?
        get() = ServiceRegistry.first(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getCurrentAccount()

    override fun getPopupId(): String  = "account_information_page"

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()

        // When the optimizer has a context, a pre-draw pass is forced on the decor view; any
        // throwable from it is swallowed so it cannot escape onStop.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracker is notified before super in every lifecycle override in this class.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        
        // The session refresh is only requested here; its result is not awaited before the layout
        // is built.
        ServiceRegistry.first(IAuthManager::class.java, "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthManager").refreshSession()
        binding = SellerInfoAccountInfoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run after binding is assigned: binding is lateinit, and reading it earlier throws
        // UninitializedPropertyAccessException.
        initView()
        initTokoInfo()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
        AccountAmInfoManager.clearListeners()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    private fun initTokoInfo() {
        try {
            // A failing vector inflate is swallowed, leaving the text without an icon. Bounds are
            // set by hand because setCompoundDrawables draws nothing without bounds, unlike its
            // WithIntrinsicBounds variant.
            VectorDrawableCompat.create(resources, R.drawable.seller_info_toko_address_icon, theme)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                binding.permissionPeopleText2.setCompoundDrawables(this, null, null, null)
            }
        } catch (t: Throwable) {
        }

        // Reads the cached common data with false. A missing data, seller or region gives null,
        // which fails the check, so the section keeps its layout default and no requests are made.
        val region = UserService.getCachedCommonData(false)?.seller?.shopRegion
        if (region != "ID") return

        // Wrapping the call in a lambda lets the click listener start launchTokoInfo later, on
        // demand.
        val launchTokoInfo: () -> Unit = { launchTokoInfo() }
        // launchWhenResumed suspends the block while the activity is not resumed, so the awaits
        // below never touch views while it is paused.
        lifecycle.coroutineScope.launchWhenResumed {
            binding.permissionIssueContentInfo2.show()
            // Both requests are started on the IO dispatcher before either is awaited, so they run
            // at the same time and the wait is roughly that of the slower one.
            val deferredConsolidationStatus = async(ExecutorDispatchers.ioDispatcher) { fetchConsolidationStatusCoroutine() }
            val deferredTokoProfile = async(ExecutorDispatchers.ioDispatcher) { fetchTokoProfileCoroutine() }
            // A null response or null data gives a null status, which takes the hiding branch
            // below.
            val consolidationStatus = deferredConsolidationStatus.await()?.data
            val tokoProfile = deferredTokoProfile.await()?.data
            val status = consolidationStatus?.processStatus
            binding.permissionIssueContentInfo2.hide()
            // Accounts still onboarding do not show the Tokopedia section
            if (status == null || status in listOf(ProcessStatus.StatusDefault, ProcessStatus.Onboarding, ProcessStatus.OnboardingPlus)) {
                binding.layoutInfoCollections.hide()
                return@launchWhenResumed
            }

            binding.layoutInfoCollections.show()
            // With no profile or no name the label is set to an empty string rather than left
            // unchanged.
            binding.permissionPeopleText2.text = tokoProfile?.name.orEmpty()
            // Compared with true because the flag is nullable; a null config value hides content1.
            if (TokoConfigSettings.loadConfig().showTokopediaAccountViewDetail == true) {
                binding.content1.show()
            } else {
                binding.content1.hide()
            }
            // The listener is attached even when content1 is hidden, so it only takes effect once
            // the view is shown.
            binding.content1.setOnClickListener(ViewDetailsClickListener(300L, this@AccountInfoActivity, launchTokoInfo))
        }
    }

    /**
     * Returns the launched Job; the edit flow starts only while the activity is resumed and pauses
     * with it.
     */
    private fun launchTokoInfo() = lifecycle.coroutineScope.launchWhenResumed {
        onEditTokoInfoCoroutine(this@AccountInfoActivity)
    }

    private fun initView() {
        // One dialog is made for the activity's lifetime, and every loading event shows or
        // dismisses this same instance through the closure.
        val loadingDialog = MuxLoadingDialog(this)

        // Fills the labels and row tags at once, before any refresh event arrives and before the
        // row listeners below are set.
        updateAccountInfo()

        // Collection of auth status pauses whenever the activity leaves the resumed state.
        lifecycleScope.launchWhenResumed {
            AuthInfoManager.authStatusFlow.collect(AmInfoFlowCollector(this@AccountInfoActivity))
        }

        // Each observer is keyed by the event class name, which is the same key the operator's
        // post methods use. Events are delivered on Dispatchers.Main.immediate only while the
        // activity is at least STARTED.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(this, AccountInfoOperator.RefreshEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { event: AccountInfoOperator.RefreshEvent ->
            onRefreshEvent(event)
        }
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(this, AccountInfoOperator.ToastEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { event: AccountInfoOperator.ToastEvent ->
            onToastEvent(event)
        }
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(this, AccountInfoOperator.LoadingEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { event: AccountInfoOperator.LoadingEvent ->
            onLoadingEvent(loadingDialog, event)
        }

        // The row is hidden only when the cached data says true. Null data or a null flag counts
        // as not a sub-account, so the row stays visible.
        binding.itemLayout2.visibility = if (UserService.getCachedCommonData(true)?.isSubAccount != true) View.VISIBLE else View.GONE

        binding.navBar.setNavActions(
            MuxNavBar.NavActions().addStartActions(
                ActionBuilder()
                    .setIconRes(R.drawable.nav_btn_back)
                    .setEnabled(true)
                    .setOnClickListener { finish() }
            ).withCenter(
                ListItemBuilder().withTitle(this.resources.getString(R.string.account_info_title_tt))
            )
        )

        // These three rows are the ones updateAccountInfo tags, and hasAccountInfoTag reads that
        // tag back.
        binding.permissionContentUsers2.setOnClickListener(PhoneEditClickListener(300L, this))
        binding.permissionContentUsers3.setOnClickListener(EmailEditClickListener(300L, this))
        binding.permissionContentUsers4.setOnClickListener(TiktokEditClickListener(300L, this))
        binding.itemLayout1.setOnClickListener(ChangePasswordClickListener(300L, this))
        binding.itemLayout2.setOnClickListener(TwoStepVerificationClickListener(300L, this))
        binding.permissionPeople2.setOnClickListener(LoginAccountTooltipClickListener(300L, this))

        // The close-account row is shown and given a listener only when the toggle is enabled;
        // otherwise it is hidden and keeps no listener.
        val toggleService = ServiceRegistry.first(IAccountDeleteService::class.java, "com/selralin/seller/business/setting/IAccountDeleteService")
        if (toggleService.isEnabled()) {
            binding.itemLayout3.show()
            binding.itemLayout3.setOnClickListener(CloseAccountClickListener(300L, this))
        } else {
            binding.itemLayout3.hide()
        }

        accountInfoModel?.let {
            // Example: uid 0 or -1 becomes null and no fetch is made; uid 42 triggers a fetch. A
            // null account skips this block entirely.
            val uid = it.uid.takeIf { id -> id > 0 }
            if (uid != null) {
                AccountAmInfoManager.fetchAmInfo(uid, object : AccountAmInfoManager.AmInfoListener {
                    override fun onAmInfoLoaded(userId: Long, amInfos: List<AccountAmInfoManager.AmInfo>) {
                        // Each entry type reveals its own row; a type missing from the list leaves
                        // its row at the layout default. A repeated type overwrites the text, so
                        // the last entry wins.
                        for (amInfo in amInfos) {
                            when (amInfo) {
                                is AccountAmInfoManager.AmInfo.AccountManagerInfo -> {
                                    binding.newLayout1.show()
                                    binding.newText1.text = amInfo.value
                                }
                                is AccountAmInfoManager.AmInfo.BpoInfo -> {
                                    binding.newLayout2.show()
                                    binding.newText2.text = amInfo.value
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    private fun onRefreshEvent(event: AccountInfoOperator.RefreshEvent) {
        // The event carries no data; the refresh just re-reads the current account through
        // accountInfoModel.
        updateAccountInfo()
    }

    private fun onToastEvent(event: AccountInfoOperator.ToastEvent) {
        // Example: a null or "  " message falls back to the generic operation-failed string from
        // the app context; "Saved" is shown as it is.
        MuxToast.show(this, event.message?.takeIf { !it.isBlank() } ?: ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext().getString(R.string.mux_text_operation_fail))
    }

    private fun onLoadingEvent(dialog: MuxLoadingDialog, event: AccountInfoOperator.LoadingEvent) {
        if (event.showLoading) {
            // The code-point info is handed on unchanged to the hook in showLoadingDialog.
            showLoadingDialog(dialog, CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZqE50bi6e1bBXc46x5mKIs/5z90PmMJEWOiG0bFtu//+tZW4wC6Ci6UDQ==", null))
        } else {
            dialog.dismiss()
        }
    }

    // Shows the dialog through the code-point hook, which may skip the call
    private fun showLoadingDialog(dialog: MuxLoadingDialog, codePointInfo: CodePointInfo) {
        val hookInvoker = HookInvoker()
        val parameters = emptyArray<Any?>()
        val hookCallback = HookCallback(false, "()V", codePointInfo)
        // If the before hook intercepts, show is skipped and after receives false; otherwise the
        // dialog is shown and after receives true. The last argument of after therefore says
        // whether show actually ran.
        if (hookInvoker.before(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, parameters, "void", hookCallback).isIntercepted()) {
            hookInvoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, parameters, hookCallback, false)
        } else {
            dialog.show()
            hookInvoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, parameters, hookCallback, true)
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun updateAccountInfo() {
        // The connect entry's display name is looked up by key; a missing account, map or entry
        // gives null, which takes the not-bound branch below.
        val tiktokAccountInfo = accountInfoModel?.connects?.get("tiktok")?.displayName
        // All three rows follow one rule. A null or empty value sets tag false, the not-bound text
        // and "--"; otherwise it sets tag true, the bound text and the value. accountInfoModel is
        // read again on each access, so the values come from separate registry calls.
        if (accountInfoModel?.email.isNullOrEmpty()) {
            setHasAccountInfoTag(binding.permissionContentUsers3, false)
            binding.permissionContentUsers3.setText(R.string.account_info_line_not_bonded_tt)
            binding.text3.text = "--"
        } else {
            setHasAccountInfoTag(binding.permissionContentUsers3, true)
            binding.permissionContentUsers3.setText(R.string.account_info_line_bonded_tt)
            binding.text3.text = accountInfoModel?.email
        }

        if (accountInfoModel?.mobile.isNullOrEmpty()) {
            setHasAccountInfoTag(binding.permissionContentUsers2, false)
            binding.permissionContentUsers2.setText(R.string.account_info_line_not_bonded_tt)
            binding.text2.text = "--"
        } else {
            setHasAccountInfoTag(binding.permissionContentUsers2, true)
            binding.permissionContentUsers2.setText(R.string.account_info_line_bonded_tt)
            binding.text2.text = accountInfoModel?.mobile
        }

        if (tiktokAccountInfo.isNullOrEmpty()) {
            setHasAccountInfoTag(binding.permissionContentUsers4, false)
            // This row uses the string resources without the _tt suffix that the email and mobile
            // rows use.
            binding.permissionContentUsers4.setText(R.string.account_info_line_not_bonded)
            binding.text1.text = "--"
        } else {
            setHasAccountInfoTag(binding.permissionContentUsers4, true)
            binding.permissionContentUsers4.setText(R.string.account_info_line_bonded)
            binding.text1.text = tiktokAccountInfo
        }
    }

    private fun setHasAccountInfoTag(editText: View, hasAccountInfo: Boolean) {
        // Storing the tag under a resource id keeps it apart from any other tags set on the same
        // view.
        editText.setTag(R.id.has_account_info, hasAccountInfo)
    }

    internal fun hasAccountInfoTag(editorText: View): Boolean {
        // Precondition: the view must already carry this tag. The untagged result from getTag
        // cannot be assigned to the non-null Any and throws NullPointerException.
        // updateAccountInfo runs in initView before the row listeners are set.
        val tag: Any = editorText.getTag(R.id.has_account_info)
        return tag as? Boolean ?: false
    }

    /**
     * Each send method launches on a new scope on the main dispatcher, separate from the
     * activity's lifecycle scope. The flag it receives picks the change or the add path.
     */
    internal class AccountInfoOperator {
        fun sendAccountInfoState(activity: FragmentActivity, hasAccountInfo: Boolean) {
            CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
                EditEmailClickCoroutine(hasAccountInfo, activity, this@AccountInfoOperator)()
            }
        }

        fun sendAccountInfoStateAsync(activity: FragmentActivity, hasAccountInfo: Boolean) {
            CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
                editPhoneClickCoroutine(hasAccountInfo, activity, this@AccountInfoOperator)
            }
        }

        fun sendAccountInfoStateReversed(activity: FragmentActivity, hasAccountInfo: Boolean) {
            CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
                editTiktokClickCoroutine(hasAccountInfo, this@AccountInfoOperator, activity)
            }
        }

        /**
         * Posts a show-loading event before the block and a hide event in finally, so hide is
         * posted even when the block throws or is cancelled; returns the block's result.
         */
        internal suspend fun <T> loadingScope(block: suspend () -> T): T {
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(AccountInfoOperator.LoadingEvent::class.java.getName(), AccountInfoOperator.LoadingEvent(true), 0)
            try {
                return block()
            } finally {
                ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(AccountInfoOperator.LoadingEvent::class.java.getName(), AccountInfoOperator.LoadingEvent(false), 0)
            }
        }

        internal fun postToast(code: Int?, message: String?) {
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(AccountInfoOperator.ToastEvent::class.java.getName(), AccountInfoOperator.ToastEvent(code, message), 0)
        }

        internal fun postRefresh() {
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(AccountInfoOperator.RefreshEvent::class.java.getName(), AccountInfoOperator.RefreshEvent(), 0)
        }

        /**
         * Events are matched by class name on the bus, so each class is its own channel.
         */
        class LoadingEvent(val showLoading: Boolean)

        /**
         * code is kept but not exposed; the activity reads only message.
         */
        class ToastEvent(private val code: Int?, val message: String?)

        class RefreshEvent

        class EditEmailClickCoroutine(
            val isChangeEmail: Boolean,
            val activity: FragmentActivity,
            val operator: AccountInfoOperator
        ) {


            /**
             * With isChangeEmail true it runs the change route and posts a refresh only when the
             * result's canceled flag is true. Otherwise it runs the add route and posts a refresh
             * only when the result is successful.
             */
            suspend operator fun invoke() {
                if (isChangeEmail) {
                    RouteNavigator.open(activity, "ttseller://change_email")
                    // coroutineScope makes the observer's launch a child of the caller, so
                    // cancelling the caller also cancels the wait, and the continuation is
                    // cancellable.
                    val result = coroutineScope {
                        suspendCancellableCoroutine<EmailChangeEvent> { continuation ->
                            launch(ExecutorDispatchers.mainDispatcher) outer@{
                                launch {
                                    val model = ApplicationScopeViewModelProvider
                                        .getViewModel(EventBusCore::class.java)
                                    model.observeEvent<EmailChangeEvent>(EmailChangeEvent::class.java.name, false) {
                                        continuation.resume(it)
                                        // Only the first event is wanted: stop observing.
                                        this@outer.cancel()
                                    }
                                }
                            }
                        }
                    }
                    // Reads canceled from the first change event delivered after the route opened.
                    if (result.canceled) {
                        operator.postRefresh()
                    }
                } else {
                    RouteNavigator.open(activity, "ttseller://add_email")
                    // The add path uses a plain suspendCoroutine and a fresh scope, so its
                    // observer is not a child of the caller and cancelling the caller does not
                    // stop it.
                    val result = suspendCoroutine<AddEmailEvent> { continuation ->
                        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch outer@{
                            launch {
                                val model = ApplicationScopeViewModelProvider
                                    .getViewModel(EventBusCore::class.java)
                                model.observeEvent<AddEmailEvent>(AddEmailEvent::class.java.name, false) {
                                    continuation.resume(it)
                                    // Only the first event is wanted: stop observing.
                                    this@outer.cancel()
                                }
                            }
                        }
                    }
                    if (result.successful) {
                        operator.postRefresh()
                    }
                }
            }
        }

        /**
         * Called as an extension on a scope: it launches a child observer, resumes the
         * continuation with the first PhoneChangeEvent, and then stops observing.
         */
        class AwaitEditPhoneEventCoroutine(
            val continuation: CancellableContinuation<PhoneChangeEvent>
        ) {
            operator fun CoroutineScope.invoke() {
                launch {
                    val model = ApplicationScopeViewModelProvider
                        .getViewModel(EventBusCore::class.java)
                    model.observeEvent<PhoneChangeEvent>(PhoneChangeEvent::class.java.name, false) {
                        continuation.resume(it)
                        // Cancels the receiver scope, not just the launched child, so any other
                        // work running in that scope stops as well.
                        this@invoke.cancel()
                    }

                }
            }
        }
    }
}
