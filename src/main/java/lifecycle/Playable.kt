package lifecycle

/**
 * Playable 接口
 */
interface Playable {
    /**
     * 开始播放
     */
    fun play()

    /**
     * 是否正在播放
     */
    val isPlaying: Boolean
}
