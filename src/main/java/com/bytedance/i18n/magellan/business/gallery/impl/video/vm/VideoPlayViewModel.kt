/*
 * Holds the settings of a video preview page and reports its tracking events. configure must run
 * first: it sets the lateinit videoBeanList, the display flags, the start and selected positions
 * and the page start time, and it merges a page_name into the track node. The screen then reads
 * the flags through public getters and pushes position changes through setSelectedIndex, which
 * notifies the single registered PositionListener. confirmSelection and reportClick send click
 * events to the same track node, carrying the time spent since configure.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.video.vm

import trackcore.ScopeHolder
import android.os.SystemClock
import app.registry.ServiceRegistry
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.alvabex.lib.track.TrackParams
import analytics.events.TrackUtils
import app.videoplay.VideoPlayState
import gallery.media.IMediaSelector as MediaSelector

class VideoPlayViewModel : AssemViewModel<VideoPlayState>() {
    var startIndex = 0
        private set

    lateinit var videoBeanList: List<MediaBean.Video>

    private var galleryIdentifier = ""

    var actionText: String = ""
        private set
    var actionSchema: String = ""
        private set

    var uploadMode: Boolean = false
        private set
    private var closeIconId: Int = -1
    var showActionBtn: Boolean = false
        private set
    var showDownload: Boolean = false
        private set

    var showThumb: Boolean = false
        private set

    var from: String = "default"
        private set
    private var customPageName: String? = null

    private var trackNode: ScopeHolder? = null

    var selectedIndex = 0
        private set

    private var positionListener: PositionListener? = null

    interface PositionListener {
        fun onPositionChanged(position: Int)
    }

    /**
     * Only this setter notifies the listener, and only when one was set; configure assigns
     * selectedIndex directly, so the listener is not told.
     */
    fun setSelectedIndex(selectIndex: Int) {
        selectedIndex = selectIndex
        positionListener?.onPositionChanged(selectIndex)
    }

    fun setPositionListener(listener: PositionListener) {
        positionListener = listener
    }

    var actionClickFor: String? = null
        private set

    override fun q(): VideoPlayState {
        return VideoPlayState()
    }

    /**
     * copy keeps every other field of the current state and changes only loading.
     */
    fun setLoading(loading: Boolean) {
        setState {
            copy(loading = loading)
        }
    }

    /**
     * Set by configure, so duration_logic counts from when the page was configured.
     */
    private var pageStartTime = 0L

    fun configure(
        videoBeanList: List<MediaBean.Video>,
        actionText: String,
        actionSchema: String,
        isUploadMode: Boolean,
        showActionBtn: Boolean,
        startPosition: Int,
        galleryIdentifier: String,
        closeIconId: Int,
        showDownload: Boolean,
        showThumb: Boolean,
        from: String,
        trackNode: ScopeHolder?,
        customPageName: String?,
        actionClickFor: String?
    ) {
        this.galleryIdentifier = galleryIdentifier
        this.videoBeanList = videoBeanList
        this.actionText = actionText
        this.actionSchema = actionSchema
        this.uploadMode = isUploadMode
        this.showActionBtn = showActionBtn
        // Clamps into 0..size-1: startPosition 5 with 3 videos gives 2, and -1 gives 0. An empty
        // list gives maxOf(0, -1) = 0.
        this.startIndex = maxOf(0, minOf(startPosition, videoBeanList.size - 1))
        this.selectedIndex = startPosition
        this.closeIconId = closeIconId
        this.showDownload = showDownload
        this.showThumb = showThumb
        this.from = from
        this.trackNode = trackNode
        this.customPageName = customPageName
        this.actionClickFor = actionClickFor
        this.pageStartTime = SystemClock.elapsedRealtime()
        // The first match wins: a non-blank customPageName, then upload mode, then showThumb, else
        // video_preview. For example, a blank custom name with both flags on gives video_upload.
        val pageName = when {
            customPageName.isNullOrBlank().not() -> customPageName
            isUploadMode -> "video_upload"
            showThumb -> "pic_select"
            else -> "video_preview"
        }
        trackNode?.mergeTrackParams(TrackParams().apply {
            put("page_name", pageName)
        })
    }

    /**
     * Reports the click first, then hands the whole list, not only the selected video, to the
     * first registered selector. Calling this before configure throws, because videoBeanList is
     * lateinit.
     */
    fun confirmSelection(clickFor: String) {
        reportClick(clickFor)
        ServiceRegistry.first(
            MediaSelector::class.java,
            "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector"
        ).addVideos(videoBeanList)
    }

    /**
     * Does nothing without a track node. duration_logic is the elapsed real time since configure,
     * in milliseconds, sent as a string. Any from value containing the substring im also adds
     * biz_type im.
     */
    fun reportClick(clickFor: String) {
        trackNode?.let {
            TrackUtils.trackClick(it, clickFor) {
                val durationLogic = (SystemClock.elapsedRealtime() - pageStartTime).toString()
                put("duration_logic", durationLogic)
                if (from.contains("im")) {
                    put("biz_type", "im")
                }
            }
        }
    }
}
