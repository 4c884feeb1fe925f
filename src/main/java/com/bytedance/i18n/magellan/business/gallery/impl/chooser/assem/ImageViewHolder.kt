/*
 * Fills one gallery grid cell from a MediaBean: it loads a thumbnail on the IO dispatcher, shows a
 * rounded-up duration for videos, and shows the item's 1-based selection number or a limit mask.
 * The cell reads the selection list and the maximum from the GalleryViewModel state on each bind.
 * bind and the detach listener share cancellationSignal and loadJob. Detaching clears both, so the
 * next bind starts a new load even for the same mediaId.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem

import android.graphics.drawable.BitmapDrawable
import android.os.CancellationSignal
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.viewModelScope
import app.player.view.TimeFormatter
import executor.ExecutorDispatchers
import gallery.R
import image.utils.ThumbnailLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.ceil
import ui.placeholder.PlaceholderDrawable
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.vm.GalleryViewModel
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean

internal class ImageViewHolder(
  galleryViewModel: GalleryViewModel,
  itemView: View
) : BaseViewHolder(galleryViewModel, itemView) {
  private val thumbView: AppCompatImageView = itemView.requireViewById(R.id.image_thumb)
  private val limitHint: View = itemView.requireViewById(R.id.limit_mask)
  private val checkIcon: AppCompatImageView = itemView.requireViewById(R.id.check_icon)
  private val indexText: MuxTextView = itemView.requireViewById(R.id.select_index)
  private val durationText: MuxTextView = itemView.requireViewById(R.id.video_duration)
  /**
   * Each thumbnail is requested at a quarter of the screen width, for example 1080 px wide gives
   * 270 px. The value is computed once, on first use inside the load.
   */
  private val thumbSize by lazy {
    thumbView.resources.displayMetrics.widthPixels / 4
  }
  private val imageLoader = PlaceholderDrawable(itemView.context)
  private var cancellationSignal: CancellationSignal? = null

  /**
   * Written on the main thread by bind and the detach listener. A null value tells bind that no
   * load is active for the current item.
   */
  @Volatile
  private var loadJob: Job? = null

  init {
    // cancel the pending thumbnail load once the image leaves the window
    thumbView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {}
      override fun onViewDetachedFromWindow(v: View) {
        cancellationSignal?.cancel()
        cancellationSignal = null
        loadJob?.cancel()
        loadJob = null
      }
    })
  }

  override fun bind(mediaBean: MediaBean) {
    // Captured before super.bind, so it holds the previously bound item's id rather than the new
    // one.
    val preMediaId = this.media?.mediaId
    super.bind(mediaBean)
    // Rebinding the same mediaId keeps the current thumbnail and any running load untouched,
    // unless detach cancelled the load.
    if (preMediaId == null || mediaBean.mediaId != preMediaId || loadJob == null) {
      // Clears the old item's picture so a recycled cell does not show it while the new load runs.
      thumbView.setImageDrawable(null)
      cancellationSignal?.cancel()
      loadJob?.cancel()
      // A CancellationSignal cannot be reset once cancelled, so each load gets a new one.
      cancellationSignal= CancellationSignal()
      // The load runs in viewModelScope, not the view's lifecycle, so only the detach listener
      // or a rebind to another item cancels it.
      loadJob = viewModel.viewModelScope.launch(ExecutorDispatchers.ioDispatcher) {
        val bitmap = if (mediaBean is MediaBean.Video) {
          ThumbnailLoader.getVideoThumbnail(
            mediaBean.uri, mediaBean.mediaId, thumbSize, cancellationSignal)
        } else {
          ThumbnailLoader.getImageThumbnail(
            mediaBean.uri, mediaBean.mediaId, thumbSize, cancellationSignal)
        }
        // The drawable is set on the main dispatcher because views may only be touched there. A
        // null bitmap leaves the cell empty.
        withContext(ExecutorDispatchers.mainDispatcher) {
          if (bitmap != null) {
            thumbView.setImageDrawable(BitmapDrawable(thumbView.resources, bitmap))
          } else {
            thumbView.setImageDrawable(null)
          }
        }
      }
    }
    if (mediaBean is MediaBean.Video) {
      durationText.visibility = View.VISIBLE
      // The duration is rounded up to whole seconds before formatting, so 1500 ms is shown as 2
      // seconds and 0 ms as 0.
      durationText.text = TimeFormatter.formatDuration(
        ceil(mediaBean.durationMs / 1000f).toInt()).toString()
    } else {
      durationText.visibility = View.GONE
    }
    // The position in the selection list gives the selection order, and -1 means the bean is not
    // selected.
    val selectIndex = viewModel.currentState.uriSelected.indexOf(mediaBean)
    if (selectIndex != -1) {
      indexText.visibility = View.VISIBLE
      checkIcon.setImageResource(R.drawable.ic_check_selected)
      // The label is 1-based, so the first selected item shows "1".
      indexText.text = (selectIndex + 1).toString()
    } else {
      indexText.visibility = View.INVISIBLE
      checkIcon.setImageResource(R.drawable.ic_check_unselected)
    }
    // The mask appears only on unselected items once the selection is full. With a maximum of 9
    // and 9 selected, every unselected cell is masked, while the selected cells stay unmasked.
    if (selectIndex == -1 && viewModel.currentState.uriSelected.size >= viewModel.maxMediaCount) {
      limitHint.visibility = View.VISIBLE
    }
    else {
      limitHint.visibility = View.GONE
    }
  }
}
