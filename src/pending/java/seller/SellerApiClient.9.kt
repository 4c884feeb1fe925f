package seller

import codes.FavoriteActionType
import codes.FavoriteObjectType
import app.codes.FavoriteType
import app.codes.HashtagFilterType
import app.codes.SortOrder
import app.codes.SortType
import app.codes.ToolType
import seller.data.livestream.Category
import seller.data.livestream.CategoryFilter
import seller.data.livestream.Page
import seller.data.livestream.Pagination
import seller.data.livestream.Recommend

interface SellerApiClient {
    /**
     * All fields are private vars, so outside code can only set them through the constructor.
     * Equality is still value-based through the overrides below.
     */
    class SearchProductRequest(
        @com.google.gson.annotations.SerializedName("search_content")
        private var searchContent: String?,

        @com.google.gson.annotations.SerializedName("category_ids")
        private var categoryIds: List<String>,

        @com.google.gson.annotations.SerializedName("sort_field")
        private var sortField: SortType?,

        @com.google.gson.annotations.SerializedName("sort_type")
        private var sortType: SortOrder?,

        @com.google.gson.annotations.SerializedName("page_no")
        private var pageNo: Int?,

        @com.google.gson.annotations.SerializedName("page_size")
        private var pageSize: Int?,

        @com.google.gson.annotations.SerializedName("is_recommended")
        private var isRecommended: Int?,

        @com.google.gson.annotations.SerializedName("tool_type")
        private var toolType: ToolType?
    ) {
        /**
         * Seeds with 0 for a null searchContent, then folds each field in as 31 * result + hash.
         * The fields are taken in the same order equals compares them, and a null field adds 0.
         */
        override fun hashCode(): Int {
            var result = searchContent?.hashCode() ?: 0
            result = 31 * result + categoryIds.hashCode()
            result = 31 * result + (sortField?.hashCode() ?: 0)
            result = 31 * result + (sortType?.hashCode() ?: 0)
            result = 31 * result + (pageNo?.hashCode() ?: 0)
            result = 31 * result + (pageSize?.hashCode() ?: 0)
            result = 31 * result + (isRecommended?.hashCode() ?: 0)
            result = 31 * result + (toolType?.hashCode() ?: 0)
            return result
        }

        /**
         * Written by hand because this is a plain class, not a data class. Any field added to the
         * constructor must also be added here, in hashCode and in toString, or equal requests
         * could hash differently.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is SearchProductRequest) {
                return false
            }

            // Compares every constructor field with ==, which is null-safe, so two requests that
            // are both null in the same fields can still be equal. categoryIds is compared as a
            // List, so the element order matters.
            if (searchContent != other.searchContent ||
                categoryIds != other.categoryIds ||
                sortField != other.sortField ||
                sortType != other.sortType ||
                pageNo != other.pageNo ||
                pageSize != other.pageSize ||
                isRecommended != other.isRecommended ||
                toolType != other.toolType
            ) {
                return false
            }

            return true
        }

        /**
         * Prints the fields in the same order as the constructor, so log output follows the
         * serialized shape of the request.
         */
        override fun toString(): String {
            return "SearchProductRequest(" +
                "searchContent=$searchContent, " +
                "categoryIds=$categoryIds, " +
                "sortField=$sortField, " +
                "sortType=$sortType, " +
                "pageNo=$pageNo, " +
                "pageSize=$pageSize, " +
                "isRecommended=$isRecommended, " +
                "toolType=$toolType" +
                ")"
        }
    }

    /**
     * With the default null, the serialized request may carry no is_biz_address value at all. That
     * is a different request from an explicit false.
     */
    data class SetAppAddressConsentRequest(
        @com.google.gson.annotations.SerializedName("is_biz_address")
        val isBizAddress: Boolean? = null
    )

    /**
     * verifyContact is non-null, so a withdraw request can't be built without contact
     * verification. startWithdrawData may be null.
     */
    data class StartGlobalSellerWithdrawRequest(
        @com.google.gson.annotations.SerializedName("start_withdraw_data")
        val startWithdrawData: StartGlobalSellerWithdrawData?,
        @com.google.gson.annotations.SerializedName("verify_contact")
        val verifyContact: VerifyContact
    )

    /**
     * Request for List Video Feed
     */
    data class ListVideoFeedRequest(
        @com.google.gson.annotations.SerializedName("recommend")
        val recommend: Recommend? = null,
        @com.google.gson.annotations.SerializedName("page")
        val page: Page? = null
    )

    /**
     * Request for Seller benchmark account list
     */
    data class ListBenchmarkAccountRequest(
        @com.google.gson.annotations.SerializedName("page")
        val page: Page? = null,
        @com.google.gson.annotations.SerializedName("category")
        val category: CategoryFilter? = null,
        @com.google.gson.annotations.SerializedName("follower")
        val follower: List<Int>,
        @com.google.gson.annotations.SerializedName("gmv")
        val gmv: List<Int>,
        @com.google.gson.annotations.SerializedName("need_favorites")
        val needFavorites: Boolean? = null,
        @com.google.gson.annotations.SerializedName("sort_by")
        val sortBy: Int? = null,
        @com.google.gson.annotations.SerializedName("sort_type")
        val sortType: Int? = null,
        @com.google.gson.annotations.SerializedName("filter_category_list")
        val filterCategoryList: List<Category>
    )

    /**
     * contentIds is a non-null list and has no default, so callers must pass one, even if it is
     * empty.
     */
    data class UpdateFavoriteRequest(
        @com.google.gson.annotations.SerializedName("action")
        val action: FavoriteActionType?,
        @com.google.gson.annotations.SerializedName("favorite_type")
        val favoriteType: FavoriteObjectType?,
        @com.google.gson.annotations.SerializedName("content_ids")
        val contentIds: List<String>
    )

    data class GetSoundRankListRequest(
        @com.google.gson.annotations.SerializedName("rank_list_period")
        val rankListPeriod: Int? = null,
        @com.google.gson.annotations.SerializedName("only_commercial_music")
        val onlyCommercialMusic: Boolean? = null,
        @com.google.gson.annotations.SerializedName("page")
        val page: String? = null,
        @com.google.gson.annotations.SerializedName("pagination")
        val pagination: Pagination? = null
    )

    /**
     * Unlike GetSoundRankListRequest, these fields have no defaults, so every one must be passed,
     * even when it is null.
     */
    data class GetHashtagRankListRequest(
        @com.google.gson.annotations.SerializedName("rank_list_period")
        val rankListPeriod: Int?,
        @com.google.gson.annotations.SerializedName("industry_keys")
        val industryKeys: List<String>,
        @com.google.gson.annotations.SerializedName("filter_by")
        val filterBy: HashtagFilterType?,
        @com.google.gson.annotations.SerializedName("page")
        val page: String?,
        @com.google.gson.annotations.SerializedName("pagination")
        val pagination: Pagination?
    )

    data class ListTemplatesRequest(
        @com.google.gson.annotations.SerializedName("filter_tab")
        val filterTab: FavoriteType? = null,
        @com.google.gson.annotations.SerializedName("page")
        val page: Page? = null,
        @com.google.gson.annotations.SerializedName("category_ids")
        val categoryIds: List<String>,
        @com.google.gson.annotations.SerializedName("duration")
        val duration: Int? = null,
        @com.google.gson.annotations.SerializedName("filter_category_list")
        val filterCategoryList: List<Category>,
        @com.google.gson.annotations.SerializedName("duration_list")
        val durationList: List<Int>
    )

    /**
     * The Kotlin name existingScene is serialized under the JSON key existed_scene.
     */
    class ValidLiveExistIdentityInfoRequest(
        @com.google.gson.annotations.SerializedName("existed_scene")
        val existingScene: VerificationScene
    )
}
