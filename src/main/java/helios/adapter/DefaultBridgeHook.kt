/*
 * An empty class whose only role is to implement ViewState.
 */
package helios.adapter

import com.bytedance.assem.arch.viewModel.ViewState

class DefaultBridgeHook  : ViewState
