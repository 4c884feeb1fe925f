/*
 * Stands in as a WebView video-capture permission request whose grant launches an activity for
 * picking or recording video rather than granting a web permission; deny does nothing.
 */
package com.bytedance.i18n.magellan.spark_kit.spark

import android.content.Intent
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebView

class VideoPermissionRequest(
    private val webView: WebView?,
    private val owner: FileChooserExtension
) : PermissionRequest() {
    override fun getOrigin(): Uri {
        // Falls back to Uri.EMPTY when there is no WebView or no URL loaded.
        return webView?.url?.let { Uri.parse(it) } ?: Uri.EMPTY
    }

    override fun getResources(): Array<String> {
        return arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
    }

    override fun grant(resources: Array<out String>) {
        // The requested resources are ignored; the capture intent is used directly when
        // getCapturing() is true, otherwise it goes through buildChooserIntent.
        val intent = if (owner.getCapturing()) {
            FileChooserExtension.createVideoCaptureIntent()
        } else {
            FileChooserExtension.buildChooserIntent(FileChooserExtension.createVideoCaptureIntent())
        }
        val extraIntent = FileChooserExtension.buildGetContentIntent("video/*")
        intent.putExtra(Intent.EXTRA_INTENT, extraIntent)
        // Launches nothing when no activity is found for the WebView's context; results return
        // under request code 666.
        FileChooserExtension.findActivity(webView?.context)?.startActivityForResult(intent, 666)
    }

    override fun deny() {}
}
