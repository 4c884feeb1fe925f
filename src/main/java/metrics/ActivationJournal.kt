package metrics

/**
 * One sandbox activation's times: [endTime] is when it began, [startTime] when its callback came
 * (both equal for an activation that completes at once); [ActivationTimer.recordActivation] fills
 * [initTime].
 */
class ActivationJournal(var startTime: Long, var endTime: Long) {
    var activeCount: Int = 0
    var initTime: Long = 0L

    /** From the activation's beginning to its callback. */
    val internalInitTime: Long
        get() = startTime - endTime
}
