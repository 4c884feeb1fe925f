/*
 * Full-screen image viewer that reads a JSON image list and permission flags from intent extras,
 * shows the images in a swipeable pager of zoomable views, and offers download, delete and edit
 * actions. onCreate parses the extras into imageInfos, finishes at once if none have a URL, then
 * wires the pager, adapter and buttons, and each page change refreshes the title label. Deleting
 * the current page builds mediaList without it, posts a delete event and a sticky event, then
 * finishes. onDestroy later posts a close event carrying mediaList, or a list rebuilt from
 * imageInfos when nothing was deleted.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.viewer

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.alexvasilkov.gestures.commons.RecyclePagerAdapter
import com.alexvasilkov.gestures.views.GestureImageView
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.sheet.actionsheet.MuxActionSheet
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.google.gson.Gson
import com.alvabex.lib.track.TrackParams
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import dispatchers.AppDispatchers
import dalnelio.params.JsonParams as JsonPayload
import galleryres.AnimRes
import res.ColorRes
import galleryres.DimenRes
import res.DrawableRes
import galleryres.GalleryStringRes
import resources.IdRes
import videores.LayoutRes
import gallery.model.ImageInfo
import app.gallery.saveBitmap
import kotlin.text.Regex
import kotlinx.coroutines.launch
import sl.LifecycleTracker
import org.json.JSONArray
import org.json.JSONObject
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import activityscope.ModuleScope as PageStyle
import app.albedor.PageTrackable
import pageconfig.PrimaryConfig as StatusBarConfig
import app.bridge.event.StickyEvent
import app.bridge.event.StickyEventBus
import app.toast.MuxToast
import viewext.trackClick
import analytics.events.TrackUtils
import gallery.media.CloseImageViewerEvent
import gallery.media.DeleteImageEvent
import viewbinding.ext.findRootView

class ImageViewerActivity : AbsActivity(), PageTrackable {

    //region Data
    internal lateinit var viewPager: ViewPager
    private lateinit var adapter: ImageViewerAdapter
    /**
     * Each flag becomes true only when its string extra is exactly "1"; a missing extra defaults
     * to "0".
     */
    private var canDownload: Boolean = false
    private var canDelete: Boolean = false
    private var canEdit: Boolean = false
    private var showPageIndex: Boolean = false
    /**
     * Stays null unless a delete sets it, and onDestroy uses that to choose which list to report.
     */
    internal var mediaList: List<MediaBean.Image>? = null
    /**
     * Passed into both the close event and the delete event.
     */
    private var openSource: String = "DEFAULT"
    /**
     * Echoed back in the sticky delete payload.
     */
    private var galleryIdentifier: String = ""
    /**
     * Holds only entries with at least one URL, and pager positions index into it; the adapter
     * receives this same list object.
     */
    internal val imageInfos = ArrayList<ImageInfo>()
    //endregion

    //region Page Transition Anim
    override fun finish() {
        super.finish()
        // Called after finish so the exit uses slide_down while the revealed screen does not
        // animate.
        overridePendingTransition(AnimRes.no_anim, AnimRes.slide_down)
    }
    //endregion

    //region Page Track
    override fun getPopupId(): String = "product_preview"

    override fun fillTrackParams(params: TrackParams) {
        super<PageTrackable>.fillTrackParams(params)
        // The scene tag is added only when the extra is present.
        intent.getStringExtra("scene")?.let {
            params.put("scene", it)
        }
    }
    //endregion

    //region Scroll Bubbles Config
    override val configurator: (ConfigBuilder<PageStyle>) -> Unit = {
        it.register {
            StatusBarConfig().apply {
                setImmersive(false)
                setLightMode(false)
                setStatusBarColor(ColorRes.viewer_background)
                setNavigationBarColor(ColorRes.viewer_background)
            }
        }
    }
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // Without extras the position is 0 and imageInfos stays empty, so the emptiness check
        // below finishes the activity.
        val position = intent?.extras?.let { extra ->
            extra.getString("image_list", "{}").let { json ->
                runCatching {
                    val list: List<ImageInfo> = Gson().fromJson(json, MediaListTypeToken().type)
                    list.forEach {
                        // Entries without URLs are dropped, so "position" refers to the filtered
                        // list.
                        if (it.urlList.isNotEmpty()) {
                            imageInfos.add(it)
                        }
                    }
                }
            }
            canDownload = extra.getString("can_download", "0").equals("1")
            canDelete = extra.getString("can_delete", "0").equals("1")
            canEdit = extra.getString("can_edit", "0").equals("1")
            openSource = extra.getString("open_source", "DEFAULT")
            galleryIdentifier = extra.getString("gallery_identifier", "")
            (extra.getString("position", "0").toIntOrNull() ?: 0).let {
                if (it < 0) {
                    0
                } else if (it > imageInfos.size) {
                    imageInfos.size - 1
                } else {
                    it
                }
            }
        } ?: 0
        // Runs before setContentView, and the return skips every view lookup below.
        if (imageInfos.isEmpty()) {
            finish()
            return
        }
        overridePendingTransition(AnimRes.slight_down, AnimRes.no_anim)
        setContentView(LayoutRes.activity_image_viewer)
        TrackUtils.bindTrackNode(findRootView(this), this)
        viewPager = requireViewById(IdRes.viewPager)
        viewPager.pageMargin = resources.getDimension(DimenRes.image_viewer_margin).toInt()
        // Only page selection matters; it keeps the title or index label in sync.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                onRefreshPageIndicator()
            }
        })
        // canDownload is handed on so that each holder enables long-press saving.
        adapter = ImageViewerAdapter(viewPager, imageInfos, canDownload)
        viewPager.adapter = adapter
        // Must follow the adapter assignment, because ViewPager needs an adapter before it can
        // move to a page.
        viewPager.currentItem = position
        val downloadButton = requireViewById<ImageView>(IdRes.download)
        if (!canDownload) {
            downloadButton.visibility = View.GONE
        } else {
            downloadButton.visibility = View.VISIBLE
            downloadButton.setOnClickListener {
                onDownloadClicked(it)
            }
        }
        bindDeleteButton()
        bindEditButton()
        // Sets the label for the first page, because no selection callback fires when the pager
        // starts at page 0.
        onRefreshPageIndicator()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
        // The fallback keeps only each image's first URL as a Uri; every other field is zero or
        // empty.
        mediaList = mediaList ?: imageInfos.map {
            MediaBean.Image(0L, Uri.parse(it.urlList.firstOrNull().orEmpty()), 0, 0, "", 0L, 0)
        }
        // This also fires when onCreate finished early, in which case the list is empty.
        ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
            .postEvent(CloseImageViewerEvent::class.java.name, CloseImageViewerEvent(openSource, mediaList ?: listOf()), 0L)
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
        // super.onStop is reached through stopAndPreDraw, which calls callSuperOnStop before the
        // pre-draw pass.
        stopAndPreDraw(this)
    }

    /**
     * Lets the static helper invoke the superclass onStop, which it cannot call directly.
     */
    fun callSuperOnStop() {
        super.onStop()
    }
    //endregion

    //region DeleteButton
    private fun bindDeleteButton() {
        // The button is found in both branches, so the layout must contain IdRes.delete even when
        // deleting is off.
        if (canDelete) {
            requireViewById<ImageView>(IdRes.delete).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    onDeleteClicked(it)
                }
            }
        } else {
            requireViewById<ImageView>(IdRes.delete).apply {
                visibility = View.GONE
            }
        }
    }

    private fun onDeleteClicked(view: View) {
        view.trackClick("delete")
        // Returns from onDeleteClicked when the current page is outside the list.
        viewPager.currentItem.let {
            if (it in 0 until imageInfos.size) {
                return@let it
            }
            return
        }.also { position ->
            imageInfos[position].urlList.firstOrNull().orEmpty().also { deleteUrl ->
                mediaList = imageInfos.filter { it.urlList.firstOrNull() != deleteUrl }.map {
                    MediaBean.Image(0L, Uri.parse(it.urlList.firstOrNull().orEmpty()), 0, 0, "", 0L, 0)
                }
                ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                    .postEvent(DeleteImageEvent::class.java.name, DeleteImageEvent(openSource, deleteUrl), 0L)
                // The sticky payload holds a one-element url_list plus the gallery identifier, so
                // a consumer can match it to its gallery.
                StickyEventBus.dispatch(StickyEvent("image_preview_delete_url_list", 0L, JsonPayload(JSONObject().apply {
                    put("url_list", JSONArray().apply {
                        put(deleteUrl)
                    })
                    put("gallery_identifier", galleryIdentifier)
                })))
                // finish leads to onDestroy, which posts the close event with the filtered
                // mediaList.
                finish()
            }
        }
    }
    //endregion

    //region EditButton
    private fun bindEditButton() {
        if (canEdit) {
            requireViewById<ImageView>(IdRes.edit).apply {
                visibility = View.VISIBLE
                setOnClickListener(EditButtonClickListener(300L, this@ImageViewerActivity))
            }
        } else {
            requireViewById<ImageView>(IdRes.edit).apply {
                visibility = View.GONE
            }
        }
    }
    //endregion

    private fun onDownloadClicked(view: View) {
        view.trackClick("download")
        // Looks up the holder for the current page, and the save runs in a coroutine on the main
        // dispatcher.
        view.let {
            (viewPager.adapter as ImageViewerAdapter).getViewHolder(viewPager.currentItem)
        }.also { holder ->
            lifecycleScope.launch(AppDispatchers.main(), block = SaveBitmapCoroutine(holder, this))
        }
    }

    internal fun matchesUrlPattern(uri: String): Boolean {
        val regex = Regex("^(https?:\\/\\/)([a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+)(:[0-9]{1,5})?(\\/.*)?$")
        return regex.matches(uri)
    }

    internal fun onRefreshPageIndicator() {
        if (imageInfos.isEmpty()) {
            return
        }
        // The page title is shown unless showPageIndex is set or the title is null or empty; in
        // that case current index 2 of 5 pages gives "3/5".
        var content: String? = imageInfos[viewPager.currentItem].title
        requireViewById<MuxTextView>(IdRes.page_index).apply {
            if (showPageIndex || content == null || content?.isEmpty() == true) {
                content = "${viewPager.currentItem + 1}/${adapter.count}"
            }
            text = content
        }
    }

    companion object {

        // Stops the activity, then forces a pre-draw pass while the transition optimizer is active.
        @JvmStatic
        fun stopAndPreDraw(activity: ImageViewerActivity) {
            activity.callSuperOnStop()
            // The pre-draw pass runs only while the optimizer holds a context, and any throwable
            // from it is caught and ignored.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (ex: Throwable) {
                }
            }
        }
    }

    /**
     * Page count and contents come straight from the shared imageInfos list.
     */
    class ImageViewerAdapter(private val viewPager: ViewPager, private val imageInfos: List<ImageInfo>, private val canDownload: Boolean) : RecyclePagerAdapter<ImageViewerHolder>() {

        override fun getCount(): Int {
            return imageInfos.size
        }

        override fun onCreateViewHolder(container: ViewGroup): ImageViewerHolder {
            val holder = ImageViewerHolder(container, canDownload)
            // Lets zoom and pan gestures cooperate with the pager's horizontal swipes.
            holder.imageView.controller.enableScrollInViewPager(viewPager)
            return holder
        }

        override fun onBindViewHolder(holder: ImageViewerHolder, position: Int) {
            // A load error on one page is caught instead of propagating out of the bind.
            runCatching {
                holder.imageView.loadUrls(imageInfos[position].urlList)
            }
        }
    }

    class ImageViewerHolder(container: ViewGroup, canDownload: Boolean) : RecyclePagerAdapter.ViewHolder(
        GestureImageView(container.context).apply {
            /**
             * Zoom is capped at 4x, and the placeholder shows until an image is loaded.
             */
            controller.settings.setMaxZoom(4f)
            setDefaultImage(resources.getDrawable(DrawableRes.place_holder_default))
            /**
             * A tap anywhere on the image closes the host activity.
             */
            setOnClickListener {
                val context = it.context
                if (context is Activity) {
                    context.finish()
                }
            }
            setOnLongClickListener {
                val context = it.context
                // The long press is consumed only when the host is a FragmentActivity and
                // downloading is allowed; otherwise it returns false.
                if (!(context is FragmentActivity && canDownload)) {
                    return@setOnLongClickListener false
                }
                // Passes the bitmap that is shown at the moment of the long press.
                showDownloadSheet(context, currentBitmap)
                return@setOnLongClickListener true
            }
        }
    ) {

        val imageView: GestureImageView = itemView as GestureImageView

        companion object {

            internal fun showDownloadSheet(
                activity: FragmentActivity,
                bitmap: Bitmap?
            ) {
                MuxActionSheet.Builder()
                    .setTitleRes(GalleryStringRes.save_image_title)
                    .addTextActions(
                        MuxActionSheet.TextAction()
                            .setTextRes(GalleryStringRes.save_image)
                            .setListener { v, dismiss ->
                                activity.lifecycleScope.launch(AppDispatchers.main()) {
                                    // With no bitmap, the empty-image toast is shown and the
                                    // coroutine ends before reaching dismiss.
                                    if (bitmap == null) {
                                        MuxToast.showRes(activity, GalleryStringRes.save_image_empty)
                                        return@launch
                                    }
                                    // saveBitmap's boolean result chooses between the success and
                                    // failure toasts, and the sheet is then dismissed.
                                    if (bitmap.saveBitmap(activity)) {
                                        MuxToast.showRes(activity, GalleryStringRes.save_image_success)
                                    } else {
                                        MuxToast.showRes(activity, GalleryStringRes.save_image_failed)
                                    }
                                    dismiss.invoke()
                                }
                            }
                            .setVariant(0)
                    ).setCancelRes(GalleryStringRes.cancel)
                    .build().apply { isCancelable = true }.show(activity.supportFragmentManager, "save_image")
            }
        }
    }

}
