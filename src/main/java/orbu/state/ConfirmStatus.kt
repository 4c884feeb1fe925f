package orbu.state

/**
 * NO_CONFIRM is code 1, not 0, so 0 matches no entry.
 */
enum class ConfirmStatus(val value: Int) {
    // 不需要 confirm
    NO_CONFIRM(1),
    // 需要 confirm
    NEED_CONFIRM(2),
}
