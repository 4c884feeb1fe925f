/*
 * Hosts a media chooser screen that first checks media read permissions and then adds a
 * ChooserFragment, closing itself when the shared media selector reaches a terminal state.
 * onCreate checks permissions and requests the missing ones. The permission result checks again
 * without requesting, then falls back to partial photo access, a settings-guide page or a dialog
 * that ends the page. finish consults the selector state: it does nothing while the selector is
 * active, and reports a cancel event when the state is not terminal. onStop goes through a
 * companion helper that runs the base onStop and then dispatches a pre-draw pass.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.chooser

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.os.Bundle
import androidx.lifecycle.coroutineScope
import activityscope.ModuleScope as PageUiConfig
import co.GalleryUiConfig
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.magellan.business.gallery.impl.R
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.vm.GalleryViewModel
import com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.AlbumAuthOptimiseSettings
import com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.GoPermissionSettingsActivity
import gallery.media.IMediaSelector as MediaProcessState
import gallery.media.dismissIfChoosing
import gallery.media.isActive
import gallery.media.isTerminal
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import clipboard.ClipboardInvoker
import app.imageselect.ImageSelectMonitor as TaskTracker
import app.imageselect.ImageSelectMonitor.SelectState as TaskStatus
import app.registry.ServiceRegistry as ServiceLocator
import tracking.PushTracker
import app.albedor.PageInfoProvider
import activityconfig.ModuleConfig as UiConfig
import activityconfig.ModuleConfigRegistry as UiConfigBuilder
import app.activity.ActivityTracker
import codepoint.CodePointInfo as CallContext

@SuppressLint("CommitTransaction")
class ImageChooserActivity : AbsActivity(), MediaProcessState.SelectorStateListener, PageInfoProvider {

    /**
     * Exposes the base onStop so the companion helper can call it, since code outside the class
     * body cannot call super.
     */
    fun superOnStop() {
        super.onStop()
    }

    private val galleryViewModel by assemViewModel<GalleryViewModel>()

    /**
     * Resolved from the service registry on first use. getExtraParams2 looks up the same key again
     * on each call instead of reading this field.
     */
    private val mediaSelector: MediaProcessState by lazy {
        createMediaSelector()
    }

    override fun onStateChanged(from: MediaProcessState.SelectorState, to: MediaProcessState.SelectorState) {
        // A terminal state (the selection was handed back) closes the page.
        if (to.isTerminal()) {
            finish()
        }
    }

    override fun getPopupId(): String = "pic_select"

    /**
     * The sessionId comes from a new registry lookup with the same key that createMediaSelector
     * uses.
     */
    override fun getExtraParams2(): Map<String, Any> = mapOf(
            "channel_type" to ServiceLocator.getService(MediaProcessState::class.java, "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector").sessionId
        )

    /**
     * Registers a factory producing createDefaultConfig's settings for this page's UI
     * configuration.
     */
    override val configurator: (UiConfigBuilder<PageUiConfig>) -> Unit = {
        configureGalleryUi(it)
    }

    /**
     * Cleared only by the permission dialog's button, so that exit from the page skips the gallery
     * exit animation.
     */
    private var animateTransition: Boolean = true

    private fun createMediaSelector(): MediaProcessState {
        return ServiceLocator.getService(MediaProcessState::class.java, "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector")
    }

    /**
     * The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
     */
    private fun requestPermissions(permission: Array<String>) {
        ClipboardInvoker.requestPermissions(this, permission, PERMISSION_REQUEST_CODE, CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oK/hi84v+yDN4Vf3Svumwv+MzrZxqYY7+o62gcg+YCiN+tmbjs1koGmkW/KV0bYeRtPr", null))
    }

    /**
     * Any finish request made while the selector state is active is ignored outright, including
     * the one from onStateChanged. A non-terminal state means the user left without handing back a
     * selection, so a cancel event is reported first. The exit animation is set after super.finish
     * so that it applies to this close.
     */
    override fun finish() {
        if (mediaSelector.state.isActive()) {
            return
        }
        if (!mediaSelector.state.isTerminal()) {
            galleryViewModel.reportSelectorEvent("cancel", "c3533.d3955", PageFinder.via(this))
        }
        mediaSelector.state.dismissIfChoosing()
        super.finish()
        if (animateTransition) {
            overridePendingTransition(R.anim.gallery_hold, R.anim.gallery_exit)
        }
    }

    private fun configureGalleryUi(d: UiConfigBuilder<PageUiConfig>) {
        d.register {
            createDefaultConfig()
        }
    }

    /**
     * ActivityTracker is notified before super.onCreate, and the task state is marked INIT before
     * the permission check can move it to QUERY. The listener is added after checkPermissionNeed,
     * which may already show the chooser fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        TaskTracker.launchStateUpdate(TaskStatus.INIT)
        overridePendingTransition(R.anim.gallery_enter, R.anim.gallery_hold)
        setContentView(R.layout.activity_image_chooser)
        checkPermissionNeed(true)
        mediaSelector.addListener(this)
        var btm = "a8116.b13087"
        // A key_mode of 3 selects the second BTM page id. Any other value, including a missing
        // extra (default 2), keeps the first.
        if (intent.getIntExtra("key_mode", 2) == 3) {
            btm = "a8116.b0762"
        }

        // register btm page
        BtmSDK.registerBtmPageOnCreate(
            this,
            btm,
            intent?.extras?.getString("source_btm_token")
        )
    }

    /**
     * The listener is removed only after super.onDestroy has run.
     */
    override fun onDestroy() {
        ActivityTracker.onDestroy(this)
        super.onDestroy()
        mediaSelector.removeListener(this)
    }

    override fun onPause() {
        ActivityTracker.onPause(this)
        super.onPause()
    }

    /**
     * Only PERMISSION_REQUEST_CODE triggers a recheck, and that recheck passes autoRequest =
     * false, so a denial does not re-prompt in a loop.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> checkPermissionNeed(false)
            else -> return
        }
    }

    override fun onResume() {
        ActivityTracker.onResume(this)
        super.onResume()
        galleryViewModel.onPageResume()
    }

    override fun onStart() {
        ActivityTracker.onStart(this)
        super.onStart()
    }

    /**
     * super.onStop is not called here directly. stopWithPreDraw runs it through superOnStop.
     */
    override fun onStop() {
        ActivityTracker.onStop(this)
        stopWithPreDraw(this) // fix crash in enter transition
    }

    /**
     * Zoom enter/exit animation and video image-size decoration are turned off, and both crop
     * border states use the same color resource.
     */
    private fun createDefaultConfig(): UiConfig {
        return GalleryUiConfig().apply {
            enableEnterExitZoomAnimate(false)
            enableVideoGalleryImageSizeDecoration(false)
            cropBorderHighlightColorRes(R.color.gallery_crop_border)
            cropBorderNormalColorRes(R.color.gallery_crop_border)
        }
    }

    /**
     * Reached from the direct permission check, the partial-access branch and the settings-page
     * result, so it can run more than once. The container check stops a second ChooserFragment
     * being added, for example when a restored fragment already fills the container.
     */
    private fun showChooserFragment() {
        TaskTracker.launchStateUpdate(TaskStatus.QUERY)
        galleryViewModel.initFromIntent(intent)
        // Adds the fragment without a back-stack entry, unless the container already holds one.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, ChooserFragment::class.java, null).commit()
        }
    }

    /**
     * On API 33 and later both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO must be granted; earlier
     * versions need only READ_EXTERNAL_STORAGE. Example on API 34: the user allows only selected
     * photos. Both media permissions are then missing, so onCreate requests them. The recheck
     * finds them still missing and takes the partial-access branch below.
     */
    private fun checkPermissionNeed(autoRequest: Boolean) {
        val permission = if (SDK_INT >= VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        val lackPermissions = arrayListOf<String>()
        permission.forEach {
            if (ClipboardInvoker.checkSelfPermission(this, it, CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oK/hi84v+yDN4Vf3Svumwv+MzrZxqYY7+o62gcg+YCiN+tmbjs1koGmkW/KV0bYeRtPr", null)) != PackageManager.PERMISSION_GRANTED) {
                lackPermissions.add(it)
            }
        }
        // With nothing missing, the granted event is reported and the chooser opens. Otherwise a
        // first check requests the missing permissions, and a recheck falls through to the
        // fallbacks.
        if (lackPermissions.isEmpty()) {
            PushTracker.reportEvent(
                "btm_after_permission_granted",
                "c0733.d29853",
                PageFinder.via(this)
            )
            showChooserFragment()
        } else if (autoRequest) {
            requestPermissions(lackPermissions.toTypedArray())
        } else {
            // Partial access to user-selected media is enough to open the chooser.
            if (ClipboardInvoker.checkSelfPermission(this, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oK/hi84v+yDN4Vf3Svumwv+MzrZxqYY7+o62gcg+YCiN+tmbjs1koGmkW/KV0bYeRtPr", null)) == PackageManager.PERMISSION_GRANTED) {
                showChooserFragment()
            } else {
                // When this setting is on, a settings-guide page is used instead of the dialog.
                if (AlbumAuthOptimiseSettings.isAlbumAuthOptimise()) {
                    // launchWhenResumed holds the block until the activity is resumed, so the
                    // guide page starts from a visible activity even if the permission result
                    // arrived earlier.
                    lifecycle.coroutineScope.launchWhenResumed {
                        val goPermissionSettingsActivity = GoPermissionSettingsActivity.Companion
                        val result = goPermissionSettingsActivity.start(
                            this@ImageChooserActivity,
                            GoPermissionSettingsActivity.PermissionPageData(
                                androidPermissions = permission.toList(),
                                featureNameOfPermission = getString(R.string.album_optimise_no_album_access),
                                permissionNameInSystem = goPermissionSettingsActivity.getDeniedPermissionName(permission.toList()),
                                pageName = "no_album_access_page",
                                clickFor = "change_settings_for_album"
                            )
                        )
                        // A true result from the guide page opens the chooser. Otherwise the page
                        // finishes and a permission-failed event is reported.
                        if (result) {
                            showChooserFragment()
                        } else {
                            finish()
                            PushTracker.reportEvent(
                                "btm_after_permission_failed",
                                "c0733.d8111",
                                PageFinder.via(this@ImageChooserActivity)
                            )
                        }
                    }
                } else {
                    // A single-button dialog: pressing it disables the exit animation, reports the
                    // failure, finishes the page and returns true.
                    MuxAlertDialog.create(
                        title = getString(R.string.chooser_permission_tips),
                        content = getString(R.string.album_optimise_dialog_desc_tips),
                        actionButtonModels = listOf(
                            ActionButtonModel.RichActionButtonModel(
                                getString(R.string.album_optimise_dialog_change),
                                {
                                    animateTransition = false
                                    PushTracker.reportEvent(
                                        "btm_after_permission_failed",
                                        "c0733.d8111",
                                        PageFinder.via(this)
                                    )
                                    finish()
                                    true
                                },
                                0
                            )
                        )
                    ).show(supportFragmentManager, "ImageChooser")
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun stopWithPreDraw(activity: ImageChooserActivity) {
            activity.superOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // failures while dispatching pre-draw are ignored
                }
            }
        }
    }
}

/**
 * Matched in onRequestPermissionsResult to tell this page's permission request apart from others.
 */
private const val PERMISSION_REQUEST_CODE = 10001
