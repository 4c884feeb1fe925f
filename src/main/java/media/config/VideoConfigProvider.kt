/*
 * Returns a VideoConfig that holds only its constructor defaults, such as count 10.
 */
package media.config

class VideoConfigProvider {
    fun createDefault(): VideoConfig = VideoConfig()
}
