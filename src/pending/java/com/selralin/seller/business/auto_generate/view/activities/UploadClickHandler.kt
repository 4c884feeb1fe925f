package com.selralin.seller.business.auto_generate.view.activities

import com.bytedance.android.btm.api.model.PageFinder
import com.selralin.seller.business.setting.VideoCenterConfig
import eh1.EventTracker
import hh1.AutoGenerateVideoPreviewViewModel2
import app.resources3.ColorTokens
import rs.reportBtmClick

// Helper class for handling upload button click logic
internal class UploadClickHandler(private val activity: AutoGenerateVideoPreviewActivity) :
    (AutoGenerateVideoPreviewViewModel2) -> Unit {
    /**
     * When the upload dialog config is on, the click always goes straight to the editor; otherwise
     * the "init" stage starts a download and "finished" opens the editor.
     */
    override fun invoke(it: AutoGenerateVideoPreviewViewModel2) {
        val pageFinder = PageFinder.via(activity)
        reportBtmClick(activity, "upload", "c36553.d1398", pageFinder, UploadCallback(activity))

        val shouldShowDialog = VideoCenterConfig.getVideoCenterConfigData().uploadDialogEnabled
        EventTracker.reportClick("upload")

        if (shouldShowDialog) {
            activity.launchEditorAction()
        } else {
            val currentState = activity.stage
            // Any other stage, such as "downloading", does nothing, so repeated taps during a
            // download are ignored.
            if (currentState == "init") {
                // 开始下载
                activity.binding.uploadButton
                    .setIconTintColor(ColorTokens.iconDisabled)
                // Both buttons are disabled before the URL is checked, so with a null URL they
                // stay disabled and the stage stays "init".
                activity.binding.uploadButton.isEnabled = false
                activity.binding.downloadButton.isEnabled = false

                val downloadUrl = activity.resolvedDownloadUrl
                if (downloadUrl != null) {
                    // The stage is set before the download starts so a second click cannot start
                    // another one.
                    activity.stage = "downloading"
                    activity.viewModel.downloadVideo(
                        activity,
                        downloadUrl,
                        DownloadCallback(activity),
                        DownloadErrorCallback(activity)
                    )
                    activity.binding.downloadProgressView.updateProgress(0)
                }
            } else if (currentState == "finished") {
                activity.launchEditorAction()
            }
        }
    }
}
