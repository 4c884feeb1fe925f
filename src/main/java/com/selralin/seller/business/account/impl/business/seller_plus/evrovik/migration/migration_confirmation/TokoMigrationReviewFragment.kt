/*
 * Shows a review screen that places a TikTok Shop profile card beside a Tokopedia profile card and
 * lets the seller either start a migration or unlink the current connection. State lives in an
 * activity-scoped TokoBindingViewModel: the fragment requests the Tokopedia profile if it has
 * never been loaded, then renders both cards from two subscribed state properties and reacts to
 * the unbind result. The action button opens the shop integration route, and the review link opens
 * a confirmation dialog whose positive choice calls unbindAccount. Whether the link and the button
 * are visible comes from two argument flags written by create.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import account.login2.ensureArguments
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import assem.viewmodel.Uninitialized
import evrovik.TokoBindingState
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.pulse.dialog.PulseAlertDialog
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.BindingState
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.TokoBindingViewModel
import com.selralin.seller.business.account.impl.databinding.AccountTokoMigratedReviewFragmentBinding
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.albedor.PageTrackable
import kotlinx.coroutines.launch
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import resources.R
import seller.IntegrationTokoProfileData
import seller.data.Seller
import app.toast.MuxToast
import app.analytics.ClickTracker
import ui.openShopIntegrationRoute
import viewbinding.ext.fragmentInflateBinding
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import ui.viewutil.setVisibleOrInvisible

class TokoMigrationReviewFragment : AbsAssemFragment(), PageTrackable {

    private val binding: AccountTokoMigratedReviewFragmentBinding by fragmentInflateBinding(AccountTokoMigratedReviewFragmentBinding::inflate)
    /**
     * Activity scope means other fragments in the same activity see this view model's state, so
     * profile data loaded earlier is reused here.
     */
    private val viewModel: TokoBindingViewModel by assemViewModel(scope = VMScope.Activity)

    override fun getPopupId(): String = "account_info_migration_page"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetches only on first use, so recreating the view does not reload. Only the Tokopedia
        // profile is requested here; the TikTok data is expected to be filled elsewhere.
        if (viewModel.currentState.tokopediaSellerData is Uninitialized) {
            viewModel.getTokoProfile()
        }
        setupViews()
        bindClickListeners()
    }

    /**
     * Unbinding is only started from the positive button. Its progress and outcome arrive through
     * the unbindResult subscription in setupViews, not in this callback.
     */
    private fun showConfirmDialog() {
        val title = getString(R.string.x_20_yourprofilestatistics)
        val content = getString(R.string.x_20_allyourprofile)
        val confirm = getString(R.string.x_20_movetoanothershop)
        val cancel = getString(R.string.x_20_keepoldconnection)
        PulseAlertDialog.create(
            title,
            content,
            confirm,
            cancel,
            positiveCallback = {
                ClickTracker.reportPageClick(getPopupId(), "unlink")
                viewModel.unbindAccount()
                true
            },
            negativeCallback = {
                ClickTracker.reportPageClick(getPopupId(), "cancel")
                true
            }
        ).show(childFragmentManager, "")
    }

    private fun refreshBindingStatus() {
        viewModel.switchFragment(BindingState.Cancelled, true, false)
    }

    private fun bindClickListeners() = with(binding) {
        // The listener ignores a null view. It opens the route inside lifecycleScope, so the
        // coroutine is cancelled if the fragment is destroyed.
        actionButton.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(view: View?) {
                if (view == null) {
                    return
                }
                ClickTracker.reportPageClick(getPopupId(), "start_migration")
                lifecycleScope.launch {
                    openShopIntegrationRoute()
                }
            }
        })

        // Tapping the link does not unlink at once; it first asks for confirmation through
        // showConfirmDialog.
        reviewText.setOnLinkClick {
            ClickTracker.reportPageClick(getPopupId(), "link_another_account")
            showConfirmDialog()
        }
    }

    private fun setupViews() = with(binding) {
        navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder()
                        .setIconRes(R.drawable.ic_nav_back)
                        .setOnClickListener {
                            ClickTracker.reportPageClick(getPopupId(), "back")
                            activity?.onBackPressed()
                        }
                )
                .withCenter(ListItemBuilder().withTitle(getString(R.string.migration_review_title)))
                .withShown(false)
        )
        // The card roles are fixed: the first card is always TikTok Shop and the second is
        // Tokopedia. Icons and labels are set here, while the shop image and description are
        // filled later from loaded data.
        secondProfile.icon.setActualImageResource(R.drawable.ic_tokopedia_logo)
        firstProfile.icon.setActualImageResource(R.drawable.ic_tiktok_shop_logo)
        secondProfile.nameText.setText(getString(R.string.tokopedia_shop_label))
        firstProfile.nameText.setText(getString(R.string.tiktok_shop_label))
        secondProfile.nameText.show()
        firstProfile.nameText.show()
        // Without arguments, the link is hidden and the button and divider are shown. The link's
        // visibility follows enableUnlinkAccount, and both the button and the divider follow
        // enableReviewNow.
        reviewText.setVisibleOrInvisible(enableUnlinkAccount)
        actionButton.setVisibleOrInvisible(enableReviewNow)
        divider.setVisibleOrInvisible(enableReviewNow)
        reviewText.setContentWithLink(getString(R.string.x_20_ifyourintegrationstatus), getString(R.string.x_20_linkanotheraccount))

        // On loading, the unbind result shows the spinner. On error, it shows the message as a
        // toast and hides the spinner. On success, it refreshes the binding status and then hides
        // the spinner.
        viewModel.asyncSubscribe(
            TokoBindingState::unbindResult,
            viewLifecycleOwner,
            onError = {
                MuxToast.showApp(it.message)
                viewModel.hideLoading()
            },
            onLoading = { viewModel.showLoading() },
            onSuccess = {
                refreshBindingStatus()
                viewModel.hideLoading()
            },
        )

        // The block runs whenever either state changes, and the branch order matters. Both must be
        // SuccessState before anything is drawn. Any ErrorState wins over loading, and loading is
        // handled only when neither side failed. Example: TikTok Success with Tokopedia Loading
        // takes the third branch and hides the root. Other mixes, such as Uninitialized with
        // Success, change nothing.
        viewModel.selectSubscribe(TokoBindingState::tiktokSellerData, TokoBindingState::tokopediaSellerData) { dataTiktok, dataTokopedia ->
            when {
                dataTiktok is SuccessState && dataTokopedia is SuccessState -> {
                    // A null Seller or a missing logo passes a null url list to the image options.
                    firstProfile.imageShopProfile.loadWithOptions(
                        ImageOptions.Builder()
                            .apply { setUrls((dataTiktok.getValue() as Seller?)?.logo?.urlList) }
                            .build()
                    )
                    firstProfile.descriptionText.setText((dataTiktok.getValue() as Seller?)?.shopName)
                    // The Tokopedia logo is loaded even when the profile is missing, with an empty url
                    secondProfile.imageShopProfile.loadWithOptions(
                        ImageOptions.Builder()
                            .apply { setUrls(listOf((dataTokopedia.getValue() as IntegrationTokoProfileData?)?.logo ?: "")) }
                            .build()
                    )
                    secondProfile.descriptionText.setText((dataTokopedia.getValue() as IntegrationTokoProfileData?)?.name)
                    // The root is hidden during loading and shown again only here, once both
                    // profiles have loaded.
                    root.show()
                    viewModel.hideLoading()
                }

                dataTiktok is ErrorState || dataTokopedia is ErrorState -> {
                    // A failure on either side sets the finish state, even if the other profile
                    // loaded.
                    viewModel.setFinishState(true)
                }

                dataTiktok is LoadingState || dataTokopedia is LoadingState -> {
                    root.hide()
                    viewModel.showLoading()
                }
            }
        }
    }

    /**
     * Writes into the fragment's arguments bundle, so the flag is kept when the fragment is
     * recreated. It is called from create before the fragment is shown.
     */
    private fun saveEnableReviewNow(enable: Boolean) {
        ensureArguments().putBoolean(KEY_ENABLE_REVIEW_NOW, enable)
    }

    private fun saveEnableUnlinkAccount(enable: Boolean) {
        ensureArguments().putBoolean(KEY_ENABLE_UNLINK_ACCOUNT, enable)
    }

    /**
     * The default of true applies only when there are no arguments at all. A bundle without the
     * key returns false from getBoolean.
     */
    private val enableReviewNow
        get() = arguments?.getBoolean(KEY_ENABLE_REVIEW_NOW) ?: true

    private val enableUnlinkAccount
        get() = arguments?.getBoolean(KEY_ENABLE_UNLINK_ACCOUNT) ?: false

    companion object {
        private const val KEY_ENABLE_REVIEW_NOW = "KEY_ENABLE_REVIEW_NOW"
        private const val KEY_ENABLE_UNLINK_ACCOUNT = "KEY_ENABLE_UNLINK_ACCOUNT"

        /**
         * This is the entry point for building the fragment. Both flags are stored as arguments
         * here rather than passed through a constructor.
         */
        fun create(
            enableUnlinkAccount: Boolean,
            enableReviewNow: Boolean,
        ) = TokoMigrationReviewFragment().apply {
            saveEnableUnlinkAccount(enableUnlinkAccount)
            saveEnableReviewNow(enableReviewNow)
        }
    }
}
