package warehouse.address

/**
 * Enum class representing the possible actions to take after editing an address.
 */
enum class NextAction {
    /**
     * This is the result type of AddressEditState.editTask once an edit completes.
     */
    FINISH,
    RECOMMEND,
}
