/*
 * Drives the home page toolbar: it watches the home view model's status, plays an animated loading
 * title during the first qualifying load, then fills in the shop name, the shop-switch arrow and
 * the tool icons. onViewCreated binds the layout and only then starts the subscription, so every
 * later step relies on binding being set. Each status change re-runs the whole render: both title
 * views get the same text and arrow, a posted layout check keeps one visible, and bindHomeData
 * rebuilds the tools area and region entry. The loading animator is started and cancelled by the
 * subscription and cancelled again by onDestroy.
 */
package com.selralin.seller.business.home.ui

import com.selralin.seller.business.account.service.IAccountService
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import client.AppHomeData
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.selralin.seller.business.home.HomeViewModel
import com.selralin.seller.business.home.impl.R
import com.selralin.seller.business.home.impl.databinding.HomeToolBarRevampBinding
import com.selralin.seller.business.home.settings.BrineLioConfigSettings
import app.home.HomeState
import app.home.HomeStatus as Status
import app.home.icon.HomeIconBinder
import app.registry.ServiceRegistry as GlobalServiceRegistry
import router.RouteNavigator
import app.user.IRegionService
import scheme.SchemeUriBuilder
import analytics.events.TrackUtils
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope

class ToolBarRevampAssem : UISlotAssem() {
    /**
     * Assigned in onViewCreated before the subscription starts; the status callback and the
     * animator's update listener both write through it.
     */
    lateinit var binding: HomeToolBarRevampBinding
    /**
     * Resolved at fragment scope rather than per assem.
     */
    private val viewModel by assemViewModel(HomeViewModel::class, VMScope.Fragment)
    /**
     * Created on first use, either by the first loading status or by onDestroy.
     */
    private val loadingAnimator: ValueAnimator by lazy { createLoadingAnimator() }
    /**
     * Cleared on the first LOADING status, so the loading animation can start at most once per
     * instance even if loading happens again.
     */
    private var render = true
    override fun onDestroy() {
        super.onDestroy()
        // Stops update callbacks that would otherwise keep writing into primaryText after the
        // assem is destroyed.
        loadingAnimator.cancel()
    }

    override fun getLayoutId(): Int = R.layout.home_tool_bar_revamp

    override fun onViewCreated(contentView: View) {
        binding = HomeToolBarRevampBinding.bind(contentView)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Whatever the status, each change falls through to the full render below the when.
        viewModel.selectSubscribe(HomeState::status) {
            when (it) {
                Status.LOADING -> {
                    if (render) {
                        render = false
                        // Animates only when the current data has no sections or at most three;
                        // for example, 2 sections animate and 4 do not.
                        if (viewModel.currentState.dataWrapper.data.sections.isNullOrEmpty() || viewModel.currentState.dataWrapper.data.sections.size <= 3) {
                            loadingAnimator.start()
                        }
                    }
                }

                else -> {
                    // Any non-loading status stops the dots, and a failure while cancelling is
                    // swallowed.
                    kotlin.runCatching {
                        if (loadingAnimator.isStarted) {
                            loadingAnimator.cancel()
                        }
                    }
                }
            }
            val data = viewModel.currentState.dataWrapper.data
            // Fallback order is seller shop name, then a connection display name from the current
            // account, then shop code, then "--".
            var shopName = data.seller?.shopName

            // get from account info if shop name is null or empty
            if (shopName.isNullOrEmpty()) {
                val accountInfo = GlobalServiceRegistry.firstOrNull(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService")?.getCurrentAccount()
                shopName = accountInfo?.connects?.get("tiktok")?.displayName
            }

            if (shopName.isNullOrEmpty()) {
                shopName = data.seller?.shopCode ?: "--"
            }
            // Both views get the text because which one is shown is decided only after layout;
            // while the animator runs, its next frame replaces primaryText's text.
            binding.primaryText.text = shopName
            binding.secondaryText.text = shopName
            // The switch arrow needs more than one entry in sellerMap and a seller region accepted
            // by BrineLioConfigSettings.
            val brineLioEnabled = data.sellerMap.size > 1 && BrineLioConfigSettings.isBrineLioRegion(data.seller?.shopRegion)
            if (brineLioEnabled) {
                // The icon is a 20dp square: at density 3.0 that is 60x60 px, with a 4dp padding
                // of 12 px.
                val multiplier = 20 * binding.root.resources.displayMetrics.density
                val lightIcon = ContextCompat.getDrawable(binding.root.context, R.drawable.app_home_ic_dropdown_arrow)
                lightIcon?.setBounds(0, 0, multiplier.toInt(), multiplier.toInt())
                binding.secondaryText.setCompoundDrawables(null, null, lightIcon, null)
                binding.primaryText.setCompoundDrawables(null, null, lightIcon, null)
                val padding = 4 * binding.root.resources.displayMetrics.density
                binding.secondaryText.compoundDrawablePadding = padding.toInt()
                binding.primaryText.compoundDrawablePadding = padding.toInt()
            } else {
                // Zero resource ids clear any arrow left by an earlier render.
                binding.secondaryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.primaryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.secondaryText.compoundDrawablePadding = 0
                binding.primaryText.compoundDrawablePadding = 0
            }

            // once laid out, show the title view that does not overlap the tools area or region entry
            HandlerHook.viewPost(binding.primaryText) {
                val rect = Rect()
                binding.primaryText.getGlobalVisibleRect(rect)
                val tipsRect = Rect()
                binding.toolsArea.getGlobalVisibleRect(tipsRect)
                val regionRect = Rect()
                binding.regionSelectEntryView.getGlobalVisibleRect(regionRect)

                // Secondary is shown when primary's right edge passes the tools area's left edge,
                // or when a visible region entry's right edge passes primary's left edge; for
                // example, primary right 900 against tools left 850 picks secondary.
                val pair = if (rect.right > tipsRect.left) {
                    binding.secondaryText to binding.primaryText
                } else {
                    if (binding.regionSelectEntryView.visibility == View.VISIBLE && rect.left < regionRect.right) {
                        binding.secondaryText to binding.primaryText
                    } else {
                        binding.primaryText to binding.secondaryText
                    }
                }

                val showTextView = pair.first
                val hideTextView = pair.second

                showTextView.visibility = View.VISIBLE
                hideTextView.visibility = View.GONE
                if (brineLioEnabled) {
                    showTextView.setOnClickListener {
                        RouteNavigator.open(SchemeUriBuilder.buildTtsellerUri("//multi_shop/pannel"))
                        TrackUtils.trackClick(showTextView, "shop_switch_button")
                    }
                    TrackUtils.trackPageShow(showTextView, "module") {
                        put("module_name", "shop_switch_button")
                    }
                } else {
                    // Without the switch, clearing the listener stops an earlier render's panel
                    // link from firing.
                    showTextView.setOnClickListener(null)
                }
            }

            // Icons and the region entry are rebuilt on every status change, not only when data
            // changes.
            bindHomeData(data)
        }
    }

    private fun createLoadingAnimator(): ValueAnimator {
        val texts = listOf("", ".", "..", "...")
        // Animates from 0 to 4 over one second, forever; the end value 4 wraps through index % 4
        // back to the empty suffix, so suffixes cycle "", ".", "..", "...".
        return ValueAnimator.ofInt(0, texts.size).setDuration(1000).apply {
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                val index = it.animatedValue as Int
                val text = texts[index % texts.size]
                // With a null context the title is set to null text for that frame.
                binding.primaryText.text = context?.getString(R.string.loadingText, text)
            }
        }
    }

    private fun bindHomeData(homeData: AppHomeData?) {
        val jumpIests = homeData?.jumpIcons
        // Cleared first so repeated renders do not stack icons from earlier passes.
        binding.toolsArea.removeAllViews()
        if (jumpIests != null && jumpIests.isNotEmpty()) {
            // Each icon goes to HomeIconBinder.createView with toolsArea as its parent.
            jumpIests.forEach {
                HomeIconBinder().createView(binding.toolsArea.context, it, binding.toolsArea)
            }
        }
        // The region entry is visible only when the seller's region matches a supported region
        // whose isEu is true; with no match it is hidden.
        val allRegions = GlobalServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").getSupportedRegions()
        val country = allRegions.find { it.code == homeData?.seller?.shopRegion }
        binding.regionSelectEntryView.isVisible = country?.isEu() == true
        binding.regionSelectEntryView.setPageName("home_page")
    }
}
