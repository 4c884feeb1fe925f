/*
 * Uploads the first selected image for the shop logo and stores the uploaded image in
 * ShopViewModel. Any other outcome falls through to a failure toast and an "rd_update_shop_logo"
 * analytics event. CompressResult and MediaItem are both aliases of UploadResult.
 */
package com.selralin.seller.business.setting.shop

import com.selralin.seller.business.setting.shop.vm.ShopViewModel

import common.Image

import app.mediaupload.UploadResult as CompressResult

import analytics.events.EventBuilder

import kotlinx.coroutines.CoroutineScope

import app.mediaupload.MediaSource2
import app.mediaupload.MediaUploadHelper as MediaUploader
import app.mediaupload.UploadResult as MediaItem

import app.toast.MuxToast as ToastUtil

internal class SelectMediasUploadCoroutine(
    private val list: List<CompressResult>,
    private val activity: ShopActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Only the first item is used; an empty list gives null and goes straight to the failure
        // path.
        val v = list.firstOrNull()
        // -1 and an empty message are reported when no upload was tried or the result was neither
        // an image nor a failure.
        var code = -1
        var message = ""
        if (v is CompressResult.ImageResult) {
            // The upload is tagged "shop_setting" and uses the image's local path.
            val result = MediaUploader.uploadImage(MediaSource2.ImageSource(v.source.localPath), uploadFrom = "shop_setting")
            if (result is MediaItem.ImageResult) {
                val viewModel: ShopViewModel = activity.vm
                viewModel.updateImage(
                    Image(
                        width = result.width,
                        height = result.height,
                        uri = result.uri)
                )
                // Returning here is the only way to skip the failure toast and event.
                return
            } else if (result is MediaItem.FailResult) {
                code = result.code
                // A failure with a null message reports "" with its code, for example code 500 and
                // message "".
                message = result.message ?: ""
            }
        }
        ToastUtil.showRes(activity, R.string.shop_logo_upload_failed)
        // from is always "upload" in this event.
        EventBuilder("rd_update_shop_logo")
            .param("code", code)
            .param("message", message)
            .param("from", "upload")
            .send()
    }

}
