/*
 * Shows a full-screen viewer for one or more videos, taking the video list and display options
 * from the launching Intent and handing them to a shared view model before the UI pieces are
 * attached. onCreate either reads a parcelled list of video beans or builds a single bean from a
 * "url" extra, then calls VideoPlayViewModel.configure. If any video is not http or https, the UI
 * is attached only after media read permission is confirmed; otherwise it is attached at once. The
 * media selector service is listened to from onCreate to onDestroy: it closes the page on a
 * terminal state and toggles loading otherwise. The companion's launch builds the Intent, and
 * VideoLauncher exposes that through VideoViewerLauncher.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.video

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.extensions.assemble
import codepoint.CodePointInfo
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.magellan.business.gallery.impl.video.assem.NavBarAssem
import com.bytedance.i18n.magellan.business.gallery.impl.video.assem.StateAssem
import com.bytedance.i18n.magellan.business.gallery.impl.video.assem.UploadAssem
import com.bytedance.i18n.magellan.business.gallery.impl.video.assem.VideoThumbnailAssem
import com.bytedance.i18n.magellan.business.gallery.impl.video.assem.ViewPagerAssem
import com.bytedance.i18n.magellan.business.gallery.impl.video.vm.VideoPlayViewModel
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import app.compat.CompatHelper
import gallery.media.IMediaSelector as MediaSelector
import gallery.media.VideoViewerLauncher
import gallery.media.isBusy
import gallery.media.isTerminal
import galleryres.GalleryColorRes
import galleryres.GalleryDrawableRes
import galleryres.GalleryIdRes
import galleryres.GalleryLayoutRes
import galleryres.GalleryStringRes
import activityscope.ModuleScope as ImmersionStyle
import app.albedor.PageTrackable
import app.registry.ServiceRegistry
import org.json.JSONObject
import sl.LifecycleTracker
import privacy.PrivacyApiHooks
import pageconfig.PrimaryConfig as StatusBarConfig
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import pageconfig.PrimaryConfig as TopBarConfig
import app.toast.MuxToast
import analytics.events.TrackUtils

class VideoPlayActivity : AbsActivity(), MediaSelector.SelectorStateListener, PageTrackable {
    /**
     * Created through assemViewModel; configure is called on it in onCreate before either path can
     * reach assembleUi.
     */
    private val videoPlayViewModel by assemViewModel(VideoPlayViewModel::class)
    /**
     * Resolved on first access. Normally that is addListener in onCreate, but when onCreate
     * finishes early the first access is removeListener in onDestroy.
     */
    private val mediaSelector by lazy { createMediaSelector() }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(GalleryLayoutRes.activityVideoPlay)
        // With a null intent nothing is configured or assembled, but the selector listener and
        // page registration below still run.
        intent?.let { intent ->
            var videoBeans =
                intent.getParcelableArrayListExtra<MediaBean.Video>(Companion.KEY_EXTRA_MEDIA_BEAN)
                    ?: arrayListOf()

            val uriString = intent.getStringExtra("url") ?: ""
            // The page cannot show anything without either a parcelled list or a url, so it
            // closes.
            if (videoBeans.isEmpty() && uriString.isEmpty()) {
                CompatHelper.logDebug("VideoPlayActivity", "videoBean and uris is null")
                finish()
                // Because let is inline, this return leaves onCreate itself, so the listener and
                // page registration below are skipped.
                return
            }
            // Only when no list was passed is a single bean built from the url. Size and length
            // come from string extras: "1080" parses to 1080, while a missing or non-numeric value
            // such as "abc" falls back to 0.
            if (videoBeans.isEmpty()) {
                val uri = Uri.parse(uriString)
                val width = intent.getStringExtra("video_width")?.toIntOrNull() ?: 0
                val height = intent.getStringExtra("video_height")?.toIntOrNull() ?: 0
                val duration = intent.getStringExtra("video_length")?.toLongOrNull() ?: 0L
                videoBeans = arrayListOf(
                    MediaBean.Video(
                        -1,
                        uri,
                        width,
                        height,
                        "video/mp4",
                        0,
                        duration,
                    )
                )
            }
            // These flags are string extras that count as on only when exactly "1"; a missing
            // extra or any other value gives false.
            val showActionBtn = intent.getStringExtra(Companion.KEY_EXTRA_UPLOAD_MODE) == "1"
            val needUpload = intent.getStringExtra(Companion.KEY_EXTRA_NEED_UPLOAD) == "1"
            val actionText = intent.getStringExtra(Companion.KEY_EXTRA_ACTION_TEXT) ?: ""
            val actionSchema = intent.getStringExtra(Companion.KEY_EXTRA_ACTION_SCHEMA) ?: ""
            val startPos = intent.getIntExtra("position", 0)
            val galleryIdentifier = intent.getStringExtra("gallery_identifier") ?: ""
            // Defaults are used when the extras are absent: position 0 and close icon id -1.
            val closeIcon = intent.getIntExtra(Companion.KEY_EXTRA_CLOSE_ICON, -1)
            var showDownloadSheet = intent.getStringExtra(Companion.KEY_EXTRA_SHOW_DOWNLOAD) == "1"
            val hiddenDownloadSheet = intent.getStringExtra("hidden_download_sheet")
            // hidden_download_sheet overrides the show flag only for "1" (hide) or "0" (show); any
            // other value keeps it. For example, show "1" with hidden "1" ends as false.
            if (hiddenDownloadSheet != null) {
                showDownloadSheet =
                    when (hiddenDownloadSheet) {
                        "1" -> false
                        "0" -> true
                        else -> showDownloadSheet
                    }
            }
            val showThumbnail = intent.getStringExtra(Companion.KEY_EXTRA_SHOW_THUMBNAIL) == "1"
            // When no business type is passed, "product" is used here, while launch always sends
            // its own default of "default".
            val from = intent.getStringExtra(Companion.KEY_EXTRA_BUSINESS_TYPE) ?: "product"
            val customPageName = intent.getStringExtra("custom_page_name")
            val actionClickFor = intent.getStringExtra("action_click_for")
            videoPlayViewModel.configure(
                videoBeanList = videoBeans,
                actionText = actionText,
                actionSchema = actionSchema,
                showActionBtn = showActionBtn,
                isUploadMode = needUpload,
                startPosition = startPos,
                galleryIdentifier = galleryIdentifier,
                closeIconId = closeIcon,
                showDownload = showDownloadSheet,
                showThumb = showThumbnail,
                from = from,
                trackNode = this,
                customPageName = customPageName,
                actionClickFor = actionClickFor
            )
            // A single local video, such as a content or file uri or a bare path with no scheme,
            // is enough to require the permission check. requestIfNeed is true, so the system may
            // be asked on this first pass.
            if (videoBeans.any { !it.uri.isHttpUri() }) {
                checkStoragePermissions(true)
            } else {
                assembleUi()
            }
        }
        // Paired with removeListener in onDestroy so the selector stops calling back into a
        // destroyed page.
        mediaSelector.addListener(this)
        val token = intent?.extras?.getString("source_btm_token")
        // The source token is read from the extras and may be null.
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b9419", token)
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
        mediaSelector.removeListener(this)
    }

    /**
     * Attaches five assems, each into its own container in activity_video_play's layout. It is
     * reached either straight from onCreate or from checkStoragePermissions once the permission is
     * held.
     */
    private fun assembleUi() {
        assemble {
            uiContentAssem(this@VideoPlayActivity) {
                assemClass(ViewPagerAssem::class)
                containerId(GalleryIdRes.viewPagerContainer)
            }

            uiContentAssem(this@VideoPlayActivity) {
                assemClass(StateAssem::class)
                containerId(GalleryIdRes.stateContainer)
            }

            uiContentAssem(this@VideoPlayActivity) {
                assemClass(NavBarAssem::class)
                containerId(GalleryIdRes.navBarContainer)
            }
            uiContentAssem(this@VideoPlayActivity) {
                assemClass(UploadAssem::class)
                containerId(GalleryIdRes.uploadContainer)
            }
            uiContentAssem(this@VideoPlayActivity) {
                assemClass(VideoThumbnailAssem::class)
                containerId(GalleryIdRes.thumbnailContainer)
            }
        }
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
     * The comparison is case-sensitive, and a null scheme counts as not http. For example,
     * Uri.parse("/sdcard/a.mp4") has no scheme, so it returns false and triggers the permission
     * check.
     */
    private fun Uri.isHttpUri(): Boolean {
        return this.scheme != null && (this.scheme == "http" || this.scheme == "https")
    }

    /**
     * Called with true from onCreate, where a missing permission is requested, and with false
     * after the system's result, where a missing permission ends the page. A held permission leads
     * to assembleUi in both cases.
     */
    private fun checkStoragePermissions(requestIfNeed: Boolean) {
        val permissions = mutableListOf<String>()
        // From API 33 the video-specific media permission replaces the general external storage
        // read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // Keeps every permission whose check does not return 0, which is
        // PackageManager.PERMISSION_GRANTED.
        val needRequestPermission = permissions.filter {
            PrivacyApiHooks.checkContextSelfPermission(
                this,
                it,
                CodePointInfo(
                    "dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oK/hi84v+yDN4Vf3Svumwv+MzrZxqYYu+4W8nYMaJwWF9O6SrATNrLW4QfHm9Q==",
                    null
                )
            ) != 0
        }
        if (needRequestPermission.isEmpty()) {
            assembleUi()
        } else {
            if (requestIfNeed) {
                requestPermissions(needRequestPermission.toTypedArray())
            } else {
                // After a denial, if the system would still show a rationale, a toast is shown and
                // the page closes. Otherwise a dialog explains the denial, and its only button
                // closes the page.
                if (needRequestPermission.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
                    MuxToast.show(this, getString(GalleryStringRes.storagePermissionDenied))
                    finish()
                } else {
                    MuxAlertDialog
                        .create(
                            title = getString(GalleryStringRes.storagePermissionDenied),
                            content = getString(GalleryStringRes.storagePermissionHint),
                            actionButtonModels = listOf(
                                ActionButtonModel.RichActionButtonModel(
                                    getString(GalleryStringRes.dialogOk),
                                    {
                                        finish()
                                        true
                                    },
                                    0
                                )
                            )

                        )
                        .show(supportFragmentManager, "ImageChooser")
                }
            }
        }
    }

    /**
     * The request code is how onRequestPermissionsResult recognises this request.
     */
    private fun requestPermissions(permissions: Array<String>) {
        PrivacyApiHooks.requestActivityPermission(
            this,
            permissions,
            STORAGE_PERMISSION_REQUEST_CODE,
            CodePointInfo(
                "dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oK/hi84v+yDN4Vf3Svumwv+MzrZxqYYu+4W8nYMaJwWF9O6SrATNrLW4QfHm9Q==",
                null
            )
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are ignored. The result is handled by checking the permissions again
        // rather than reading grantResults.
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            checkStoragePermissions(false)
        }
    }

    /**
     * The base parameters are filled first, then each top-level key of the track_params JSON
     * object is copied in. A missing extra becomes "{}" and adds nothing, while text that is not
     * valid JSON makes the JSONObject constructor throw.
     */
    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        val trackParams = intent.getStringExtra("track_params") ?: "{}"
        val json = JSONObject(trackParams)
        val keysIterator = json.keys()
        while (keysIterator.hasNext()) {
            val key = keysIterator.next()
            params.put(key, json.get(key))
        }
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        // super.onStop is called inside stopWithPreDraw, not here.
        stopWithPreDraw()
    }

    /**
     * 执行父类 onStop，若转场优化已启用则主动派发一次 PreDraw
     */
    private fun stopWithPreDraw() {
        super.onStop()
        EnterTransitionCrashOptimizer.getContext() ?: return
        // Any Throwable from the dispatch is swallowed so that stopping the activity does not
        // fail.
        try {
            window.decorView.viewTreeObserver.dispatchOnPreDraw()
        } catch (ignore: Throwable) {
        }
    }

    override fun onStateChanged(
        from: MediaSelector.SelectorState,
        to: MediaSelector.SelectorState
    ) {
        // A terminal selector state closes the viewer; any other state shows loading only while
        // isBusy holds.
        if (to.isTerminal()) {
            finish()
        } else {
            videoPlayViewModel.setLoading(to.isBusy())
        }
    }

    override fun getPopupId(): String {
        // A non-blank custom page name takes precedence. A blank value such as "  " falls through
        // to the upload-mode choice.
        if (!intent?.getStringExtra(KEY_EXTRA_CUSTOM_PAGE_NAME).isNullOrBlank()) {
            return intent?.getStringExtra(KEY_EXTRA_CUSTOM_PAGE_NAME) ?: ""
        }
        return when {
            videoPlayViewModel.uploadMode -> "video_upload"
            else -> "video_preview"
        }
    }

    /**
     * Each read returns a new lambda that registers the bar configuration built by
     * createSheetConfig.
     */
    override val configurator: (ConfigBuilder<ImmersionStyle>) -> Unit
        get() = { configureSheet(it) }

    companion object {
        /**
         * Looks up the selector implementation in ServiceRegistry by its interface and
         * registration path.
         */
        private fun createMediaSelector(): MediaSelector = ServiceRegistry.getService(
            MediaSelector::class.java,
            "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector"
        )

        private fun configureSheet(d: ConfigBuilder<ImmersionStyle>) {
            d.register { createSheetConfig() }
        }

        /**
         * Turns immersion and light mode off and gives the status bar and navigation bar the same
         * colour.
         */
        private fun createSheetConfig(): TopBarConfig {
            val statusBarConfig = StatusBarConfig()
            statusBarConfig.setImmersive(false)
            statusBarConfig.setLightMode(false)
            statusBarConfig.setStatusBarColor(GalleryColorRes.videoPlayBarColor)
            statusBarConfig.setNavigationBarColor(GalleryColorRes.videoPlayBarColor)
            return statusBarConfig
        }

        /**
         * Flag parameters are strings that the activity treats as on only when exactly "1". Only
         * the bean list is passed, so the url branch in onCreate is never used by this entry
         * point.
         */
        fun launch(
            context: Context,
            videoBeans: ArrayList<MediaBean.Video>,
            isUploadMode: String = "",
            showActionBtn: String = "",
            actionText: String = "",
            actionSchema: String = "",
            iconRes: Int = -1,
            showDownload: String = "",
            showThumb: String = "",
            startPos: Int = 0,
            from: String = "default",
            trackParams: String = "{}",
            customPageName: String? = null,
            actionClickFor: String? = null
        ) {
            // Each parameter is written under the key onCreate reads it back from; a null
            // customPageName or actionClickFor is stored as a null string extra.
            val intent = Intent(context, VideoPlayActivity::class.java).apply {
                putParcelableArrayListExtra(KEY_EXTRA_MEDIA_BEAN, videoBeans)
                putExtra(KEY_EXTRA_UPLOAD_MODE, isUploadMode)
                putExtra(KEY_EXTRA_NEED_UPLOAD, showActionBtn)
                putExtra(KEY_EXTRA_ACTION_TEXT, actionText)
                putExtra(KEY_EXTRA_CLOSE_ICON, iconRes)
                putExtra(KEY_EXTRA_SHOW_DOWNLOAD, showDownload)
                putExtra(KEY_EXTRA_SHOW_THUMBNAIL, showThumb)
                putExtra("position", startPos)
                putExtra(KEY_EXTRA_BUSINESS_TYPE, from)
                putExtra(KEY_EXTRA_ACTION_SCHEMA, actionSchema)
                putExtra("track_params", trackParams)
                putExtra(KEY_EXTRA_CUSTOM_PAGE_NAME, customPageName)
                putExtra(KEY_EXTRA_ACTION_CLICK_FOR, actionClickFor)
            }
            context.startActivity(intent)
        }

        private const val KEY_EXTRA_MEDIA_BEAN = "key_extra_media_bean"
        private const val KEY_EXTRA_UPLOAD_MODE = "key_extra_upload_mode"
        private const val KEY_EXTRA_NEED_UPLOAD = "key_extra_need_upload"
        private const val KEY_EXTRA_ACTION_TEXT = "key_extra_action_text"
        private const val KEY_EXTRA_ACTION_SCHEMA = "key_extra_action_schema"
        private const val KEY_EXTRA_BUSINESS_TYPE = "businessType"
        private const val KEY_EXTRA_SHOW_DOWNLOAD = "key_extra_show_download"
        private const val KEY_EXTRA_SHOW_THUMBNAIL = "key_extra_show_thumb"
        private const val KEY_EXTRA_CLOSE_ICON = "key_extra_close_id"
        /**
         * Must match the code checked in onRequestPermissionsResult.
         */
        private const val STORAGE_PERMISSION_REQUEST_CODE = 10001
        private const val KEY_EXTRA_CUSTOM_PAGE_NAME = "custom_page_name"
        private const val KEY_EXTRA_ACTION_CLICK_FOR = "action_click_for"
    }

    /**
     * Opens the viewer with the close icon and the download sheet shown, business type "im", and
     * every other option left at launch's defaults.
     */
    class VideoLauncher : VideoViewerLauncher {
        override fun launch(context: Context, videoBeans: ArrayList<MediaBean.Video>, startPos: Int) {
            VideoPlayActivity.launch(
                context = context,
                videoBeans = videoBeans,
                iconRes = GalleryDrawableRes.closeIcon,
                showDownload = "1",
                startPos = startPos,
                from = "im"
            )
        }
    }
}
