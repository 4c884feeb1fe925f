package orbu.state

/**
 * Codes 1 to 3 in order; ordinal is code minus one.
 */
enum class UnlockStatus(private val value: Int) {
    DontNeedUnlock(1), //不需要解锁

    PendingToUnlock(2), //待解锁

    Unlocked(3), //已解锁
}
