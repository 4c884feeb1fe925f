package com.bytedance.assem.arch.core

import android.view.View

/**
 * The off-main-thread part of a UI piece's view-ready step when nested runs are allowed: it hands
 * the piece's container [view] on, so the step is chained behind the piece's earlier ones.
 */
class ChainType(val view: View) : (AssemLifecycleState) -> Any? {
    override fun invoke(state: AssemLifecycleState): Any? = view
}
