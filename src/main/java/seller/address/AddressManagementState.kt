package seller.address

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Holds the address load as one async result, starting from the shared default result.
 */
data class AddressManagementState(
    val addressTask: AsyncResult<AddressModel> = AsyncDefaults.defaultResult
) : ViewState
