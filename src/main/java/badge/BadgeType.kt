package badge

/** How a tab's badge shows: a plain dot, or a count. */
enum class BadgeType {
    DOT,
    NUM,
}
