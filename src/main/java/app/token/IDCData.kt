/*
 * Target IDC string plus a delay in seconds, defaulting to 60.
 */
package app.token

data class IDCData(
    val targetIdc: String = "",
    val delaySecond: Int = 60,
)
