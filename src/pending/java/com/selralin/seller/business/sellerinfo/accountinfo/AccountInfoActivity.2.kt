package com.selralin.seller.business.sellerinfo.accountinfo

import account.AccountService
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
import setting.IAccountDeleteService
import app.toast.MuxToast
import sl.LifecycleTracker
import com.selralin.seller.business.user.service.IUserService as UserService

class AccountInfoActivity : AbsActivity(), PageInfoProvider, PopupCondition {

    internal lateinit var binding: SellerInfoAccountInfoActivityBinding

    internal val operator = AccountInfoOperator()
    internal val eventLogger = PageEventTracker { pageName(getPopupId()) }
    internal val accountInfoModel: AccountInfo?
        get() = AccountService.getAccountInfo()

    override fun getPopupId(): String  = "account_information_page"

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()

        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        
        ServiceRegistry.first(IAuthManager::class.java, "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthManager").refreshSession()
        binding = SellerInfoAccountInfoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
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
            VectorDrawableCompat.create(resources, R.drawable.seller_info_toko_address_icon, theme)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                binding.cardTextOne.setCompoundDrawables(this, null, null, null)
            }
        } catch (t: Throwable) {
        }

        val region = UserService.getCachedCommonData(false)?.seller?.shopRegion
        if (region != "ID") return

        val launchTokoInfo = { launchTokoInfo() }
        lifecycle.coroutineScope.launchWhenResumed {
            show(binding.tokoAccountGroupLoading)
            val deferredConsolidationStatus = async(ExecutorDispatchers.ioDispatcher) { fetchConsolidationStatus() }
            val deferredTokoProfile = async(ExecutorDispatchers.ioDispatcher) { fetchTokoProfile() }
            val consolidationStatus = deferredConsolidationStatus.await()?.data
            val tokoProfile = deferredTokoProfile.await()?.data
            val status = consolidationStatus?.processStatus
            hide(binding.tokoAccountGroupLoading)
            // Accounts still onboarding do not show the Tokopedia section
            if (status in listOf(ProcessStatus.StatusDefault, ProcessStatus.Onboarding, ProcessStatus.OnboardingPlus)) {
                hide(binding.tokoAccountGroup)
                return@launchWhenResumed
            }

            show(binding.tokoAccountGroup)
            binding.cardTextOne.text = tokoProfile?.name.orEmpty()
            if (TokoConfigSettings.getConfig().editTokoEnabled == true) {
                show(binding.editToko)
            } else {
                hide(binding.editToko)
            }
            binding.editToko.setOnClickListener(EditTokoClickListener(300L, this@AccountInfoActivity, launchTokoInfo))
        }
    }

    private fun launchTokoInfo() = lifecycle.coroutineScope.launchWhenResumed {
        loadTokoInfo(this@AccountInfoActivity)
    }

    private fun initView() {
        val loadingDialog = MuxLoadingDialog(this)

        updateAccountInfo()

        lifecycleScope.launchWhenResumed {
            AuthInfoManager.getAuthStatusFlow().collect(AmInfoFlowCollector(this@AccountInfoActivity))
        }

        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(this, AccountInfoOperator.RefreshEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { event: AccountInfoOperator.RefreshEvent ->
            onRefreshEvent(event)
        }
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(this, AccountInfoOperator.ToastEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { event: AccountInfoOperator.ToastEvent ->
            onToastEvent(event)
        }
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(this, AccountInfoOperator.LoadingEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { event: AccountInfoOperator.LoadingEvent ->
            onLoadingEvent(loadingDialog, event)
        }

        binding.twoSv.visibility = if (UserService.getCachedCommonData(true)?.isSubAccount != true) View.VISIBLE else View.GONE

        binding.navBar.setNavActions(
            MuxNavBar.NavActions().withAction(
                ActionBuilder()
                    .setIconRes(R.drawable.nav_btn_back)
                    .setEnabled(true)
                    .setOnClickListener { finish() }
            ).withItem(
                ListItemBuilder().withTitle(this.resources.getString(R.string.account_info_title_tt))
            )
        )

        binding.editPhone.setOnClickListener(PhoneEditClickListener(300L, this))
        binding.editEmail.setOnClickListener(EmailEditClickListener(300L, this))
        binding.editTiktok.setOnClickListener(TiktokEditClickListener(300L, this))
        binding.changePassword.setOnClickListener(ChangePasswordClickListener(300L, this))
        binding.twoSv.setOnClickListener(TwoStepVerificationClickListener(300L, this))
        binding.loginAccountTitleTip.setOnClickListener(LoginAccountTooltipClickListener(300L, this))

        val toggleService = ServiceRegistry.first(IAccountDeleteService::class.java, "com/selralin/seller/business/setting/IAccountDeleteService")
        if (toggleService.isEnabled) {
            show(binding.closeAccount)
            binding.closeAccount.setOnClickListener(CloseAccountClickListener(300L, this))
        } else {
            hide(binding.closeAccount)
        }

        accountInfoModel?.let {
            val uid = it.uid.takeIf { id -> id > 0 }
            if (uid != null) {
                AccountAmInfoManager.fetchAmInfo(uid, object : AccountAmInfoManager.AmInfoListener {
                    override fun onAmInfoLoaded(userId: Long, amInfos: List<AccountAmInfoManager.AmInfo>) {
                        for (amInfo in amInfos) {
                            when (amInfo) {
                                is AccountAmInfoManager.AmInfo.AccountManagerInfo -> {
                                    show(binding.accountAmCs)
                                    binding.cardTextThree.text = amInfo.name
                                }
                                is AccountAmInfoManager.AmInfo.BpoInfo -> {
                                    show(binding.accountBpoCs)
                                    binding.cardTextFive.text = amInfo.name
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    private fun onRefreshEvent(event: AccountInfoOperator.RefreshEvent) {
        updateAccountInfo()
    }

    private fun onToastEvent(event: AccountInfoOperator.ToastEvent) {
        MuxToast.show(this, event.message?.takeIf { !it.isBlank() } ?: ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext().getString(R.string.mux_text_operation_fail))
    }

    private fun onLoadingEvent(dialog: MuxLoadingDialog, event: AccountInfoOperator.LoadingEvent) {
        if (event.showLoading) {
            showLoadingDialog(dialog, CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZqE50bi6e1bBXc46x5mKIs/5z90PmMJEWOiG0bFtu//+tZW4wC6Ci6UDQ==", null))
        } else {
            dialog.dismiss()
        }
    }

    // Shows the dialog through the code-point hook, which may skip the call
    private fun showLoadingDialog(dialog: MuxLoadingDialog, codePointInfo: CodePointInfo) {
        val hookInvoker = HookInvoker()
        val parameters = emptyArray<Any>()
        val hookCallback = HookCallback(false, "()V", codePointInfo)
        if (hookInvoker.before(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, parameters, "void", hookCallback).shouldSkip()) {
            hookInvoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, parameters, hookCallback, false)
        } else {
            dialog.show()
            hookInvoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, parameters, hookCallback, true)
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun updateAccountInfo() {
        val tiktokAccountInfo = accountInfoModel?.connects?.get("tiktok")?.name
        if (accountInfoModel?.email.isNullOrEmpty()) {
            setHasAccountInfoTag(binding.editEmail, false)
            binding.editEmail.setText(R.string.account_info_line_not_bonded_tt)
            binding.fifthValueText.text = "--"
        } else {
            setHasAccountInfoTag(binding.editEmail, true)
            binding.editEmail.setText(R.string.account_info_line_bonded_tt)
            binding.fifthValueText.text = accountInfoModel?.email
        }

        if (accountInfoModel?.mobile.isNullOrEmpty()) {
            setHasAccountInfoTag(binding.editPhone, false)
            binding.editPhone.setText(R.string.account_info_line_not_bonded_tt)
            binding.sectionValueText.text = "--"
        } else {
            setHasAccountInfoTag(binding.editPhone, true)
            binding.editPhone.setText(R.string.account_info_line_bonded_tt)
            binding.sectionValueText.text = accountInfoModel?.mobile
        }

        if (tiktokAccountInfo.isNullOrEmpty()) {
            setHasAccountInfoTag(binding.editTiktok, false)
            binding.editTiktok.setText(R.string.account_info_line_not_bonded)
            binding.headerText.text = "--"
        } else {
            setHasAccountInfoTag(binding.editTiktok, true)
            binding.editTiktok.setText(R.string.account_info_line_bonded)
            binding.headerText.text = tiktokAccountInfo
        }
    }

    private fun setHasAccountInfoTag(editText: View, hasAccountInfo: Boolean) {
        editText.setTag(R.id.has_account_info, hasAccountInfo)
    }

    internal fun hasAccountInfoTag(editorText: View): Boolean {
        val tag: Any = editorText.getTag(R.id.has_account_info)
        return tag as? Boolean ?: false
    }

    internal class AccountInfoOperator {
        fun sendAccountInfoState(activity: FragmentActivity, hasAccountInfo: Boolean) {
            CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
                updateAccountInfoState(hasAccountInfo, activity, this@AccountInfoOperator)
            }
        }

        fun sendAccountInfoStateAsync(activity: FragmentActivity, hasAccountInfo: Boolean) {
            CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
                updateAccountInfoStateAsync(hasAccountInfo, activity, this@AccountInfoOperator)
            }
        }

        fun sendAccountInfoStateReversed(activity: FragmentActivity, hasAccountInfo: Boolean) {
            CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
                updateAccountInfoStateReversed(hasAccountInfo, this@AccountInfoOperator, activity)
            }
        }

        internal suspend fun <T> loadingScope(block: suspend () -> T): T {
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(AccountInfoOperator.LoadingEvent::class.java.getName(), AccountInfoOperator.LoadingEvent(true), 0)
            val result = block()
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(AccountInfoOperator.LoadingEvent::class.java.getName(), AccountInfoOperator.LoadingEvent(false), 0)
            return result
        }

        internal fun postToast(code: Int?, message: String?) {
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(AccountInfoOperator.ToastEvent::class.java.getName(), AccountInfoOperator.ToastEvent(code, message), 0)
        }

        internal fun postRefresh() {
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(AccountInfoOperator.RefreshEvent::class.java.getName(), AccountInfoOperator.RefreshEvent(), 0)
        }

        class LoadingEvent(val showLoading: Boolean)

        class ToastEvent(private val code: Int?, val message: String?)

        class RefreshEvent
    }
}
