/*
 * Singleton identity function over ErrorInfo that passes the given error info through untouched.
 */
package com.selralin.seller.business.linkaccount

/**
 * Returns its receiver unchanged
 */
object IdentityReceiver : (com.bytedance.assem.arch.viewModel.ErrorInfo) -> com.bytedance.assem.arch.viewModel.ErrorInfo {
    override fun invoke(receiver: com.bytedance.assem.arch.viewModel.ErrorInfo): com.bytedance.assem.arch.viewModel.ErrorInfo {
        // The same object is returned; no copy is made.
        return receiver
    }
}
