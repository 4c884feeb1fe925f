/*
 * Declares a Retrofit-style multipart POST that sends one or more image parts to the shop chat
 * image upload endpoint. Each call is tagged with upload source, aid, IM cloud app id and
 * conversation id as query parameters.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.uploader.chat

import com.bytedance.retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import chat.image.UploadImageResponse
import okhttp3.MultipartBody

interface IMMultimediaApi {

    //批量，单张
    @POST("/api/v1/im/shop/multimedia/upload_image")
    @Multipart
    fun uploadImageForSeller(
        @Query("upload_source") uploadSource: Int,
        @Query("aid") aid: Int,
        @Query("imcloud_app_id") imcloudAppId: Int,
        @Query("imcloud_conversation_id") conversationId: String,
        @Part files: List<MultipartBody.Part>
    ): Call<UploadImageResponse>
}
