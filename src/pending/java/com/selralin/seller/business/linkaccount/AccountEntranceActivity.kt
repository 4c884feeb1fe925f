/*
 * Shows the linked-account entry screen with two entrances. A tap on the official entrance goes
 * through OfficialEntryClickListener, which sets pendingOfficialFetch and asks the view model for
 * official account data. The observer in observeViewModel toggles the loader and, only while that
 * flag is set, opens OfficialAccountActivity or NewOfficialAccountActivity or shows the failure
 * message, then clears the flag. The marketing entrance opens LinkedAccountActivity directly. The
 * flag survives recreation through the saved-state bundle, and each lifecycle override calls
 * ActivityLifecycleHook before the framework method.
 */
package com.selralin.seller.business.linkaccount

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.LogHelper
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.helios.statichook.lifecycle.ActivityLifecycleHook
import com.bytedance.i18n.android.magellan.basecomponent.reportable.ReportablePage
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.actions.IconAction
import com.bytedance.i18n.android.magellan.mux.navigation.actions.TitleAction
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountEntranceActivityBinding
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.linkaccount.viewmodel.AccountEntranceState
import com.selralin.seller.business.linkaccount.viewmodel.AccountEntranceViewModel
import com.selralin.seller.business.linkaccount.viewmodel.EntranceStatus
import seller.GetShopCreatorData

class AccountEntranceActivity : AbsActivity(), IVMSubscriber, ReportablePage {
    companion object {
        /**
         * Bundle key for pendingOfficialFetch; it is written in onSaveInstanceState and read back
         * in onCreate.
         */
        private const val KEY_PENDING_OFFICIAL_FETCH = "pending_official_fetch"
    }

    // Set by a tap on the official entrance; only the result of that request opens a page.
    internal var pendingOfficialFetch = false

    /**
     * Assigned in onCreate before setupViews and observeViewModel run, so both can use it; reading
     * it earlier throws.
     */
    private lateinit var binding: LinkAccountEntranceActivityBinding
    private lateinit var navBar: MuxNavBar.NavActions

    // Resolved lazily from this activity's view model store.
    internal val viewModel: AccountEntranceViewModel by AssemViewModelLazy(
        AccountEntranceViewModel::class,
        AssemNameProvider(AccountEntranceViewModel::class),
        ViewModelStateFactory,
        ActivityProvider(this),
        ViewModelStoreProvider(this),
        { null },
        IdentityReceiver
    )

    override fun getPageName(): String = "link_type"

    /**
     * Takes ReportablePage's default parameters first, then adds type=page.
     */
    override fun fillTrackParams(params: TrackParams) {
        super<ReportablePage>.fillTrackParams(params)
        params.put("type" to "page")
    }

    /**
     * Holds the only super.onStop call, so onStop must not call super itself or the stop would run
     * twice.
     */
    private fun dispatchPreDrawAndStop() {
        super.onStop()
        // Dispatch a pre-draw pass so pending window transitions can complete.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= 21) {
            try {
                // Any throwable from the pre-draw dispatch is swallowed, so the stop always
                // completes.
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
                // not care about the exception
            }
        }
    }

    /**
     * Both openers pass the state's data on as given, null included.
     */
    private fun openNewOfficialAccount(data: GetShopCreatorData?) {
        NewOfficialAccountActivity.start(this, data)
    }

    private fun openOfficialAccount(data: GetShopCreatorData?) {
        OfficialAccountActivity.start(this, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleHook.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // A null bundle on first launch gives false, so no page opens until the user taps.
        pendingOfficialFetch = savedInstanceState?.getBoolean(KEY_PENDING_OFFICIAL_FETCH) ?: false
        binding = LinkAccountEntranceActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Views are set up before the subscription so the first callback finds the loader ready.
        setupViews()
        observeViewModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_PENDING_OFFICIAL_FETCH, pendingOfficialFetch)
    }

    private fun setupViews() {
        navBar = MuxNavBar.NavActions().startActions(
            IconAction().icon(R.drawable.icon_nav_back)
                .enabled(true)
                .onClick {
                    finish()
                }
        ).title(TitleAction().text(resources.getString(R.string.content_linked_tt_accounts)))
        binding.navBar.setNavActions(navBar)
        // Official taps are debounced at 300 ms; the listener sets the flag and starts the
        // request.
        binding.officialAccountEntrance.setOnClickListener(OfficialEntryClickListener(300L, this))
        binding.marketingAccountEntrance.setOnClickListener {
            LinkedAccountActivity.start(this)
            // The marketing path opens its page at once, with no request and no flag.
            sendEvent("marketing")
        }
        // The tooltip string's placeholder is filled with the number 4.
        binding.marketingAccountTooltip.text = String.format(resources.getString(R.string.type_marketing_tooltip), 4)
    }

    private fun observeViewModel() {
        // The callback receives the three state fields together whenever the subscription fires.
        viewModel.selectSubscribe(
            AccountEntranceState::status,
            AccountEntranceState::error,
            AccountEntranceState::officialShopCreatorData
        ) { status, error, data ->
            LogHelper.log("NewOfficialAccountActivity", "status change $status")
            // Any other status falls to else and leaves the loader as it is.
            when (status) {
                EntranceStatus.LOADING -> {
                    binding.loadingView.show()
                }
                EntranceStatus.FAIL -> {
                    binding.loadingView.hide()
                    // The flag is copied before clearing, so a failure is reported once and only
                    // for a tapped request. For example, flag true with message "x" shows a toast
                    // "x", and later FAIL updates stay silent. A null or empty message still
                    // clears the flag but shows nothing.
                    val showFailure = pendingOfficialFetch
                    pendingOfficialFetch = false
                    if (showFailure && !TextUtils.isEmpty(error?.message)) {
                        showToast(this@AccountEntranceActivity, error?.message ?: "")
                    }
                }
                EntranceStatus.OLD_PAGE -> {
                    binding.loadingView.hide()
                    // Clearing the flag before navigating means a repeated OLD_PAGE update does
                    // not open the page a second time.
                    if (pendingOfficialFetch) {
                        pendingOfficialFetch = false
                        openOfficialAccount(data)
                    }
                }
                EntranceStatus.NEW_PAGE -> {
                    binding.loadingView.hide()
                    // This is the same one-shot rule as OLD_PAGE, but it opens the new official
                    // page.
                    if (pendingOfficialFetch) {
                        pendingOfficialFetch = false
                        openNewOfficialAccount(data)
                    }
                }
                else -> {}
            }
        }
    }

    override fun onDestroy() {
        ActivityLifecycleHook.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        ActivityLifecycleHook.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        ActivityLifecycleHook.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        ActivityLifecycleHook.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        ActivityLifecycleHook.onStop(this)
        // The hook runs first, then the helper that performs the framework stop.
        dispatchPreDrawAndStop()
    }
}
