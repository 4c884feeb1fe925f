/*
 * Binds one thumbnail in the edit screen's strip of crop beans, showing the selection mark, the
 * main-image label, a size that grows when selected, and a preview of the crop. The preview is
 * built on the IO dispatcher: the bean's stored matrix is combined with its sample size, the image
 * is cropped through CropUtils and scaled to 64 dp, and the result is posted back on the main
 * dispatcher. Taps are reported and forwarded to the shared crop view model, which owns the
 * selection state.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.edit.assem

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.alexvasilkov.gestures.commons.CropAreaView
import com.alexvasilkov.gestures.views.GestureImageView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm.CropViewModel
import com.bytedance.i18n.magellan.business.gallery.service.StandardMatrix
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import compress.UploadSource
import gallery.crop.CropBean
import gallery.crop.outputFormat
import gallery.crop.outputOrientation
import gallery.crop.outputUri
import executor.ExecutorDispatchers
import gallery.R
import image.crop.CropUtils
import app.imageselect.ImageSelectMonitor
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewHolder(parent: ViewGroup, private val cropViewModel: CropViewModel) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.edit_thumbnail_item, parent, false)
) {
    private val imageView = itemView.requireViewById<AppCompatImageView>(R.id.selected_mark)
    private val titleView = itemView.requireViewById<MuxTextView>(R.id.main_image_label)
    private val itemClickView =  itemView.requireViewById<View>(R.id.item_click_area)
    private val gestureImageView = itemView.requireViewById<GestureImageView>(R.id.thumbnail_image)
    private val cropAreaView = itemView.requireViewById<CropAreaView>(R.id.crop_area)
    /**
     * Holds the bean from the latest bind. The async crop compares against it by identity to drop
     * results that belong to an earlier bind.
     */
    private var boundBean: CropBean? = null

    init {
        // Zero rules in both directions, so the crop area draws no grid lines over the small
        // thumbnail.
        cropAreaView.setRulesCount(0, 0)
        cropAreaView.setImageView(gestureImageView)
        // The viewport and the movement area are both fixed to the same 100 by 100 size.
        gestureImageView.controller.settings.apply {
            setViewport(100, 100)
            setMovementArea(100, 100)
        }
    }

    fun bind(cropBean: CropBean) {
        boundBean = cropBean
        // 是否显示选中标识
        imageView.isVisible = cropBean.selected

        // 是否显示主图
        titleView.isVisible = absoluteAdapterPosition == 0 && cropViewModel.withMainImage

        // item click
        itemClickView.setOnClickListener { onCropItemClick(cropBean, it) }

        // 选中尺寸放大
        itemView.layoutParams = itemView.layoutParams.also { layoutParams ->
            if(cropBean.selected) {
                // Sizes come from the system display metrics, not from the item's context. For
                // example, at density 2.0 a selected item is 128 px square and an unselected one
                // is 96 px.
                layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics).roundToInt()
                layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics).roundToInt()
            } else {
                layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, Resources.getSystem().displayMetrics).roundToInt()
                layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, Resources.getSystem().displayMetrics).roundToInt()
            }
        }

        // crop
        cropViewModel.viewModelScope.launch(ExecutorDispatchers.ioDispatcher) {
            // Any failure while reading the matrix, cropping or scaling is caught and discarded,
            // which leaves the previous drawable in place.
            runCatching {
                val matrix = Matrix().apply {
                    // Reads the matrix at the bean's index from the current state. If that index
                    // is out of range for standardMatrixs, the thrown error is swallowed by
                    // runCatching and no preview appears.
                    setValues(cropViewModel.currentState.standardMatrixs[cropBean.index].value)
                    // Pre-scaling applies 1/cropSampleSize to input coordinates before the stored
                    // transform. With a sample size of 2, a point at x = 400 enters the stored
                    // matrix as x = 200.
                    preScale(1f / cropBean.cropSampleSize, 1f / cropBean.cropSampleSize)
                }
                // The combined values are written into a new StandardMatrix, so the matrix held in
                // state is not modified.
                val standardMatrix = StandardMatrix().apply {
                    matrix.getValues(this.value)
                }
                val rst = CropUtils.crop(
                    uri = cropBean.outputUri,
                    standardMatrix = standardMatrix,
                    compressQuality = IUploadOptABSettings.getConfig4().pictureCompressQuality,
                    orientation = cropBean.outputOrientation,
                    targetFormat = cropBean.outputFormat
                )

                // Only an image result that carries a bitmap is used, and a null result or any
                // other param type ends the job with no change. The bitmap is stretched to a 64 dp
                // square whatever its aspect ratio, with filtering on.
                val bitmap = (rst?.param as? UploadSource.Image)?.bitmap?.let {
                    Bitmap.createScaledBitmap(
                        it,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics).roundToInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics).roundToInt(),
                        true
                    )
                } ?: return@launch
                // The drawable must be set on the main thread. A recycled holder may get a late
                // result from an earlier bind, because jobs are not cancelled; such a result is dropped.
                withContext(ExecutorDispatchers.mainDispatcher) {
                    if (boundBean === cropBean) {
                        gestureImageView.setImageDrawable(BitmapDrawable(gestureImageView.resources, bitmap))
                    }
                }
            }
        }
    }

    private fun onCropItemClick(cropBean: CropBean, view : View) {
        ImageSelectMonitor.reportEvent("media_selector_crop_item", emptyMap())
        // The click is reported first, and then the view model decides the new selection from the
        // tapped bean.
        cropViewModel.onCropBeanClicked(cropBean)
    }


}
