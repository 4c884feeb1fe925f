/*
 * Shows the seller's two shop profiles side by side once both have loaded. It shares an
 * activity-scoped view model with the other binding screens. On view creation it requests the
 * second profile if no request exists yet, fills in the fixed icons and names, then subscribes to
 * both profile results. Each emission shows the page and hides the shared loading indicator, hides
 * the page while loading, or sets the finish state on any error.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.finish_migration

import app.analytics.ClickTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import assem.viewmodel.AsyncResult as Async
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import viewbinding.ext.fragmentInflateBinding
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.TokoBindingViewModel
import com.selralin.seller.business.account.impl.databinding.AccountTokoFinishMigrationFragmentBinding
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.albedor.PageTrackable
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.resources.IdRes2
import app.resources.ResourceIds
import seller.IntegrationTokoProfileData
import seller.data.Seller
import evrovik.TokoBindingState
import app.viewproxy.ProxyRenderState

class TokoFinishMigrationFragment : AbsAssemFragment(), PageTrackable {
    private val binding by fragmentInflateBinding(AccountTokoFinishMigrationFragmentBinding::inflate)
    /**
     * Activity scope lets sibling fragments share this state, so a profile fetched earlier is
     * already present and the check in onViewCreated skips refetching it.
     */
    private val viewModel by assemViewModel(TokoBindingViewModel::class, VMScope.Activity)

    /**
     * Also used as the page id for the back click report below.
     */
    override fun getPopupId(): String = "finish_migration_page"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Load the Tokopedia profile only if it has not been requested yet
        if (viewModel.currentState.tokopediaSellerData is Uninitialized) {
            viewModel.getTokoProfile()
        }
        initViews()
    }

    private fun initViews() {
        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder()
                        .setIconRes(IdRes2.backIcon)
                        .setOnClickListener {
                            ClickTracker.reportPageClick(getPopupId(), "back")
                            // Does nothing if the fragment is no longer attached to an activity.
                            activity?.onBackPressed()
                        },
                )
                .withCenter(
                    ListItemBuilder()
                        .withTitle(
                            getString(ResourceIds.finishMigrationTitle)
                        ),
                )
                .withShown(false),
        )
        // Icons and platform names are static, so they are set once here, before any profile data
        // arrives.
        binding.secondProfileItem.icon.setActualImageResource(IdRes2.tokopediaLogo)
        binding.firstProfileItem.icon.setActualImageResource(IdRes2.tiktokLogo)
        binding.secondProfileItem.nameText.text = getString(ResourceIds.tokopediaName)
        binding.firstProfileItem.nameText.text = getString(ResourceIds.tiktokName)
        binding.secondProfileItem.nameText.show()
        binding.firstProfileItem.nameText.show()
        // Passes both selected fields to renderSellerData together, so each render sees a
        // consistent pair of results.
        viewModel.selectSubscribe(
            TokoBindingState::tiktokSellerData,
            TokoBindingState::tokopediaSellerData,
        ) { dataTiktok, dataTokopedia ->
            renderSellerData(this, dataTiktok, dataTokopedia)
        }
    }

    private fun renderSellerData(
        state: ProxyRenderState,
        dataTiktok: Async<*>,
        dataTokopedia: Async<*>
    ) {
        // Branch order matters. Content renders only when both results succeed. Error is checked
        // before loading, so (Success, Error) or (Loading, Error) sets the finish state rather
        // than showing the loader. For example, (Success, Loading) hides the page and shows the
        // loader. Two Uninitialized results fall to else and leave the view as it is.
        when {
            dataTiktok is SuccessState<*> && dataTokopedia is SuccessState<*> -> {
                // A null seller or missing logo yields null urls rather than throwing.
                binding.firstProfileItem.imageShopProfile.loadWithOptions(
                    ImageOptions.ImageOptionsBuilder().setUrls((dataTiktok.getValue() as Seller?)?.logo?.urlList).build(),
                )
                binding.firstProfileItem.descriptionText.text = (dataTiktok.getValue() as Seller?)?.shopName
                binding.secondProfileItem.imageShopProfile.loadWithOptions(
                    ImageOptions.ImageOptionsBuilder().setUrls(
                        listOf((dataTokopedia.getValue() as IntegrationTokoProfileData?)?.logo.orEmpty()),
                    ).build(),
                )
                binding.secondProfileItem.descriptionText.text =
                    (dataTokopedia.getValue() as IntegrationTokoProfileData?)?.name
                // Re-shows the root hidden by the loading branch and clears the loader it started,
                // keeping showLoading and hideLoading paired.
                binding.root.show()
                viewModel.hideLoading()
            }
            dataTiktok is ErrorState<*> || dataTokopedia is ErrorState<*> -> {
                // Neither profile is rendered on failure; what follows depends on the view model's
                // finish state.
                viewModel.setFinishState(true)
            }
            dataTiktok is LoadingState<*> || dataTokopedia is LoadingState<*> -> {
                binding.root.hide()
                viewModel.showLoading()
            }
            else -> {}
        }
    }
}
