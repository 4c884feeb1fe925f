/*
 * Shows the selected crop image in a gesture view over a crop area, and keeps the activity-scoped
 * CropViewModel's per-image matrix in step with the user's gestures. When cropBeans changes, the
 * selected bean's bitmap is loaded on the IO dispatcher and set on the main thread. If that bean's
 * stored matrix is not identity, it is scaled by the view width and applied to the gesture state.
 * Gesture changes flow back the other way: the matrix is inverse-scaled by the width and passed to
 * updateMatrix. selectedCropBean stays null while a load is pending, which stops write-back until
 * the new image is shown.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.cropper.assem

import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.alexvasilkov.gestures.GestureController
import com.alexvasilkov.gestures.State
import com.alexvasilkov.gestures.commons.CropAreaView
import com.alexvasilkov.gestures.views.GestureImageView
import com.bytedance.assem.arch.view.UIContentAssem as UIAssem
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm.CropViewModel
import com.bytedance.i18n.magellan.business.gallery.service.StandardMatrix
import crop.state.CropState
import executor.ExecutorDispatchers
import gallery.crop.CropBean
import gallery.media.applyInverseScale
import gallery.media.applyScale
import image.BitmapLoader
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CropAssem : UIContentAssem() {
    private lateinit var cropArea: CropAreaView
    private lateinit var cropView: GestureImageView

    private val cropViewModel: CropViewModel by assemViewModel(scope = VMScope.Activity)

    // 是否加载了图片
    private var selectedCropBean: CropBean? = null

    // 加载图片所用的Job
    private var loadJob: Job? = null

    /**
     * Scratch matrix used by both the gesture listener and applySelectedMatrix; each path
     * overwrites or resets it before reading it.
     */
    private val imageMatrix = Matrix()

    override fun onViewCreated(view: View) {
        cropView = view.requireViewById(R.id.crop_image_view)
        cropArea = view.requireViewById(R.id.crop_area)
        // Zero horizontal and vertical rule counts, so the crop area draws no grid lines.
        cropArea.setRulesCount(0, 0)
        cropArea.setImageView(cropView)
        cropViewModel.loadImages(
            cropView.controller,
            cropView.resources,
            cropView.context.contentResolver,
        )

        selectSubscribe(cropViewModel, CropState::cropBeans) { cropBeans ->
            onCropBeansChanged(this, cropBeans)
        }

        // keep the view model's matrix in sync with the gesture state
        cropView.controller.addOnStateChangeListener(object : GestureController.OnStateChangeListener {
            override fun onStateChanged(state: State?) {
                if (state == null) return
                // Skips gesture states while no image is shown or a load is pending, so states
                // from the reset during a reload are not stored as the matrix.
                selectedCropBean ?: return
                val viewWidth = cropView.width
                // applyInverseScale here and applyScale in applySelectedMatrix both take the view
                // width, so the stored matrix is kept relative to it. Before layout the width is 0
                // and nothing is written.
                if (viewWidth > 0) {
                    state.get(imageMatrix)
                    imageMatrix.applyInverseScale(viewWidth)
                    val standardMatrix = StandardMatrix()
                    // Android's getValues copies nine floats, so standardMatrix.value must hold at
                    // least nine.
                    imageMatrix.getValues(standardMatrix.value)
                    selectedCropBean?.let {
                        cropViewModel.updateMatrix(standardMatrix)
                    }
                }
            }

            override fun onStateReset(oldState: State?, newState: State?) {
            }
        })
    }

    private fun onCropBeansChanged(selectSubscribe: UIAssem, cropBeans: List<CropBean>) {
        val selectedBean = cropBeans.find { it.selected }
        if (selectedBean != null) {
            // Cleared first, which pauses write-back from the listener and lets the finished load
            // check that no other load has already set a bean.
            selectedCropBean = null

            cropView.setImageDrawable(null)
            cropView.controller.resetState()
            // Cancels the previous load so a slow bitmap for an earlier selection cannot land
            // after this one.
            loadJob?.cancel()
            loadJob = GlobalScope.launch(ExecutorDispatchers.ioDispatcher) {
                val resolver = cropView.context.contentResolver
                // A null bitmap ends the job, leaving the view empty and selectedCropBean null.
                val bitmap = BitmapLoader.loadBitmap(resolver, selectedBean.uri, selectedBean.originWidth, selectedBean.originHeight)
                    ?: return@launch
                withContext(ExecutorDispatchers.mainDispatcher) {
                    if (selectedCropBean != null) {
                        return@withContext
                    }
                    val drawable = BitmapDrawable(cropView.resources, bitmap)
                    cropView.setImageDrawable(drawable)
                    selectedCropBean = selectedBean

                    // The stored matrix is applied only once the view has a width; otherwise the
                    // image keeps its reset state.
                    if (cropView.width > 0) {
                        selectSubscribe.selectState(cropViewModel) {
                            applySelectedMatrix(selectedBean, it)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The load runs in GlobalScope, which the assem's lifecycle does not cancel, so it is
        // cancelled here.
        loadJob?.cancel()
        loadJob = null
    }

    private fun applySelectedMatrix(selectedBean: CropBean, state: CropState) {
        imageMatrix.reset()
        // The bean's index must be in range for standardMatrixs.
        imageMatrix.setValues(state.standardMatrixs[selectedBean.index].value)
        // An identity matrix leaves the gesture state as reset by the reload, but updateState
        // still runs on either path.
        if (!imageMatrix.isIdentity) {
            imageMatrix.applyScale(cropView.width)
            cropView.controller.state.set(imageMatrix)
        }
        cropView.controller.updateState()
    }
}
