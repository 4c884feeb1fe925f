/*
 * Runs the image-cropping screen, which takes its images, optional standard matrices and two flags
 * from the launching intent and passes them to CropViewModel. It then assembles five UI assems
 * into their layout containers. It listens to the shared media selector: a terminal state closes
 * the screen, and any other state sets the view model's loading flag. finish() does nothing while
 * the selector is active. When the screen closes with the selector in a non-terminal state, it
 * counts as a cancel and the select state is reported back through ImageSelectMonitor. The
 * Launcher companion builds the intents for the choose and edit entry paths.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.cropper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.assem.CropAssem
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.assem.NavBarAssem
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.assem.StateAssem
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.assem.ThumbnailAssem
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.assem.UploadAssem
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm.CropViewModel
import com.bytedance.i18n.magellan.business.gallery.service.StandardMatrix
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import executor.ExecutorDispatchers
import galleryres.R
import app.albedor.PageInfoProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.MediaImageFactory
import gallery.media.IMediaSelector as MediaSelector
import gallery.media.isActive
import gallery.media.isBusy
import gallery.media.isTerminal
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import activityscope.ModuleScope as PageUiConfig
import app.imageselect.ImageSelectMonitor
import app.registry.ServiceRegistry
import pageconfig.PrimaryConfig as StatusBarConfig
import sl.LifecycleTracker

class ImageCropperActivity : AbsActivity(), MediaSelector.SelectorStateListener, PageInfoProvider {
    override fun getPopupId(): String = "pic_edit"

    /**
     * Styles the status and navigation bars: not immersive, not light mode, and both bars share
     * one colour.
     */
    override val configurator: (ConfigBuilder<PageUiConfig>) -> Unit = {
        it.register {
            StatusBarConfig().let {
                it.setImmersive(false)
                it.setLightMode(false)
                it.setStatusBarColor(R.color.cropper_bar_color)
                it.setNavigationBarColor(R.color.cropper_bar_color)
                // let returns the configured object itself, so register receives the
                // StatusBarConfig rather than Unit.
                it
            }
        }
    }

    private val cropViewModel: CropViewModel by assemViewModel(CropViewModel::class)
    /**
     * Filled from the "from" extra inside the onCreate coroutine. Until then it is empty, so a
     * cancel before that point reports CHOOSING rather than EDIT.
     */
    private var sourceFrom: String = ""
    /**
     * Resolved lazily on first use. getExtraParams2 looks up the same service again instead of
     * reading this property.
     */
    private val mediaSelector: MediaSelector by lazy {
        ServiceRegistry.getService(
            MediaSelector::class.java,
            "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector"
        )
    }

    /**
     * A terminal state goes to finish(), and because the state is terminal, finish() skips the
     * cancel logging. Any other state sets loading from isBusy().
     */
    override fun onStateChanged(from: MediaSelector.SelectorState, to: MediaSelector.SelectorState) {
        if (to.isTerminal()) {
            finish()
        } else {
            cropViewModel.setLoading(to.isBusy())
        }
    }

    override fun finish() {
        // While the selector is active, every call to finish is ignored, back-driven closes
        // included, so the screen stays open.
        if (mediaSelector.state.isActive()) {
            return
        }

        // A non-terminal state here means the user left without completing, so the close is logged
        // as a "cancel" click.
        if (!mediaSelector.state.isTerminal()) {
            cropViewModel.logClick("cancel")
            // 在编辑的状态下点击取消，用户本质上实际取消的是编辑，所以返回调用方的状态还是停留在编辑状态
            if ("edit" == sourceFrom) {
                ImageSelectMonitor.launchStateUpdate(ImageSelectMonitor.SelectState.EDIT)
            } else {
                ImageSelectMonitor.launchStateUpdate(ImageSelectMonitor.SelectState.CHOOSING)
            }
        }

        super.finish()
        // Keeps the underlying screen still while this one slides out, mirroring the entry
        // animation in onCreate.
        overridePendingTransition(R.anim.cropper_stay, R.anim.cropper_slide_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.cropper_slide_in, R.anim.cropper_stay)

        setContentView(R.layout.activity_image_cropper)

        // Marks the flow as cropping on entry. finish() later reports EDIT or CHOOSING if the user
        // cancels.
        ImageSelectMonitor.launchStateUpdate(ImageSelectMonitor.SelectState.CORP)

        cropViewModel.resetStartTime()

        // Intent parsing runs in a coroutine so that URI-to-bean conversion can move to a
        // background thread. The assems are attached only after the view model fields are set, so
        // they read complete data.
        lifecycleScope.launch {

            val imageList: ArrayList<MediaBean.Image> =
                intent?.getParcelableArrayListExtra<MediaBean.Image>("key_extra_media_bean") ?: arrayListOf()
            val standardMatrixList: ArrayList<StandardMatrix> =
                intent?.getParcelableArrayListExtra<StandardMatrix>("key_extra_standard_matrix") ?: arrayListOf()
            // Both flags default to true when the extra is missing. startForChoose never sets
            // key_extra_need_process, so a choose launch always processes.
            val needUpload: Boolean = intent?.getBooleanExtra("key_extra_need_upload", true) ?: true
            val needProcess: Boolean = intent?.getBooleanExtra("key_extra_need_process", true) ?: true
            sourceFrom = intent?.getStringExtra("from") ?: ""

            // Without media beans, build them from the passed URI strings
            val mediaBeans = imageList.takeIf {
                it.isNotEmpty()
            } ?: let {
                val uriStringList = intent?.getStringArrayListExtra("key_extra_uris")
                if (uriStringList.isNullOrEmpty()) {
                    // With neither images nor URIs, the screen closes and returns before any assem
                    // is built or the listener is added.
                    finish()
                    return@launch
                }
                withContext(ExecutorDispatchers.background()) {
                    ArrayList(uriStringList.mapNotNull {
                        MediaImageFactory.fromUri(Uri.parse(it))
                    })
                }
            }

            cropViewModel.mediaBeans = mediaBeans
            cropViewModel.standardMatrices = standardMatrixList
            // The need-upload flag is stored under the view model's needsRefresh name.
            cropViewModel.needsRefresh = needUpload
            cropViewModel.needProcess = needProcess
            this@ImageCropperActivity.assemble {
                run {
                    uiContentAssem(this@ImageCropperActivity) {
                        assemClass(NavBarAssem::class)
                        containerId(R.id.nav_bar_container)
                    }
                    uiContentAssem(this@ImageCropperActivity) {
                        assemClass(CropAssem::class)
                        containerId(R.id.crop_container)
                    }
                    uiContentAssem(this@ImageCropperActivity) {
                        assemClass(ThumbnailAssem::class)
                        containerId(R.id.thumbnail_container)
                    }
                    uiContentAssem(this@ImageCropperActivity) {
                        assemClass(UploadAssem::class)
                        containerId(R.id.upload_container)
                    }
                    uiContentAssem(this@ImageCropperActivity) {
                        assemClass(StateAssem::class)
                        containerId(R.id.state_container)
                    }
                }
            }

            // The selector listener is added only after the assems exist, so the first state
            // callback always has a UI to update.
            mediaSelector.addListener(this@ImageCropperActivity)

            val btm = intent?.extras?.getString("source_btm_token")
            // Registers this page for BTM tracking, using the token the caller may have put in the
            // extras.
            BtmSDK.registerBtmPageOnCreate(this@ImageCropperActivity, "a8116.b07278", btm)
        }
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
        // Removed after super.onDestroy. This call also runs when the early-return path never
        // added the listener.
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

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()
        // Dispatch a pre-draw pass when the transition crash optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Supplies the selector's current session id under "channel_type" as extra page parameters.
     */
    override fun getExtraParams2(): Map<String, Any> {
        return mapOf(
            "channel_type" to ServiceRegistry.getService(
                MediaSelector::class.java,
                "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector"
            ).sessionId
        )
    }

    companion object Launcher {
        /**
         * Choose launch: uses a plain startActivity with no result, forwards the caller's upload
         * flag and tags the source as "choose".
         */
        fun startForChoose(
            context: Context,
            uris: ArrayList<MediaBean.Image>,
            needUpload: Boolean
        ) {
            val intent = Intent(context, ImageCropperActivity::class.java).apply {
                putParcelableArrayListExtra("key_extra_media_bean", uris)
                putExtra("key_extra_need_upload", needUpload)
                putExtra("from", "choose")
            }
            context.startActivity(intent)
        }

        /**
         * Edit launch: started for a result with request code 1, turns off both upload and
         * processing, and passes the existing standard matrices.
         */
        fun startForEdit(
            context: FragmentActivity,
            uris: ArrayList<MediaBean.Image>,
            standardMatrixs: ArrayList<StandardMatrix>,
        ) {
            val intent = Intent(context, ImageCropperActivity::class.java).apply {
                putParcelableArrayListExtra("key_extra_media_bean", uris)
                putExtra("key_extra_need_upload", false)
                putExtra("key_extra_need_process", false)
                putParcelableArrayListExtra("key_extra_standard_matrix", standardMatrixs)
                putExtra("from", "edit")
            }
            context.startActivityForResult(intent, 1)
        }
    }
}
