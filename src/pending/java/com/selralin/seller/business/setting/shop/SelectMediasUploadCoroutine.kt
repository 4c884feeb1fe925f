package com.selralin.seller.business.setting.shop

import com.selralin.seller.business.setting.shop.vm.ShopViewModel

import common.Image

import compress.CompressResult

import analytics.events.EventBuilder

import kotlinx.coroutines.CoroutineScope

import upload.MediaItem
import upload.MediaUploader
import upload.UploadParams

import toast.ToastUtil

internal class SelectMediasUploadCoroutine(
    private val list: List<CompressResult>,
    private val activity: ShopActivity
) : suspend (CoroutineScope) -> Unit {

    /**
     * Only the first compressed result is uploaded and any others are dropped; an empty list or a
     * failed compression goes to the failure path.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        val v = list.firstOrNull()
        // Stays -1 with an empty message unless the upload itself reports a failure, so the event
        // can tell compression from upload failures.
        var code = -1
        var message = ""
        if (v is CompressResult.Success) {
            val result = MediaUploader.upload(UploadParams.Local(v.path), scene = "shop_setting")
            if (result is MediaItem.Success) {
                val viewModel: ShopViewModel = activity.requireViewModel()
                viewModel.setLogo(
                    Image(
                        width = result.width,
                        height = result.height,
                        uri = result.uri)
                )
                // Returning here skips both the failure toast and the failure event, so they only
                // ever fire when no logo was set.
                return
            } else if (result is MediaItem.Failure) {
                code = result.code
                message = result.message
            }
        }
        ToastUtil.show(activity, R.string.shop_logo_upload_failed)
        EventBuilder("rd_update_shop_logo")
            .param("code", code)
            .param("message", message)
            .param("from", "upload")
            .send()
    }

}
