/*
 * View state for a second account-deletion check, whose withdraw data defaults to a no-argument
 * GetGlobalSellerWithdrawData.
 */
package seller.withdraw.state

import com.bytedance.assem.arch.viewModel.ViewState
import seller.GetGlobalSellerWithdrawData

data class AccountDeleteSecondCheckState(
    val withdrawData: GetGlobalSellerWithdrawData = GetGlobalSellerWithdrawData(
    )
) : ViewState
