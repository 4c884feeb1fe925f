package app.remoteconfig

/** How matching a page's url to a Roma page ended. */
enum class MatchStatus {
    SUCCESS,
    /** Matching ran but the page platform is off: the name and rule are known, no link is built. */
    DISABLED,
    NO_MATCHED_NAME,
    NO_CONFIG,
}
