/*
 * Reads the pixel size of each media item in the view model, builds a CropBean for every item that
 * can be opened and measured, and, when the model has no standard matrices yet, records one per
 * item from the gesture host. The host gets a 100 by 100 viewport and movement area first. Then,
 * for each new bean, its image size is set, its state is reset and recomputed, and the resulting
 * matrix is captured. The finished bean and matrix lists are written back to the model in one
 * state update at the end.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm

import android.content.ContentResolver
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.bytedance.i18n.magellan.business.gallery.service.StandardMatrix
import gallery.crop.CropBean
import gallery.crop.displayHeight
import gallery.crop.displayWidth
import com.alexvasilkov.gestures.GestureController as CropHost
import gallery.R
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import gallery.media.applyInverseScale
import crop.state.CropState
import app.compat.MediaStoreHelper

/**
 * Runs as a suspend function taking a coroutine scope; all work happens in invoke and touches the
 * host's settings and state, so it must run where the host may be used.
 */
internal class StartCoroutine(
    private val host: CropHost,
    private val model: CropViewModel,
    private val resources: Resources,
    private val contentResolver: ContentResolver
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        host.settings.setViewport(100, 100)
        host.settings.setMovementArea(100, 100)
        val cropBeans = ArrayList<CropBean>()
        // When the model already has standard matrices, that list is reused as it is and nothing
        // is added to it below; otherwise a fresh list gets one matrix per kept bean.
        val matrices: MutableList<StandardMatrix> =
            if (model.standardMatrices.isEmpty()) ArrayList() else model.standardMatrices
        // One Matrix is reused for every bean; its values are copied into each StandardMatrix's
        // own array, so reuse does not alias results.
        val matrix = Matrix()
        val mScreenSize = resources.getDimension(R.dimen.max_crop_size).toInt() * 2
        // A bean whose descriptor cannot be opened or whose bounds cannot be read is skipped, so
        // index and selection below count only kept beans.
        model.mediaBeans.forEach { bean ->
            val fd = kotlin.runCatching { MediaStoreHelper.openDescriptor(contentResolver, bean.uri, "r") }.getOrNull()
                ?: return@forEach
            // inJustDecodeBounds makes the decode fill only outWidth and outHeight without
            // allocating pixels; a failed decode leaves them negative, which the check below
            // catches.
            val opts: BitmapFactory.Options =
                BitmapFactory.Options().apply { inJustDecodeBounds = true }
            kotlin.runCatching { BitmapFactory.decodeFileDescriptor(fd.fileDescriptor, null, opts) }
            kotlin.runCatching { fd.close() }
            if (opts.outWidth < 0 || opts.outHeight < 0) {
                return@forEach
            }
            // The longer side is divided by itself capped at 2048, so for 4000x3000 this is
            // ceil(4000/2048) = 2, and for 1000x800 it is ceil(1000/1000) = 1; equal sides take
            // the height branch.
            val displaySampleSize =
                if (opts.outWidth > opts.outHeight) ceil(opts.outWidth / min(opts.outWidth, 2048).toDouble()) else ceil(opts.outHeight / min(opts.outHeight, 2048).toDouble())
            val zoomOutSampleSize =
                if (opts.outWidth > opts.outHeight) ceil(opts.outWidth / min(opts.outWidth, mScreenSize).toDouble()) else ceil(opts.outHeight / min(opts.outHeight, mScreenSize).toDouble())
            val cropBean = CropBean(
                mediaId = bean.mediaId,
                index = cropBeans.size,
                uri = bean.uri,
                mineType = bean.mineType,
                selected = cropBeans.size == 0,
                originWidth = opts.outWidth,
                originHeight = opts.outHeight,
                cropSampleSize = displaySampleSize.toInt(),
                size = bean.size,
                orientation = bean.orientation,
                format = bean.format
            )
            cropBeans.add(cropBean)
            if (model.standardMatrices.isEmpty()) {
                val mStandardMatrix = StandardMatrix()
                host.settings.setImage(cropBean.displayWidth, cropBean.displayHeight)
                host.resetState()
                host.updateState()
                host.state.get(matrix)
                matrix.applyInverseScale(100)
                matrix.getValues(mStandardMatrix.value)
                matrices.add(mStandardMatrix)
            }
        }
        model.setState {
            copyWithLists(
                list = cropBeans,
                matrix = matrices
            )
        }
    }
}

private fun CropState.copyWithLists(
    list: List<CropBean>,
    matrix: List<StandardMatrix>,
): CropState {
    return copy(cropBeans = list, standardMatrixs = matrix)
}
