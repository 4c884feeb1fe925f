/*
 * Playback states shared by engine and controller; isActive counts START and PLAYING as active,
 * and PAUSED, STOPPED and ERROR as inactive.
 */
package app.player4

enum class PlaybackState{
    PLAYBACK_STATE_START,
    PLAYBACK_STATE_PLAYING,
    PLAYBACK_STATE_PAUSED,
    PLAYBACK_STATE_STOPPED,
    PLAYBACK_STATE_ERROR;

    fun isActive() =
        when (this) {
            PlaybackState.PLAYBACK_STATE_PLAYING, PlaybackState.PLAYBACK_STATE_START -> true
            else -> false
        }

}
