package com.selralin.seller.business.auto_generate.viewmodel

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.AssemViewModel
import repository.RepositoryHolder
import delegate.ViewModelDelegates
import executor.ExecutorDispatchers
import app.gallery.VideoUtils
import kotlinx.coroutines.launch
import repository.AutoGenRepository
import repository.AutoGenService
import repository.VideoExportData
import state.AccountDeleteState
import state.CacheItem

class AutoGenerateVideoPreviewViewModel : AssemViewModel<CacheItem>() {

    private val serviceDelegate = ViewModelDelegates.serviceHolderOf<AutoGenRepository, AutoGenService>(this)

    private fun submitVideoRenderInternal(videoId: String, autoGenTaskId: String, cacheItem: CacheItem) {
        r().launch(ExecutorDispatchers.getMainDispatcher()) {
            // A render job is already running
            if (cacheItem.status == AccountDeleteState.PAGE_LOADING) {
                return@launch
            }

            // 设置loading状态
            Q { copy(status = AccountDeleteState.PAGE_LOADING) }
            // Only a throw from submitVideoRender lands in onFailure; status is then PAGE_FAILED
            // and data is left as it was.
            runCatching {
                getServiceHolder().get().submitVideoRender(videoId, autoGenTaskId)
            }.onSuccess {
                Q {
                    copy(
                        status = AccountDeleteState.PAGE_SUCCESS,
                        data = VideoExportData(
                            it.first,
                            it.second,
                            it.third,
                            it.fourth
                        )
                    )
                }
                // The export query starts only after a successful submit and runs as its own
                // coroutine, so exportData may arrive after status has already become
                // PAGE_SUCCESS.
                queryVideoExportData(videoId, autoGenTaskId)
            }.onFailure {
                Q {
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

    private fun queryVideoExportDataInternal(videoId: String, autoGenTaskId: String, cacheItem: CacheItem) {
        r().launch(ExecutorDispatchers.getMainDispatcher()) {
            // A failed export query is dropped silently: status and exportData keep their previous
            // values.
            runCatching {
                getServiceHolder().get().queryVideoExport(videoId, autoGenTaskId)
            }.onSuccess {
                Q {
                    copy(
                        exportData = VideoExportData(
                            it.first,
                            it.second,
                            it.third,
                            it.fourth
                        )
                    )
                }
            }
        }
    }

    fun batchSubmitVideoRenderJob(videoId: String, autoGenTaskId: String) {
        W {
            submitVideoRenderInternal(videoId, autoGenTaskId, it)
        }
    }


    /**
     * Initial state: PAGE_INIT with no render data and no export data.
     */
    override fun q(): CacheItem {
        return CacheItem(status = AccountDeleteState.PAGE_INIT, data = null, exportData = null)
    }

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
                override fun onDownloadFinished(success: Boolean, errorReason: String, filePath: String?) {
                    // Download callbacks are re-posted to the main dispatcher so the caller's
                    // lambdas always run on it, whatever thread VideoUtils reports from.
                    r().launch(ExecutorDispatchers.getMainDispatcher()) {
                        // errorReason is not forwarded; the caller gets only the success flag and
                        // the file path, which may be null.
                        onDownloadSuccessCallback(success, filePath)
                    }
                }

                override fun onProgress(progress: Int) {
                    r().launch(ExecutorDispatchers.getMainDispatcher()) {
                        onDownloadProgressCallback(progress)
                    }
                }
            })
    }


}
