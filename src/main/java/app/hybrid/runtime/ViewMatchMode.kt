package app.hybrid.runtime

/** When the hybrid kit matches a view to its container. */
enum class ViewMatchMode {
    WHEN_MATCH_VIEW
}
