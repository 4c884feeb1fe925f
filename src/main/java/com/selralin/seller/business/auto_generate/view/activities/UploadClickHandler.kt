/*
 * Handles the upload click on the video preview page. It either opens the editor at once or
 * downloads the video first and then opens the editor. The activity's string stage is shared by
 * these classes: UploadClickHandler moves it from "init" to "downloading", and DownloadCallback
 * moves it to "finished" or back to "init". The upload and save buttons are disabled while the
 * download runs, and DownloadCallback enables them again. DownloadErrorCallback forwards progress
 * values to the progress view.
 */
package com.selralin.seller.business.auto_generate.view.activities

import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.magellan.mux.tools.hide
import app.toast.MuxToast
import com.alvabex.lib.track.TrackParams
import com.bytedance.android.btm.api.model.PageFinder
import resources.ToastMessages
import com.selralin.seller.business.setting.VideoCenterConfig
import autogentrack.AutoGenerateTracker as EventTracker
import autogenstate.AutoGenerateVideoPreviewState as AutoGenerateVideoPreviewViewModel2
import app.resources3.ColorTokens
import analytics.events.TrackUtils

// Helper class for handling upload button click logic
internal class UploadClickHandler(private val activity: AutoGenerateVideoPreviewActivity) :
    (AutoGenerateVideoPreviewViewModel2) -> Unit {
    override fun invoke(it: AutoGenerateVideoPreviewViewModel2) {
        // Both tracking reports run before any branching, so every click is reported whatever the
        // stage.
        val pageFinder = PageFinder.via(activity)
        TrackUtils.trackClickWithBtm(activity, "upload", "c36553.d1398", pageFinder, UploadCallback(activity))

        val shouldShowDialog = VideoCenterConfig.fetchVideoCenterConfig().uploadDialogEnabled
        EventTracker.reportClick("upload")

        // With the config flag on, the editor opens at once and no download happens, whatever the
        // stage.
        if (shouldShowDialog) {
            activity.launchEditor()
        } else {
            // Any stage other than "init" or "finished", such as "downloading", makes the click do
            // nothing, so repeated taps during a download do not start a second one.
            val currentState = activity.stage
            if (currentState == "init") {
                // 开始下载
                activity.binding.btUpload
                    .setIconTintColor(ContextCompat.getColor(activity, ColorTokens.iconDisabled))
                // Both buttons are disabled before the URL is checked; with a null URL they are
                // enabled again and the stage stays "init".
                activity.binding.btUpload.isEnabled = false
                activity.binding.btSave.isEnabled = false

                val downloadUrl = activity.resolveDownloadUrl()
                if (downloadUrl != null) {
                    // The stage is set before saveVideo starts, so a click during the download
                    // falls through both branches.
                    activity.stage = "downloading"
                    // DownloadCallback receives the (success, path) result, and
                    // DownloadErrorCallback receives the progress integers.
                    activity.viewModel.saveVideo(
                        activity,
                        downloadUrl,
                        DownloadCallback(activity),
                        DownloadErrorCallback(activity)
                    )
                    // Shows 0 right away, so the progress view appears before the first progress
                    // report arrives.
                    activity.binding.saveProgressView.showProgressText(0)
                } else {
                    activity.binding.btUpload.isEnabled = true
                    activity.binding.btSave.isEnabled = true
                }
            } else if (currentState == "finished") {
                // The video is already downloaded, so the click opens the editor without
                // downloading again.
                activity.launchEditor()
            }
        }
    }
}

/** The upload click's params: where the page was opened from. */
internal class UploadCallback(private val activity: AutoGenerateVideoPreviewActivity) : (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        // getStringExtra yields null when the intent has no "source" extra.
        params.put("source", activity.intent.getStringExtra("source"))
    }
}

/** The upload's download finished: the saved file goes to the editor; a failure lets the seller try again. */
internal class DownloadCallback(private val activity: AutoGenerateVideoPreviewActivity) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, path: String?) {
        // Both buttons are enabled again on either outcome, undoing the disable done when the
        // download started.
        activity.binding.btUpload.isEnabled = true
        activity.binding.btSave.isEnabled = true
        if (success) {
            // The path and the "finished" stage are stored before the launch, so a later click
            // goes straight to the editor.
            activity.mediaPath = path
            activity.stage = "finished"
            activity.binding.saveProgressView.showSaved()
            activity.launchEditor()
        } else {
            // Going back to "init" lets the next click start a fresh download.
            activity.stage = "init"
            activity.binding.saveProgressView.hide()
            MuxToast.showRes(activity, ToastMessages.saveFailed)
        }
    }
}

/** The upload's download progress, shown on the page. */
internal class DownloadErrorCallback(private val activity: AutoGenerateVideoPreviewActivity) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        activity.binding.saveProgressView.showProgressText(progress)
    }
}
