/*
 * Holds a list of temporary file descriptions as a result and flattens it into a plain map under
 * the single key tempFiles, with one nested map per file, the key that provideParamNames reports.
 */
package app.dalnelio.params

import dalnelio.result.ResultCreator

class TempFilesParams : ResultCreator() {
    var tempFiles: List<TempFile>? = null

    override fun provideParamNames(): List<String> {
        return listOf("tempFiles")
    }

    class TempFile(
        val tempFilePath: String,
        val size: Long,
        val mediaType: String,
        val binaryData: ByteArray?
    ) {
        var base64Data: String? = null
        var mimeType: String? = null
    }

    companion object TempFilesParamsCompanion {
        /**
         * Returns null when no list was set; otherwise each file becomes a map with path, size and
         * media type, a null binaryData is written as an empty string, and base64Data and mimeType
         * are added only when set.
         */
        fun toParamsMap(data: TempFilesParams): Map<String, Any>? {
            if (data.tempFiles == null) {
                return null
            }
            return mutableMapOf<String, Any>().apply {

                put(
                    "tempFiles",
                    data.tempFiles?.map {
                        mutableMapOf<String, Any>().apply {
                            put("tempFilePath", it.tempFilePath)
                            put("size", it.size)
                            put("mediaType", it.mediaType)
                            put("binaryData", it.binaryData ?: "")
                            it.base64Data?.let {
                                put("base64Data", it)
                            }
                            it.mimeType?.let {
                                put("mimeType", it)
                            }
                        }
                    } ?: emptyList<List<TempFile>>()
                )

            }
        }
    }
}
