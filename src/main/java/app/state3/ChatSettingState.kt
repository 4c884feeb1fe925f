/*
 * Holds an immutable ViewState snapshot whose nullable fields all default to null, while
 * firstOpenStatus starts at zero.
 */
package app.state3

import com.bytedance.assem.arch.viewModel.ViewState
import error.report.PageError
import im.cs.shop.serv.GetShopAndCustomerServiceConfigResponseData

data class ChatSettingState(
    val pageStatus: PageStatus? = null,
    val status: LoadStatus? = null,
    val error: PageError? = null,
    val initPersonalInformationData: GetShopAndCustomerServiceConfigResponseData? = null,
    val autoTagSwitch: Boolean? = null,
    val firstOpenStatus:Int = 0
) : ViewState
