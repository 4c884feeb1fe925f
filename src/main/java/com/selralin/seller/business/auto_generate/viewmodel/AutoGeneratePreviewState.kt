package com.selralin.seller.business.auto_generate.viewmodel

import com.bytedance.assem.arch.viewModel.ViewState
import seller.autogen.repository.AutoGenTaskResult
import videodraft.VideoDraftState

/** The preview page's state: the draft job's [status] and the submit's [result] (its task and records). */
data class AutoGeneratePreviewState(
    val status: VideoDraftState,
    val result: AutoGenTaskResult?,
) : ViewState {
    val videoDraftState: VideoDraftState get() = status
    val autoGenTaskResult: AutoGenTaskResult? get() = result
}
