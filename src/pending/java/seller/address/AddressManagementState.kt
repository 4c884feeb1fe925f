package seller.address

import async.AsyncDefaults
import async.AsyncResult
import state.UiState

/**
 * Holds the address load as one async result, starting from the shared default result.
 */
data class AddressManagementState(
    val addressTask: AsyncResult<AddressModel> = AsyncDefaults.defaultResult
) : UiState
