/*
 * Names the update-flow states that PrineNixState can hold as updateStatus.
 */
package prinenix

enum class UpdateStatus {
    SELECT_DURATION,
    UPDATING,
    UPDATE_FAILED,
    UPDATE_SUCCESS,
    IDLE,
    FAILED_DIALOG
}
