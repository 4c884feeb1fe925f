package popup

/**
 * A popup's state in its layer: INACTIVE until registered, WAITING in the queue, SHOWING while it
 * holds the layer, DISMISS once closed, ERROR when a precondition held it back.
 */
enum class PopupState {
    INACTIVE,
    WAITING,
    SHOWING,
    DISMISS,
    ERROR
}
