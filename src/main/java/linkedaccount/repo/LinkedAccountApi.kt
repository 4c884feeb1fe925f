package linkedaccount.repo

import com.bytedance.janus.mobile.BaseResponse
import orbu.state.CreatorRole
import seller.AppVerifyAndInviteShopCreatorData
import seller.GetShopCreatorData
import seller.UnbindShopCreatorData
import repository.BaseService

/**
 * 达人绑定相关请求
 */
interface LinkedAccountApi : BaseService {

    /**加载绑定信息*/
    suspend fun fetchShopCreatorData(): BaseResponse<GetShopCreatorData>
    /**Unbind Creator*/
    suspend fun unbindShopCreator(oecId: String): BaseResponse<UnbindShopCreatorData>
    /**
     * 校验达人是否能绑定
     * */
    suspend fun verifyAndInviteCreator(creatorName: String, role: CreatorRole): BaseResponse<AppVerifyAndInviteShopCreatorData>
}
