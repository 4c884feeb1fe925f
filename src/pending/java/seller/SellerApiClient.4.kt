package seller

import com.google.gson.annotations.SerializedName
import enums.ActionType
import app.seller.enums.SellerJoinType
import seller.data.AccountSetting
import seller.data.Seller
import seller.data.Warehouse
import orbu.state.CreatorRole

interface SellerApiClient {
    data class UpdateSellerRequest(
        @SerializedName("seller") val seller: Seller
    )

    /**
     * Same fields and JSON keys as AddSellerWarehousesRequest. Keep the two in step if the
     * warehouse payload changes, since they are separate types.
     */
    data class UpdateSellerWarehousesRequest(
        @SerializedName("warehouses") val warehouses: List<Warehouse>,
        @SerializedName("need_weak_check") val needWeakCheck: Boolean?,
        @SerializedName("need_infer") val needInfer: Boolean?
    )

    data class AddSellerWarehousesRequest(
        @SerializedName("warehouses") val warehouses: List<Warehouse>,
        @SerializedName("need_weak_check") val needWeakCheck: Boolean?,
        @SerializedName("need_infer") val needInfer: Boolean?
    )

    data class UpdateSellerDeliveryRequest(
        @SerializedName("invoice_generation_type_id") val invoiceGenerationTypeId: Int? = null,
    )

    /**
     * Every field defaults to null, so a request can be built with only some fields set. Start and
     * end times travel as plain strings; their format is not checked here.
     */
    data class SetPrineNixRequest(
        @SerializedName("warehouse_id") val warehouseId: String? = null, // 仓库ID
        @SerializedName("is_open") val isOpen: Boolean? = null, // 是否开启
        @SerializedName("start_time") val startTime: String? = null, // 开始时间
        @SerializedName("end_time") val endTime: String? = null, // 结束时间
    )

    data class AppVerifyAndInviteShopCreatorRequest(
        @SerializedName("creator_name") val creatorName: String? = null,
        @SerializedName("role") val role: CreatorRole? = null,
        @SerializedName("open_id") val openId: String? = null
    )
    data class UnbindShopCreatorRequest(
        @SerializedName("tt_id") val ttId: String? = null,
        @SerializedName("oec_id") val oecId: String? = null,
        @SerializedName("ticket") val ticket: String? = null,
    )
    /**
     * openId is non-nullable here, unlike the optional open_id in the other creator requests. A
     * value must be supplied before the request can be built.
     */
    data class BindOfficialShopCreatorRequest(
        @SerializedName("open_id") val openId: String,
        @SerializedName("new_shop_name") val newShopName: String?
    )

    data class VerifyCreatorAvailabilityRequest(
        @SerializedName("open_id") val openId: String? = null,
        @SerializedName("role") val role: CreatorRole? = null
    )

    /**
     * creatorName is required here, while newShopName may be null.
     */
    data class UpgradeOfficialShopCreatorRequest(
        @SerializedName("creator_name") val creatorName: String,
        @SerializedName("new_shop_name") val newShopName: String?
    )
    data class VerifyOrgAccountRequest(
        @SerializedName("creator_name") val creatorName: String? = null
    )

    data class BindOrgAccountRequest(
        @SerializedName("bind_token") val bindToken: String? = null,
        @SerializedName("creator_name") val creatorName: String? = null,
        @SerializedName("new_shop_name") val newShopName: String? = null
    )

    data class CheckC2BQRCodeStatusRequest(
        @SerializedName("token") val token: String
    )

    data class SkipC2BTrialPeriodRequest(
        @SerializedName("ticket") val ticket: String? = null
    )

    data class UpdateAccountRequest(@SerializedName("account") val account: AccountSetting)

    /**
     * Fields are var, so an instance can be changed after it is built and before it is sent.
     */
    data class SetSellerActionSnapRequest(
        @SerializedName("domain_type") var domainType: SellerJoinType,
        @SerializedName("action_type") var actionType: ActionType,
        @SerializedName("object_id") var objectId: String,
        @SerializedName("snap_data") var snapData: String?,
        @SerializedName("extra") var extra: String?
    )
    data class VerifyShopNameRequest(
        @SerializedName("shop_name") val shopName: String,
        @SerializedName("base_geo_id_l0") val baseGeoIdL0: String? = null
    )

    /**
     * Private constants are visible only inside this companion. Code outside the interface cannot
     * read these paths.
     */
    companion object {
        private const val API_DIR = "/api/v1/seller"
        private const val API_DIR_V3 = "/api/v3/seller"
    }
}
