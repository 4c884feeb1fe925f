package seller

import com.google.gson.annotations.SerializedName
import enums.ChannelType
import app.seller.enums.EntryPlatform
import enums.SearchTag

// Nested request data classes of SellerApiClient carry seller onboarding drafts and
// submissions, marketing and tax settings, shop and task updates, comment feedback,
// and a few other API call payloads.
interface SellerApiClient {
    /**
     * The fields are private and never read in Kotlin; Gson reaches them by reflection and writes
     * them under the annotated names, so the JSON key comes from the SerializedName, not from the
     * property name.
     */
    data class SubmitLocalMYOnboardRequest(
        @SerializedName("data")
        private var data: OnboardLocalMYDraftData,
        @SerializedName("version")
        private var version: Int,
    )

    /**
     * The extra submit takes a different data type from the main submit, so the two payloads
     * cannot be swapped.
     */
    data class ExtraSubmitLocalMYOnboardRequest(
        @SerializedName("data")
        private var data: OnboardLocalMYExtraSubmitData,
        @SerializedName("version")
        private var version: Int,
    )

    /**
     * Draft save and final submit take the same OnboardLocalTHDraftData type, so one filled draft
     * object can be passed to either call.
     */
    data class SaveLocalTHOnboardDraftRequest(
        @SerializedName("data")
        private var data: OnboardLocalTHDraftData,
        @SerializedName("version")
        private var version: Int,
    )

    data class SubmitLocalTHOnboardRequest(
        @SerializedName("data")
        private var data: OnboardLocalTHDraftData,
        @SerializedName("version")
        private var version: Int,
    )

    data class ExtraSubmitLocalTHOnboardRequest(
        @SerializedName("data")
        private var data: OnboardLocalTHExtraSubmitData,
        @SerializedName("version")
        private var version: Int,
    )

    data class SaveLocalPHOnboardDraftRequest(
        @SerializedName("data")
        private var data: OnboardLocalPHDraftData,
        @SerializedName("version")
        private var version: Int,
    )

    data class SubmitLocalPHOnboardRequest(
        @SerializedName("data")
        private var data: OnboardLocalPHDraftData,
        @SerializedName("version")
        private var version: Int,
    )

    data class ExtraSubmitLocalPHOnboardRequest(
        @SerializedName("data")
        private var data: OnboardLocalPHExtraSubmitData,
        @SerializedName("version")
        private var version: Int,
    )

    data class SetMarketingOptionRequest(
        @SerializedName("marketing_opt")
        private val marketingOpt: Boolean,
    )

    data class SetOfficialCreatorContractRequest(
        @SerializedName("accept_contract")
        private var acceptContract: Boolean,
    )

    data class UpdateShopNameRequest(
        @SerializedName("shop_name")
        private val shopName: String,
    )

    /**
     * Every field defaults to null; Gson leaves out null fields by default, so a request that sets
     * only one of them sends only that key, not an explicit null for the others.
     */
    data class SetSellerTaxRequest(
        @SerializedName("tax_registered_num")
        private val taxRegisteredNum: String? = null,

        @SerializedName("turn_on_tax_registered_num")
        private val turnOnTaxRegisteredNum: Boolean? = null,

        @SerializedName("eori_number")
        private val eoriNumber: String? = null,
    )

    data class SubmitAppCancellationApplyRequest(
        @SerializedName("code_ticket")
        private val codeTicket: String? = null,
        @SerializedName("region")
        private val region: String? = null,
        @SerializedName("email")
        private val email: String? = null,
        @SerializedName("name")
        private val name: String? = null,
        @SerializedName("reason")
        private val reason: String? = null,
    )

    /**
     * Track id is required and task id is optional, so a join can name only a track.
     */
    data class JoinSellerTaskRequest(
        @SerializedName("track_id")
        private val trackId: String,
        @SerializedName("task_id")
        private val taskId: String? = null,
    )

    /**
     * Search tag, page and limit take no default, so callers must pass them, null included; a null
     * one is left out of the JSON. Version is a Long here, unlike the Int version of the
     * onboarding requests.
     */
    data class SearchByKeywordRequest(
        @SerializedName("keyword")
        private var keyword: String,
        @SerializedName("search_tag")
        private var searchTag: SearchTag?,
        @SerializedName("page")
        private var page: Int?,
        @SerializedName("limit")
        private var limit: Int?,
        @SerializedName("version")
        private var version: Long,
    )

    data class CreateFiveStarCommentRequest(
        @SerializedName("learning_id")
        private var learningId: Long,
        @SerializedName("score")
        private var score: Int,
        @SerializedName("version")
        private var version: Long,
    )

    data class CreateUserCommentFeedbackRequest(
        @SerializedName("learning_id")
        private var learningId: Long,
        @SerializedName("reason_type")
        private var reasonType: Int,
        @SerializedName("detail")
        private var detail: String?,
        @SerializedName("version")
        private var version: Long,
    )

    /**
     * Times and version are strings here, not numbers, so they go out as JSON strings; the toggle
     * and the two times are each optional and omitted when null.
     */
    data class SetShopPrineNixRequest(
        @SerializedName("seller_id")
        private val sellerId: String? = null,

        @SerializedName("toggle_on")
        private val toggleOn: Boolean? = null,

        @SerializedName("start_time_second")
        private val startTimeSecond: String? = null,

        @SerializedName("end_time_second")
        private val endTimeSecond: String? = null,

        @SerializedName("version")
        private val version: String? = null,
    )

    data class GetJalsaVanAccessTokenRequest(
        @SerializedName("source_platform")
        private val sourcePlatform: EntryPlatform,
        @SerializedName("version")
        private val version: Int,
    )

    data class TermAcceptRequest(
        @SerializedName("contract_id")
        private var contractId: Long,
    )

    /**
     * Channel type is an enum and is written in Gson's enum form, its constant name unless the
     * enum marks its values with SerializedName.
     */
    data class ReportCompleteRequest(
        @SerializedName("msg_id")
        private var msgId: String,
        @SerializedName("channel_type")
        private var channelType: ChannelType,
        @SerializedName("is_primary_button")
        private var isPrimaryButton: Boolean?,
        @SerializedName("path")
        private var path: String?,
        @SerializedName("version")
        private var version: Int,
    )
}
