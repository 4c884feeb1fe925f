/*
 * Holds the video center settings that Gson reads from the JSON keys named in each SerializedName.
 * Every field has a default, so a missing key keeps the value given here. Kotlin also generates a
 * no-argument constructor, which VideoCenterDataFactory relies on to build a fully default
 * instance.
 */
package app.update3

import com.google.gson.annotations.SerializedName

/**
 * maxDraftTaskPollingTime defaults to 5 * 60 * 1000 = 300000. Most URL fields are ttseller deep
 * links whose url or surl parameter carries a percent-encoded page address. The three H5 links
 * share one page and differ only in the encoded internal route: trend, age and interest. The Lynx
 * links name their channel and bundle as separate query parameters. apiPost, isUploadSchemaEnabled
 * and uploadDialogEnabled default to false, and uploadSchema defaults to an empty string.
 */
data class VideoCenterData(
    @SerializedName("max_draft_task_polling_time")
    val maxDraftTaskPollingTime: Long = 5 * 60 * 1000,
    @SerializedName("trend_h5_url")
    val trendH5Url: String = "ttseller://webview?url=https%3a%2f%2fapi.seller-shop.example%2Fm%2Ffe_seller_main%2Fshort-video%2Findex.html%3Ftrans_status_bar%3D1%26__INTERNAL_ROUTE__%3D%252Ftrend&hide_loading=1",
    @SerializedName("audience_age_h5_url")
    val audienceAgeH5Url: String = "ttseller://webview?url=https%3a%2f%2fapi.seller-shop.example%2Fm%2Ffe_seller_main%2Fshort-video%2Findex.html%3Ftrans_status_bar%3D1%26__INTERNAL_ROUTE__%3D%252Fage&hide_loading=1",
    @SerializedName("audience_interest_h5_url")
    val audienceInterestH5Url: String = "ttseller://webview?url=https%3a%2f%2fapi.seller-shop.example%2Fm%2Ffe_seller_main%2Fshort-video%2Findex.html%3Ftrans_status_bar%3D1%26__INTERNAL_ROUTE__%3D%252Finterest&hide_loading=1",
    @SerializedName("auto_gen_product_list")
    val productListUrl: String = "ttseller://lynxview?surl=https%3A%2F%2Fstatic-source.seller-shop.example%2Fobj%2Fgurd-source-sg%2F184%2Fgecko%2Fresource%2Ffe_seller_lynx_short_video%2Fproduct_list%2Ftemplate%2Ftemplate.js&hide_nav_bar=1&channel=fe_seller_lynx_short_video&bundle=product_list%2Ftemplate%2Ftemplate.js&use_gecko_first=1&show_error=1&show_loading=1&container_bgcolor=F5F6F7&trans_status_bar=1",
    @SerializedName("video_post_url")
    val videoPostUrl: String = "ttseller://lynxview?surl=https%3A%2F%2Fmain-source.seller-shop.example%2Fobj%2Fteko-internal-sg%2F185%2Fgecko%2Fresource%2Ffe_seller_lynx_short_video%2Fvideo_post%2Ftemplate%2Ftemplate.js&hide_nav_bar=1&channel=fe_seller_lynx_short_video&bundle=video_post%2Ftemplate%2Ftemplate.js&use_gecko_first=1&show_error=1&show_loading=1&container_bgcolor=F5F6F7&trans_status_bar=1",
    @SerializedName("api_post")
    val apiPost: Boolean = false,
    @SerializedName("auto_generate_schema")
    val autoGenerateSchema: String = "ttseller://auto_generate/entry?",
    @SerializedName("video_center_url")
    val videoCenterUrl: String = "ttseller://lynxview?surl=https%3A%2F%2Fstatic-source.seller-shop.example%2Fobj%2Fgurd-source-sg%2F184%2Fgecko%2Fresource%2Ffe_seller_lynx_short_video%2Fvideo_center%2Ftemplate%2Ftemplate.js&hide_nav_bar=1&channel=fe_seller_lynx_short_video&bundle=video_center%2Ftemplate%2Ftemplate.js&use_gecko_first=1&show_error=1&show_loading=1&container_bgcolor=F5F6F7&trans_status_bar=1",
    @SerializedName("video_manage_url")
    val videoManageUrl: String = "ttseller://lynxview?surl=https%3A%2F%2Fstatic-source.seller-shop.example%2Fobj%2Fgurd-source-sg%2F184%2Fgecko%2Fresource%2Ffe_seller_lynx_short_video%2Fvideo_manage%2Ftemplate%2Ftemplate.js&hide_nav_bar=1&channel=fe_seller_lynx_short_video&bundle=video_manage%2Ftemplate%2Ftemplate.js&use_gecko_first=1&show_error=1&show_loading=1&container_bgcolor=F5F6F7&trans_status_bar=1",
    @SerializedName("is_upload_schema_enabled")
    val isUploadSchemaEnabled: Boolean = false,
    @SerializedName("upload_schema")
    val uploadSchema: String = "",
    @SerializedName("upload_dialog_enabled")
    val uploadDialogEnabled: Boolean = false
)
