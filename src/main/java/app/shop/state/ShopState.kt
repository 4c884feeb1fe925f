package app.shop.state

import app.seller.enums.ReviewStatus
import enums.BaseInfoStatus
import com.bytedance.assem.arch.viewModel.ViewState
import common.Image
import seller.AppCommonData

/**
 *[pageState] 状态
 *[loadingState] 页面状态
 *[shopVerifyState] 店铺认证状态
 *[shopImageState] 店铺信息判定条件
 *[verifyData] 认证失败数据
 *[pageData] 页面数据
 * message: 验证信息
 * code: 验证码
 * //TODO 待整理
 */
data class ShopState(
    val pageState: PageState? = null,
    val loadingState: LoadingState? = null,//loading
    val shopVerifyState: BaseInfoStatus? = null,//店铺信息判定
    val shopImageState: ReviewStatus? = null,//logo 与头像
    val shopNameState: ReviewStatus? = null,//店铺名称
    val shopLogo: Image? = null,//Logo/头像
    val verifyData: MessageError? = null,//提交注册失败数据
    val pageData: AppCommonData? = null,//页面数据
    val shopUpdateData: ShopUpdateData? = null,//提交更新数据
) : ViewState
