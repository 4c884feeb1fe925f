/*
 * Shows the seller rewards screen as a tabbed pager. onCreate inflates the layout, asks
 * RewardViewModel for tab data with an optional type from the intent, registers a popup layer,
 * builds the nav bar and then subscribes to rewardsData. The loading, failure and success
 * callbacks switch stateView between spinner, retry and content, and success builds the pager from
 * the loaded AppBenefitCenterData. Each lifecycle override reports to LifecycleTracker before
 * calling super.
 */
package com.selralin.seller.business.reward

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelRewardActivityBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.quadador.i18n.library.popupmanager.addLayer
import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import com.selralin.seller.business.commom.utils.MelviRelSettings
import com.selralin.seller.business.reward.ui.RewardFragment
import com.selralin.seller.business.reward.vm.RewardViewModel
import app.user.IRegionService
import app.albedor.PageTrackable
import app.ui.lifecycle.LifecycleBinder
import com.selralin.seller.R
import app.resources4.LayoutIds
import app.res.ResourceIds
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import sl.LifecycleTracker
import popup2.PopupCondition
import rewards.RewardActivityState
import router.RouteNavigator
import app.registry.ServiceRegistry as ServiceManager
import seller.AppBenefitCenterData
import stateview.bindRetry

class RewardActivity : AbsActivity(), IVMSubscriber, PopupCondition, PageTrackable {
    private lateinit var binding: MelviRelRewardActivityBinding
    private val viewModel: RewardViewModel by assemViewModel()

    private fun observeViewModel() {
        // The subscription is bound to this activity and sends the three stages of rewardsData to
        // the handlers below.
        viewModel.asyncSubscribe(
            RewardActivityState::rewardsData,
            this,
            onFail = ::onLoadError,
            onLoading = { showLoadingState() },
            onSuccess = { data ->
                onRewardsLoaded(data)
            }
        )
    }

    private fun onLoadError(error: Throwable) {
        // The Throwable is not read; the failure only arms a retry action on stateView.
        binding.stateView.bindRetry {
            onRetryClick()
        }
    }

    private fun onRetryClick() {
        // This call passes no argument, while the call in onCreate passes the type parsed from the
        // intent.
        viewModel.fetchRewardsTabsInfo()
    }

    private fun showLoadingState() {
        binding.stateView.showLoading()
    }

    private fun onRewardsLoaded(
        data: AppBenefitCenterData
    ) {
        // Every successful load shows the content and installs a new pager adapter.
        binding.stateView.showContent()
        initViewPager(data)
    }

    private fun setupNavBar() {
        val navActions = MuxNavBar.NavActions().addStartActions(
            ActionBuilder().setIconRes(ResourceIds.backIcon).setEnabled(true)
                .setOnClickListener { closeActivity() }
        ).withCenter(ListItemBuilder().withTitle(resources.getString(R.string.rewards_title)))
        // The current region's code is the key into the agreement URL map in the settings.
        val regionCode = ServiceManager.getService(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        ).getCurrentRegion().code
        val url = MelviRelSettings.currentConfig.rewardAgreementMap?.get(regionCode)
        // The link action is added only when the map holds a non-empty URL for that region. A null
        // map or a missing entry leaves the bar with just the back action and title.
        if (!url.isNullOrEmpty()) {
            navActions.addEndActions(
                ActionBuilder().setIconRes(ResourceIds.linkIcon)
                    .setOnClickListener { openUrl(url) }
            )
        }
        binding.navBar.setNavActions(navActions)
    }

    private fun closeActivity() {
        this.finish()
    }

    private fun openUrl(url: String) {
        RouteNavigator.open(this, url)
    }

    private fun initViewPager(
        rewardsData: AppBenefitCenterData
    ) {
        val defaultType = rewardsData.benefitType
        // For tab types [1, 2, 3] and a benefitType of 2, this gives position 1. It gives -1 when
        // no tab matches.
        val defaultPosition = rewardsData.tabInfo.indexOfFirst { it.benefitType == defaultType }
        binding.viewPager.adapter =
            object :
                FragmentStateAdapter(
                    supportFragmentManager,
                    lifecycle
                ) {
                override fun createFragment(position: Int): Fragment {
                    val benefitType = rewardsData.tabInfo[position].benefitType
                    // Only a tab whose type equals the loaded benefitType gets the loaded
                    // sections. Every other tab is created with null.
                    return if (defaultType == benefitType) {
                        RewardFragment.create(
                            benefitType,
                            rewardsData.sections
                        )
                    } else {
                        RewardFragment.create(benefitType, null)
                    }
                }

                // The pager has one page per tabInfo entry.
                override fun getItemCount(): Int = rewardsData.tabInfo.size
            }
        // The current item is set after the adapter is attached, and false jumps to the page
        // without a scroll animation.
        binding.viewPager.setCurrentItem(defaultPosition, false)
        // The tab titles come from each entry's benefitName, in tabInfo order, and the tabs are
        // linked to the same pager.
        binding.tabView.setTabs(
            rewardsData.tabInfo.map { tableInfo ->
                tableInfo.benefitName
            },
            binding.viewPager
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracker is notified before super in this and every other lifecycle override.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = MelviRelRewardActivityBinding.inflate(layoutInflater)
        // When overdraw optimization is on, the root background is cleared.
        if (OverdrawOptimized.isOverdrawOptimized) {
            binding.root.background = null
        }
        setContentView(binding.root)

        // A missing or non-numeric "default_type" extra becomes null.
        val defaultType = intent.getStringExtra("default_type")?.toIntOrNull()
        viewModel.fetchRewardsTabsInfo(defaultType)
        addLayer(RewardLayer(LifecycleBinder(this, this)))
        setupNavBar()

        observeViewModel()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()
        // The pre-draw dispatch runs only when EnterTransitionCrashOptimizer holds a context.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
                // Failures while dispatching pre-draw are ignored.
            }
        }
    }

    /**
     * This popup layer is tied to the activity through LifecycleBinder and is registered under
     * "GlobalLayer".
     */
    private class RewardLayer(binder: LifecycleBinder) : AbsLayer(binder) {
        override val layerName: String = "RewardLayer"

        override val parentLayerId: String = "GlobalLayer"
    }

    override fun getPopupId(): String {
        // This is the popup id reported for PopupCondition.
        return "rewards"
    }

}
