/*
 * View state holding the nodes to display in dispayNodes, empty by default.
 */
package cascade.selector

import com.bytedance.assem.arch.viewModel.ViewState
import com.selralin.seller.business.view.cascade.CascadeSelectorNode

data class CascadeSelectorState(
  val dispayNodes: List<CascadeSelectorNode> = emptyList()
) : ViewState
