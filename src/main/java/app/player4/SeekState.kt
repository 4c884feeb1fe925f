/*
 * Seek states passed to PlayerEventListener.onSeekStateChanged: in progress, succeeded or failed.
 */
package app.player4

enum class SeekState {
    SEEKING, SEEK_SUCCESS, SEEK_FAILED
}
