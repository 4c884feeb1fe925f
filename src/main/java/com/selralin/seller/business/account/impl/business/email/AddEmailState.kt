package com.selralin.seller.business.account.impl.business.email

import assem.viewmodel.AsyncResult
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.ViewState

/** The add-email page's state: the bind's answer, with what the bind gave on success. */
data class AddEmailState(
    val emailResult: AsyncResult<Map<String, String>> = Uninitialized,
) : ViewState
