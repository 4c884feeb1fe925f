/*
 * Holds the preview page state: a status that starts at PAGE_INIT and a result that stays null
 * until a submission succeeds. submitVideoDraftJob sets the status to PAGE_LOADING and submits a
 * draft request through the repository. On success it stores the response and prefetches the
 * generated task by its autoGenTaskId. On failure it sets PAGE_FAILED. preGenProductTitle and
 * resetDraft call AutoGenVideoRequestManager directly and never change the state.
 */
package com.selralin.seller.business.auto_generate.viewmodel

import com.bytedance.assem.arch.viewModel.AssemViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import seller.autogen.repository.AutoGenVideoRequestManager
import seller.autogen.repository.VideoAutoGenRepository
import com.selralin.seller.business.auto_generate.viewmodel.AutoGeneratePreviewState as PreviewState
import videodraft.VideoDraftState
import seller.SellerApiClient
import seller.data.livestream.APPProductPreGenInfo
import seller.data.livestream.AutoGenImageInfo
import seller.data.livestream.AutoGenVideoInfo
import repository.RepositoryHolder
import repository.ViewModelDelegates
import app.codes.ToolType
import app.codes.TriggerScenario
import executor.ExecutorDispatchers

class AutoGeneratePreviewViewModel : AssemViewModel<PreviewState>() {

    /**
     * The repository is resolved through a delegate, and store.get() is called only inside the
     * submit coroutine.
     */
    private val store: RepositoryHolder<VideoAutoGenRepository> by ViewModelDelegates.repository(this, VideoAutoGenRepository::class)

    override fun initialState(): PreviewState {
        return PreviewState(VideoDraftState.PAGE_INIT, null)
    }

    fun preGenProductTitle(productId: String, title: String, sellingPoints: List<String>) {
        // It runs in GlobalScope, so the request continues after this ViewModel is cleared, and
        // runCatching silently discards both the result and any error.
        GlobalScope.launch(ExecutorDispatchers.mainDispatcher) {
            runCatching {
                AutoGenVideoRequestManager.preGenProductTitle(productId, title, sellingPoints) }
        }
    }

    /**
     * Only warms the request manager with the task data. Failures are ignored and nothing is
     * written to state.
     */
    private fun batchQueryAutoGenVideoData(autoGenTaskId: String) {
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            runCatching {
                AutoGenVideoRequestManager.prefetchAutoGenTask(
                    SellerApiClient.GetVideoAutoGenTaskRequest(autoGenTaskId)
                )
            }
        }

    }

    fun submitVideoDraftJob(productId: String, videoUrlDataId: String, sellingPoints: List<String>, images: List<AutoGenImageInfo>, videos: List<AutoGenVideoInfo>) {
        subscribeState {
            viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
                // Returning while the status is PAGE_LOADING keeps one state emission from
                // starting a second submission while one is still running.
                if (it.status == VideoDraftState.PAGE_LOADING) return@launch
                setStateInternal {
                    copy(status = VideoDraftState.PAGE_LOADING) }
                val res = runCatching {
                    store.get().submitDraft(SellerApiClient.SubmitAPPProductVideoAutoGenTaskRequest(
                        triggerScenario = TriggerScenario.GENERAL_PROCESS,
                        productInfo = APPProductPreGenInfo(
                            productId = productId,
                            sellingPoint = sellingPoints,
                            images = images,
                            videos = videos,
                            videoUrlDataId = videoUrlDataId
                        ),
                        toolType = ToolType.SVC_TOOL
                    )
                    )
                }
                // The response replaces the result, and its autoGenTaskId is used for the
                // prefetch, which is why the prefetch only starts after a success.
                res.onSuccess { rep ->
                    setStateInternal { copy(
                        status = VideoDraftState.PAGE_SUCCESS,
                        result = rep
                    ) }
                    batchQueryAutoGenVideoData(rep.autoGenTaskId)
                }
                // The error itself is dropped: only the status changes, and any earlier result
                // stays in state.
                res.onFailure { err ->
                    setStateInternal { copy(status = VideoDraftState.PAGE_FAILED) }
                }
            }
        }
    }

    /**
     * Only clears the request manager's cache. Status and result keep their current values.
     */
    fun resetDraft() {
        AutoGenVideoRequestManager.clearCache()
    }
}
