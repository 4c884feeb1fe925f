/*
 * Declares the HTTP endpoints for image transfer and for video upload tokens, upload completion
 * and video lookup. Each method returns a Call whose body is a BaseResponse wrapping a payload
 * type. The nested request classes are sent as bodies, with their keys taken from SerializedName.
 * getVideoUploadToken passes its size as a query parameter, while getImageUploadToken and
 * uploadVideo send no arguments at all.
 */
package solrelia

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PigeonMultimediaApiI18NClient {
    /**
     * Takes a request shaped like TransferImageRequest but posts to a different path and returns
     * TransferImageRealResp rather than TransferImageRealResponse.
     */
    @POST("/chat/api/client/multidata/image")
    fun transferImg(@Body transferImageReq: TransferImageReq): Call<BaseResponse<TransferImageRealResp>>

    /**
     * transfer image
     */
    @POST("/chat/api/multimedia/image/transfer")
    fun transferImage(@Body transferImageRequest: TransferImageRequest): Call<BaseResponse<TransferImageRealResponse>>

    /**
     * get image upload token
     */
    @GET("/chat/api/multimedia/image/getUploadToken")
    fun getImageUploadToken(): Call<BaseResponse<GetImageUploadTokenData>>

    /**
     * get video upload token
     */
    @GET("/chat/api/multimedia/video/getUploadToken")
    fun getVideoUploadToken(@Query("size") size: Int): Call<BaseResponse<GetVideoUploadTokenData>>

    /**
     * notify upload completion
     */
    @POST("/chat/api/multimedia/video/notifyUploadCompletion")
    fun notifyUploadCompletion(@Body notifyUploadCompletionRequest: NotifyUploadCompletionRequest): Call<BaseResponse<NotifyUploadCompletionData>>

    /**
     * get video
     */
    @POST("/chat/api/multimedia/video/get")
    fun getVideo(@Body getVideoRequest: GetVideoRequest): Call<BaseResponse<GetVideoData>>

    /**
     * get video with update messages
     */
    @POST("/chat/api/multimedia/video/mgetVideoWithUpdateMessages")
    fun mGetVideoWithUpdateMessages(@Body mGetVideoWithUpdateMessagesRequest: MGetVideoWithUpdateMessagesRequest): Call<BaseResponse<MGetVideoWithUpdateMessagesData>>

    /**
     * upload video
     */
    @POST("/chat/api/multimedia/video/upload")
    fun uploadVideo(): Call<BaseResponse<UploadVideoResponseData>>

    /**
     * images defaults to an empty list, so an instance built with no arguments sends an empty
     * images array.
     */
    data class TransferImageReq(
        @SerializedName("images")
        var images: List<InputImage> = listOf()
    )

    /**
     * vidList has no default, so every caller must supply the ids sent under vid_list.
     */
    data class NotifyUploadCompletionRequest(
        @SerializedName("vid_list")
        val vidList: List<String>
    )

    data class GetVideoRequest(
        @SerializedName("vid_list")
        var vidList: List<String> = listOf()
    )

    /**
     * Both lists are required, and the body carries vid_list and video_messages together in one
     * request.
     */
    data class MGetVideoWithUpdateMessagesRequest(
        @SerializedName("vid_list")
        val vidList: List<String>,
        @SerializedName("video_messages")
        val videoMessages: List<VideoMessage>
    )

    data class TransferImageRequest(
        @SerializedName("images")
        var images: List<InputImage> = listOf()
    )
}
