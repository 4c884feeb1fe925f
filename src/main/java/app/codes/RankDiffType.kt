package app.codes

/** Values of the API field, as the app names them. */
enum class RankDiffType {
    NEW_ON_BOARD,
    RANK_DOWN,
    RANK_KEEP,
    RANK_UP,
}
