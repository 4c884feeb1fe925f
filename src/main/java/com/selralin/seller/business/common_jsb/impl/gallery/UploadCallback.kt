/*
 * Receives the outcome of a media picker session and answers the bridge caller through
 * XFileSelection. Cancelling reports an rd_x_file_selection event and a cancel message, while
 * picked medias are either returned as a selection or uploaded, depending on selectOnly.
 */
package com.selralin.seller.business.common_jsb.impl.gallery

import analytics.events.EventBuilder
import dalnelio.BridgeContext
import gallery.media.MediaProcessor
import gallery.media.MediaSelectBuilder
import logging.Logger2 as Logger
import rr.MediaSource

class UploadCallback internal constructor(
    private val selectBuilder: MediaSelectBuilder,
    private val scenario: String,
    private val mode: Int,
    private val startTime: Long,
    private val selection: XFileSelection,
    private val callback: BridgeContext.BridgeCallback,
    private val selectOnly: Boolean,
    private val isFailSkip: Boolean,
    private val waterMark: Boolean,
    private val needThumbnail: Boolean,
    private val needBase64: Boolean,
    private val fileUploadScheme: String
) : MediaProcessor {

    override fun cancel() {
        Logger.i("XFileSelection", "onAbandon()")

        // The session id is the builder's startTimeMillis, and cost_time counts from the startTime
        // given at construction.
        EventBuilder("rd_x_file_selection")
            .put("event", "cancel")
            .put("id", selectBuilder.startTimeMillis)
            .put("scenario", scenario)
            .put("mode", mode)
            .put("cost_time", System.currentTimeMillis() - startTime)
            .report()
        // A cancel is sent through onSuccess with code 0, so the caller sees a normal reply whose
        // msg tells upload mode from select mode.
        selection.onSuccess(
            callback,
            LinkedHashMap<String, Any>().apply {
                put("code", 0)
                if (!selectOnly) {
                    put("msg", "uploadCancel")
                } else {
                    put("msg", "selectCancel")
                }
            }
        )
    }

    override suspend fun deleteMedias(medias: List<MediaSource>) {
        if (selectOnly) {
            // Select-only mode returns the medias without uploading them.
            selection.handleSelectResult(medias, callback, startTime, startTime, scenario, mode, isFailSkip)
        } else {
            // Otherwise they are uploaded, with the watermark, thumbnail and Base64 flags and the
            // upload scheme passed through.
            selection.handleUpload(
                callback,
                medias,
                waterMark,
                needThumbnail,
                needBase64,
                startTime,
                fileUploadScheme
            )
        }
    }
}
