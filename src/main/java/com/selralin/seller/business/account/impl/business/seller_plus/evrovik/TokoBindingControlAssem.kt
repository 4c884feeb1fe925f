/*
 * Drives a multi-step account-binding screen by turning view-model state into fragment swaps, a
 * loading dialog and error toasts. onContainerViewReady subscribes to three state fields.
 * onAfterResume picks the starting page once, from a scene number, and asks the view model to
 * switch pages. The resulting currentPage change comes back through the page subscription, where
 * createFragment maps the state to a fragment that replaces the activity's content layout. The
 * view model is activity-scoped, so its state is kept per activity rather than per this component.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik

import assem.viewmodel.createAssemVMLazy
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.toast.MuxToast
import torravan.AssemConfigs
import torravan.AssemScope2 as AssemScope
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.R
import app.resources.ViewIds
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.account_linking_confirmation.TokoAccountLinkingConfirmationFragment
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.benefit.TokoBenefitFragment
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.error_page.TokoAccountBoundedErrorFragment
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.error_page.TokoAccountIneligibleErrorFragment
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.error_page.TokoAccountLinkingFailureFragment
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.error_page.TokoModerationErrorFragment
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.error_page.TokoSubAccountErrorFragment
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.finish_migration.TokoFinishMigrationFragment
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.TokoMigrationErrorData
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation.TokoMigrationConfirmationFragment
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation.TokoMigrationReviewFragment
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation.TokoUnlinkSuccessFragment
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_error.TokoMigrationErrorFragment
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.option.TokoOptionFragment
import ui.touch.TransactionHelper
import evrovik.TokoBindingPageInfo
import evrovik.TokoBindingState
import evrovik.TokoToastData

class TokoBindingControlAssem : UIContentAssem() {
    /**
     * The view model is created lazily in activity scope, keyed by "assem_" plus the view model's
     * class name.
     */
    private val vm: TokoBindingViewModel by run {
        val viewModelClass = TokoBindingViewModel::class
        val scope = AssemScope.ActivityScope
        val config = AssemConfigs.shared
        this.createAssemVMLazy(
            AssemVMHelper.viewModelClass(this, viewModelClass),
            scope,
            config,
            { "assem_" + viewModelClass.java.name },
            { it },
            null,
            true
        )
    }

    override fun onContainerViewReady(view: View) {
        // The dialog is built once here and captured by the loading subscription; with no attached
        // activity it is null, and loading updates do nothing.
        val muxLoadingDialog = activity?.let { MuxLoadingDialog(it) }
        vm.selectSubscribe(TokoBindingState::currentPage) { pageInfo ->
            handlePageChange(pageInfo)
        }

        vm.selectSubscribe(TokoBindingState::showOverlayLoading) { isLoading ->
            updateLoadingOverlay(muxLoadingDialog, isLoading)
        }

        vm.selectSubscribe(TokoBindingState::showToast) { toastData ->
            handleToast(toastData)
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // Once a page is set, later resumes keep it instead of restarting the flow from the scene
        // number.
        if (vm.currentState.currentPage != null) {
            return
        }
        // The scene comes from the deeplink query first, then from the intent extra.
        val bindingScene = try {
            // A query value that is not an integer becomes null and falls through to the intent
            // extra, e.g. "abc" in the query with extra 3 gives scene 3. Any exception while
            // reading gives 0.
            activity?.intent?.data?.getQueryParameter("extra_binding_scene")?.toIntOrNull()
                ?: activity?.intent?.getIntExtra("extra_binding_scene", 0)
                ?: 0
        } catch (e: Exception) {
            0
        }
        // Scenes 0 and 4 skip the seller-data request. The request passes five empty callbacks, so
        // this component ignores its individual outcomes.
        if (bindingScene != 0 && bindingScene != 4) {
            vm.getTiktokSellerData(
                {},
                {},
                {},
                {},
                {}
            )
        }
        // Scene 0, also the default when nothing is supplied, starts through onBindButtonClick.
        // Scenes 1 to 7 jump straight to a page; any other number, such as 8 or -1, shows the
        // server-error toast and closes the activity.
        when (bindingScene) {
            0 -> vm.onBindButtonClick()
            1 -> vm.switchFragment(BindingState.Pending, false)
            2 -> vm.switchFragment(BindingState.MigratedReview(true, true), false)
            3 -> vm.switchFragment(
                BindingState.MigratedReview(false, true), false
            )

            4 -> vm.switchFragment(BindingState.Cancelled, false, false)
            5 -> vm.switchFragment(BindingState.Migrated, false, false)
            6 -> vm.switchFragment(BindingState.Bounded, false, false)
            7 -> vm.switchFragment(BindingState.MigratedReview(true, false), false)
            else -> showMessageAndFinish(true)
        }
    }

    private fun handleToast(toastData: TokoToastData?) {
        // Only shouldFinish is read from the toast data, so every non-null toast shows the same
        // generic server-error text.
        toastData?.let { showMessageAndFinish(it.shouldFinish) }
    }

    private fun updateLoadingOverlay(muxLoadingDialog: MuxLoadingDialog?, isLoading: Boolean?) {
        // The dialog is shown only when isLoading is exactly true; false or null dismisses it.
        muxLoadingDialog?.takeIf { isLoading == true }?.show()
            ?: muxLoadingDialog?.dismiss()
    }

    private fun showMessageAndFinish(shouldFinishActivity: Boolean) {
        // The text is always the server-error string, whatever triggered the call.
        MuxToast.show(activity, activity?.getString(R.string.account_error_server))
        if (shouldFinishActivity) {
            activity?.finish()
        }
    }

    private fun handlePageChange(pageInfo: TokoBindingPageInfo?) {
        pageInfo?.let {
            val fragment = createFragment(pageInfo.fragmentType)
            // With no activity the transaction is skipped. When addAnimation is set, the animation
            // setup is applied before replace so it covers this swap. commit schedules the change
            // rather than running it at once.
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                if (pageInfo.addAnimation) {
                    TransactionHelper.prepare(this)
                }
            }?.replace(ViewIds.contentLayout, fragment)?.commit()
        }
    }

    private fun createFragment(fragmentType: BindingState): Fragment {
        return when (fragmentType) {
            is BindingState.Restricted -> TokoOptionFragment()
            is BindingState.Unbound -> TokoBenefitFragment()
            is BindingState.Loading -> TokoAccountLinkingConfirmationFragment()
            is BindingState.Bounded -> {
                // The Bounded page uses migration error data from the intent under "EXTRA" when it
                // is present, and otherwise falls back to the fragment's no-argument constructor.
                activity?.intent?.getParcelableExtra<TokoMigrationErrorData>(
                    "EXTRA"
                )?.let {
                    TokoMigrationErrorFragment.create(it)
                } ?: TokoMigrationErrorFragment()
            }

            is BindingState.Migrated -> TokoMigrationConfirmationFragment()
            is BindingState.MigratedReview -> TokoMigrationReviewFragment.create(fragmentType.enableUnlinkAccount, fragmentType.enableReviewNow)
            is BindingState.Pending -> TokoFinishMigrationFragment()
            is BindingState.Unlinked -> TokoUnlinkSuccessFragment()
            is BindingState.Expired -> TokoSubAccountErrorFragment()
            is BindingState.ErrorAccountBounded -> TokoAccountBoundedErrorFragment.newInstance(fragmentType.isTiktokBounded)
            is BindingState.Success -> TokoAccountLinkingFailureFragment()
            is BindingState.Failure -> TokoAccountIneligibleErrorFragment()
            is BindingState.Cancelled -> TokoModerationErrorFragment()
        }
    }
}
