/*
 * Holds queue and session counts; delayMillis defaults to 60 * 1000, one minute.
 */
package pigeon.state

data class WorkingInfo(
    val numberInQueue: Int,
    val numberTodaySessions: Int,
    val delayMillis: Long = 60 * 1000
)
