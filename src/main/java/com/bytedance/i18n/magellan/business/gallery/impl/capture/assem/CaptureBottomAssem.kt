/*
 * Drives the capture screen's bottom bar from the activity-scoped CaptureViewModel's uris list.
 * The bar holds a horizontal thumbnail strip and a next button. On each uris change it rebuilds
 * the strip, hides the bar while the list is empty, scrolls to the newest thumbnail when the list
 * grew, and shows the count in the button label. A debounced tap on next reads the media beans,
 * reports a click with the image count and elapsed time, then finishes the activity.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.capture.assem

import android.content.res.Resources
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.gallery.impl.capture.vm.CaptureViewModel
import com.bytedance.i18n.magellan.mux_business.util.MarginItemDecoration
import com.bytedance.ies.powerlist.PowerList
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import androidx.lifecycle.viewModelScope
import media.capture.CustomCaptureState
import executor.ExecutorDispatchers
import gallery.R
import app.image4.ImageItem
import app.imageselect.ImageSelectMonitor
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class CaptureBottomAssem : UIContentAssem() {
  private val captureViewModel by assemViewModel<CaptureViewModel>(scope = VMScope.Activity)
  private lateinit var bottomView: View
  private lateinit var thumbnails: PowerList
  private lateinit var next: MuxButton

  /**
   * Size of the last uris list seen; comparing it with the next one tells growth from shrinking,
   * e.g. going from 2 to 3 scrolls, going from 3 to 2 does not.
   */
  private var uriCount = 0

  override fun onViewCreated(view: View) {
    bottomView = view.requireViewById(R.id.g_capture_bottom_bar)
    thumbnails = view.requireViewById(R.id.g_capture_thumbnails)
    next = view.requireViewById(R.id.g_capture_next_step)

    thumbnails.layoutManager = LinearLayoutManager(context).apply {
      orientation = LinearLayoutManager.HORIZONTAL
    }
    // The 8dp spacing is converted to pixels with the system display metrics, not the context's.
    thumbnails.addItemDecoration(
      MarginItemDecoration(
        0,
        0,
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt(),
        0
      )
    )
    thumbnails.register(ImageCell::class.java)
    selectSubscribe(
      captureViewModel,
      CustomCaptureState::uris
    ) { uris ->
      bottomView.visibility = if (uris.isNotEmpty()) View.VISIBLE else View.INVISIBLE
      thumbnails.state.setItems(uris.map { ImageItem(it) })
      // After setItems the size equals uris.size, so lastIndex - 1 is the newest thumbnail.
      val lastIndex = thumbnails.state.size()
      // scroll to the newest thumbnail when one was added
      if (uriCount < uris.size && lastIndex > 0) {
        thumbnails.smoothScrollToPosition(lastIndex - 1)
      }
      uriCount = uris.size
      // The count is appended in parentheses after the localized label, e.g. three uris gives the
      // label followed by (3).
      next.text = "${context?.getString(R.string.gallery_capture_next)}($uriCount)"
    }
    next.setOnClickListener(object : DebouncedClickListener(300) {
      override fun onDebouncedClick(v: View?) {
        v ?: return
        // Runs on the main dispatcher in the view model's scope, not this assem's.
        captureViewModel.viewModelScope.launch(ExecutorDispatchers.mainDispatcher()) {
          val mediaBeans = captureViewModel.getMediaBeans()
          ImageSelectMonitor.reportClick(
            "media_selector_capture_next",
            "c9534.d5995",
            PageFinder.via(view),
            mapOf(
              "image_cnt" to mediaBeans.size,
              "duration" to (SystemClock.elapsedRealtime() - captureViewModel.startTime)
            )
          )
          // The activity finishes only after the click has been reported.
          activity?.finish()
        }
      }
    })
  }
}
