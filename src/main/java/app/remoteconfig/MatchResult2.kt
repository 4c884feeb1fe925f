package app.remoteconfig

/** The outcome of a [MatchRequest]: the page name, the link built for it and the rule that matched. */
data class MatchResult2(
    val status: MatchStatus,
    val name: String? = null,
    val url: String? = null,
    val pattern: String? = null,
)
