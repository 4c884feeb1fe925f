/*
 * Shows a confirmation page asking the seller to start moving their shop over now or later, with
 * the TikTok Shop and Tokopedia profiles side by side. On view creation it asks the shared
 * TokoBindingViewModel for the Tokopedia profile if that data was never requested, then subscribes
 * to both seller-data states to fill in the two profile rows. The primary button opens the review
 * route and closes the activity when that route returns a result. The secondary button opens the
 * home tab and closes the activity. Both clicks are debounced and reported under the page's popup
 * id.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation

import app.analytics.ClickTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import assem.viewmodel.ErrorState as Fail
import assem.viewmodel.LoadingState as Loading
import assem.viewmodel.SuccessState as Success
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.setInvisible
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.selralin.seller.business.account.impl.R
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.TokoBindingViewModel
import com.selralin.seller.business.account.impl.databinding.AccountTokoBindingMigrationConfirmationFragmentBinding
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.albedor.PageTrackable
import kotlinx.coroutines.launch
import app.ui.item.ListItemBuilder
import ui.openShopIntegrationRoute as openMigrationReview
import router.RouteNavigator
import evrovik.TokoBindingState
import viewbinding.ext.fragmentInflateBinding

class TokoMigrationConfirmationFragment : AbsAssemFragment(), PageTrackable {

    private val binding by fragmentInflateBinding(AccountTokoBindingMigrationConfirmationFragmentBinding::inflate)

    /**
     * Scoped to the host activity, so the loaded seller data can outlast this fragment's view.
     */
    private val viewModel: TokoBindingViewModel by assemViewModel(scope = VMScope.Activity)

    private fun goToHome() {
        // The activity is finished right after opening home, so back does not return to this page.
        RouteNavigator.open(this, "ttseller://main?tab=home")
        activity?.finish()
    }

    private fun goToReview() {
        lifecycleScope.launch {
            // Close this page once the review step reports success
            if (openMigrationReview().haveResult) {
                activity?.finish()
            }
        }
    }

    /**
     * Both listeners get an interval of 300 so repeated taps do not fire navigation twice.
     */
    private fun bindClickListeners() {
        binding.buttonPrimary.setOnClickListener(PrimaryClickListener(300L, this))
        binding.buttonSecondary.setOnClickListener(SecondaryClickListener(300L, this))
    }

    /**
     * The nav bar and both shop icons are set before subscribing, so they are in place whatever
     * state the data is in.
     */
    private fun setupViews() {
        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .withCenter(ListItemBuilder().withTitle(getString(R.string.account_toko_migration_title)))
                .withShown(true)
        )
        binding.itemTokopedia.icon.setActualImageResource(R.drawable.account_ic_tokopedia)
        binding.itemTiktok.icon.setActualImageResource(R.drawable.account_ic_tiktok_shop)
        // Show both shop profiles only when both requests have succeeded
        viewModel.selectSubscribe(
            TokoBindingState::tiktokSellerData,
            TokoBindingState::tokopediaSellerData
        ) { dataTiktok, dataTokopedia ->
            if (dataTiktok is Success && dataTokopedia is Success) {
                val tiktokItem = binding.itemTiktok
                tiktokItem.imageShopProfile.loadWithOptions(
                    ImageOptions.build { setUrls(dataTiktok()?.logo?.urlList) }
                )
                tiktokItem.descriptionText.text = dataTiktok()?.shopName
                val tokopediaItem = binding.itemTokopedia
                tokopediaItem.imageShopProfile.loadWithOptions(
                    ImageOptions.build { setUrls(listOf(dataTokopedia()?.logo ?: "")) }
                )
                tokopediaItem.descriptionText.text = dataTokopedia()?.name
                binding.root.show()
                viewModel.hideLoading()
            } else if (dataTiktok is Loading || dataTokopedia is Loading) {
                viewModel.showLoading()
            } else if (dataTiktok is Fail || dataTokopedia is Fail) {
                // Any failure without a pending load hides the content and asks the view model to
                // finish the flow.
                binding.root.setInvisible()
                viewModel.setFinishState(true)
            }
        }
    }

    /**
     * Also used as the page id in both click reports.
     */
    override fun getPopupId(): String = "start_migration_page"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the Tokopedia state is checked, so an existing loaded, loading or failed state is
        // not requested again when the view is recreated.
        if (viewModel.currentState.tokopediaSellerData is Uninitialized) {
            viewModel.getTokoProfile()
        }
        setupViews()
        bindClickListeners()
    }

    /**
     * A nested class, not an inner one, it holds the fragment explicitly and may still call its
     * private goToReview.
     */
    class PrimaryClickListener(
        interval: Long,
        private val fragment: TokoMigrationConfirmationFragment
    ) : DebouncedClickListener(interval) {

        override fun onDebouncedClick(view: View?) {
            // A null view is ignored, with no click report and no navigation.
            if (view != null) {
                ClickTracker.reportPageClick(fragment.getPopupId(), "start_migration")
                fragment.goToReview()
            }
        }
    }

    class SecondaryClickListener(
        interval: Long,
        private val fragment: TokoMigrationConfirmationFragment
    ) : DebouncedClickListener(interval) {

        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                // Reported as "migrate_later" before leaving for home.
                ClickTracker.reportPageClick(fragment.getPopupId(), "migrate_later")
                fragment.goToHome()
            }
        }
    }
}
