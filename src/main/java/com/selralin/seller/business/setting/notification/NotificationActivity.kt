/*
 * Hosts a notification settings screen built from four assems: three placed in the shared slot
 * container and a page-state assem in the content container. After setup it watches the
 * application-scoped event bus for PushEvent while the activity is at least STARTED, delivering on
 * the main thread. The first event may scroll the page to the bottom, but only if the launching
 * intent asked for it. Each lifecycle callback reports to LifecycleTracker before calling super.
 * The companion keeps one persisted boolean flag in shared preferences.
 */
package com.selralin.seller.business.setting.notification

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import app.resources4.LayoutIds
import app.ids.ViewIds
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.setting.notification.assem.AppPushAssem
import com.selralin.seller.business.setting.notification.assem.ChatPushAssem
import com.selralin.seller.business.setting.notification.assem.PageStateAssem
import com.selralin.seller.business.setting.notification.assem.TipsAssem
import popup2.PopupCondition
import app.albedor.PageInfoProvider
import app.track.TrackableBase
import kotlinx.coroutines.Dispatchers
import mv1.PushEvent
import com.bytedance.assem.arch.extensions.assemble
import sl.LifecycleTracker
import app.cache4.SharedPreferencesProvider
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider

class NotificationActivity : AbsAssemActivity(), PageInfoProvider,
    TrackableBase, PopupCondition {

    /**
     * The delayed scroll is posted here so onDestroy can cancel it along with any other pending
     * messages.
     */
    private val mainHandler: Handler = BPEATransmitHandler(Looper.getMainLooper())

    /**
     * One-shot guard: once set, later push events never scroll again.
     */
    private var hasScrolledToBottom = false

    private fun scrollToBottomIfRequested() {
        if (hasScrolledToBottom) return
        // The flag is set before the intent and view checks, so only the first event is considered
        // even when it ends up not scrolling.
        hasScrolledToBottom = true
        if (!intent.getBooleanExtra("scroll_bottom", false)) return
        val scrollView = findViewById<NestedScrollView>(ViewIds.scrollView) ?: return
        // Runs 500 ms after the event; fullScroll(View.FOCUS_DOWN) moves the scroll view to the
        // end of its content.
        mainHandler.postDelayed({ scrollView.fullScroll(View.FOCUS_DOWN) }, 500L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityNotification)

        // TipsAssem, AppPushAssem and ChatPushAssem all target ViewIds.slotContainer;
        // PageStateAssem alone uses ViewIds.contentContainer.
        assemble {
            uiSlotAssem(this@NotificationActivity) { assemClass(TipsAssem::class); slotId(ViewIds.slotContainer) }
            uiSlotAssem(this@NotificationActivity) { assemClass(AppPushAssem::class); slotId(ViewIds.slotContainer) }
            uiSlotAssem(this@NotificationActivity) { assemClass(ChatPushAssem::class); slotId(ViewIds.slotContainer) }
            uiContentAssem(this@NotificationActivity) { assemClass(PageStateAssem::class); containerId(ViewIds.contentContainer) }
        }

        val onPushEvent: (PushEvent) -> Unit = { scrollToBottomIfRequested() }
        // Registration happens after assembly, so any event reaching the callback finds the layout
        // already set.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent<PushEvent>(
            this,
            PushEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false,
            onPushEvent
        )
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        // Clears the pending scroll so it cannot touch views after the activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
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
        // This check and pre-draw dispatch run after super.onStop, and only when the optimizer has
        // a context.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Flush pending pre-draw listeners; failures are ignored.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * The same id is reused as the tracking page name in fillTrackParams.
     */
    override fun getPopupId(): String {
        return "push_notification_page"
    }

    companion object {
        /**
         * Resolves the context through ServiceRegistry on every call, so each read or write of the
         * flag repeats the lookup.
         */
        private fun appContext() = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getContext()

        /**
         * Persisted flag for the turn-off dialog.
         */
        var isShowTurnOffDialog: Boolean
            get() =
                SharedPreferencesProvider.getPreferences(appContext(), "is_show_turn_off_dialog_name", false).getBoolean(
                    "is_show_turn_off_dialog_key",
                    false
                )
            set(value) {
                // apply() writes in the background; the getter returns false until the flag has
                // been set.
                SharedPreferencesProvider.getPreferences(appContext(), "is_show_turn_off_dialog_name", false).edit()
                    .putBoolean("is_show_turn_off_dialog_key", value)
                    .apply()
            }
    }

    override fun fillTrackParams(params: TrackParams) {
        // The page_name value always matches getPopupId().
        params.put("page_name", getPopupId())
    }

}
