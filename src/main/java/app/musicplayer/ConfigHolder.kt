package app.musicplayer

/**
 * The music player's play mode: [SEQUENCE] plays the list through once, [SINGLE_LOOP] repeats
 * the current track, [LIST_LOOP] starts the list again after its last track.
 */
enum class ConfigHolder {
    SEQUENCE,
    SINGLE_LOOP,
    LIST_LOOP
}
