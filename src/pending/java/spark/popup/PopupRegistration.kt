package spark.popup

import state.ViewState

/**
 * Carries no state of its own; it only implements ViewState.
 */
class PopupRegistration : ViewState
