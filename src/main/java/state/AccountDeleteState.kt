package state

import com.bytedance.assem.arch.viewModel.ViewState
import seller.GetGlobalSellerWithdrawData

/** The shop closure's check step: the withdraw data (the criteria and their statuses) as the server last gave it. */
data class AccountDeleteState(
    val withdrawData: GetGlobalSellerWithdrawData = GetGlobalSellerWithdrawData(),
) : ViewState
