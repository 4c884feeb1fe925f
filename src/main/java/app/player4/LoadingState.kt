/*
 * Three loading conditions reported to PlayerListener and PlayerEventListener: playable, stalled,
 * error.
 */
package app.player4

enum class LoadingState {
  LOAD_STATE_PLAYABLE, LOAD_STATE_STALLED, LOAD_STATE_ERROR
}
