package helios.adapter

import torravan.ViewState

/**
 * Declares no members beyond those it takes from ViewState.
 */
class DefaultBridgeHook  : ViewState
