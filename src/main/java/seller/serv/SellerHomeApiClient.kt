/*
 * Declares the seller home HTTP endpoints as an annotated interface, where each method returns a
 * Call that resolves to a BaseResponse wrapping a typed payload. Every path starts with
 * /api/v{version}, filled from the method's version argument. Most methods take version as an Int,
 * but the holiday-mode and region methods take it as a String. SetShopPrineNixRequest is the JSON
 * body sent by setShopPrineNix.
 */
package seller.serv

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SellerHomeApiClient {

    /**
     * The version argument fills the path, so appHome(2, null, null) targets /api/v2/seller/home;
     * module and seller_id are optional query parameters.
     */
    @GET("/api/v{version}/seller/home")
    fun appHome(
        @Path("version") version: Int,
        @Query("module") module: Int?,
        @Query("seller_id") sellerId: String?
    ): Call<BaseResponse<AppHomeData>>

    @GET("/api/v{version}/seller/settings")
    fun appSettings(
        @Path("version") version: Int
    ): Call<BaseResponse<AppSettingsData>>

    @GET("/api/v{version}/seller/daily_tasks/get")
    fun getDailyTasks(
        @Path("version") version: Int
    ): Call<BaseResponse<GetDailyTasksData>>

    @GET("/api/v{version}/seller/home_banners/get")
    fun getHomeJumpBanners(
        @Path("version") version: Int
    ): Call<BaseResponse<GetHomeJumpBannerResponseData>>

    /**
     * Here seller_id is non-null, unlike in appHome, and version is a String that is inserted into
     * the path as given.
     */
    @GET("/api/v{version}/seller/shop_holiday_mode/get")
    fun getShopPrineNix(
        @Path("version") version: String,
        @Query("seller_id") sellerId: String
    ): Call<BaseResponse<GetShopPrineNixData>>

    @GET("/api/v{version}/m/seller/home")
    fun h5SellerHome(
        @Path("version") version: Int
    ): Call<BaseResponse<H5SellerHomeData>>

    @GET("/api/v{version}/seller/is_ldu_region/get")
    fun isLDURegion(
        @Path("version") version: String
    ): Call<BaseResponse<IsLDURegionData>>

    /**
     * The payload type is Any, so this call decodes no specific data class beyond the BaseResponse
     * wrapper.
     */
    @POST("/api/v{version}/seller/shop_holiday_mode/set")
    fun setShopPrineNix(
        @Path("version") version: String,
        @Body setShopPrineNixRequest: SetShopPrineNixRequest
    ): Call<BaseResponse<Any>>

    /**
     * All fields are private and default to null, and the annotations set the JSON keys; the start
     * and end times are strings, not numbers.
     */
    data class SetShopPrineNixRequest(
        @SerializedName("seller_id")
        private val sellerId: String? = null,
        @SerializedName("toggle_on")
        private val toggleOn: Boolean? = null,
        @SerializedName("start_time_second")
        private val startTimeSecond: String? = null,
        @SerializedName("end_time_second")
        private val endTimeSecond: String? = null
    )
}
