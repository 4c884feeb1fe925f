/*
 * Renders an account-binding error page in one of two variants, chosen by the boolean that
 * newInstance stores in the arguments and that isTiktokBounded reads back. When the view is
 * created, it asks the TokoBindingViewModel for the tokopediaSellerData profile, but only if that
 * state is still Uninitialized. It then fills in the static texts and subscribes to the
 * tiktokSellerData and tokopediaSellerData state properties. Each callback draws a logo and name
 * into the views of the current variant and ignores any result that is not Success. The primary
 * button restarts binding, and the secondary button opens the home tab and finishes the host
 * activity.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.error_page

import app.analytics.ClickTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.TokoBindingViewModel
import com.selralin.seller.business.account.impl.databinding.AccountTokoBoundedErrorFragmentBinding
import assem.viewmodel.AsyncResult as Async
import assem.viewmodel.SuccessState as Success
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.albedor.PageTrackable
import app.ui.item.ListItemBuilder
import resources.R
import router.RouteNavigator
import seller.IntegrationTokoProfileData
import seller.data.Seller
import evrovik.TokoBindingState
import viewbinding.ext.fragmentInflateBinding as viewBinding
import ui.viewutil.setVisibleOrInvisible

class TokoAccountBoundedErrorFragment : AbsAssemFragment(), PageTrackable {
    /**
     * Inflated through the fragmentInflateBinding delegate, so onCreateView only returns its root.
     */
    private val binding: AccountTokoBoundedErrorFragmentBinding by viewBinding(
        AccountTokoBoundedErrorFragmentBinding::inflate
    )

    /**
     * Scoped to the activity, so state loaded by other fragments of the same activity is visible
     * here, which lets the Uninitialized check skip a repeated profile request.
     */
    private val viewModel: TokoBindingViewModel by assemViewModel(scope = VMScope.Activity)

    /**
     * Read once from the arguments. A fragment created without newInstance, or with the key
     * missing, gets false and shows the non-bounded variant.
     */
    private val isTiktokBounded by lazy {
        arguments?.getBoolean(EXTRA_BINDING_STATUS) ?: false
    }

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
        bindContent()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Both branches call startBinding in the same way. They differ only in the click name
        // reported, for example "link_another_account" when isTiktokBounded is true.
        binding.buttonPrimary.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                // A null view makes the click do nothing at all, including reporting.
                if (view != null) {
                    if (isTiktokBounded) {
                        ClickTracker.reportPageClick(getPopupId(), "link_another_account")
                        viewModel.startBinding(activity)
                    } else {
                        ClickTracker.reportPageClick(getPopupId(), "retry_linking")
                        viewModel.startBinding(activity)
                    }
                }
            }
        })
        binding.buttonSecondary.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    ClickTracker.reportPageClick(getPopupId(), "back_homepage")
                    // The host activity is finished right after the route opens, so going back
                    // does not return to this error page.
                    RouteNavigator.open(this@TokoAccountBoundedErrorFragment, "ttseller://main?tab=home")
                    activity?.finish()
                }
            }
        })
    }

    private fun bindContent() {
        binding.navBar.setNavActions(
            MuxNavBar.NavActions().withCenter(
                ListItemBuilder().withTitle(getString(R.string.M_ShopLogin_WelcomeRegi_Title_2))
            ).withShown(true)
        )
        // The two layouts are toggled as opposites, so exactly one of them is visible for a given
        // isTiktokBounded value.
        binding.layoutTokopediaBounded.setVisibleOrInvisible(!isTiktokBounded)
        binding.layoutTiktokBounded.setVisibleOrInvisible(isTiktokBounded)

        binding.sixthIcon.setIconRes(R.drawable.iconRes)
        binding.firstProfileItem.icon.setActualImageResource(R.drawable.placeholderRes)
        binding.secondProfileItem.icon.setActualImageResource(R.drawable.iconRes)
        // Each text below takes its first string resource when isTiktokBounded is true and its
        // XShop or alternate resource when it is false.
        binding.messageText.setText(if (isTiktokBounded) getString(R.string.dvpa_ErrorPage_Text) else getString(R.string.dvpa_ErrorPage_Text1))
        binding.buttonPrimary.setText( if (isTiktokBounded) getString(R.string.M_ShopLogin_ErrorPage_9) else getString(R.string.M_ShopLogin_ErrorPage_XShop_4))
        binding.firstBullet.label.setText(if (isTiktokBounded) getString(R.string.M_ShopLogin_ErrorPage_10) else getString(R.string.M_ShopLogin_ErrorPage_XShop_5))
        binding.secondBullet.label.setText(if (isTiktokBounded) getString(R.string.M_ShopLogin_ErrorPage_11) else getString(R.string.M_ShopLogin_ErrorPage_XShop_6))

        // The callback receives the value of this state property and hands it to the matching
        // render method.
        viewModel.selectSubscribe(prop1 = TokoBindingState::tiktokSellerData) { asyncResult ->
            renderTiktokProfile(asyncResult)
        }
        viewModel.selectSubscribe(prop1 = TokoBindingState::tokopediaSellerData) { asyncResult ->
            renderTokopediaProfile(asyncResult)
        }
    }

    private fun renderTokopediaProfile(asyncResult: Async<IntegrationTokoProfileData>){
        // Loading, failure and Uninitialized results return early, so the views keep whatever they
        // showed before.
        if(asyncResult !is Success) return
        if(isTiktokBounded){
            // When isTiktokBounded is true, the logo goes to the header image. A null profile or
            // logo becomes an empty string, so the URL list always holds exactly one entry.
            binding.imageShopProfileTokopedia.loadWithOptions(ImageOptions.ImageOptionsBuilder().setUrls(
                listOf(asyncResult.getValue()?.logo.orEmpty())
            ).build())
            binding.subtitleText.setText(asyncResult.getValue()?.name)
        }else {
            binding.secondProfileItem.imageShopProfile.loadWithOptions( ImageOptions.ImageOptionsBuilder().setUrls(
                listOf(asyncResult.getValue()?.logo.orEmpty())
            ).build())
            binding.secondProfileItem.nameText.setText(asyncResult.getValue()?.name)
        }
    }

    private fun renderTiktokProfile(asyncResult: Async<Seller?>){
        if(asyncResult !is Success) return
        if(isTiktokBounded){
            // Unlike the other render method, the urlList is passed through as it is, so a missing
            // logo gives setUrls a null list rather than an empty URL.
            binding.imageShopProfileTiktok.loadWithOptions(ImageOptions.ImageOptionsBuilder().setUrls(
                asyncResult.getValue()?.logo?.urlList
            ).build())
            binding.titleText.setText(asyncResult.getValue()?.shopName)
        }else {
            binding.firstProfileItem.imageShopProfile.loadWithOptions( ImageOptions.ImageOptionsBuilder().setUrls(
                asyncResult.getValue()?.logo?.urlList
            ).build())
            binding.firstProfileItem.nameText.setText(asyncResult.getValue()?.shopName)
        }
    }

    companion object{
        /**
         * The same key is written by newInstance and read by isTiktokBounded.
         */
        private const val EXTRA_BINDING_STATUS = "extra_tiktok_bounded"

        fun newInstance(isTiktokBounded: Boolean): TokoAccountBoundedErrorFragment {
            val fragment = TokoAccountBoundedErrorFragment()
            val args = Bundle()
            args.putBoolean(EXTRA_BINDING_STATUS,isTiktokBounded)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getPopupId(): String {
        // Used as the page identifier in every click report sent from this fragment.
        return if(isTiktokBounded) "account_bounded_error_page" else "tts_account_bounded_error_page"
    }
}
