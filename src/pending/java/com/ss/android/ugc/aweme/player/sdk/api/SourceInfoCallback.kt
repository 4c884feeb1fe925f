/*
 * A listener receiving one source's info: ids, duration, bit rate, key and media type.
 */
package com.ss.android.ugc.aweme.player.sdk.api

import media.MediaType2

interface SourceInfoCallback {
    fun onSourceInfo(sourceId: String, infoId: Int, duration: Long, bitRate: Int, key: String, mediaType: MediaType2)
}
