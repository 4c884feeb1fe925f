/*
 * Shows a screen confirming the link between two seller profiles and lets the user either link
 * them or start over with another account. Profile data and the auth code come from an
 * activity-scoped view model that the whole flow shares. A fragment-scoped view model runs the
 * bind request. The fragment passes that model's loading flag and status back to the shared model.
 * onViewCreated fills the views and subscriptions first, then attaches the button handlers.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.account_linking_confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import accountlinking.AccountLinkingState
import com.selralin.seller.business.account.impl.R
import app.analytics.ClickTracker
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.TokoBindingViewModel
import com.selralin.seller.business.account.impl.databinding.AccountTokoLinkingConfirmationFragmentBinding
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.albedor.PageTrackable
import app.ui.item.ListItemBuilder
import viewbinding.ext.fragmentInflateBinding
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel

class TokoAccountLinkingConfirmationFragment : AbsAssemFragment(), PageTrackable {

    /**
     * Activity scope means this instance is shared across the activity's fragments. It holds the
     * seller data and auth code gathered earlier, and it owns the loading indicator and the
     * handling of bind results.
     */
    private val viewModelActivity: TokoBindingViewModel by assemViewModel(scope = VMScope.Activity)
    /**
     * Default scope keeps this model private to the fragment. It sends the bind request and
     * publishes its progress as AccountLinkingState.
     */
    private val viewModelConfirmation: TokoAccountLinkingConfirmationViewModel by assemViewModel()

    private val binding: AccountTokoLinkingConfirmationFragmentBinding by fragmentInflateBinding(
        AccountTokoLinkingConfirmationFragmentBinding::inflate,
    )

    /**
     * The same id serves as the page id for tracking and as the page name in both click reports.
     */
    override fun getPopupId(): String = "confirmation_page"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initClickHandler()
    }

    private fun initView() {
        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .withCenter(
                    ListItemBuilder()
                        .withTitle(
                            getString(
                                R.string.account_seller_plus_tokopedia_integration_confirmation_title_b,
                            ),
                        ),
                )
                .withShown(true),
        )

        binding.secondProfile.icon.setActualImageResource(R.drawable.ic_link_2)
        binding.firstProfile.icon.setActualImageResource(R.drawable.ic_link_1)

        // The seller data is read once, when the view is created. If it is null, the first profile
        // keeps its layout defaults.
        viewModelActivity.currentState.tiktokSellerData.getValue()?.let { tiktokSellerData ->
            binding.firstProfile.imageShopProfile.loadWithOptions(
                ImageOptions.build {
                    setUrls(tiktokSellerData.logo?.urlList)
                },
            )
            binding.firstProfile.descriptionText.text = tiktokSellerData.shopName
        }

        viewModelActivity.currentState.tokopediaSellerData.getValue()?.let { sellerData ->
            binding.secondProfile.imageShopProfile.loadWithOptions(
                ImageOptions.build {
                    // A missing logo becomes a one-element list holding an empty string. The first
                    // profile instead passes its nullable list unchanged.
                    setUrls(listOf(sellerData.logo ?: ""))
                },
            )
            binding.secondProfile.descriptionText.text = sellerData.name
        }

        // The loading indicator lives in the shared model, so this only relays the flag from the
        // confirmation model.
        viewModelConfirmation.selectSubscribe(AccountLinkingState::isLoading) { isLoading ->
            if (isLoading) {
                viewModelActivity.showLoading()
            } else {
                viewModelActivity.hideLoading()
            }
        }

        // A null status, as before any request finishes, is ignored. Each non-null status goes to
        // the shared model, which decides the next step.
        viewModelConfirmation.selectSubscribe(AccountLinkingState::status) { status ->
            status?.let {
                viewModelActivity.handleBindStatus(status = it)
            }
        }
    }

    private fun initClickHandler() {
        // Taps within 300 ms are dropped, so a quick double tap does not send two bind requests.
        binding.buttonPrimary.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                view?.let {
                    // A missing auth code is sent as an empty string.
                    viewModelConfirmation.bindingAccount(authCode = viewModelActivity.currentState.authCode.orEmpty())
                    ClickTracker.reportPageClick(getPopupId(), "link_account")
                }
            }
        })

        binding.buttonSecondary.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                view?.let {
                    ClickTracker.reportPageClick(getPopupId(), "link_another_account")
                    // Restarts the binding flow on the hosting activity. requireActivity throws if
                    // the fragment is detached.
                    viewModelActivity.startBinding(activity = requireActivity())
                }
            }
        })
    }
}
