/*
 * Shows an about screen whose section list is filled from view-model state, and times how long the
 * page takes to show its first content. onCreate records a page start keyed by the view model's
 * hash code and may trigger a preload when the inflater setting is on. It then inflates the
 * binding, builds the nav bar and list wrapper, and only after that subscribes to state. A global
 * layout listener ends the timing on the first layout that has children, then unregisters itself.
 * Each lifecycle callback reports to LifecycleTracker before calling super.
 */
package com.selralin.seller.business.setting.about

import app.about.settings.AboutInformationState
import android.os.Bundle
import android.view.ViewTreeObserver
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingAboutLayoutBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.home.settings.UltimateInflaterABSettings
import app.section.DynamicListWrapper
import app.section.SectionRoutes
import app.section.WrapperFactory
import app.albedor.PageInfoProvider
import sl.LifecycleTracker
import app.registry.ServiceRegistry
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import popup2.PopupCondition
import app.trigger.Trigger
import app.ids.IconResources
import app.ids.StringRes2
import app.tracking.PageDurationTimer
import analytics.events.TrackUtils

class AboutInformationActivity : AbsActivity(), IVMSubscriber, PageInfoProvider, PopupCondition {
    /**
     * Assigned in onCreate; setupViews and reportFirstLayout read it, so neither may run before
     * the inflate.
     */
    private lateinit var _binding: SettingAboutLayoutBinding
    /**
     * Null until setupViews creates it; while it is null, the subscriber's safe call drops the
     * sections.
     */
    private var sectionAdapter : DynamicListWrapper? = null
    private val viewModel: AboutInformationViewModel
            by assemViewModel()

    // Reports the page end once the section list has laid out its first children.
    private val layoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { this@AboutInformationActivity.reportFirstLayout() }

    /**
     * The same id names the page when timing ends and in the root view's track params.
     */
    override fun getPopupId(): String = "about_page"

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()
        // Forces a pre-draw pass so a pending enter transition does not crash after stop.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Any throwable from the forced pre-draw is swallowed, so onStop still completes.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (_: Throwable) {
            }
        }

    }

    private fun reportFirstLayout() {
        // Layout passes with an empty list are ignored, so the listener stays registered until at
        // least one section view exists.
        if (_binding.sectionList.childCount > 0) {
            // Uses the same hash code as recordPageStart in onCreate, which pairs this end with
            // that start.
            PageDurationTimer.reportPageEnd(viewModel.hashCode(), getPopupId())
            // Unregistering right after the report means the page end is reported at most once per
            // registration.
            removeLayoutListener()
        }
    }

    private fun removeLayoutListener() {
        _binding.sectionList.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    private fun subscribeViewModel() {
        // Reacts to the state's data property; a null value leaves the list's current sections
        // unchanged.
        viewModel.selectSubscribe(
            prop1 = AboutInformationState::data,
        ) { homedata ->

            if (homedata != null) {
                sectionAdapter?.setSections(homedata.sections)
            }

        }

    }

    private fun setupViews() {
        val navBarStyle = MuxNavBar.NavActions()
            .addStartActions(ActionBuilder()
                .setIconRes(IconResources.aboutIcon)
                .setEnabled(true)
                .setOnClickListener {
                    finish()
                })

        val title = ListItemBuilder()
            .withTitle(title = resources.getString(StringRes2.aboutTitle))

        _binding.navBar.setNavActions(navBarStyle.withCenter(title))

        // The wrapper factory is looked up in ServiceRegistry by its class and this key string.
        val factory =
            ServiceRegistry.first(WrapperFactory::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")

        this.sectionAdapter = factory.createWrapper(_binding.sectionList, SectionRoutes.abouts)
        // Registered after the wrapper is attached, so a layout that shows its children can end
        // the timing.
        _binding.sectionList.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)


        TrackUtils.setTrackParams(_binding.root) {
            it.put("page_name", getPopupId())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(activity = this, savedInstanceState)
        super.onCreate(savedInstanceState)


        // Recorded before the list exists, so the start is always in place before
        // reportFirstLayout can report the end.
        PageDurationTimer.recordPageStart(pageHash = viewModel.hashCode())

        if (UltimateInflaterABSettings.isEnabled()){
            // The preload is triggered only when the setting is enabled, and before the layout is
            // inflated.
            ServiceRegistry.first(Trigger::class.java, "com/selralin/seller/business/dynamiclist/init/IJumpSettingCellViewPreload")
                .trigger()
        }

        _binding = SettingAboutLayoutBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        // Views come first so that sectionAdapter already exists when the subscriber delivers
        // data.
        setupViews()
        subscribeViewModel()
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
}
