package seller

import app.codes.AutoGenItemStatus
import app.codes.QueryScenario
import app.codes.ToolType
import app.codes.TriggerScenario2
import app.seller.enums.DismissItemType
import app.seller.enums.IntegrationScene
import app.seller.enums.PerformanceMetric
import app.seller.enums.ProcessScene
import orbu.state.MissionScene
import com.google.gson.annotations.SerializedName
import seller.data.livestream.AutoPostSettingInfo
import seller.data.livestream.LearningTipOption
import seller.data.livestream.MaterialInfo
import seller.data.livestream.TaskRateDetail

/**
 * Request bodies for the seller API. Each field's JSON key comes from its SerializedName
 * annotation, so renaming a Kotlin property leaves the wire format unchanged. Changing the
 * annotation string changes the key sent.
 */
interface SellerApiClient {

    /**
     * page_no and page_size are nullable and may be left unset.
     */
    data class GetLiveTipsRequest(
        @SerializedName("options")
        var options: List<LearningTipOption>,
        @SerializedName("page_no")
        var pageNo: Int?,
        @SerializedName("page_size")
        var pageSize: Int?
    )

    data class GetLiveModalRequest(
        @SerializedName("modal_key")
        var modalKey: List<String>
    )

    data class RateTaskResultRequest(
        @SerializedName("task_rate_detail")
        var taskRateDetail: List<TaskRateDetail>
    )

    data class ListVideoAutoGenRequest(
        @SerializedName("tool_type")
        var toolType: ToolType?,
        @SerializedName("auto_gen_item_status")
        var autoGenItemStatus: List<AutoGenItemStatus>,
        @SerializedName("page_no")
        var pageNo: Int?,
        @SerializedName("page_size")
        var pageSize: Int?
    )

    /**
     * Elements are nullable, so the list may hold null entries alongside real materials.
     */
    data class SubmitMaterialCheckTaskRequest(
        @SerializedName("material_infos")
        var materialInfos: List<MaterialInfo?>
    )

    data class GetMaterialCheckTaskRequest(
        @SerializedName("task_ids")
        var taskIds: List<String>
    )

    /**
     * The event is identified both by an Int (event_name) and by an optional String
     * (event_name_v2). Only event_name is non-null, so it must always be set.
     */
    data class PostEventRequest(
        // 打点的事件名
        @SerializedName("event_name") var eventName: Int,
        @SerializedName("event_name_v2") var eventNameV2: String?,
        // 打点分类辅助参数
        @SerializedName("event_type") var eventType: Int?,
        // 打点参数
        @SerializedName("mission_guidance_val") var missionGuidanceVal: MissionGuidanceVal?,
        @SerializedName("sott_v4_program_stage_fold_val")
        var sottV4ProgramStageFoldVal: SottV4ProgramStageFoldVal?
    )

    data class ReportPlanSettingRequest(
        @SerializedName("seller_plan_id")
        var sellerPlanId: String,
        @SerializedName("version")
        var version: Int
    )

    /**
     * Here version is a Long, while the other requests in this interface use Int. Changing it to
     * Int would narrow the range that can be sent.
     */
    data class UpdateProgressRequest(
        @SerializedName("track_id") var trackId: String,
        // 指标类型。
        @SerializedName("task_cond_kind_id") var taskCondKindId: PerformanceMetric,
        @SerializedName("kind_id") var kindId: Int?,
        @SerializedName("version") var version: Long
    )

    /**
     * track_id carries a list, so one request can dismiss several tracked widgets.
     */
    data class DismissSellerMissionWidgetRequest(
        @SerializedName("scene")
        var scene: MissionScene?,
        @SerializedName("track_id")
        var trackId: List<String>,
        @SerializedName("dismiss_item_type")
        var dismissItemType: DismissItemType?
    )

    /**
     * Every field except version defaults to null, so a caller sets only the identifiers that
     * apply to its scene. The wire key "AuthCode" is capitalised unlike the other keys and must be
     * kept exactly as written.
     */
    data class BindingRequest(
        @SerializedName("toko_shop_id_b1")
        val tokoShopIdB1: String? = null,
        @SerializedName("tts_oec_uid")
        val ttsOecUid: String? = null,
        @SerializedName("scene")
        val scene: IntegrationScene? = null,
        @SerializedName("toko_passport_uid")
        val tokoPassportUid: String? = null,
        @SerializedName("AuthCode")
        val AuthCode: String? = null,
        @SerializedName("version")
        val version: Int
    )

    data class CancelProcessRequest(
        @SerializedName("scene")
        val scene: ProcessScene,
        @SerializedName("version")
        val version: Int
    )

    data class IntegrationEnterRequest(
        @SerializedName("scene")
        val scene: IntegrationScene?,
        @SerializedName("version")
        val version: Int
    )

    data class IntegrationSubmitRequest(
        @SerializedName("payload")
        var payload: ConsolidationPayload?,
        @SerializedName("scene")
        var scene: IntegrationScene?,
        @SerializedName("version")
        var version: Int
    )

    data class JoinCompetitionCampaignRequest(
        // 活动的ID
        @SerializedName("campaign_id")
        var campaignId: String,
        @SerializedName("version")
        var version: Int
    )

    data class StartTOKOCylaVikRequest(
        @SerializedName("version")
        val version: Int
    )

    data class GetVideoCenterSettingRequest(
        @SerializedName("version")
        var version: Int
    )

    data class SaveVideoCenterSettingRequest(
        @SerializedName("auto_post_setting_info")
        var autoPostSettingInfo: AutoPostSettingInfo?,
        @SerializedName("version")
        var version: Int
    )

    data class GetPostTaskListRequest(
        @SerializedName("page_no")
        var pageNo: Int?,
        @SerializedName("page_size")
        var pageSize: Int?,
        @SerializedName("trigger_scenario")
        var triggerScenario: TriggerScenario2?,
        @SerializedName("query_scenario")
        var queryScenario: QueryScenario?,
        @SerializedName("version")
        var version: Int
    )

    /**
     * The key is singular but carries a list, so several tasks can be cancelled in one request.
     * Elements may be null, so consumers of this list must handle null entries.
     */
    data class CancelPostTaskRequest(
        // Task ID
        @SerializedName("task_id")
        var taskId: List<String?>,
        @SerializedName("trigger_scenario")
        var triggerScenario: TriggerScenario2?,
        @SerializedName("version")
        var version: Int
    )

}
