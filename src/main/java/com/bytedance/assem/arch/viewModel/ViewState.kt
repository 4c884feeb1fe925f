package com.bytedance.assem.arch.viewModel

/**
 * The state an [AssemViewModel] holds: an immutable value (usually a data class) that is replaced
 * as a whole on each change.
 */
interface ViewState
