/*
 * Displays a Lynx flattened image whose source URL is first rewritten, then, when the context
 * allows resizing, held until layout width is known so a width-sized URL can be requested.
 * setSource feeds innerSetSource, which keeps the latest URL in pendingSource. updateLayoutInfo
 * stores the width and replays pendingSource through setSource before calling super.
 * setSourceInternal cancels any pending fallback, skips unchanged URLs and applies the rest. If no
 * width arrives within 300 ms, the unresized URL is applied; with resizing off, sources go
 * straight to super.
 */
package com.bytedance.i18n.magellan.spark_kit.lynx

import android.graphics.Rect
import analytics.events.PageEventTracker
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.ui.image.FlattenUIImage
import executor.ExecutorDispatchers
import app.imagex.url.ImageXUrlRewriteHelper
import imageresize.isResizableUrl
import imageresize.recordImageOrigin
import imageresize.resizeImageUrl
import imageresize.shouldResize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 根据布局宽度裁剪图片链接的 image 实现
 */
class TTSFlattenUIImage(context: LynxContext) : FlattenUIImage(context) {

  private val lynxContext = context

  /**
   * The context is checked once per instance on first use; later changes to it are not seen.
   */
  private val resizeEnabled by lazy {
    getLynxContext().shouldResize()
  }
  private var resizeWidth = 0
  private var pendingSource: String? = null
  private var currentSource: String? = null
  private var resizeJob: Job? = null

  // 先改写图片链接，再按是否裁剪设置
  override fun setSource(sources: String?) {
    val rawUri = ImageXUrlRewriteHelper.rewriteUrlString(sources)
    val processSources = rawUri?.toString() ?: sources
    innerSetSource(processSources)
  }

  private fun innerSetSource(sources: String?) {
    sources.recordImageOrigin(getLynxContext())
    if (resizeEnabled.not()) {
      super.setSource(sources)
    } else {
      pendingSource = sources
      if (sources?.isResizableUrl() == true) {
        // A width of 0 means layout has not reported yet, so the URL cannot be sized.
        if (resizeWidth != 0) {
          PageEventTracker().action("fresco_image_resized").send()
          setSourceInternal(sources.resizeImageUrl(resizeWidth))
        } else {
          // Fallback job: if layout does not supply a width within 300 ms, the original URL is
          // shown. A later sized source cancels it.
          val scope = CoroutineScope(Dispatchers.Main)
          resizeJob = scope.launch {
            // 此处兜底、不影响主流程
            delay(300L)
            PageEventTracker().action("fresco_image_resize_fallback").send()
            setSourceInternal(sources)
          }
        }
      } else {
        PageEventTracker().action("fresco_image_not_resized").send()
        setSourceInternal(sources)
      }
    }
  }

  private fun setSourceInternal(sources: String?) {
    resizeJob?.cancel()
    sources ?: return
    // Skipping an unchanged URL avoids reloading the image, since each layout pass replays the
    // source.
    if (sources == currentSource) return
    sources.recordImageOrigin(getLynxContext())
    super.setSource(sources)
    currentSource = sources
    onPropsUpdated()
  }

  override fun updateLayoutInfo(
    left: Int,
    top: Int,
    width: Int,
    height: Int,
    paddingLeft: Int,
    paddingTop: Int,
    paddingRight: Int,
    paddingBottom: Int,
    marginLeft: Int,
    marginTop: Int,
    marginRight: Int,
    marginBottom: Int,
    borderLeftWidth: Int,
    borderTopWidth: Int,
    borderRightWidth: Int,
    borderBottomWidth: Int,
    bound: Rect?
  ) {
    if (resizeEnabled.not()) {
      super.updateLayoutInfo(
        left, top,
        width, height,
        paddingLeft, paddingTop, paddingRight, paddingBottom,
        marginLeft, marginTop, marginRight, marginBottom,
        borderLeftWidth, borderTopWidth, borderRightWidth, borderBottomWidth,
        bound
      )
    } else {
      resizeWidth = width
      // For example, width 200 turns a resizable URL into resizeImageUrl(200) on every layout
      // update, after rewriting again.
      pendingSource?.let { setSource(it) }
      super.updateLayoutInfo(
        left, top,
        width, height,
        paddingLeft, paddingTop, paddingRight, paddingBottom,
        marginLeft, marginTop, marginRight, marginBottom,
        borderLeftWidth, borderTopWidth, borderRightWidth, borderBottomWidth,
        bound
      )
    }
  }
}
