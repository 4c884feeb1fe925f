/*
 * Builds a tabbed screen from configs found through ServiceRegistry, sorted by their index, with
 * one fragment page per config in a ViewPager2 whose swiping is turned off and which is linked to
 * a tab view. After each page change, a post tells the old and new TabPage fragments they were
 * unselected and selected. An optional "tab" intent extra picks the starting page after the first
 * layout, and the current page's content visibility is then published through visibilityFlow. Each
 * lifecycle override reports to LifecycleTracker before the superclass call, except onStop, whose
 * super call runs inside flushPreDraw.
 */
package com.selralin.seller.business.entry

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.agreement.AgreementTextProvider
import app.registry.ServiceRegistry
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import tabpage.TabPage
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.video_center.entry.databinding.VideoCenterVideoEntryActivityBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import app.tab.TabItem
import app.ids.IconResources
import kotlinx.coroutines.flow.MutableStateFlow
import app.state5.PositionListener
import sl.LifecycleTracker
import util.compare.NullSafeComparator
import visibility.VisibilityStateOwner

class ShopVideoEntryActivity : AbsAssemActivity(), VisibilityStateOwner {
    /**
     * Holds null until the first-layout check runs, then holds whether the current page's content
     * is visible.
     */
    private val visibilityFlow = MutableStateFlow<Boolean?>(null)
    /**
     * Lazy, so the registry is read once and both the adapter setup and the "tab" lookup see the
     * same sorted list.
     */
    private val entryConfigs = kotlin.lazy {
        loadEntryConfigs()
    }

    override fun getVisibilityState(): MutableStateFlow<Boolean?> = visibilityFlow

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)

        super.onCreate(savedInstanceState)
        val binding = VideoCenterVideoEntryActivityBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder()
                        .setIconRes(IconResources.mux_icon_arrow_left)
                        .setEnabled(true)
                        .setOnClickListener { finish() }
                )
                .withCenter(
                    ListItemBuilder().withTitle(
                        AgreementTextProvider.text()
                    )
                )
        )
        binding.navBar.setNavVisible(false)

        initViewPager(binding)

        BtmSDK.registerBtmPageOnCreate(
            this,
            "a8116.b3083",
            intent?.extras?.getString("source_btm_token")
        )
    }

    private fun initViewPager(binding: VideoCenterVideoEntryActivityBinding) {
        // Page positions follow the sorted order, so position 0 is the config with the lowest
        // index.
        val list = entryConfigs.value.map { it.getConfig() }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                val config = list[position]
                // Needs a no-argument constructor, and the cast throws if the class is not a
                // Fragment.
                return config.fragmentClass.newInstance() as Fragment
            }

            override fun getItemCount(): Int = list.size
        }
        // Pages change only through the tab view or code, never by swiping.
        binding.viewPager.isUserInputEnabled = false

        binding.tabView.setTabs(
            list.map {
                it.tabTitle.toString()
            },
            binding.viewPager,
            object : PositionListener {
                override fun onPositionOpened(index: Int) {
                }

                // Title and subtitle come from the config at the index given here, and
                // onPositionOpened does nothing.
                override fun onPositionClosed(index: Int) {
                    binding.subtitleText.text = list[index].description
                    binding.titleText.text = list[index].inflationTitle
                }
            },
            false
        )

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var currentFragment: Fragment? = null
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Posted so the fragment is likely attached by then; FragmentStateAdapter tags
                // fragments "f" plus the item id, which by default is the position.
                HandlerHook.viewPost(binding.viewPager) {
                    val fragment = supportFragmentManager.findFragmentByTag("f" + position)
                    (currentFragment as? TabPage)?.onPageUnselected()
                    (fragment as? TabPage)?.onPageSelected()
                    // Remembered so the next selection can send onPageUnselected to this page.
                    currentFragment = fragment
                }
            }
        })
        // Adds a one-shot layout listener, then forces a layout pass so the listener fires.
        val notifyFirstLayout = fun() {
            binding.viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    // Publishes false when no fragment has the tag or the fragment is not a
                    // TabPage.
                    visibilityFlow.value = supportFragmentManager.findFragmentByTag("f" + binding.viewPager.currentItem).let { f ->
                        (f as? TabPage)?.isContentVisible() == true
                    }
                }
            })
            binding.viewPager.requestLayout()
        }
        // Without a "tab" extra, notifyFirstLayout never runs and visibilityFlow stays null.
        intent.getStringExtra("tab")?.let { label ->
            val index = entryConfigs.value.indexOfFirst { it.key() == label }
            // For example, if the third config's key matches the label, index is 2 and that page
            // is opened after the first layout.
            if (index != -1) {
                binding.viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed at once, so the jump happens only on the first layout.
                        v.removeOnLayoutChangeListener(this)
                        if (binding.viewPager.currentItem != index) {
                            binding.viewPager.setCurrentItem(index, true)
                        }
                        // Posted so visibility is read after the page change has been applied.
                        HandlerHook.viewPost(
                            binding.viewPager,
                            notifyFirstLayout,
                        )
                    }
                })
            } else {
                notifyFirstLayout()
            }
        }
    }

    private fun loadEntryConfigs() : List<TabItem> {
        // Sorted in ascending order of each TabItem's index.
        return ServiceRegistry.iterator(
            TabItem::class.java,
            "com/selralin/seller/business/entry/IVideoCenterEntryConfig",
        ).asSequence().toList().sortedWith(IndexComparator())
    }

    class IndexComparator : Comparator<TabItem> {
        override fun compare(o1: TabItem, o2: TabItem): Int {
           // Nulls are ordered however NullSafeComparator.compareNullable orders them.
           return NullSafeComparator.compareNullable(o1.index(), o2.index())
        }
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

        // super.onStop() is not called here, because flushPreDraw calls it first.
        flushPreDraw()
    }

    /**
     * Public so the top-level extension can reach the superclass onStop.
     */
    fun callSuperOnStop() {
        super.onStop()
    }
}

/**
 * Runs the deferred `super.onStop()` and then flushes the pending pre-draw callbacks of the decor view.
 */
fun ShopVideoEntryActivity.flushPreDraw() {
    callSuperOnStop()
    // Pre-draw callbacks are dispatched only when the optimizer's context is set, and any
    // throwable they raise is swallowed.
    if (EnterTransitionCrashOptimizer.getContext() != null) {
        try {
            window.decorView.viewTreeObserver.dispatchOnPreDraw()
        } catch (t: Throwable) {
            // ignore
        }
    }
}
