/*
 * Sealed set of media outcomes, each holding the MediaSource that produced it and passing it to
 * the base constructor. Image hides every field except url, while Video exposes all of its fields.
 * Private constructor properties still take part in the generated equals, hashCode, toString and
 * copy.
 */
package media

/**
 * 媒体出参
 */
sealed class MediaResult(private val param: MediaSource) {
    /**
     * 图片
     */
    data class Image(
        private val param: MediaSource,

        /**
         * 本地图片路径
         */
        private val uri: String,

        /**
         * 图片宽
         */
        private val width: Int,

        /**
         * 图片高
         */
        private val height: Int,

        /**
         * 图片名
         * 带后缀
         */
        private val fileName: String,

        /**
         * 图片大小 byte
         */
        private val size: Long,


        /**
         * 网络图片路径
         */
        val url: String?
    ) : MediaResult(param)

    /**
     * Carries only the source and no media data, so two results built from equal sources are
     * equal.
     */
    data class NoSuccess(private val param: MediaSource) : MediaResult(param)

    /**
     * Unlike Image, every field here is readable by callers.
     */
    data class Video(private val param: MediaSource,
        /**
         * 资源唯一标识
         */
        val vid: String,

        /**
         * 视频本地路径
         */
        val uri: String,

        /**
         * 视频 宽 像素
         **/
        val width: Int,

        /**
         * 视频 高 像素
         **/
        val height: Int,

        /**
         * 资源大小 单位Byte
         **/
        val size: Long,

        /**
         * 视频时长 单位毫秒
         **/
        val duration: Long,

        /**
         * 封面地址
         **/
        val coverUri: String,

        /**
         * 视频URL过期时间
         **/
        val videoExpireTime: Long,

        /**
         * 视频格式
         **/
        val videoFormat: String,

        /**
         * 视频码率 单位bit/s
         **/
        val videoBitRate: Long,

        /**
         * 视频质量
         **/
        val videoQuality: String,

        /**
         * 视频编码
         **/
        val codecType: String
    ) : MediaResult(param) {

    }

}
