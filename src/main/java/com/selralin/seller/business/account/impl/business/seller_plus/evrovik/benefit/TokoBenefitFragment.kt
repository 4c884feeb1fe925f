/*
 * Shows a page of three benefit options and a link button. After the user confirms in a dialog, it
 * asks the activity-scoped view model to start login for seller binding. It observes
 * tokopediaSellerData: loading hides the page content and shows the loader, success moves the view
 * model to the Loading binding step, and error restores the page and may show a toast. Back from
 * the nav-bar arrow or the system (through BackBlocker) goes to home if logged in, or to login
 * after finishing tracked activities, and then finishes this activity. The layout comes from
 * onCreateView; onViewCreated then runs setupViews and then setupButton.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.benefit

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import app.activity.ActivityTracker
import app.analytics.ClickTracker
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import account.twosv.ThirdPartyAuthConfig
import app.login2.AuthInfoManager as IAuthInfoManager
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.pulse.dialog.PulseAlertDialog
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.BindingState
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.TokoBindingViewModel
import com.selralin.seller.business.account.impl.databinding.AccountTokoBenefitFragmentBinding
import assem.viewmodel.Uninitialized
import assem.viewmodel.AsyncResult
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.assemViewModel
import app.albedor.PageTrackable
import kotlin.math.roundToInt
import app.registry.ServiceRegistry
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import resources.R
import router.RouteNavigator
import com.bytedance.assem.arch.viewModel.VMScope
import app.toast.MuxToast
import evrovik.TokoBindingState
import trackcore.ScopeHolder
import viewbinding.ext.fragmentInflateBinding
import app.viewproxy.ProxyRenderState
import androidx.appcompat.content.res.AppCompatResources
import ui.viewutil.setVisibleOrGone
import ui.drawable2.MuxShapeScope
import ui.drawable2.ShapeFactory

class TokoBenefitFragment : AbsAssemFragment(), PageTrackable {

    /**
     * Layout binding is created through this delegate; onCreateView returns its root as the
     * fragment view.
     */
    private val bindingDelegate =
        fragmentInflateBinding(AccountTokoBenefitFragmentBinding::inflate)
    private val binding by bindingDelegate

    /**
     * Activity scope shares this view model with the hosting activity, so switchFragment,
     * showLoading and hideLoading affect more than this fragment.
     */
    private val viewModel: TokoBindingViewModel by assemViewModel(scope = VMScope.Activity)

    /**
     * Lazy, so the activity is read on first use in onResume; the same instance is added on each
     * resume and removed on each pause.
     */
    private val backBlocker: BackBlocker by lazy {
        BackBlocker(activity)
    }

    private fun setupViews() {
        binding.tipsBar.binding.subtitleView.setTextColorRes(R.color.textColorPrimary)
        // The tips bar background is drawn from configureShape, using the context returned by the
        // registered app context provider.
        binding.tipsBar.binding.root.background = ShapeFactory.create {
            configureShape(this)
        }.createDrawable(
            ServiceRegistry.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
        )

        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder()
                        .setIconRes(R.drawable.uikit_ic_24px_arrow_left_line)
                        .setOnClickListener { onBackNavigate() }
                )
                .withCenter(ListItemBuilder().withTitle(getString(R.string.account_acct_440)))
        )

        // With no attached context the three option rows keep their layout defaults.
        context?.let { ctx ->
            binding.optionOne.apply {
                optionIcon.setImageDrawable(
                    AppCompatResources.getDrawable(ctx, R.drawable.ic_toko_benefit_option_one)
                )
                valueText.text = getString(R.string.account_toko_benefit_value_one)
                labelText.text = getString(R.string.account_toko_benefit_label_one)
            }
            binding.optionTwo.apply {
                optionIcon.setImageDrawable(
                    AppCompatResources.getDrawable(ctx, R.drawable.ic_toko_benefit_option_two)
                )
                valueText.text = getString(R.string.account_toko_benefit_value_two)
                labelText.text = getString(R.string.account_toko_benefit_label_two)
            }
            binding.optionThree.apply {
                optionIcon.setImageDrawable(
                    AppCompatResources.getDrawable(ctx, R.drawable.ic_toko_benefit_option_three)
                )
                valueText.text = getString(R.string.account_toko_benefit_value_three)
                labelText.text = getString(R.string.account_toko_benefit_label_three)
            }
        }

        // Each change of tokopediaSellerData calls handleState, with the subscription receiver
        // passed as the render state.
        viewModel.selectSubscribe(TokoBindingState::tokopediaSellerData) {
            handleState(this, it)
        }
    }

    private fun configureShape(muxShape: MuxShapeScope) {
        muxShape.apply {
            setSolidColorRes(R.color.shapeColor)
            // Converts 4dp to pixels with the system display metrics and rounds to a whole pixel,
            // e.g. density 2.625 gives 10.5, which roundToInt makes 11.
            setCornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4F, Resources.getSystem().displayMetrics
                ).roundToInt().toFloat()
            )
        }
    }

    private fun setupButton() {
        // The listener is built with a 300 ms interval; each accepted click reports link_account
        // and opens the confirmation dialog.
        binding.button.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                // A null view reports nothing and shows no dialog.
                v?.let {
                    ClickTracker.reportPageClick(getPopupId(), "link_account")
                    showExitDialog()
                }
            }
        })
    }

    override fun getTrackNode(): ScopeHolder? = super<PageTrackable>.getTrackNode()

    override fun getTrackParentNode(): ScopeHolder? = super<PageTrackable>.getTrackParentNode()

    /**
     * Used as the page name in the back and link_account click reports.
     */
    override fun getPopupId(): String = "account_linking_page"

    @CallSuper
    override fun fillTrackParams(params: TrackParams) {
        super<PageTrackable>.fillTrackParams(params)
    }

    private fun onBackNavigate() {
        ClickTracker.reportPageClick(getPopupId(), "back")
        // Reads the auth status flow's current value at tap time, so the route matches the login
        // state at that moment.
        val isLogin =
            ServiceRegistry.getService(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            ).authStatusFlow.value.hasLogin
        if (isLogin) {
            RouteNavigator.open(this, "ttseller://main?tab=home")
        } else {
            RouteNavigator.open(this, "ttseller://login")
            // When logged out, the login route is opened and every tracked activity is finished
            // before this activity's own finish below.
            ActivityTracker.finishAll()
        }
        activity?.finish()
    }

    /**
     * The first callback starts login with the current activity and returns true; requireActivity
     * throws if the fragment is no longer attached when it runs.
     */
    private fun showExitDialog() {
        PulseAlertDialog.create(
            getString(R.string.account_acct_435),
            getString(R.string.account_acct_437),
            getString(R.string.account_acct_436),
            getString(R.string.account_toko_benefit_dialog_cancel),
            {
                viewModel.loginWithTokoForSellerBinding(requireActivity())
                true
            },
            actionDirection = 0
        ).show(childFragmentManager, "")
    }

    /**
     * Uninitialized leaves the page unchanged, so nothing happens until a login request is made.
     */
    private fun handleState(renderState: ProxyRenderState, result: AsyncResult<*>) {
        when (result) {
            is SuccessState -> {
                // On success the page content stays hidden and the view model moves on to the
                // Loading binding step.
                viewModel.switchFragment(BindingState.Loading, false, false)
            }

            is ErrorState -> {
                // Page content comes back and the loader is hidden so the user can retry with the
                // button.
                setNavigationVisible(true)
                viewModel.hideLoading()
                val errorMessage = result.error.message
                // Errors whose message is one of the configured cancel reasons close quietly; any
                // other message shows the generic error toast.
                if (!ThirdPartyAuthConfig.cancelReasons.contains(errorMessage)) {
                    MuxToast.showApp(getString(R.string.common_acct_006))
                }
            }

            is LoadingState -> {
                setNavigationVisible(false)
                viewModel.showLoading()
            }

            is Uninitialized -> {}
        }
    }

    /**
     * Toggles the nav bar, divider, button and scroll view together, hiding the page content while
     * a login result is pending.
     */
    private fun setNavigationVisible(visible: Boolean) {
        binding.navBar.setVisibleOrGone(visible)
        binding.divider.setVisibleOrGone(visible)
        binding.button.setVisibleOrGone(visible)
        binding.scrollView.setVisibleOrGone(visible)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Removing the callback on pause means it only intercepts back presses while this fragment
        // is resumed.
        backBlocker.remove()
    }

    override fun onResume() {
        super.onResume()
        // Each resume adds the callback again after the pause removed it, so the dispatcher holds
        // it at most once here.
        activity?.onBackPressedDispatcher?.addCallback(backBlocker)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupButton()
    }

    // Replaces the system back action with a route to home or login, then closes the activity.
    class BackBlocker(
        private val activity: Activity?
    ) : OnBackPressedCallback(true) {
        /**
         * Follows the same routing as onBackNavigate but reports no click and opens routes without
         * the fragment.
         */
        override fun handleOnBackPressed() {
            val isLogin = ServiceRegistry.getService(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            ).authStatusFlow.value.hasLogin
            if (isLogin) {
                RouteNavigator.open("ttseller://main?tab=home")
            } else {
                RouteNavigator.open("ttseller://login")
                ActivityTracker.finishAll()
            }
            activity?.finish()
        }
    }
}
