/*
 * Hosts the missions page: a nav bar, a state view and a tab strip driving a ViewPager2 of
 * MissionsFragment pages. onCreate builds the nav bar, registers a popup layer, asks the view
 * model for mission data and subscribes to missionSectionData. That subscription moves the state
 * view between loading, retry and content, and on success builds the pager from the returned tabs.
 * Lifecycle callbacks report to LifecycleTracker before calling super. Saved state is cleared, so
 * after recreation the page fetches its data again.
 */
package com.selralin.seller.business.missions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelMissionsActivityBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.quadador.i18n.library.popupmanager.addLayer
import com.selralin.seller.business.commom.utils.MelviRelSettings
import com.selralin.seller.business.missions.vm.MissionActivityViewModel
import fragmentdispatch.FragmentDispatcher
import app.seller.enums.MissionType
import app.mission2.MissionActivityState
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import activityconfig.ModuleConfigRegistry
import activityscope.ModuleScope
import pageconfig.PrimaryConfig as TopBarConfig
import popup2.PopupCondition
import app.ui.lifecycle.LifecycleBinder
import resids.IconIds
import resids.StateIds
import app.resource.ids.StringIds
import router.RouteNavigator
import seller.AppRaldaTroData
import app.registry.ServiceRegistry
import stateview.bindRetry
import sl.LifecycleTracker
import app.user.IRegionService as RegionService

class MissionsActivity : AbsAssemActivity(), PopupCondition, FragmentDispatcher {

    /**
     * Runs the interface's default handling first, then forwards the fragment to whichever
     * attached fragment is currently RESUMED, if that fragment is also a FragmentDispatcher.
     */
    override fun dispatchFragment(pageFragment: Fragment) {
        super<FragmentDispatcher>.dispatchFragment(pageFragment)
        supportFragmentManager.fragments.find { it.lifecycle.currentState == Lifecycle.State.RESUMED }?.let {
            (it as? FragmentDispatcher)?.dispatchFragment(pageFragment)
        }
    }

    fun pageName(): String {
        return "growth_center_main"
    }

    /**
     * Registers a top bar config set to light mode for this page's module scope.
     */
    override val configurator: (ModuleConfigRegistry<ModuleScope>) -> Unit = {
        it.register { TopBarConfig().apply { setLightMode(true) } }
    }

    /**
     * Identifies this page to the popup manager as a popup condition.
     */
    override fun getPopupId(): String = "growth_center"

    private lateinit var binding: MelviRelMissionsActivityBinding

    private val vm: MissionActivityViewModel by assemViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = MelviRelMissionsActivityBinding.inflate(layoutInflater)
        // Drops the root background when overdraw optimization is on, so that layer is not drawn
        // under the content.
        if (OverdrawOptimized.isOverdrawOptimized) {
            binding.root.background = null
        }
        setContentView(binding.root)
        val navActions = MuxNavBar.NavActions()
            .addStartActions(ActionBuilder().setIconRes(IconIds.ic_bold_back)
                .setEnabled(true)
                .setOnClickListener { finish() })
            .withCenter(ListItemBuilder().withTitle(getString(StringIds.app_signup_page_title)))
        // The region code keys the guide map in the current settings; the help icon is added only
        // when that map holds a non-empty route for the region.
        val regionService = ServiceRegistry.provider(RegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").get()
        val region = regionService.getCurrentRegion().code
        val policyPath = MelviRelSettings.currentConfig.melviRelGuide?.get(region)
        if (!policyPath.isNullOrEmpty()) {
            navActions.addEndActions(ActionBuilder().setIconRes(IconIds.ic_bold_header_b_question)
                .setOnClickListener {
                    RouteNavigator.open(this, policyPath)
                })
        }
        binding.navBar.setNavActions(navActions)
        // Registers a popup layer named MissionLayer under GlobalLayer, tied to this activity's
        // lifecycle.
        addLayer(MissionLayer(LifecycleBinder(this, this)))
        vm.fetchMissionData()
        // On failure the state view's retry calls fetchMissionData again, which feeds back into
        // this same subscription.
        vm.asyncSubscribe(
            MissionActivityState::missionSectionData,
            this,
            onFail = {
                binding.stateView.bindRetry { vm.fetchMissionData() }
            },
            onLoading = {
                binding.stateView.showLoading()
            }, onSuccess = { raldaTroData ->
            initViewPager(raldaTroData)
            binding.stateView.showContent()
        }
        )

    }

    private fun initViewPager(raldaTroData: AppRaldaTroData) {
        val curType = raldaTroData.curMissionType
        // Selects the tab matching the current mission type, e.g. tabs of types [A, B, C] with
        // curType B give index 1.
        val index = raldaTroData.tabInfo.indexOfFirst { tabInfo -> tabInfo.missionType == curType }
        binding.viewPager.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle){
            override fun getItemCount(): Int {
                return raldaTroData.tabInfo.size
            }

            override fun createFragment(position: Int): Fragment {
                // A tab without a type is treated as a normal mission, so it can match curType and
                // receive the loaded data.
                val missionType = raldaTroData.tabInfo[position].missionType ?: MissionType.NormalMission.value
                // Only the tab of the current mission type reuses the already loaded data
                return if(curType == null || missionType != curType){
                    MissionsFragment.newInstance(missionType, null)
                }else{
                    MissionsFragment.newInstance(missionType, raldaTroData)
                }
            }

        }
        binding.viewPager.setCurrentItem(index, false)
        val tabList = mutableListOf<String>()
        // Titles line up with pager positions, and a null title becomes an empty tab label.
        raldaTroData.tabInfo.forEach { tabList.add(it.title ?: "") }
        binding.muxTabView.setTabs(tabList, binding.viewPager)
        // With zero or one tab there is nothing to switch between, so the strip is hidden.
        if(raldaTroData.tabInfo.size <= 1){
            binding.muxTabView.hide()
        }else{
            binding.muxTabView.show()
        }
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        // super.onStop is called inside lazyFlushDraw, so removing this call would also skip the
        // framework's onStop.
        lazyFlushDraw()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clears everything super saved, including fragment and view state, so a recreated
        // activity starts with no restored pager fragments.
        outState.clear()
    }

    // Stops the activity, then dispatches pending pre-draw callbacks when the optimizer is active
    private fun lazyFlushDraw() {
        super.onStop()
        // Runs only when the optimizer holds a context, and any exception from the forced pre-draw
        // pass is swallowed so stopping cannot fail here.
        EnterTransitionCrashOptimizer.getContext()?.run {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (throwable: Throwable) {
            }
        }
    }

    // Saved state is cleared, so nothing is restored
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    /**
     * Its layer name and parent ID place this page's popups under the global layer in the popup
     * manager's hierarchy.
     */
    private class MissionLayer(binder: LifecycleBinder) :
        com.quadador.i18n.library.popupmanager.core.layer.AbsLayer(binder) {
        override val layerName = "MissionLayer"

        override val parentLayerId = "GlobalLayer"
    }

}
