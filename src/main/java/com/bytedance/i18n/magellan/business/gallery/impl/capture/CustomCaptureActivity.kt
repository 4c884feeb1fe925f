/*
 * Hosts a capture screen whose four UI assems go into their containers, configured from intent
 * extras that the companion start function fills. start opens the activity, then suspends on an
 * application-scoped event bus until a CaptureEvent arrives, and returns its images. onDestroy
 * posts that event with the view model's media beans, so the caller resumes only once this
 * activity is destroyed. Each lifecycle callback notifies LifecycleTracker before its super call,
 * and entering and leaving use custom transition animations.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.capture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.magellan.business.gallery.impl.capture.assem.CaptureBottomAssem
import com.bytedance.i18n.magellan.business.gallery.impl.capture.assem.CaptureNavBarAssem
import com.bytedance.i18n.magellan.business.gallery.impl.capture.assem.CapturePreviewAssem
import com.bytedance.i18n.magellan.business.gallery.impl.capture.assem.CaptureTipAssem
import com.bytedance.i18n.magellan.business.gallery.impl.capture.vm.CaptureViewModel
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import galleryres.AnimRes
import resources.CacheEvictor
import resources.ChainType
import resources.ImageOptions
import gallery.media.IMediaSelector
import app.imageselect.ImageSelectMonitor
import app.registry.ServiceRegistry
import app.albedor.PageInfoProvider
import events.CaptureEvent
import executor.ExecutorDispatchers
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import pageconfig.PrimaryConfig as TopBarConfig
import activityscope.ModuleScope as PageStyle
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import com.bytedance.assem.arch.extensions.assemble
import pageconfig.PrimaryConfig as StatusBarConfig
import sl.LifecycleTracker

class CustomCaptureActivity: AbsActivity(), PageInfoProvider {

    /**
     * Resolved lazily under the key "assem_" plus the view model class name, with this activity as
     * both owner and store, so lookups with that key in this activity get the same instance.
     */
    private val captureViewModel: CaptureViewModel by AssemVMLazy(
        AssemVMHelper.viewModelClass(this, CaptureViewModel::class),
        { "assem_" + CaptureViewModel::class.java.name },
        AssemVMHelper.defaultArguments(),
        AssemVMHelper.ownerProducer(this),
        AssemVMHelper.storeProducer(this),
        { defaultViewModelProviderFactory },
        { it }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        overridePendingTransition(AnimRes.ENTER, AnimRes.hold)
        setContentView(ChainType.activityCustomCapture)
        // The start time is marked before the coroutine below runs, so it covers reading the
        // extras and assembling the UI.
        captureViewModel.markStartTime()
        lifecycleScope.launch {
            val editorConfig = intent?.getStringExtra("key_new_editor_config")
            val shootingConfig = intent?.getStringExtra("key_extra_shooting_config")
            // Falls back to 9 both when the extra is absent and when the intent is null.
            val maxSelectSize = intent?.getIntExtra("key_extra_max_select_size", 9) ?: 9

            // These values are set before assemble is called in the same block, so they are
            // already in the view model when the assems are attached.
            captureViewModel.editorConfig = editorConfig
            captureViewModel.initShootConfig(shootingConfig)
            captureViewModel.maxSelectSize = maxSelectSize
            this@CustomCaptureActivity.assemble {
                this.uiContentAssem(this@CustomCaptureActivity){
                    this.assemClass(CaptureNavBarAssem::class)
                    this.containerId(ImageOptions.navBarContainer)
                }
                this.uiContentAssem(this@CustomCaptureActivity) {
                    this.assemClass(CapturePreviewAssem::class)
                    this.containerId(ImageOptions.previewContainer)
                }
                this.uiContentAssem(this@CustomCaptureActivity) {
                    this.assemClass(CaptureTipAssem::class)
                    this.containerId(ImageOptions.tipContainer)
                }
                this.uiContentAssem(this@CustomCaptureActivity) {
                    this.assemClass(CaptureBottomAssem::class)
                    this.containerId(ImageOptions.bottomContainer)
                }
            }
        }
        // The source token comes from the extras and may be null when the caller did not pass one.
        val sourceBtmToken = intent?.extras?.getString("source_btm_token")
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b4973", sourceBtmToken)
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
        // A fresh scope is used because lifecycleScope is cancelled on destroy; this is the event
        // that the companion start function is waiting for.
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            val mediaList = captureViewModel.getMediaBeans()
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                .postEvent(CaptureEvent::class.java.name, CaptureEvent(mediaList), 0L)
        }
    }

    override fun getPopupId(): String = "custom_capture"

    /**
     * Registers a single bar config, built by createBtmConfig, with the page configurator.
     */
    override val configurator: (ConfigBuilder<PageStyle>) -> Unit
        get() = { it.register { createBtmConfig() } }

    /**
     * Non-immersive, light mode off, with the status and navigation bars both set to the same
     * background color.
     */
    private fun createBtmConfig(): TopBarConfig {
        val config = StatusBarConfig()
        config.setImmersive(false)
        config.setLightMode(false)
        val color = CacheEvictor.background
        config.setStatusBarColor(color)
        config.setNavigationBarColor(color)
        return config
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
        // super.onStop is called inside dispatchPreDraw, so that call must stay there or the
        // activity stops without calling its super method.
        dispatchPreDraw()
    }

    // Stops the activity, then flushes pending pre-draw listeners while the transition crash optimizer is active.
    private fun dispatchPreDraw() {
        super.onStop()
        // Pre-draw listeners are flushed only while the optimizer holds a context, and any
        // Throwable from dispatching is swallowed so stopping continues.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                val observer = window.decorView.viewTreeObserver
                observer.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    override fun finish() {
        super.finish()
        // The exit animation is applied after super.finish, pairing with the enter animation set
        // in onCreate.
        overridePendingTransition(AnimRes.hold, AnimRes.EXIT)
    }

    /**
     * Returns one entry, channel_type, taken from the sessionId of the registered media selector
     * service.
     */
    override fun getExtraParams2(): Map<String, Any> {
        return mapOf(
            "channel_type" to ServiceRegistry.getService(
                IMediaSelector::class.java,
                "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector"
            ).sessionId
        )
    }

    companion object {

        // Opens the capture screen and suspends until it posts the captured images.
        suspend fun start(
            context: Context,
            newEditorConfig: String?,
            shootingConfig: String?,
            maxCountSelected: Int
        ): List<MediaBean.Image>? {
            // The request is reported before the activity is launched, whether or not a result
            // ever comes back.
            ImageSelectMonitor.reportSimpleClick("custom_camera_capture_request", null)
            val mediaSelectIntent = Intent(context, CustomCaptureActivity::class.java)
                    .apply {
                        putExtra("key_new_editor_config", newEditorConfig)
                        putExtra("key_extra_shooting_config", shootingConfig)
                        putExtra("key_extra_max_select_size", maxCountSelected)
                    }
            context.startActivity(mediaSelectIntent)
            // coroutineScope waits for all its children, so it returns only after the observer
            // coroutine ends, and then yields the event that resumed the suspension.
            return coroutineScope {
                suspendCancellableCoroutine<CaptureEvent> { continuation ->
                    launch(ExecutorDispatchers.mainDispatcher) {
                        val observeScope = this
                        launch {
                            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                                .observeEvent(CaptureEvent::class.java.name, false) { event: CaptureEvent ->
                                    continuation.resume(event)
                                    // Cancelling the observing scope stops further events from
                                    // calling resume again and lets the child coroutines end;
                                    // without it, coroutineScope would keep waiting and start
                                    // would not return.
                                    observeScope.cancel()
                                }
                        }
                    }
                }
            }.images.apply {
                // A null or empty image list is reported as a failure but still returned as it is,
                // so callers must handle both null and empty.
                if (isNullOrEmpty()) {
                    ImageSelectMonitor.reportSimpleClick(
                        "custom_camera_capture_failed",
                        null
                    )
                }
            }
        }
    }
}
