package player

/** How a player view is shown: in its place in the page, or full screen upright or sideways. */
enum class PlayerOrientation {
    PREVIEW,
    PORTRAIT,
    HORIZONTAL
}
