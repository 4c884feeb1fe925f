package phonecode

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState

/**
 * An identity check's state: the last check's request, which on success holds what the check
 * gave (its ticket or the verified contact's id).
 */
data class PhoneCodeDataState(
    val data: AsyncResult<Map<String, Any?>> = AsyncDefaults.uninitialized,
) : ViewState
