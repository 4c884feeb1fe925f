/*
 * Exposes a view model typed to state S. @UnsafeVariance lets the covariant S appear in
 * AssemViewModel's type argument.
 */
package lifecycle

import com.bytedance.assem.arch.viewModel.ViewState
import com.bytedance.assem.arch.viewModel.AssemViewModel

/**
 * ViewModelHost 接口
 * 提供 ViewModel
 */
interface ViewModelHost<out S : ViewState, out VM : AssemViewModel<@UnsafeVariance S>> {
    val viewModel: VM
}
