/*
 * Names the pre-check outcomes that PrineNixState can hold as preCheckStatus.
 */
package prinenix

enum class PreCheckStatus {
    NO_WAREHOUSE,
    HAS_FBT_WAREHOUSE,
    TURN_OFF_CONFIRM,
    IDLE
}
