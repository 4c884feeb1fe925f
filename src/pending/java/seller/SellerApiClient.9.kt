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
        @r01.c_2("search_content")
        private var searchContent: String?,

        @r01.c_2("category_ids")
        private var categoryIds: List<String>,

        @r01.c_2("sort_field")
        private var sortField: SortType?,

        @r01.c_2("sort_type")
        private var sortType: SortOrder?,

        @r01.c_2("page_no")
        private var pageNo: Int?,

        @r01.c_2("page_size")
        private var pageSize: Int?,

        @r01.c_2("is_recommended")
        private var isRecommended: Int?,

        @r01.c_2("tool_type")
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
        @r01.c_2("is_biz_address")
        val isBizAddress: Boolean? = null
    )

    /**
     * verifyContact is non-null, so a withdraw request can't be built without contact
     * verification. startWithdrawData may be null.
     */
    data class StartGlobalSellerWithdrawRequest(
        @r01.c_2("start_withdraw_data")
        val startWithdrawData: StartGlobalSellerWithdrawData?,
        @r01.c_2("verify_contact")
        val verifyContact: VerifyContact
    )

    /**
     * Request for List Video Feed
     */
    data class ListVideoFeedRequest(
        @r01.c_2("recommend")
        val recommend: Recommend? = null,
        @r01.c_2("page")
        val page: Page? = null
    )

    /**
     * Request for Seller benchmark account list
     */
    data class ListBenchmarkAccountRequest(
        @r01.c_2("page")
        val page: Page? = null,
        @r01.c_2("category")
        val category: CategoryFilter? = null,
        @r01.c_2("follower")
        val follower: List<Int>,
        @r01.c_2("gmv")
        val gmv: List<Int>,
        @r01.c_2("need_favorites")
        val needFavorites: Boolean? = null,
        @r01.c_2("sort_by")
        val sortBy: Int? = null,
        @r01.c_2("sort_type")
        val sortType: Int? = null,
        @r01.c_2("filter_category_list")
        val filterCategoryList: List<Category>
    )

    /**
     * contentIds is a non-null list and has no default, so callers must pass one, even if it is
     * empty.
     */
    data class UpdateFavoriteRequest(
        @r01.c_2("action")
        val action: FavoriteActionType?,
        @r01.c_2("favorite_type")
        val favoriteType: FavoriteObjectType?,
        @r01.c_2("content_ids")
        val contentIds: List<String>
    )

    data class GetSoundRankListRequest(
        @r01.c_2("rank_list_period")
        val rankListPeriod: Int? = null,
        @r01.c_2("only_commercial_music")
        val onlyCommercialMusic: Boolean? = null,
        @r01.c_2("page")
        val page: String? = null,
        @r01.c_2("pagination")
        val pagination: Pagination? = null
    )

    /**
     * Unlike GetSoundRankListRequest, these fields have no defaults, so every one must be passed,
     * even when it is null.
     */
    data class GetHashtagRankListRequest(
        @r01.c_2("rank_list_period")
        val rankListPeriod: Int?,
        @r01.c_2("industry_keys")
        val industryKeys: List<String>,
        @r01.c_2("filter_by")
        val filterBy: HashtagFilterType?,
        @r01.c_2("page")
        val page: String?,
        @r01.c_2("pagination")
        val pagination: Pagination?
    )

    data class ListTemplatesRequest(
        @r01.c_2("filter_tab")
        val filterTab: FavoriteType? = null,
        @r01.c_2("page")
        val page: Page? = null,
        @r01.c_2("category_ids")
        val categoryIds: List<String>,
        @r01.c_2("duration")
        val duration: Int? = null,
        @r01.c_2("filter_category_list")
        val filterCategoryList: List<Category>,
        @r01.c_2("duration_list")
        val durationList: List<Int>
    )

    /**
     * The Kotlin name existingScene is serialized under the JSON key existed_scene.
     */
    class ValidLiveExistIdentityInfoRequest(
        @r01.c_2("existed_scene")
        val existingScene: VerificationScene
    )
}
