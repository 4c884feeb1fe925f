/*
 * Wraps an image component so that, when a resize experiment is on, resizable URLs are rewritten
 * to the laid-out width before the base image loads them. setSource records the URL's origin and
 * remembers the URL, then either applies it at once or, if no width is known yet, starts a 300 ms
 * fallback on the main dispatcher. updateLayoutInfo stores the width and replays setSource with
 * the remembered URL. applySource cancels any pending fallback and skips a source equal to the one
 * already applied. With the experiment off, calls go straight to the base class and neither the
 * URL nor the width is tracked.
 */
package com.bytedance.i18n.magellan.spark_kit.lynx

import analytics.events.PageEventTracker
import android.content.Context
import android.graphics.Rect
import com.zenlafen.tasm.ui.image.FrescoImageView
import com.zenlafen.tasm.ui.image.UIImage
import executor.ExecutorDispatchers
import imageurl.isResizableUrl
import imageurl.recordImageOrigin
import imageurl.resizeImageUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TTSUIImage protected constructor() : UIImage<FrescoImageView?>(null as Context?) {
    private var currentSource: String? = null
    private var source: String? = null
    private var width = 0
    private var resizeJob: Job? = null

    /**
     * Evaluated once, on first access, so the experiment result stays fixed for the lifetime of
     * this image.
     */
    private val resizeEnabled: Lazy<Boolean> = lazy {
        LEGOImageResizeExperiment.enabled()
    }

    private fun isResizeEnabled(): Boolean {
        return this.resizeEnabled.value
    }

    /**
     * The pending job is cancelled first, so a resized URL from layout wins over the delayed
     * original URL. A null argument only cancels. A string equal to currentSource returns before
     * super.setSource, so a repeated layout pass that produces the same string does not reload the
     * image.
     */
    private fun applySource(sources: String?) {
        val job = this.resizeJob
        if (job != null) {
            job.cancel()
        }
        if (sources != null) {
            if (sources == this.currentSource) {
                return
            }
            recordImageOrigin(sources, lynxContext)
            super.setSource(sources)
            this.currentSource = sources
            onPropsUpdated()
        }
    }

    override fun setSource(url: String?) {
        recordImageOrigin(url, lynxContext)
        if (!isResizeEnabled()) {
            super.setSource(url)
            return
        }
        this.source = url
        // A null or non-resizable URL goes through unchanged.
        if (url == null || !isResizableUrl(url)) {
            PageEventTracker().logEvent("fresco_image_not_resized").send()
            applySource(url)
            return
        }
        // A width of 0 means no layout has been recorded since creation.
        if (this.width != 0) {
            PageEventTracker().logEvent("fresco_image_resized").send()
            applySource(resizeImageUrl(url, this.width))
        } else {
            // Width is not known yet: wait briefly for layout, then fall back to the original URL.
            this.resizeJob = CoroutineScope(Dispatchers.Main).launch {
                // If updateLayoutInfo arrives within these 300 ms, its replayed setSource reaches
                // applySource, which cancels this job before it logs or applies the original URL.
                delay(300)
                PageEventTracker().logEvent("fresco_image_resize_fallback").send()
                applySource(url)
            }
        }
    }

    override fun updateLayoutInfo(
        left: Int, top: Int, width: Int, height: Int,
        paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int,
        marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int,
        borderLeftWidth: Int, borderTopWidth: Int, borderRightWidth: Int, borderBottomWidth: Int,
        bound: Rect?
    ) {
        if (!isResizeEnabled()) {
            super.updateLayoutInfo(left, top, width, height, paddingLeft, paddingTop, paddingRight, paddingBottom, marginLeft, marginTop, marginRight, marginBottom, borderLeftWidth, borderTopWidth, borderRightWidth, borderBottomWidth, bound)
            return
        }
        // The width is stored before the replay so that setSource takes the resized branch. A
        // layout width of 0 sends the replay down the delayed fallback path again.
        this.width = width
        // Re-apply the pending source now that the width is known.
        val str = this.source
        if (str != null) {
            setSource(str)
        }
        super.updateLayoutInfo(left, top, width, height, paddingLeft, paddingTop, paddingRight, paddingBottom, marginLeft, marginTop, marginRight, marginBottom, borderLeftWidth, borderTopWidth, borderRightWidth, borderBottomWidth, bound)
    }
}
