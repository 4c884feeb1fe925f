/*
 * Declares the settlement, balance, withdrawal and identity endpoints as Retrofit-style annotated
 * methods, each returning a Call whose body is parsed into BaseResponse wrapping an
 * endpoint-specific data type. GET methods pass their arguments as query parameters, and a
 * nullable argument given null is left out of the URL. POST methods send one of the nested request
 * classes as a JSON body. Those classes keep their fields private and fix the JSON keys with
 * SerializedName, so renaming a Kotlin property does not change what is sent. Their equals,
 * hashCode and toString cover every field.
 */
package payment

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import settlement.AccountDeleteState
import settlement.DataStore
import settlement.ImageOptions
import payment.data.SettlementSettings
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentApiClient {
    @GET("/api/app/pay/settlement/balance/get")
    fun getBalance(): Call<BaseResponse<GetBalanceData>>

    /**
     * The same path is also exposed as a GET below; this variant carries the filters in a
     * GetSettlementAmountRequest body rather than in the query string.
     */
    @POST("/api/app/pay/settlement/amount/get")
    fun getSettlementAmount(@Body getSettlementAmountRequest: GetSettlementAmountRequest): Call<BaseResponse<GetSettlementAmountData>>

    /**
     * The query names match the keys of GetSettlementAmountRequest, but here statType and
     * preDefinedStatTypes are plain nullable Ints, and any that are null are omitted.
     */
    @GET("/api/app/pay/settlement/amount/get")
    fun getSettlementAmountByGet(
        @Query("stat_type") statType: Int?, @Query("pre_defined_stat_types") preDefinedStatTypes: Int?,
        @Query("begin_date") beginDate: String?, @Query("end_date") endDate: String?
    ): Call<BaseResponse<GetSettlementAmountData>>

    @POST("/api/app/pay/settlement/withdraw")
    fun withdraw(@Body withdrawRequest: WithdrawRequest): Call<BaseResponse<WithdrawData>>

    @POST("/api/app/pay/settlement/withdraw/detail/query")
    fun queryWithdrawDetail(@Body queryWithdrawDetailRequest: QueryWithdrawDetailRequest): Call<BaseResponse<QueryWithdrawDetailData>>

    @GET("/api/app/pay/settlement/info/compliance/security/get")
    fun getSecurityComplianceInfo(@Query("info_type") infoType: Int?, @Query("scene_type") sceneType: Int?): Call<BaseResponse<SecurityComplianceInfoData>>

    @GET("/api/app/pay/settlement/terms/get")
    fun getTerms(@Query("source") source: Int?): Call<BaseResponse<GetTermsData>>

    /**
     * Times here are Long values, while queryBalanceDetail below takes its begin and end times as
     * Strings.
     */
    @GET("/api/app/pay/settlement/withdraw/info/get")
    fun getWithdrawInfo(@Query("begin_time") beginTime: Long?, @Query("end_time") endTime: Long?): Call<BaseResponse<GetWithdrawInfoData>>

    @GET("/api/app/pay/settlement/common/info/get")
    fun getSettlementCommonInfo(): Call<BaseResponse<GetSettlementCommonInfoData>>

    /**
     * limit and offset page through the results; passing null for either leaves that parameter out
     * of the query.
     */
    @GET("/api/app/pay/settlement/balance/detail/query")
    fun queryBalanceDetail(
        @Query("transaction_type") transactionType: Int?, @Query("limit") limit: Int?,
        @Query("offset") offset: Int?, @Query("begin_time") beginTime: String?, @Query("end_time") endTime: String?
    ): Call<BaseResponse<QueryBalanceDetailData>>

    @GET("/api/app/pay/settlement/auto/withdraw/info/query")
    fun queryAutoWithdrawInfo(@Query("scene_type") sceneType: Int?): Call<BaseResponse<QueryAutoWithdrawInfoData>>

    /**
     * enableAutoWithdraw is non-null, so it is always sent, unlike sceneType and pinTicket, which
     * drop out when null.
     */
    @GET("/api/app/pay/settlement/auto/withdraw/config")
    fun configAutoWithdraw(
        @Query("enable_auto_withdraw") enableAutoWithdraw: Boolean, @Query("scene_type") sceneType: Int?,
        @Query("pin_ticket") pinTicket: String?
    ): Call<BaseResponse<ConfigAutoWithdrawData>>

    @GET("/api/app/pay/settlement/withdraw/fail/msg/query")
    fun queryWithdrawFailMsg(@Query("source_page") sourcePage: Int?): Call<BaseResponse<QueryWithdrawFailMsgData>>

    /**
     * The response data is typed as Any, so callers receive whatever Gson built for the JSON (a
     * map for a JSON object) and must inspect or cast it themselves.
     */
    @GET("/api/app/pay/settlement/withdraw/rules/get")
    fun getWithdrawRules(): Call<BaseResponse<Any>>

    /**
     * Every filter is optional; only non-null arguments reach the query string, so a call with all
     * nulls requests the path with no parameters.
     */
    @GET("/api/app/pay/settlement/detail/search")
    fun searchSettlementDetail(
        @Query("request_type") requestType: Int?, @Query("pagination_type") paginationType: Int?,
        @Query("from") from: Int?, @Query("size") size: Int?, @Query("cursor") cursor: String?,
        @Query("order_status") orderStatus: Int?, @Query("sett_time_lower") settTimeLower: String?,
        @Query("sett_time_upper") settTimeUpper: String?, @Query("order_id") orderId: String?,
        @Query("need_total") needTotal: Boolean?, @Query("need_amount_detail") needAmountDetail: Boolean?,
        @Query("sett_collect_id") settCollectId: String?, @Query("unique_key") uniqueKey: String?,
        @Query("sett_status") settStatus: Int?, @Query("order_time_lower") orderTimeLower: String?,
        @Query("order_time_upper") orderTimeUpper: String?, @Query("withdraw_id") withdrawId: String?,
        @Query("amount_lower") amountLower: String?, @Query("amount_upper") amountUpper: String?,
        @Query("dynamic_version") dynamicVersion: Boolean?
    ): Call<BaseResponse<SearchSettlementDetailData>>

    @GET("/api/app/pay/settlement/identity/type/get")
    fun getIdentityType(): Call<BaseResponse<GetIdentityTypeData>>

    @POST("/api/app/pay/settlement/identity/verify")
    fun verifyIdentity(@Body verifyIdentityRequest: VerifyIdentityRequest): Call<BaseResponse<VerifyIdentityData>>

    /**
     * version is a non-null Int and is always included in the query.
     */
    @GET("/api/app/pay/settlement/settings")
    fun getSettlementSettings(@Query("version") version: Int): Call<BaseResponse<SettlementSettings>>

    /**
     * Body for queryWithdrawDetail; both lists are non-null and serialize as JSON arrays, possibly
     * empty, next to the optional time bounds.
     */
    class QueryWithdrawDetailRequest(
        @SerializedName("withdraw_id")
        private var withdrawId: List<String>,
        @SerializedName("begin_time")
        private var beginTime: Long?,
        @SerializedName("end_time")
        private var endTime: Long?,
        @SerializedName("trade_status")
        private var tradeStatus: List<DataStore>
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QueryWithdrawDetailRequest) return false
            if (withdrawId != other.withdrawId) return false
            if (beginTime != other.beginTime) return false
            if (endTime != other.endTime) return false
            if (tradeStatus != other.tradeStatus) return false
            return true
        }

        override fun hashCode(): Int {
            // Lists hash by content and order, so the same IDs in a different order give a
            // different hash, and equals returns false for them as well.
            var result = withdrawId.hashCode()
            result = 31 * result + (beginTime?.hashCode() ?: 0)
            result = 31 * result + (endTime?.hashCode() ?: 0)
            result = 31 * result + tradeStatus.hashCode()
            return result
        }

        override fun toString(): String {
            return "QueryWithdrawDetailRequest(withdrawId=$withdrawId, beginTime=$beginTime, endTime=$endTime, tradeStatus=$tradeStatus)"
        }
    }

    /**
     * Body for the POST getSettlementAmount; preDefinedStatTypes is a List<Any>, so equals depends
     * on the elements' own equals.
     */
    class GetSettlementAmountRequest(
        @SerializedName("stat_type")
        private var statType: AccountDeleteState,
        @SerializedName("pre_defined_stat_types")
        private var preDefinedStatTypes: List<Any>,
        @SerializedName("begin_date")
        private var beginDate: String?,
        @SerializedName("end_date")
        private var endDate: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GetSettlementAmountRequest) return false
            if (statType != other.statType) return false
            if (preDefinedStatTypes != other.preDefinedStatTypes) return false
            if (beginDate != other.beginDate) return false
            if (endDate != other.endDate) return false
            return true
        }

        override fun hashCode(): Int {
            var result = statType.hashCode()
            result = 31 * result + preDefinedStatTypes.hashCode()
            result = 31 * result + (beginDate?.hashCode() ?: 0)
            result = 31 * result + (endDate?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "GetSettlementAmountRequest(statType=$statType, preDefinedStatTypes=$preDefinedStatTypes, beginDate=$beginDate, endDate=$endDate)"
        }
    }

    /**
     * Body for verifyIdentity; equality and hash rest on the single non-null identity number.
     */
    class VerifyIdentityRequest(
        @SerializedName("identity_number")
        private val identityNumber: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VerifyIdentityRequest) return false
            if (identityNumber != other.identityNumber) return false
            return true
        }

        override fun hashCode(): Int {
            return identityNumber.hashCode()
        }

        override fun toString(): String {
            return "VerifyIdentityRequest(identityNumber=$identityNumber)"
        }
    }

    /**
     * Body for withdraw; version is a primitive Int and is always serialized, while pinTicket may
     * be null.
     */
    class WithdrawRequest(
        @SerializedName("scene_type")
        private var sceneType: ImageOptions,
        @SerializedName("pin_ticket")
        private var pinTicket: String?,
        @SerializedName("version")
        private var version: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WithdrawRequest) return false
            if (sceneType != other.sceneType) return false
            if (pinTicket != other.pinTicket) return false
            if (version != other.version) return false
            return true
        }

        override fun hashCode(): Int {
            var result = sceneType.hashCode()
            result = 31 * result + (pinTicket?.hashCode() ?: 0)
            // version is added as is, since an Int hashes to itself; for example, a sceneType hash
            // h, a null pinTicket and version 2 give 31*(31*h+0)+2.
            result = 31 * result + version
            return result
        }

        override fun toString(): String {
            return "WithdrawRequest(sceneType=$sceneType, pinTicket=$pinTicket, version=$version)"
        }
    }
}
