/*
 * Declares the suspend calls a C2B backend client must provide, on top of whatever BaseService
 * requires. Most calls wrap their typed payload in BaseResponse, so callers read status and data
 * from one envelope. reportBizEvent, clearSession and reportTipAction return nothing, while
 * requestOtp and getLinkData return OtpResult and C2BLinkData directly. Every member suspends, so
 * it must be called from a coroutine, and the interface itself fixes no call order.
 */
package c2b

import com.bytedance.janus.mobile.BaseResponse
import orbu.state.CreatorRole
import org.json.JSONException
import otp.OtpResult
import seller.AppCommonData
import seller.BindOfficialShopCreatorData
import seller.BindOrgAccountData
import seller.CheckC2BQRCodeStatusData
import seller.GetShopCreatorData
import seller.ListOrgAccountData
import seller.SkipC2BTrialPeriodData
import seller.TTUserInfo
import seller.UnbindShopCreatorData
import seller.VerifyCreatorAvailabilityData
import seller.VerifyOrgAccountData
import repository.BaseService

interface C2BService : BaseService {
    suspend fun listOrgAccounts(): BaseResponse<ListOrgAccountData>
    suspend fun getShopCreators(): BaseResponse<GetShopCreatorData>
    suspend fun getAppCommonData(needNewestLogo: Boolean?): BaseResponse<AppCommonData>
    suspend fun reportBizEvent(
        url: String,
        aid: Int,
        bizEntityId: String,
        bizEntityType: String,
        bizSubjectId: String,
        bizSubjectType: String
    )

    suspend fun skipTrialPeriod(): BaseResponse<SkipC2BTrialPeriodData>
    suspend fun verifyOrgAccount(
        creatorName: String,
    ): BaseResponse<VerifyOrgAccountData>

    @Throws(JSONException::class)
    suspend fun requestOtp(
        aid: Int,
        bizEntityId: String,
        bizEntityType: String,
        bizSubjectId: String,
        bizSubjectType: String,
        orgAccountUid: String,
    ): OtpResult

    /**
     * Every argument may be null, so an implementation has to handle each one being absent.
     */
    suspend fun bindOrgAccount(
        bindToken: String?,
        creatorName: String?,
        newShopName: String?,
    ): BaseResponse<BindOrgAccountData>

    suspend fun unbindShopCreator(
        oecId: String,
    ): BaseResponse<UnbindShopCreatorData>

    suspend fun verifyCreatorAvailability(
        openId: String,
        role: CreatorRole,
    ): BaseResponse<VerifyCreatorAvailabilityData>

    suspend fun getTtUserInfo(
        authCode: String,
        codeVerify: String,
    ): BaseResponse<TTUserInfo>

    suspend fun checkC2BQRCodeStatus(
        token: String,
    ): BaseResponse<CheckC2BQRCodeStatusData>

    suspend fun bindOfficialShopCreator(
        openId: String,
        newShopName: String?,
    ): BaseResponse<BindOfficialShopCreatorData>

    /**
     * Returns the same UnbindShopCreatorData payload type as unbindShopCreator.
     */
    suspend fun unbindOfficialShopCreator(
        oecId: String,
    ): BaseResponse<UnbindShopCreatorData>

    /**
     * The payload is typed Any, so callers get no typed data back from this call.
     */
    suspend fun changeShopName(
        creatorName: String,
        newShopName: String?,
    ): BaseResponse<Any>

    suspend fun getLinkData(): C2BLinkData

    suspend fun clearSession()

    /** Tells the server that the seller has read the shop creator tip. */
    suspend fun reportTipAction()
}
