/*
 * Declares suspending Retrofit POST calls to three passport endpoints; each sends fieldMap as
 * form-encoded fields and attaches headerList to the request as a tag, and results come back
 * untyped as Any.
 */
package com.bytedance.sdk.account.api

import com.bytedance.retrofit2.client.Header
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Tag
import retrofit2.http.POST

interface IRegionApi {

    @FormUrlEncoded
    @POST("/passport/app/region/")
    suspend fun getRegion(
        @FieldMap fieldMap: Map<String, String>,
        @Tag headerList: List<Header>?
    ): Any

    @FormUrlEncoded
    @POST("/passport/app/region_alert/")
    suspend fun regionAlert(
        @FieldMap fieldMap: Map<String, String>,
        @Tag headerList: List<Header>?
    ): Any

    @FormUrlEncoded
    @POST("/passport/app/auth_broadcast/")
    suspend fun authBroadcast(
        @FieldMap fieldMap: Map<String, String>,
        @Tag headerList: List<Header>?
    ): Any
}
