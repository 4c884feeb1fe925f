/*
 * Sealed set of media inputs; each subclass passes its localPath up to the base class, which keeps
 * it privately.
 */
package media

/**
 * 媒体入参
 */
sealed class MediaSource(private val localPath: String) {

    data class Image(
        /**
         * 本地路径
         */
        val localPath: String,

        /**
         * 是否需要网络路径
         */
        private val needUrl: Boolean
    ) : MediaSource(localPath)

    data class Video(
        /**
         * 本地路径
         */
        val localPath: String
    ) : MediaSource(localPath)

}
