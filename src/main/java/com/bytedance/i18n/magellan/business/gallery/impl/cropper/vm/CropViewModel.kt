/*
 * Manages the photo-edit screen's list of images, with a crop bean and a transform matrix for each
 * image in CropState, plus a parallel mediaBeans list and a selectedIndex shared by all three
 * lists. Reads check selectedIndex against the crop bean list first, and updates rebuild the lists
 * and publish them through setState. Edits go through applyEditAction, which pushes an EditAction
 * holding the prior showOrigin and matrix, and popCropAction pops it to undo. Background removal
 * runs off the main thread and then records such an action. submitCrops turns the final state into
 * media beans and rescaled matrices for the media selector.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm

import android.content.ContentResolver
import android.content.res.Resources
import android.graphics.Matrix
import android.os.SystemClock
import analytics.events.PageEventTracker as EventLogger
import analytics.events.toInt
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.compat.CompatHelper
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.business.gallery.impl.utils.algorithm.GalleryAlgorithm as CropAlgorithm
import com.bytedance.i18n.magellan.business.gallery.service.StandardMatrix
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import gallery.crop.CropBean
import gallery.crop.EditAction
import gallery.crop.EditActionType
import gallery.crop.fileExtension
import gallery.crop.outputFileSize
import gallery.crop.outputFormat
import gallery.crop.outputMediaId
import gallery.crop.outputMimeType
import gallery.crop.outputOrientation
import gallery.crop.outputUri
import crop.state.CropState
import executor.ExecutorDispatchers
import filestore.CropFileStore
import com.alexvasilkov.gestures.GestureController as ImageController
import java.io.File
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import gallery.media.IMediaSelector
import org.json.JSONObject
import galleryres.GalleryStringRes
import storage.GalleryPaths
import app.toast.MuxToast

class CropViewModel : AssemViewModel<CropState>() {
    /**
     * Kept in the same order as cropBeans. It must be set through initMediaBeans before
     * getSelectedMediaBean or updatePosition runs, because reading an unset lateinit property
     * throws.
     */
    lateinit var mediaBeans: ArrayList<MediaBean.Image>
    /**
     * Position used in cropBeans, standardMatrixs and mediaBeans alike. Nothing clamps it when it
     * is set, so readers go through hasValidSelection.
     */
    var selectedIndex: Int = 0

    var standardMatrices: ArrayList<StandardMatrix> = arrayListOf()
    var needUpload = true
    /**
     * Set to true here when a click changes nothing, either because the bean was already selected
     * or because it is no longer in the state. This class never sets it back to false.
     */
    var needsRefresh = true
    var needProcess = true

    /**
     * Set only by parseEditorConfig. When true, index 0 is treated as the main image by
     * getMainImageFlag, hasMainImageCrop and canEditMainImage.
     */
    var withMainImage = false
        private set

    var mainImageNotice: String? = null
        private set

    var enableEditAction: Boolean = false

    var tapIndex: Int = 0

    /**
     * Base for the duration reported by logClick. Until resetStartTime is called it is 0, so the
     * reported duration would be the whole elapsedRealtime value.
     */
    var startTime: Long = 0L
        private set

    /**
     * Every event from this logger carries the page name and the media selector's sessionId as
     * channel_type.
     */
    private val eventLogger = EventLogger {
        pageName("pic_edit")
        put(
            "channel_type",
            ServiceRegistry.first(
                IMediaSelector::class.java,
                "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector"
            ).sessionId
        )
    }

    /**
     * Created on first use. If releaseAlgorithm is the first call, it creates the instance only to
     * destroy it.
     */
    val algorithm: CropAlgorithm by lazy { CropAlgorithm() }

    fun getSelectedCropBean(): CropBean? {
        if (!hasValidSelection()) {
            return null
        }

        // selectedIndex is used here as a list position, while replaceCropBean matches on
        // bean.index. The two agree because updatePosition renumbers index to equal position.
        return currentState.cropBeans[selectedIndex]
    }

    fun getSelectedMediaBean(): MediaBean.Image? {
        if (!hasValidSelection()) {
            return null
        }

        val cropBean = currentState.cropBeans[selectedIndex]
        // Returns the background-removed image only when one exists and the bean is not set to
        // show the original. Otherwise it returns the original media bean at the same position.
        return if (cropBean.showOrigin || cropBean.whiteMediaBean == null) mediaBeans[selectedIndex] else cropBean.whiteMediaBean
    }

    fun getSelectedMatrix(): StandardMatrix? {
        if (!hasValidSelection()) {
            return null
        }

        // Only the cropBeans size is checked, so standardMatrixs is assumed to be at least as
        // long.
        return currentState.standardMatrixs[selectedIndex]
    }

    private fun hasValidSelection(): Boolean {
        val size = currentState.cropBeans.size
        // For example, with 3 beans, indices 0 to 2 pass and 3 or -1 fail. With an empty list,
        // every index fails.
        return selectedIndex in 0 until size
    }

    fun releaseAlgorithm() {
        algorithm.destroy()
    }

    /**
     * Counts the beans whose showOrigin is false, meaning beans currently showing their
     * removed-background image.
     */
    fun countNonWhiteBackground(): Int {
        return currentState.cropBeans.count { cropBean ->
            !cropBean.showOrigin
        }
    }

    fun countCroppedBeans(): Int {
        return currentState.cropBeans.count { cropBean ->
            cropBean.editActionList.any { it.actionType == EditActionType.CROP }
        }
    }

    fun getMainImageFlag(): String {
        // The flag is true only when main-image mode is on and the first image is selected.
        return (withMainImage && selectedIndex == 0).toInt().toString()
    }

    fun initMediaBeans(mediaBeans: ArrayList<MediaBean.Image>) {
        this.mediaBeans = mediaBeans
    }

    fun initAlgorithm() {
        // Fetches resources first and then looks up the config path, in that order on the IO
        // dispatcher. The path returned is not used here.
        viewModelScope.launch(ExecutorDispatchers.ioDispatcher) {
            algorithm.fetchResources()
            algorithm.getConfigPath()
        }
    }

    fun parseEditorConfig(editorConfig: String?) {
        // A null or empty config is skipped. Malformed JSON throws in the JSONObject constructor
        // and runCatching swallows it, so both fields keep their previous values. Missing keys
        // give false and an empty string.
        if (editorConfig?.isNotEmpty() == true) {
            runCatching {
                val jsonObject = JSONObject(editorConfig)
                withMainImage = jsonObject.optBoolean("withMainImage")
                mainImageNotice = jsonObject.optString("mainImageNotice")
            }
        }
    }

    fun hasMainImageCrop(): Boolean {
        val cropBeans = currentState.cropBeans
        // True only when the first image has a CROP action still in its history. Crops that were
        // undone have been popped off and do not count.
        return withMainImage && cropBeans.isNotEmpty() && cropBeans[0].editActionList.any { it.actionType == EditActionType.CROP }
    }

    fun canEditMainImage(): Boolean {
        val cropBeans = currentState.cropBeans
        // True when the first image is currently showing its removed-background version.
        return withMainImage && cropBeans.isNotEmpty() && !cropBeans[0].showOrigin
    }

    fun resetStartTime() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun submitCrops() {
        subscribeState { cropState -> submitCropResult(cropState) }
    }

    fun popCropAction(): EditAction? {
        // When editing is off, applyEditAction also records nothing, so there is never anything to
        // undo.
        if (!enableEditAction) {
            return null
        }

        val cropBean = getSelectedCropBean() ?: return null
        if (cropBean.editActionList.isNotEmpty()) {
            // The popped action holds the state from before that edit. Restoring its showOrigin
            // and matrix reverts the bean. After a background removal, for example, showOrigin
            // returns to true, and getSelectedMediaBean falls back to the original image even
            // though whiteMediaBean stays set.
            val action = cropBean.editActionList.removeAt(cropBean.editActionList.lastIndex)
            replaceCropBean(
                cropBean.copy(
                    showOrigin = action.showOrigin
                ),
                action.standardMatrix
            )
            return action
        }
        return null
    }

    fun removeSelectedBackground() {
        // Loading is turned on before the coroutine starts. Each exit path below turns it off
        // again: no selection, no output path, and the end of the algorithm callback.
        setLoading(true)
        viewModelScope.launch(ExecutorDispatchers.ioDispatcher) {
            val selectedCropBean = getSelectedCropBean() ?: run {
                setLoading(false)
                return@launch
            }
            selectedCropBean.run {
                // This local variable shadows the startTime property. It only times the
                // performance log.
                val startTime = System.currentTimeMillis()
                var isSuccess = false
                // The output file goes in a matting folder under the gallery cache, created from
                // the bean's uri, orientation and file extension. A null result is logged as a
                // failure and removal stops.
                val localPath = CropFileStore.createOutputFile(
                    uri,
                    orientation,
                    "${GalleryPaths.cachePath()}${File.separator}matting",
                    fileExtension
                )?.absolutePath
                if (localPath == null) {
                    setLoading(false)
                    CropAlgorithm.logPerformance(
                        startTime,
                        isSuccess,
                        originWidth,
                        originHeight,
                        "create localPath error"
                    )
                    return@run
                }

                algorithm.removeBackground(
                    viewModelScope,
                    localPath
                ) { whiteMediaBean, errorMsg ->
                    CompatHelper.logPlain("CropViewModel", "removeBackground end whiteMediaBean = $whiteMediaBean")

                    // A null result shows a failure toast and leaves isSuccess false. The
                    // algorithm's errorMsg is passed to the performance log below.
                    if (whiteMediaBean == null) {
                        MuxToast.showRes(
                            ServiceRegistry.first(
                                IAppContextProvider::class.java,
                                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                            ).context,
                            GalleryStringRes.removeBackgroundFailed
                        )
                        isSuccess = false
                    } else {
                        // The action stores showOrigin = true and the current matrix, so undoing
                        // it brings back the original image at the same transform. If nothing is
                        // selected now, no action is recorded and isSuccess stays false.
                        val matrix = getSelectedMatrix()
                        if (matrix != null) {
                            applyEditAction(
                                selectedCropBean = this.copy(whiteMediaBean = whiteMediaBean, showOrigin = false),
                                matrix = null, // 因为matrix在这里并没有更改，所以不需要更改matrix
                                editAction = EditAction(
                                    showOrigin = true,
                                    standardMatrix = matrix,
                                    actionType = EditActionType.REMOVE_BG,
                                )
                            )
                            isSuccess = true
                        }
                    }
                    setLoading(false)
                    CropAlgorithm.logPerformance(
                        startTime,
                        isSuccess,
                        originWidth,
                        originHeight,
                        errorMsg ?: ""
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Pairs each bean with its matrix by position, and zip stops at the shorter list. It
         * builds a media bean from the bean's output values and its original size.
         */
        private fun submitCropResult(state: CropState) {
            val newMediaBeans = arrayListOf<MediaBean.Image>()
            val newMatrices = arrayListOf<StandardMatrix>()
            // One Matrix is reused for every pair. setValues overwrites all of its values each
            // pass, and getValues copies them into a new StandardMatrix, so the entries share no
            // data.
            val matrix = Matrix()

            state.cropBeans.zip(state.standardMatrixs).forEach { (cropBean, standardMatrix) ->
                val mediaBean = MediaBean.Image(
                    mediaId = cropBean.outputMediaId,
                    uri = cropBean.outputUri,
                    width = cropBean.originWidth,
                    height = cropBean.originHeight,
                    mineType = cropBean.outputMimeType,
                    size = cropBean.outputFileSize,
                    orientation = cropBean.outputOrientation,
                    format = cropBean.outputFormat
                )
                // whiteBackground is the inverse of showOrigin. isUserCrop checks only actions
                // still in the list, so undone crops are not reported.
                mediaBean.extras["whiteBackground"] = !cropBean.showOrigin
                mediaBean.extras["isUserCrop"] =
                    cropBean.editActionList.find { it.actionType == EditActionType.CROP } != null
                newMediaBeans.add(mediaBean)

                // Scale the matrix back from the sampled bitmap to the original image size
                matrix.setValues(standardMatrix.value)
                val scale = 1f / cropBean.cropSampleSize
                // preScale applies the scale before the existing transform. With a cropSampleSize
                // of 2, the scale is 0.5, so a point at (200, 100) in the original image maps to
                // (100, 50) in the sampled bitmap before the stored matrix is applied.
                matrix.preScale(scale, scale)
                newMatrices.add(StandardMatrix().also { m ->
                    matrix.getValues(m.value)
                })
            }
            // Hands over two lists of equal length, in the current display order.
            ServiceRegistry.first(
                IMediaSelector::class.java,
                "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector"
            ).setStandardMatrix(newMediaBeans, newMatrices)
        }
    }

    override fun initialState(): CropState = CropState()

    /**
     * Does nothing without a valid selection. Beans are matched by their index field and matrices
     * by their position. Both equal selectedIndex while indices stay in step with positions.
     */
    fun replaceCropBean(cropBean: CropBean, matrix: StandardMatrix) {
        if (!hasValidSelection()) {
            return
        }

        subscribeState { cropState ->
            val newBeans = cropState.cropBeans.map { bean ->
                if (bean.index == selectedIndex) cropBean else bean
            }
            val newMatrices = cropState.standardMatrixs.mapIndexed { index, standardMatrix ->
                if (selectedIndex == index) matrix else standardMatrix
            }
            setState { copy(cropBeans = newBeans, standardMatrixs = newMatrices) }
        }
    }

    /**
     * Replaces the bean whose index field matches. If no bean has that index, the list stays the
     * same.
     */
    fun updateCropBean(cropBean: CropBean) {
        subscribeState { cropState ->
            val newBeans = cropState.cropBeans.map { bean ->
                if (bean.index == cropBean.index) cropBean else bean
            }
            setState { copy(cropBeans = newBeans) }
        }
    }

    fun applyEditAction(
        selectedCropBean: CropBean,
        matrix: StandardMatrix?,
        editAction: EditAction
    ) {
        if (!enableEditAction) {
            return
        }

        // The action is added to the list of the bean passed in, changing it in place. The copy
        // then gives a separate instance to put into the state.
        selectedCropBean.editActionList.add(editAction)
        val newCropBean = selectedCropBean.copy()
        // A non-null matrix replaces both the bean and the selected matrix. A null matrix leaves
        // all matrices as they are.
        if (matrix != null) {
            replaceCropBean(newCropBean, matrix)
        } else {
            updateCropBean(newCropBean)
        }
    }

    fun setLoading(loading: Boolean) {
        setState { copy(loading = loading) }
    }

    fun onCropBeanClicked(cropBean: CropBean) {
        if (cropBean.selected) {
            needsRefresh = true
        } else {
            subscribeState { cropState ->
                if (cropState.cropBeans.contains(cropBean)) {
                    val newBeans = cropState.cropBeans.map { bean ->
                        if (bean != cropBean) {
                            bean.copy(selected = false)
                        } else {
                            selectedIndex = bean.index
                            bean.copy(selected = true)
                        }
                    }
                    setState { copy(cropBeans = newBeans) }
                } else {
                    needsRefresh = true
                }
            }
        }
    }

    // Moves the image at the given position to the front and selects it
    fun updatePosition(position: Int) {
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            subscribeState { cropState ->
                if (position !in 1 until cropState.cropBeans.size) {
                    return@subscribeState
                }

                val newBeans = arrayListOf<CropBean>()
                val newMatrices = arrayListOf<StandardMatrix>()

                // With 4 beans and position 2, the new order is 2, 0, 1, 3, and the index fields
                // are renumbered 0 to 3. Matrices follow the same order.
                newBeans.add(cropState.cropBeans[position].copy(index = 0, selected = true))
                newMatrices.add(cropState.standardMatrixs[position])

                for (i in cropState.cropBeans.indices) {
                    if (i != position) {
                        newBeans.add(cropState.cropBeans[i].copy(index = newBeans.size, selected = false))
                        newMatrices.add(cropState.standardMatrixs[i])
                    }
                }

                selectedIndex = 0

                // Applies the same move to mediaBeans so all three lists stay aligned.
                mediaBeans.add(0, mediaBeans.removeAt(position))

                setState { copy(cropBeans = newBeans, standardMatrixs = newMatrices) }
            }
        }
    }

    /**
     * Replaces only the matrix at the selected position and leaves the beans unchanged. Without a
     * valid selection it does nothing.
     */
    fun updateMatrix(matrix: StandardMatrix) {
        if (!hasValidSelection()) {
            return
        }

        subscribeState { cropState ->
            val newMatrices = cropState.standardMatrixs.mapIndexed { index, standardMatrix ->
                if (selectedIndex == index) matrix else standardMatrix
            }
            setState { copy(standardMatrixs = newMatrices) }
        }
    }

    /**
     * Loading runs on the IO dispatcher in StartCoroutine, which receives the gesture controller,
     * this view model, the resources and the content resolver.
     */
    fun loadImages(controller: ImageController, resource: Resources, contentResolver: ContentResolver) {
        viewModelScope.launch(
            ExecutorDispatchers.ioDispatcher,
            block = StartCoroutine(controller, this, resource, contentResolver)
        )
    }

    fun logClick(clickFor: String) {
        val event = eventLogger.reportButtonClick(clickFor)
        // duration_logic is the number of milliseconds since resetStartTime, sent as a string.
        event.put(
            "duration_logic",
            (SystemClock.elapsedRealtime() - startTime).toString()
        )
        event.send()
    }
}
