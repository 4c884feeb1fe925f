/*
 * Shows the login welcome page, with an account-login button, a tiktokBtn third-party login
 * button, a sign-up switch and an email ticket tip. Each click first sends a tracking event
 * through eventLogger and then asks the shared LoginViewModel to change page or start login. The
 * view model's loginResult is watched for the life of the view. Login errors reach
 * handleLoginError, which passes on only PinApiException. When the current region code is "ID",
 * the page swaps its title text and refreshes its policy text.
 */
package com.selralin.seller.business.account.impl.business.login

import analytics.events.ButtonClickTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.databinding.AccountLoginWelcomeFragmentBinding
import app.user.IRegionService
import app.registry.ServiceRegistry
import account.login.PinApiException
import loginstate.LoginViewModelState
import loginstate.PageType
import account.login2.LoginErrorHandler
import account.login2.limitMaxLines
import app.resources4.LayoutIds
import com.selralin.seller.business.account.impl.R
import tracking.trackLogin
import viewbinding.ext.fragmentViewBinding

class LoginWelcomeFragment : AbsLoginFragment() {

    override fun getPopupId(): String = "log_in_route_page"

    /**
     * Binds to the view that onCreateView inflates, so it can only be read from onViewCreated
     * onward.
     */
    private val binding by fragmentViewBinding(AccountLoginWelcomeFragmentBinding::bind)

    /**
     * Scoped to the activity, so the instance outlives this fragment, and any fragment of that
     * activity asking with the same scope gets the same one.
     */
    private val loginViewModel: LoginViewModel by assemViewModel(scope = VMScope.Activity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The source token comes from the fragment arguments and is null when the page was opened
        // without it.
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b8124", arguments?.getString("source_btm_token"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            LayoutIds.accountLoginWelcomeFragment,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tiktokBtn.limitMaxLines()
        binding.accountLoginBtn.limitMaxLines()

        // Makes the form at least as tall as the screen in pixels, falling back to 0 when display
        // metrics are missing.
        binding.formLayout.minimumHeight = requireContext().resources.displayMetrics?.heightPixels ?: 0
        binding.emailTicketTip.setOnClickAction {
            onEmailTicketClick(view)
        }

        /* Click account login button. */
        binding.accountLoginBtn.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    // enter account login
                    val finder = PageFinder.via(view)
                    eventLogger.reportButtonClickWithBtm("log_in_phone_email", "c7886.d7985", finder).send()
                    // The page change goes through the shared view model rather than a fragment
                    // transaction here.
                    loginViewModel.setLoginPage()
                }
            }
        })
        /* Click TikTok login button. */
        binding.tiktokBtn.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    // use TikTok login
                    val finder = PageFinder.via(view)
                    // Unlike the other buttons, this event is built from BTM params through
                    // trackLogin instead of reportButtonClickWithBtm.
                    val btmParams = ButtonClickTracker.getBtmParams("c7886.d3270", finder)
                    trackLogin(eventLogger, "log_in_tiktok", btmParams).send()
                    // requireActivity throws if the fragment is detached.
                    loginViewModel.startThirdPartyLogin(requireActivity())
                }
            }
        })
        binding.titleArea.addEndTextAction(getString(R.string.general_btn_signup)) {
            onSignUpSwitchClick(view)
        }

        // Tied to viewLifecycleOwner, so the subscription ends when the view is destroyed instead
        // of living as long as the fragment.
        loginViewModel.asyncSubscribe(LoginViewModelState::loginResult, viewLifecycleOwner, onError = ::handleLoginError)

        applyRegionTitle()
    }

    private fun onEmailTicketClick(view: View) {
        HashMap<String, String>()
        val finder = PageFinder.via(view)
        eventLogger.reportButtonClickWithBtm("email_ticket", "c1934.d0697", finder).send()
    }

    private fun onSignUpSwitchClick(view: View) {
        val finder = PageFinder.via(view)
        eventLogger.reportButtonClickWithBtm("switch_sign_up", "c6562.d8782", finder).send()
        loginViewModel.setPageType(PageType.Register)
    }

    private fun handleLoginError(throwable: Throwable) {
        // Any other Throwable is ignored here, and nothing is shown for it.
        if (throwable is PinApiException) {
            LoginErrorHandler.handleError(throwable, null)
        }
    }

    // Indonesia uses its own title and layout on this page
    private fun applyRegionTitle() {
        // The region check ignores case, so "id" also matches, and for any other region the
        // layout's default title is kept.
        if (ServiceRegistry.getService(
                IRegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            ).getCurrentRegion().code.equals("ID", true)
        ) {
            binding.titleArea.setPrimaryText(getString(R.string.welcome_region_text))
            binding.policyText.refreshPolicyText()
        }
    }
}
