package app.music.player

/**
 * getPlaybackState() never returns ERROR; it only reaches listeners after a failed play.
 */
enum class PlaybackState { PLAYBACK_STATE_PLAYING, PLAYBACK_STATE_PAUSED, PLAYBACK_STATE_STOPPED, PLAYBACK_STATE_ERROR, }
