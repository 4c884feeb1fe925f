package com.selralin.seller.business.auto_generate.view.activities

import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.bytedance.i18n.android.magellan.mux.tools.ViewUtils
import eh1.EventTracker
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.registry.ServiceRegistry as ServiceLocator
import pr.ToastMessages
import analytics.events.onButtonClickEvent
import analytics.events.onShowEvent
import rs.onSubmitResultEvent
import vx.ToastUtil

/**
 * Debounced click handler that saves the generated video locally and tracks the download result.
 */
class DownloadClickListener(
    interval: Long,
    private val activity: AutoGenerateVideoPreviewActivity,
) : DebounceOnClickListener(interval) {

    override fun onDebounceClick(view: View?) {
        if (view != null) {
            activity.withState(activity.viewModel) {
                // Save is hidden and Upload disabled for as long as the download runs, so neither
                // can be started again mid-download.
                ViewUtils.hide(activity.binding.btSave)
                activity.binding.btUpload.isEnabled = false
                val finder = PageFinder.via(activity)
                activity.onButtonClickEvent("download", "c36553.d35244", finder) {
                    put("source", activity.intent.getStringExtra("source"))
                }
                EventTracker.trackAction("download")
                val videoPath = activity.videoPath
                // With no video path nothing is downloaded, yet Save stays hidden and Upload stays
                // disabled.
                if (videoPath != null) {
                    // The state moves to "downloading" before the request, so the UI reflects it
                    // even if the callback returns at once.
                    activity.updateDownloadState("downloading")
                    activity.viewModel.downloadVideo(
                        activity,
                        videoPath,
                        { success: Boolean, path: String? ->
                            activity.binding.btUpload.isEnabled = true
                            if (success) {
                                // The saved path is kept only on success; a failed download leaves
                                // the earlier value untouched.
                                activity.savedVideoPath = path
                                activity.updateDownloadState("finished")
                                activity.binding.saveToast.showFinished()
                                activity.onShowEvent("module") {
                                    put("module_name", "svc_video_make_content_auto_gen_finish_download_bar")
                                }
                            } else {
                                // On failure the UI is rolled back: the progress toast is hidden,
                                // the state returns to "init" and Save is shown again so the user
                                // can retry.
                                ViewUtils.hide(activity.binding.saveToast)
                                activity.updateDownloadState("init")
                                ViewUtils.show(activity.binding.btSave)
                                ToastUtil.show(
                                    ServiceLocator.getService(
                                        IAppContextProvider::class.java,
                                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                                    ).context,
                                    ToastMessages.saveFailed
                                )
                                activity.onSubmitResultEvent {
                                    put("module_name", "svc_download_auto_gen_video")
                                    put("result", "fail")
                                }
                            }
                        },
                        { progress: Int ->
                            // The downloading bar is reported only once
                            if (!activity.progressShowReported) {
                                activity.onShowEvent("module") {
                                    put("module_name", "svc_video_make_content_auto_gen_result_downloading_bar")
                                }
                                activity.progressShowReported = true
                            }
                            activity.binding.saveToast.updateProgress(progress)
                        }
                    )
                    // Shows the progress bar at 0 right after the download starts, before the
                    // first progress callback arrives.
                    activity.binding.saveToast.updateProgress(0)
                }
            }
        }
    }
}

/**
 * Debounced click handler that hands the upload flow to UploadClickHandler inside the view model's
 * state.
 */
class UploadClickListener(
    interval: Long,
    private val activity: AutoGenerateVideoPreviewActivity,
) : DebounceOnClickListener(interval) {

    override fun onDebounceClick(view: View?) {
        if (view != null) {
            activity.withState(activity.viewModel, UploadClickHandler(activity))
        }
    }
}
