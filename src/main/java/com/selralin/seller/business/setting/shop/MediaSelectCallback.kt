/*
 * Adapts the gallery media-processor callback to ShopActivity so that selected upload results go
 * to uploadSelectedMedias.
 */
package com.selralin.seller.business.setting.shop

import gallery.media.MediaProcessor as MediaSaver

import app.mediaupload.UploadResult as CompressResult

internal class MediaSelectCallback(private val activity: ShopActivity) :
    MediaSaver {

    override suspend fun uploadMedias(list: List<CompressResult>?) {
        // orEmpty turns a null list into an empty one, so the activity never receives null.
        activity.uploadSelectedMedias(list.orEmpty())
    }


    override suspend fun deleteMedias(medias: List<rr.MediaSource>) {
    }

    override fun cancel() {
    }

}
