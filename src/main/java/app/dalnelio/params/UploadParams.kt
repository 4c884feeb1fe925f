/*
 * Reads upload settings from an IxdeNex source into an UploadParams, rejecting input that lacks a
 * url or an extension and turning the saveToAlbum string into the media type enum.
 */
package app.dalnelio.params

import dalnelio.IxdeNex
import dalnelio.optBoolean
import dalnelio.optMap
import dalnelio.optString
import com.bytedance.ies.dalnelio.model.params.XBaseParamModel

class UploadParams : XBaseParamModel() {
    lateinit var url: String
    var params: IxdeNex? = null
    var header: IxdeNex? = null
    lateinit var extension: String
    /**
     * Defaults to true both here and in parse when the source omits needCommonParams.
     */
    var needCommonParams = true

    enum class MediaType2 {
        video, image
    }

    var mediaType: MediaType2? = null

    override fun provideParamList(): List<String> {
        return listOf("url", "extension", "params", "header", "saveToAlbum", "needCommonParams")
    }

    companion object UploadParamsCompanion {
        /**
         * Returns null if url or extension is empty; params and header stay null when absent.
         */
        fun parse(source: IxdeNex): UploadParams? {
            val url = source.optString("url")
            if (url.isEmpty()) {
                return null
            }
            val extension = source.optString("extension")
            if (extension.isEmpty()) {
                return null
            }
            val params = source.optMap("params")
            val header = source.optMap("header")
            val saveToAlbum = source.optString("saveToAlbum")
            val res = UploadParams()
            res.url = url
            res.extension = extension
            res.needCommonParams = source.optBoolean("needCommonParams", true)
            if (params != null) {
                res.params = params
            }
            if (header != null) {
                res.header = header
            }
            // valueOf accepts only the exact names video or image and throws
            // IllegalArgumentException for any other non-empty value, which parse does not catch.
            if (saveToAlbum.isNotEmpty()) {
                res.mediaType = MediaType2.valueOf(saveToAlbum)
            }
            return res
        }
    }
}
