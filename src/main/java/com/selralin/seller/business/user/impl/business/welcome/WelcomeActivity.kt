/*
 * Runs a welcome screen where a seller picks a site region, reads region-specific link texts, and
 * either confirms joining or logs out. Button clicks go to the view model, the account service or
 * a confirm dialog. The view model's selected-country state drives the subtitle, the rebuilt link
 * list and the region service. Its join result toggles the confirm button's loading state and
 * closes the screen on success. Each lifecycle override reports to LifecycleTracker, and every
 * finish call plays the exit animation.
 */
package com.selralin.seller.business.user.impl.business.welcome

import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import bw1.AnimIds
import res.ColorIds
import res.DrawableIds
import app.resources4.LayoutIds
import app.resource.ids.StringIds
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.quadador.i18n.library.popupmanager.removePopupById
import com.selralin.seller.business.user.impl.databinding.UserActivityWelcomeBinding
import app.registry.ServiceRegistry
import app.albedor.PageTrackable
import viewbinding.ext.activityViewBinding
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import analytics.events.trackEvent
import analytics.events.onShowEvent as trackPage
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.TextFormatter
import com.selralin.seller.business.account.service.IAccountService
import activityscope.ModuleScope as PageStyle
import com.bytedance.assem.arch.viewModel.assemViewModel
import welcome.WelcomeState
import pageconfig.PrimaryConfig as StatusBarConfig
import ow1.RegionLinks
import router.RouteNavigator
import sl.LifecycleTracker
import app.activity.ActivityTracker
import app.user.IRegionService
import app.toast.MuxToast
import onelink.monitor.UgMonitor as IUGMonitor
import executor.ExecutorDispatchers
import a21.TrackContext

/**
 * The popup id, status-bar setup and track params reach the base activity through the overrides
 * below.
 */
class WelcomeActivity : AbsAssemActivity(), PageTrackable {
    private val binding by activityViewBinding(UserActivityWelcomeBinding::bind)

    private val viewModel: WelcomeViewModel by assemViewModel()

    override fun getPopupId() = "seller_welcome_page"

    /**
     * The base class gets a function reference, so setupPopupConfig runs only when the builder
     * invokes it.
     */
    override val configurator: (ConfigBuilder<PageStyle>) -> Unit = this::setupPopupConfig

    /**
     * Gives the status bar and navigation bar the same welcome color, with light mode on.
     */
    private fun setupPopupConfig(builder: ConfigBuilder<PageStyle>) {
        builder.register {
            StatusBarConfig().apply {
                setNavigationBarColor(ColorIds.welcome_bar_color)
                setStatusBarColor(ColorIds.welcome_bar_color)
                setLightMode(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracker is told about creation before super runs, matching the order used by the
        // other lifecycle overrides.
        LifecycleTracker.onActivityCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.user_activity_welcome)
        // initView must follow setContentView because every listener and subscription reaches
        // views through binding.
        initView()
    }

    /**
     * Back sends the task to the background and super is never called, so the back key does not
     * close this screen by the default path.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    private fun initView() {
        // Each button uses a 300 ms debounce and ignores a null view, so a fast double tap fires
        // one action.
        binding.logoutButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v == null) return
                // The coroutine runs on the main dispatcher in lifecycleScope, so it is cancelled
                // if the activity is destroyed mid-logout.
                lifecycleScope.launch(ExecutorDispatchers.mainDispatcher) {
                    val acc = ServiceRegistry.first(
                        IAccountService::class.java,
                        "com/selralin/seller/business/account/service/IAccountService"
                    )
                    val result = acc.logout(
                        activity = this@WelcomeActivity
                    )
                    // The screen closes only on a successful logout; on failure it stays open with
                    // no message.
                    if (result.isSuccess) {
                        finish()
                    }
                }
            }
        })

        binding.swtichSite.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v == null) return
                // The click is tracked before the picker opens, and the picker uses this
                // activity's fragment manager.
                trackEvent("switch_site")
                viewModel.showCountryPicker(supportFragmentManager)
            }
        })

        binding.confirmButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v == null) return
                // This does not start the join; only the dialog's positive callback calls
                // joinTikTokSeller.
                showConfirmDialog()
                trackEvent("finish_create_seller")
            }
        })

        // On each selected-country change, the subtitle shows the region name, the link list is
        // rebuilt and the region service receives the new region.
        viewModel.selectSubscribe(WelcomeState::selectCountry) { select ->
            binding.subtitle.text = getString(StringIds.welcome_selected_site, getString(select.regionNameRes))
            renderRegions(select.region)
            val regionService = ServiceRegistry.first(
                IRegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            )
            regionService.selectRegion(select.region)
        }

        // The join result drives the confirm button. Loading turns the spinner on, and failure
        // turns it off and shows the error message or a fallback string. Success turns it off,
        // finishes, then reports a create-seller event.
        viewModel.asyncSubscribe(
            WelcomeState::joinResult,
            this,
            onFail = { e ->
                binding.confirmButton.isLoading = false
                MuxToast.show(this, e.message ?: getString(StringIds.welcome_join_failed))
            },
            onLoading = {
                binding.confirmButton.isLoading = true
            },
            onSuccess = {
                binding.confirmButton.isLoading = false
                finish()

                // 上报事件
                ServiceRegistry.first(
                    IUGMonitor::class.java,
                    "com/selralin/seller/business/onelink/IUGMonitor"
                ).trackCreateSeller()
            }
        )
    }

    private fun renderRegions(selectRegion: String) {
        // Old rows are removed first, so repeated selections replace the list instead of stacking
        // rows.
        binding.container.removeAllViews()
        val regionLinks = RegionLinks.linksFor(selectRegion)
        // Common links come first, followed by those for the selected region.
        val regionItems = RegionLinks.commonLinks() + regionLinks
        regionItems.forEach {
            val textView = MuxTextView(this)
            textView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // The 12 dp bottom margin uses system display metrics, for example 24 px at
                // density 2.0 or 33 px at density 2.75.
                bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            }
            textView.setMuxFont(61)
            textView.setTextColorRes(ColorIds.welcome_region_text)
            // Each row formats its text resource around a clickable link span, and a click routes
            // to that item's link.
            textView.text = TextFormatter.formatResource(
                this, it.text,
                LinkTextBuilder().text(it.linkText).font(61).onClick {
                    RouteNavigator.open(this@WelcomeActivity, it.link)
                }.color(ColorIds.welcome_region_link).build(this) as SpannableStringBuilder
            )
            // Without a movement method, the link span would not receive touch clicks.
            textView.movementMethod = MovementMethods
            binding.container.addView(textView)
        }
    }

    private fun showConfirmDialog() {
        // Dialog events use their own track context with the popup's page_name, so they are kept
        // apart from this screen's events.
        val context = TrackContext().updateParams {
            put("page_name", "seller_welcome_page_pop_up")
        }
        // The message names the currently selected region, and both callbacks return true after
        // tracking their choice.
        MuxAlertDialog.createWithCallbacks(
            content = getString(
                StringIds.welcome_confirm_message,
                getString(viewModel.currentState.selectCountry.regionNameRes)
            ),
            coverUri = MuxAlertDialog.getResourceUri(resources, DrawableIds.welcome_confirm_image),
            positiveTitle = getString(StringIds.welcome_confirm_ok),
            negativeTitle = getString(StringIds.welcome_confirm_cancel),
            positiveCallback = {
                context.trackEvent("create_seller_popup_confirm")
                viewModel.joinTikTokSeller()
                true
            },
            negativeCallback = {
                context.trackEvent("create_seller_popup_cancel")
                true
            }
        ).show(supportFragmentManager, "welcome_confirm_dialog")
        // The popup's page-show event is tracked right after show is called.
        context.trackPage("page")
    }

    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        // Every tracked event on this page carries the selected region code as rd_region.
        params.put("rd_region" to viewModel.currentState.selectCountry.region)
    }

    override fun finish() {
        super.finish()
        // No enter animation, only the welcome exit animation; it applies to every finish path,
        // including logout and a successful join.
        overridePendingTransition(0, AnimIds.welcome_exit)
    }

    override fun onDestroy() {
        LifecycleTracker.onActivityDestroy(this)
        super.onDestroy()
        // Clears any popup registered under this id once the activity is gone.
        removePopupById("WelcomePopup")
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
        // Flush pending pre-draw callbacks to avoid enter transition crashes
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }
}
