package com.bytedance.assem.arch.reused

import com.bytedance.assem.arch.viewModel.IVMSubscriber

/**
 * A [IAssembleContainer] that is also an [IVMSubscriber].
 */
interface IAssembleComponent : IAssembleContainer, IVMSubscriber {

}
