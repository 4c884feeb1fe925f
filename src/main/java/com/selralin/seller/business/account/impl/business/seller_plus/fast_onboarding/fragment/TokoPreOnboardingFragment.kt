/*
 * The code backs a pre-onboarding screen where a consent checkbox gates a button that starts the
 * view model's startCylaVik request. asyncSubscribe drives one loading dialog through that
 * request's loading, error and success states. On success it makes sure seller data is cached,
 * fetching it if needed, then opens the cached "verify_link". If there is no link, it goes to the
 * home tab and finishes the activity. Separately, from onCreate until onDestroy it listens for
 * "onboarding_success_event" and, when that event arrives, also routes home and closes the
 * activity.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import app.analytics.ClickTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.i18n.magellan.mux_business.loading.suspendGlobalLoadingBlock as withLoading
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm.TokoFastOnboardingViewModel
import com.selralin.seller.business.account.impl.databinding.AccountTokoPreOnboardingFragmentBinding
import cylavik.CylaVikState
import app.albedor.PageTrackable
import app.bridge.event.JsEventListener
import app.bridge.event.JsNativeEvent
import app.bridge.event.StickyEventBus
import kotlinx.coroutines.launch
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import resources.Icons
import resources.Strings
import router.RouteNavigator
import seller.AppCommonData
import text.util.ifEmpty as orDefault
import app.toast.MuxToast
import com.selralin.seller.business.user.service.IUserService as UserService
import viewbinding.ext.fragmentInflateBinding

class TokoPreOnboardingFragment: AbsAssemFragment(), PageTrackable, JsEventListener {
    private val viewModel: TokoFastOnboardingViewModel by assemViewModel()
    /**
     * The inflated binding's root is what onCreateView returns, so every view lookup below goes
     * through this one binding.
     */
    private val binding: AccountTokoPreOnboardingFragmentBinding by fragmentInflateBinding(AccountTokoPreOnboardingFragmentBinding::inflate)

    /**
     * This id also serves as the page name passed to ClickTracker when the button is clicked.
     */
    override fun getPopupId(): String = "fast_onboarding_pre_page"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing here and unsubscribing in onDestroy ties the listener to the fragment's
        // lifetime rather than its view's, so the event is still handled between view teardown and
        // destruction.
        StickyEventBus.subscribe("onboarding_success_event", this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        StickyEventBus.unsubscribe("onboarding_success_event", this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavBar()
        bindClickListeners()
        observeViewModel()
    }

    private fun bindClickListeners() {
        binding.button.setOnClickListener(object : DebouncedClickListener(300){
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    ClickTracker.reportPageClick(getPopupId(), "send_code")
                    // The result of this call reaches the fragment only through the asyncSubscribe
                    // callbacks set up in observeViewModel.
                    viewModel.startCylaVik()
                }
            }
        })

        // the consent checkbox toggles whether the button is enabled
        binding.cbConsent.setOnClickListener(object: DebouncedClickListener(300){
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    // The button's enabled state is the only record of consent. For example,
                    // enabled true sets the unchecked icon and disables the button, and the next
                    // click reverses both.
                    val isPrivacyChecked = binding.button.isEnabled
                    val updatedIconRes = if (isPrivacyChecked) Icons.checkboxUnchecked else Icons.checkboxChecked
                    binding.cbConsent.setIconRes(updatedIconRes)
                    binding.button.isEnabled = !isPrivacyChecked
                }
            }
        })
    }

    private fun observeViewModel() {
        // A single dialog instance is shared by the loading, error and success callbacks, so show
        // and hide always act on the same dialog.
        val loadingDialog = MuxLoadingDialog(requireContext())
        viewModel.asyncSubscribe(CylaVikState::startCylaVik, viewLifecycleOwner,
                onError = {
                    handleError(loadingDialog, it)
                },
                onLoading = {
                    onLoadingStart(loadingDialog)
                },
                onSuccess = {
                    onLoadSuccess(loadingDialog, it)
                }
        )
    }

    private fun handleError(loadingDialog: MuxLoadingDialog, error: Throwable) {
        // A null message becomes an empty string before orDefault is applied with the
        // requestFailed text, so the toast gets text even when the error carries no message.
        MuxToast.show((error.message ?: "").orDefault(getString(Strings.requestFailed)))
        loadingDialog.hide()
    }

    private fun onLoadingStart(loadingDialog: MuxLoadingDialog) {
        loadingDialog.show()
    }

    /**
     * The request's result is ignored; success only closes the dialog and moves on to the KYC
     * page.
     */
    private fun onLoadSuccess(loadingDialog: MuxLoadingDialog, result: Any?) {
        loadingDialog.hide()
        openKycPage()
    }

    private fun setupNavBar() {
        binding.navBar.setNavActions(
                MuxNavBar.NavActions()
                        .addStartActions(
                                ActionBuilder()
                                        .setIconRes(Icons.back)
                                        .setOnClickListener { navigateBack() }
                        )
                        .withCenter(ListItemBuilder().withTitle(getString(Strings.preOnboardingTitle)))
        )
        binding.button.setIconResource(Icons.buttonIcon, true)
    }

    private fun navigateBack() {
        this.activity?.onBackPressed()
    }

    private fun openKycPage() {
        // The fragment's lifecycleScope is used rather than the view's, so this work continues
        // after the view is destroyed and stops with the fragment.
        lifecycleScope.launch {
            val userService = UserService
            val data: AppCommonData? = userService.getCachedCommonData(false)
            // A fetch runs only when there is no cached data or no seller in it, and withLoading
            // wraps that fetch in the global loading block.
            if (data == null || data.seller == null) {
                //request user data
                withLoading(this@launch) { userService.tryFetchSeller(force = false, silent = true) }
            }

            // The cache is read again because the fetch above may have filled it. If the fetch
            // left no link, the home fallback below applies.
            val t = userService.getCachedCommonData(false)
            val url = t?.extraInfo?.get("verify_link")
            // Because url is a val, exactly one of these two branches runs.
            if (url == null) {
                RouteNavigator.open(this@TokoPreOnboardingFragment, "ttseller://main?tab=home")
                this@TokoPreOnboardingFragment.activity?.finish()
            }
            if (url != null) {
                RouteNavigator.open(this@TokoPreOnboardingFragment, url)
            }
        }
    }

    /**
     * The event's payload is not read; any event delivered to this listener closes the page.
     */
    override fun onEvent(jsEvent: JsNativeEvent) {
        // when toko onboarding finish, close fast onboarding pre page
        RouteNavigator.open(this, "ttseller://main?tab=home")
        this.activity?.finish()
    }
}
