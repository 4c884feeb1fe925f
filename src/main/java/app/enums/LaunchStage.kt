/*
 * Two launch stages: pre-launch is 1 and launch is 2.
 */
package app.enums

enum class LaunchStage(private val value: Int) {
    PRE_LAUNCH(1),
    LAUNCH(2)
}
