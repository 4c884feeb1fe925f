/*
 * Returns its single argument untouched; ErrorInfo is only a local alias for the imported
 * ViewState type, and INSTANCE is shared.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.ViewState as ErrorInfo
import kotlin.jvm.internal.Lambda

class IdentityFunction : Lambda<ErrorInfo>(1), (ErrorInfo) -> ErrorInfo {
    override fun invoke(p1: ErrorInfo): ErrorInfo {
        return p1
    }

    companion object {
        val INSTANCE = IdentityFunction()
    }
}
