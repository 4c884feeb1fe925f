package com.selralin.seller.business.auto_generate.viewmodel

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.AssemViewModel
import repository.RepositoryHolder
import repository.ViewModelDelegates
import executor.ExecutorDispatchers
import app.gallery.VideoUtils
import kotlinx.coroutines.launch
import seller.autogen.repository.VideoAutoGenRepository as AutoGenRepository
import seller.autogen.repository.VideoAutoGenRepository as AutoGenService
import repository.VideoExportData
import videodraft.VideoDraftState as AccountDeleteState
import autogenstate.AutoGenerateVideoPreviewState as CacheItem

class AutoGenerateVideoPreviewViewModel : AssemViewModel<CacheItem>() {

    /**
     * Repository holder, read through getServiceHolder every time a request is made.
     */
    private val serviceDelegate = ViewModelDelegates.repository(this, AutoGenService::class)

    /**
     * Returns early when the passed snapshot already shows PAGE_LOADING. Otherwise it marks the
     * state as loading, submits the render, and records either the result or a failure.
     */
    private fun submitVideoRenderInternal(videoId: String, autoGenTaskId: String, cacheItem: CacheItem) {
        r().launch(ExecutorDispatchers.getMainDispatcher()) {
            // A render job is already running
            if (cacheItem.status == AccountDeleteState.PAGE_LOADING) {
                return@launch
            }

            // 设置loading状态
            setState { copy(status = AccountDeleteState.PAGE_LOADING) }
            // Any exception from the submit call lands in onFailure, so the status never stays at
            // PAGE_LOADING after a thrown error.
            runCatching {
                getServiceHolder().get().submitVideoRender(videoId, autoGenTaskId)
            }.onSuccess {
                setState {
                    copy(
                        status = AccountDeleteState.PAGE_SUCCESS,
                        data = VideoExportData(
                            it.vid,
                            it.url,
                            it.postUrl,
                            it.duration
                        )
                    )
                }
                // Runs only after a successful render, so exportData is requested only for a
                // render that has returned.
                queryVideoExportData(videoId, autoGenTaskId)
            }.onFailure {
                setState {
                    copy(status = AccountDeleteState.PAGE_FAILED)
                }
            }
        }
    }

    private fun getServiceHolder(): RepositoryHolder<AutoGenRepository> {
        return serviceDelegate.value
    }

    private fun queryVideoExportData(videoId: String, autoGenTaskId: String) {
        W {
            queryVideoExportDataInternal(videoId, autoGenTaskId, it)
        }
    }

    /**
     * Only exportData changes here; if the query fails, status and data keep their current values.
     */
    private fun queryVideoExportDataInternal(videoId: String, autoGenTaskId: String, cacheItem: CacheItem) {
        r().launch(ExecutorDispatchers.getMainDispatcher()) {
            runCatching {
                getServiceHolder().get().queryVideoExport(videoId, autoGenTaskId)
            }.onSuccess {
                setState {
                    copy(
                        exportData = VideoExportData(
                            it.vid,
                            it.url,
                            it.postUrl,
                            it.duration
                        )
                    )
                }
            }
        }
    }

    /**
     * Public entry point for starting a render, which hands off to submitVideoRenderInternal.
     */
    fun batchSubmitVideoRenderJob(videoId: String, autoGenTaskId: String) {
        W {
            submitVideoRenderInternal(videoId, autoGenTaskId, it)
        }
    }


    /**
     * Initial state: PAGE_INIT, with no render data and no export data.
     */
    override fun q(): CacheItem {
        return CacheItem(status = AccountDeleteState.PAGE_INIT, data = null, exportData = null)
    }

    /**
     * Downloads the file at uriStr with the ".mp4" extension and does not touch the preview state.
     */
    fun saveVideo(
        activity: FragmentActivity,
        uriStr: String,
        onDownloadSuccessCallback: (Boolean, String?) -> Unit,
        onDownloadProgressCallback: (Int) -> Unit
    ) {
        VideoUtils().downloadWithPermission(
            activity,
            uriStr,
            ".mp4",
            object : VideoUtils.DownloadCallback {
                // Only the success flag and file path reach the caller; errorReason is not passed
                // on.
                override fun onDownloadSuccessCallback(success: Boolean, errorReason: String, filePath: String?) {
                    r().launch(ExecutorDispatchers.getMainDispatcher()) {
                        onDownloadSuccessCallback(success, filePath)
                    }
                }

                override fun onProgress(progress: Int) {
                    // Each progress value is re-posted on the main dispatcher before the caller's
                    // callback runs.
                    r().launch(ExecutorDispatchers.getMainDispatcher()) {
                        onDownloadProgressCallback(progress)
                    }
                }
            })
    }


}
