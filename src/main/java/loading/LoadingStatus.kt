package loading

/** The message list's loading indicator: running over a background, running alone, or stopped. */
enum class LoadingStatus {
    START_WITH_BG,
    START_WITHOUT_BG,
    STOP
}
