/*
 * View state for the account entrance, with status, shop creator data and error, each null by
 * default.
 */
package app.account

import com.bytedance.assem.arch.viewModel.ViewState
import seller.GetShopCreatorData

data class AccountEntranceState(
    val status: EntranceStatus? = null,
    val officialShopCreatorData: GetShopCreatorData? = null,
    val error: AccountEntranceError? = null
) : ViewState
