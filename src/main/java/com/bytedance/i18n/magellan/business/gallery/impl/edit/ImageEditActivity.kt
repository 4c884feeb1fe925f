/*
 * Hosts the image editing screen: it reads the chosen images, editor config and start position
 * from its intent, hands them to a shared CropViewModel, and then assembles the nav bar, crop,
 * thumbnail, revert, tools and state panels into their layout containers. It listens to a media
 * selector service, closes itself when the selector reaches a terminal state, and otherwise
 * mirrors the busy state as loading. A crop result returned to onActivityResult is applied to the
 * selected bean as a CROP edit action. Every lifecycle callback first reports to LifecycleTracker,
 * and onStop reaches the framework only through stopWithPreDrawDispatch.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.assem.arch.viewModel.assemViewModel
import activityscope.ModuleScope as BarTarget
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.assem.arch.core.UIContentBuilder as AssemblerScope
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.assem.StateAssem
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm.CropViewModel
import com.bytedance.i18n.magellan.business.gallery.impl.edit.assem.EditCropAssem
import com.bytedance.i18n.magellan.business.gallery.impl.edit.assem.EditNavBarAssem
import com.bytedance.i18n.magellan.business.gallery.impl.edit.assem.EditRevertAssem
import com.bytedance.i18n.magellan.business.gallery.impl.edit.assem.EditThumbnailAssem
import com.bytedance.i18n.magellan.business.gallery.impl.edit.assem.ToolsAssem
import com.bytedance.i18n.magellan.business.gallery.service.StandardMatrix
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import pageconfig.PrimaryConfig as TopBarConfig
import gallery.crop.EditAction
import gallery.crop.EditActionType
import gallery.R
import app.albedor.PageInfoProvider
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import gallery.media.IMediaSelector as MediaSelector
import gallery.media.isActive
import gallery.media.isBusy
import gallery.media.isTerminal
import app.imageselect.ImageSelectMonitor
import pageconfig.PrimaryConfig as StatusBarConfig
import sl.LifecycleTracker

class ImageEditActivity :
    AbsActivity(),
    MediaSelector.SelectorStateListener,
    PageInfoProvider {

    companion object {
        /**
         * The position is stored as a string extra and parsed back in onCreate with toIntOrNull,
         * falling back to 0 when it is missing or not a number.
         */
        fun start(
            context: Context,
            uris: ArrayList<MediaBean.Image>,
            position: Int,
            newEditorConfig: String?
        ) {
            Intent(context, ImageEditActivity::class.java).run {
                putParcelableArrayListExtra("key_extra_media_bean", uris)
                putExtra("key_new_editor_config", newEditorConfig)
                putExtra("position", position.toString())
                context.startActivity(this)
            }
        }

        /**
         * Performs the framework onStop through callSuperOnStop first, then, only when
         * EnterTransitionCrashOptimizer has a context, forces a pre-draw dispatch on the decor
         * view; any throwable from that dispatch is swallowed so stopping always completes.
         */
        @JvmStatic
        fun stopWithPreDrawDispatch(activity: ImageEditActivity) {
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // A failing pre-draw dispatch is ignored.
                }
            }
        }
    }

    private val cropViewModel: CropViewModel by assemViewModel(CropViewModel::class)

    /**
     * Resolved once on first use; the same instance gets the listener in onCreate and loses it in
     * onDestroy.
     */
    private val mediaSelector by lazy {
        createMediaSelector()
    }

    /**
     * Looks the selector up in ServiceRegistry by its interface and a path key; each call performs
     * a fresh lookup.
     */
    private fun createMediaSelector(): MediaSelector =
        ServiceRegistry.first(
            MediaSelector::class.java,
            "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector"
        )

    override val configurator: (ConfigBuilder<BarTarget>) -> Unit = { d: ConfigBuilder<BarTarget> -> d.applyDefaultConfig() }

    private fun ConfigBuilder<BarTarget>.applyDefaultConfig() {
        register {
            createDefaultConfig()
        }
    }

    /**
     * Status and navigation bars share one colour, with immersive and light mode off.
     */
    private fun createDefaultConfig(): TopBarConfig = StatusBarConfig().apply {
        setImmersive(false)
        setLightMode(false)
        setStatusBarColor(R.color.image_edit_bar)
        setNavigationBarColor(R.color.image_edit_bar)
    }

    override fun getPopupId(): String {
        return "image_edit"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_right, R.anim.hold)
        setContentView(R.layout.image_edit)
        ImageSelectMonitor.launchStateUpdate(ImageSelectMonitor.SelectState.EDIT)
        cropViewModel.resetStartTime()

        // Intent parsing, view model setup and panel assembly run inside lifecycleScope, so they
        // are cancelled if the activity is destroyed first. The view model is filled before
        // assemble so the panels start against populated state.
        lifecycleScope.launch {
            val beans = intent?.getParcelableArrayListExtra<MediaBean.Image>("key_extra_media_bean")
                ?: arrayListOf()
            val newEditorConfig = intent?.getStringExtra("key_new_editor_config")
            val index = intent?.getStringExtra("position")?.toIntOrNull() ?: 0
            cropViewModel.apply {
                tapIndex = index
                initMediaBeans(beans)
                parseEditorConfig(newEditorConfig)
                enableEditAction = true
            }

            this@ImageEditActivity.assemble {
                uiContentAssem(this@ImageEditActivity) {
                    bindNavBarAssem(this)
                }
                uiContentAssem(this@ImageEditActivity) {
                    bindCropAssem(this)
                }

                // The thumbnail panel goes into the same edit_crop container as the crop panel.
                uiContentAssem(this@ImageEditActivity) {
                    bindThumbnailAssem(this)
                }
                uiContentAssem(this@ImageEditActivity) {
                    bindRevertAssem(this)
                }
                uiContentAssem(this@ImageEditActivity) {
                    bindToolAssem(this)
                }
                uiContentAssem(this@ImageEditActivity) {
                    bindStateAssem(this)
                }
            }
            // The listener is added only after assembly, so selector changes before this point do
            // not reach onStateChanged.
            mediaSelector.addListener(this@ImageEditActivity)
            val sourceBtmToken = intent?.extras?.getString("source_btm_token")
            BtmSDK.registerBtmPageOnCreate(this@ImageEditActivity, "a8116.b4043", sourceBtmToken)
        }
    }

    private fun bindNavBarAssem(assemblerScope: AssemblerScope) {
        assemblerScope.assemClass(EditNavBarAssem::class)
        assemblerScope.containerId(R.id.edit_navbar)
    }

    private fun bindCropAssem(assemblerScope: AssemblerScope) {
        assemblerScope.assemClass(EditCropAssem::class)
        assemblerScope.containerId(R.id.edit_crop)
    }

    private fun bindThumbnailAssem(assemblerScope: AssemblerScope) {
        assemblerScope.assemClass(EditThumbnailAssem::class)
        assemblerScope.containerId(R.id.edit_crop)
    }

    private fun bindRevertAssem(assemblerScope: AssemblerScope) {
        assemblerScope.assemClass(EditRevertAssem::class)
        assemblerScope.containerId(R.id.edit_revert)
    }

    private fun bindToolAssem(assemblerScope: AssemblerScope) {
        assemblerScope.assemClass(ToolsAssem::class)
        assemblerScope.containerId(R.id.edit_tools)
    }

    private fun bindStateAssem(assemblerScope: AssemblerScope) {
        assemblerScope.assemClass(StateAssem::class)
        assemblerScope.containerId(R.id.edit_state)
    }

    /**
     * A terminal target state closes the screen; any other state only toggles loading according to
     * whether it is busy.
     */
    override fun onStateChanged(from: MediaSelector.SelectorState, to: MediaSelector.SelectorState) {
        if (to.isTerminal()) {
            finish()
        } else {
            cropViewModel.setLoading(to.isBusy())
        }
    }

    /**
     * While the selector is active, finish is ignored entirely, so the screen stays open. Leaving
     * from a non-terminal state is treated as a cancel: it is logged and the monitor returns to
     * CHOOSING.
     */
    override fun finish() {
        if (mediaSelector.state.isActive()) {
            return
        }

        if (!mediaSelector.state.isTerminal()) {
            cropViewModel.logClick("cancel")
            ImageSelectMonitor.launchStateUpdate(ImageSelectMonitor.SelectState.CHOOSING)
        }

        super.finish()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right)
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
        mediaSelector.removeListener(this)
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

    /**
     * super.onStop is deliberately not called here; stopWithPreDrawDispatch calls it through
     * callSuperOnStop.
     */
    override fun onStop() {
        LifecycleTracker.onStop(this)
        stopWithPreDrawDispatch(this)
    }

    /**
     * Public so the companion's static helper can reach the superclass onStop.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun getExtraParams2(): Map<String, Any> =
        mapOf("channel_type" to createMediaSelector().sessionId)

    /**
     * Only request code 1 is handled. The result matrix, the selected bean and its current matrix
     * must all be present, or the result is dropped silently. The applied action pairs the new
     * matrix with an EditAction holding the bean's showOrigin and current matrix, typed CROP.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                val standardMatrix =
                    data?.getParcelableExtra<StandardMatrix>("key_result_standard_matrix")
                        ?: return
                val bean = cropViewModel.getSelectedCropBean() ?: return
                val curMatrix = cropViewModel.getSelectedMatrix() ?: return
                cropViewModel.applyEditAction(
                    bean,
                    standardMatrix,
                    EditAction(
                        bean.showOrigin,
                        curMatrix,
                        EditActionType.CROP
                    )
                )
            }
        }
    }
}
