/*
 * Empty class implementing ViewState, with no state or behaviour of its own.
 */
package spark.popup

import com.bytedance.assem.arch.viewModel.ViewState

class PopupRegistration : ViewState
