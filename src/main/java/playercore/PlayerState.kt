package playercore

/** Where a player view's playback stands. */
enum class PlayerState {
    PLAYER_IDLE,
    PLAYER_START,
    PLAYER_PAUSE
}
