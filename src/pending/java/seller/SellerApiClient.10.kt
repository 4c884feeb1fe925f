package seller

import app.codes.ToolType
import app.codes.TaskStatus2
import app.codes.TriggerScenario
import app.codes.TriggerScenario2
import com.google.gson.annotations.SerializedName
import seller.data.livestream.APPProductPreGenInfo
import seller.data.livestream.AutoGenImageInfo
import seller.data.livestream.AutoGenVideoInfo
import seller.data.livestream.NewPreCheckTask
import seller.data.livestream.SubmitPostVideoTaskInfo
import seller.data.livestream.VideoHomePageStep

interface SellerApiClient {
    data class GenVideoUrlDataRequest(
        @SerializedName("product_id")
        var productId: String,

        @SerializedName("biz_version")
        var bizVersion: Int?,

        @SerializedName("video_url_data_id")
        var videoUrlDataId: String?,
    )

    data class GenVideoPreDataRequest(
        @SerializedName("product_id")
        var productId: String,

        @SerializedName("tool_type")
        var toolType: ToolType?,

        @SerializedName("version")
        var version: Int,
    )

    /**
     * Unlike the other draft and generation requests, the video data id here is non-null, so a
     * draft job cannot be built without it.
     */
    data class SubmitVideoDraftJobRequest(
        /**
         * 视频地址artifact id
         */
        @SerializedName("video_url_data_id")
        var videoUrlDataId: String,

        @SerializedName("selling_points")
        var sellingPoints: List<String>,

        @SerializedName("images")
        var images: List<AutoGenImageInfo>,

        @SerializedName("videos")
        var videos: List<AutoGenVideoInfo>,

        @SerializedName("biz_version")
        var bizVersion: Int?
    )

    /**
     * Every field defaults to null, so callers can set only what a given trigger needs; how null
     * fields appear in the body depends on the serializer's null handling.
     */
    data class SubmitAPPProductVideoAutoGenTaskRequest(
        /**
         * trigger scenario
         */
        @SerializedName("trigger_scenario")
        val triggerScenario: TriggerScenario? = null,

        /**
         * 生成视频所需的商品信息
         */
        @SerializedName("product_info")
        val productInfo: APPProductPreGenInfo? = null,

        /**
         * 在哪个页面触发的
         */
        @SerializedName("entrance")
        val entrance: String? = null,

        @SerializedName("tool_type")
        val toolType: ToolType? = null,
        @SerializedName("skip_material_check")
        val skipMaterialCheck: Boolean? = null,
    )

    data class GetVideoAutoGenTaskRequest(
        /**
         * 生成视频数据请求id
         */
        @SerializedName("auto_gen_task_id")
        val autoGenTaskId: String? = null
    )


    /**
     * Carries both a single job id and a list of ids; both are non-null, so a caller that only has
     * one of them still has to supply the other, at least as an empty string or empty list.
     */
    data class QueryVideoDraftJobRequest(
        @SerializedName("job_id")
        var jobId: String,

        @SerializedName("job_id_list")
        var jobIdList: List<String>,
    )

    data class BatchSubmitVideoRenderJobRequest(
        @SerializedName("ids")
        var ids: List<String>,
    )

    data class QueryVideoRenderJobRequest(
        @SerializedName("job_ids")
        var jobIds: List<String>,
    )

    data class GetCreatorInfoRequest(
        @SerializedName("version")
        var version: Int
    )

    data class GenProductTitleRequest(
        @SerializedName("product_id")
        val productId: String?,

        @SerializedName("title")
        val title: String?,
        @SerializedName("selling_points")
        val sellingPoints: List<String>
    )

    data class CheckAddProductRequest(
        @SerializedName("product_ids")
        var productIds: List<String>,
        @SerializedName("creator_id")
        var creatorId: String?,
        @SerializedName("version")
        var version: Int
    )

    data class CheckPostTitleRequest(
        @SerializedName("title")
        var title: String?,
        @SerializedName("version")
        var version: Int
    )

    /**
     * Nearly every field is nullable except version, which is always sent; the pre-auto-gen record
     * id and the pre-check setting let this submission refer to earlier work.
     */
    data class SubmitPostVideoTaskRequest(
        @SerializedName("trigger_scenario")
        var triggerScenario: TriggerScenario2?,
        @SerializedName("product_id")
        var productId: String?,
        @SerializedName("vid")
        var vid: String?,
        @SerializedName("creator_id")
        var creatorId: String?,
        @SerializedName("submit_video_info")
        var submitVideoInfo: SubmitPostVideoTaskInfo?,
        @SerializedName("entrance")
        var entrance: String?,
        @SerializedName("pre_auto_gen_record_id")
        var preAutoGenRecordId: String?,
        @SerializedName("pre_check_task_setting")
        var preCheckTaskSetting: PreCheckTaskSetting?,
        @SerializedName("version")
        var version: Int,
    )

    data class SubmitVideoPreCheckTaskRequest(
        @SerializedName("new_pre_check_task")
        var newPreCheckTask: NewPreCheckTask?,
        @SerializedName("version")
        var version: Int,
    )

    /**
     * The id list and status list are non-null and may be empty; page number and page size are
     * nullable, so paging can be left unset.
     */
    data class ListVideoPreCheckTaskRequest(
        @SerializedName("pre_check_task_id_list")
        var preCheckTaskIdList: List<String>,
        @SerializedName("pre_check_task_status")
        var preCheckTaskStatus: List<TaskStatus2>,
        @SerializedName("page_no")
        var pageNo: Int?,
        @SerializedName("page_size")
        var pageSize: Int?,
        @SerializedName("version")
        var version: Int,
    )

    /**
     * One request can rate several pre-check tasks at once, one detail entry per task.
     */
    data class RateVideoPreCheckTaskResultRequest(
        @SerializedName("video_pre_check_task_rate_detail")
        var videoPreCheckTaskRateDetail: List<VideoPreCheckTaskRateDetail>,
        @SerializedName("version")
        var version: Int,
    )

    data class PostContentEventRequest(
        @SerializedName("event")
        val event: Event? = null
    )

    /**
     * Step is a list, so tips for several home page steps can be requested in one call.
     */
    data class ListVideoTipsRequest(
        @SerializedName("step")
        var step: List<VideoHomePageStep>,
        @SerializedName("page_no")
        var pageNo: Int?,
        @SerializedName("page_size")
        var pageSize: Int?,
    )
}
