/*
 * Shows a two-page ViewPager2 under a TabLayout with custom tab views, plus a nav bar whose start
 * action closes the activity. The page shown first comes from the "tab_name" intent extra. Each
 * lifecycle callback reports to LifecycleTracker before calling the superclass. onStop instead
 * hands off to flushPreDraw, which calls the superclass stop through performStop and then may
 * force a pre-draw pass.
 */
package com.selralin.seller.business.ordertask

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.missions.impl.R
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelSellOnTiktokActivityBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selralin.seller.business.adapter.ExplorePagerAdapter
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import popup2.PopupCondition
import sl.LifecycleTracker
import config.ConfigBuilder
import lifecycle.FragmentCallbacks as StateConfig
import pageconfig.ViewStateLoading

/**
 * Implements PopupCondition through getPopupId and exposes a loading-state registrar for a
 * ConfigBuilder.
 */
class SellOnTikTokActivity : AbsActivity(), IVMSubscriber, PopupCondition {

    private lateinit var binding: MelviRelSellOnTiktokActivityBinding
    /**
     * Holds the default until onCreate reads the intent extra, and is read once by setupViews to
     * pick the first page.
     */
    private var tabName = "ways_to_sell"

    /**
     * The returned lambda, run on a ConfigBuilder, registers a loading state built with
     * ViewStateLoading(true).
     */
    fun getStateRegistrar(): (ConfigBuilder<StateConfig>.() -> Unit) = {
        registerState(this)
    }

    /**
     * Fixed id this activity reports through PopupCondition.
     */
    override fun getPopupId(): String = "sell_on_tt_main_page"

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // The binding must be assigned before setupViews, which reads every view through it.
        binding = MelviRelSellOnTiktokActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to "ways_to_sell", so the first page is shown.
        tabName = intent.getStringExtra("tab_name") ?: "ways_to_sell"
        setupViews()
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
        // Delegates to flushPreDraw rather than calling super.onStop here, so the superclass stop
        // runs before the pre-draw dispatch.
        flushPreDraw(this)
    }

    /**
     * Gives the companion object a way to reach super.onStop, which it cannot call directly.
     */
    fun performStop() = super.onStop()

    private fun setupViews() {
        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder()
                        .setIconRes(R.drawable.ic_growth_center_close)
                        .setEnabled(true)
                        .setOnClickListener {
                            finishActivity(this@SellOnTikTokActivity)
                        }
                )
                .withCenter(
                    ListItemBuilder().withTitle(
                        resources.getString(R.string.mag_growth_center_sell_on_tiktok_title)
                    )
                )
        )
        binding.viewPager.adapter = ExplorePagerAdapter(this)
        // Swiping is disabled, so pages change only through tab taps routed by the mediator or
        // through setCurrentItem.
        binding.viewPager.isUserInputEnabled = false
        // 设置TabLayout的内容
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Selected tabs get the primary text color, or a hard-coded fallback when the resource
            // lookup returns null, and show their underline view.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let { customView ->
                    customView.requireViewById<MuxTextView>(R.id.tv_text).setTextColor(
                        MuxResourceUtils.getColorOrNull(
                            this@SellOnTikTokActivity,
                            R.color.mux_text_primary
                        ) ?: Color.parseColor("#EB000000")
                    )
                    customView.requireViewById<View>(R.id.tv_line).visibility = View.VISIBLE
                }
            }

            // Unselected tabs get the tertiary color, or its fallback, and hide the underline with
            // INVISIBLE, so the tab keeps its size.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let { customView ->
                    customView.requireViewById<MuxTextView>(R.id.tv_text).setTextColor(
                        MuxResourceUtils.getColorOrNull(
                            this@SellOnTikTokActivity,
                            R.color.mux_text_tertiary
                        ) ?: Color.parseColor("#8C000000")
                    )
                    customView.requireViewById<View>(R.id.tv_line).visibility = View.INVISIBLE
                }

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // The flags are autoRefresh = true, which rebuilds tabs when the adapter changes, and
        // smoothScroll = false, so tab taps jump straight to the page.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager,
            true, false
        ) { tab: TabLayout.Tab, position: Int ->
            setTabView(tab, position)
        }.attach()

        // Runs after attach so the tab row follows the page. "inspiration" selects page 1, and any
        // other value, including the default, selects page 0.
        when(tabName) {
            "ways_to_sell" -> {
                binding.viewPager.setCurrentItem(0, false)
            }
            "inspiration" -> {
                binding.viewPager.setCurrentItem(1, false)
            }
            else -> {
                binding.viewPager.setCurrentItem(0, false)
            }
        }
    }

    private fun setTabView(tab: TabLayout.Tab, position: Int) {
        // A fresh custom view is inflated for each tab, with no parent.
        val inflate = LayoutInflater.from(this).inflate(R.layout.growth_center_explore_tab, null, false)
        // Only position 0 gets the ways-to-sell label. Every other position gets the inspiration
        // label, which covers both pages of this two-page layout.
        if (position == 0) {
            inflate.requireViewById<MuxTextView>(R.id.tv_text).text = getString(R.string.mag_growth_center_ways_to_sell)
        } else {
            inflate.requireViewById<MuxTextView>(R.id.tv_text).text = getString(R.string.mag_growth_center_inspiration)
        }
        tab.customView = inflate
    }

    companion object {
        private fun registerState(builder: ConfigBuilder<StateConfig>) {
            builder.loading {
                createInitialState()
            }
        }

        // Completes onStop, then forces a pre-draw pass while the transition crash optimizer is active.
        @JvmStatic
        fun flushPreDraw(activity: SellOnTikTokActivity) {
            activity.performStop()
            // The pre-draw pass is only attempted when the optimizer has a context.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    // Any Throwable from the dispatch is swallowed, so a failure here does not
                    // escape onStop after the superclass stop has already run.
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (_: Throwable) {
                }
            }
        }

        private fun finishActivity(activity: SellOnTikTokActivity) {
            activity.finish()
        }

        private fun createInitialState(): ViewStateLoading = ViewStateLoading(true)
    }
}
