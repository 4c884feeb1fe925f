/*
 * Immutable view state for the link-account page; every field is nullable and defaults to null, so
 * a fresh instance means nothing loaded yet. pageStatus and status are separate enums tracked
 * independently.
 */
package linkaccount

import com.bytedance.assem.arch.viewModel.ViewState
import error.report.PageError
import linkaccount.data.ShopBindItem
import seller.AppVerifyAndInviteShopCreatorData
import seller.GetShopCreatorData

data class LinkAccountState(
    val pageStatus: LinkAccountPageStatus? = null,
    val status: LinkAccountStatus? = null,
    val error: PageError? = null,

    val creatorData: GetShopCreatorData? = null,
    val appVerifyCreatorData: AppVerifyAndInviteShopCreatorData? = null, // appVerify 返回

    val linkedDataList: List<ShopBindItem>? = null, // 已绑定账号数据
) : ViewState
