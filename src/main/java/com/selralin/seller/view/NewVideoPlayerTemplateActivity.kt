/*
 * Hosts a vertically paged feed of template video players. onCreate reads the enter params from
 * the intent and hands them to the view model, and it closes the screen if the view model refuses
 * them; otherwise it attaches track params and builds the pager. The pager's pages follow the view
 * model's displayList state and jump once to the default template. The selected page is remembered
 * so that onDestroy can post a close event with the fetcher key and the last viewed item.
 */
package com.selralin.seller.view

import sl.LifecycleTracker
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.magellan.business.video_center.video_template.databinding.VideoCenterWelroVelActivityBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.view.viewpager.PowerViewPagerAdapter
import com.selralin.seller.vm.WelroVelViewModel
import template.feed.WelroVelCloseEvent
import app.state2.WelroVelState
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import activityscope.ModuleScope
import pageconfig.PrimaryConfig as StatusBarConfig
import theme.ThemeColors
import analytics.events.TrackUtils
import com.bytedance.assem.arch.viewModel.assemViewModel

class NewVideoPlayerTemplateActivity : AbsAssemActivity() {

    /**
     * Holds the item at the last selected pager position, or null before any selection or when
     * that position is outside displayList; it is sent in the close event.
     */
    private var currentArgs: VideoPlayArgs? = null

    private val vm by assemViewModel(WelroVelViewModel::class)

    companion object {

        // Writes the params under the same key that onCreate reads and returns the same intent for
        // chaining.
        fun Intent.putWelroVelParams(templateArgs: WelroVelEnterParams): Intent {
            putExtra("TEMPLATE_FEED_PARAMS", templateArgs)
            return this
        }
    }

    override val configurator: ConfigBuilder<ModuleScope>.() -> Unit = { configureFeed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onActivityCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        val binding = VideoCenterWelroVelActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes params with an empty fetcher key, and vm.enter decides whether
        // that is usable.
        val templateArgs = intent.getParcelableExtra<WelroVelEnterParams>("TEMPLATE_FEED_PARAMS")
            ?: WelroVelEnterParams("")
        // A false result closes the screen before tracking, pager setup or page registration
        // happen.
        val success = vm.enter(templateArgs)
        if (!success) {
            finish()
            return
        }
        TrackUtils.setTrackParams(binding.root) { track ->
            track.merge(templateArgs.trackParams)
        }
        initViewPager(binding)
        // The source token comes from the extras and is null when absent.
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b0690", intent?.extras?.getString("source_btm_token"))
    }


    private fun initViewPager(binding: VideoCenterWelroVelActivityBinding) {
        // This is a var captured by the displayList subscription, so that it can be cleared after
        // the first jump.
        var defaultTemplate = vm.enterParams.defaultTemplate
        val adapter = object :
            PowerViewPagerAdapter<VideoPlayArgs>(supportFragmentManager, lifecycle) {
            override fun createItemFragment(data: VideoPlayArgs): Fragment {
                return VideoPlayerTemplateFragment.newInstance(data)
            }

            override fun getStableId(item: VideoPlayArgs): Long {
                // A template id that does not parse as a Long falls back to 0.
                return item.templateId.toLongOrNull() ?: 0
            }
        }
        binding.pager.orientation = RecyclerView.VERTICAL
        binding.pager.adapter = adapter
        // Keeps one page on each side of the current page alive off screen.
        binding.pager.offscreenPageLimit = 1
        vm.setOnFetchComplete {
            if (isFinishing) {
                // 已经退出了
                return@setOnFetchComplete
            }
            // Advances one page each time the fetch from the pull at the end of the feed completes.
            // This is skipped once the activity is finishing.
            binding.pager.currentItem += 1
        }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Reads from the view model's current state rather than the adapter; getOrNull
                // turns an out-of-range position into null.
                val item = vm.currentState.displayList.getOrNull(position)
                currentArgs = item
            }
        })

        vm.selectSubscribe(WelroVelState::displayList) { displayList ->
            adapter.submitList(displayList)
            // The jump runs only on the first non-empty list while defaultTemplate is set, and
            // clearing it afterwards keeps later list updates from moving the pager back. For
            // example, with the list [A, B, C] and the default B, the pager lands on position 1
            // without animation.
            if (displayList.isNotEmpty() && defaultTemplate != null) {
                val targetPosition = displayList.indexOfFirst { item -> item.templateId == defaultTemplate?.templateId }
                binding.pager.setCurrentItem(targetPosition, false)
                defaultTemplate = null
            }
        }
    }

    override fun onDestroy() {
        LifecycleTracker.onActivityDestroy(this)
        // The fetcher key comes from vm.enterParams, which is what the view model was entered
        // with.
        val event = WelroVelCloseEvent(
            vm.enterParams.dataFetcherKey,
            currentArgs
        )
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            .postEvent(WelroVelCloseEvent::class.java.name, event, 0L)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onActivityPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onActivityResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onActivityStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onActivityStop(this)
        super.onStop()
        // After super.onStop, when the optimizer holds a context, a pre-draw pass is forced. Any
        // Throwable is swallowed so that stopping always completes.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Sets an immersive status bar, the default navigation bar colour and light mode off.
     */
    private fun ConfigBuilder<ModuleScope>.configureFeed() {
        register {
            StatusBarConfig().apply {
                setImmersive(true)
                setNavigationBarColor(ThemeColors.DEFAULT)
                setLightMode(false)
            }
        }
    }
}
