/*
 * Holds the address screen's UI state, which starts on the management page.
 */
package app.address

import com.bytedance.assem.arch.viewModel.ViewState

data class AddressState(
    val currentPage: AddressPage = AddressPage.MANAGEMENT
) : ViewState
