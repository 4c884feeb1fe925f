package com.bytedance.sdk.account.api

import com.bytedance.retrofit2.client.Header as b_2
import retrofit2.http.FieldMap as f_2
import retrofit2.http.FormUrlEncoded as g_2
import retrofit2.http.Tag as l_2
import retrofit2.http.POST as t_2

/**
 * All three calls take a field map and a nullable header list, and return an untyped result that
 * callers must cast.
 */
interface IRegionApi {

    @g_2
    @t_2("/passport/app/region/")
    suspend fun getRegion(
        @f_2 fieldMap: Map<String, String>,
        @l_2 headerList: List<b_2>?
    ): Any

    @g_2
    @t_2("/passport/app/region_alert/")
    suspend fun regionAlert(
        @f_2 fieldMap: Map<String, String>,
        @l_2 headerList: List<b_2>?
    ): Any

    @g_2
    @t_2("/passport/app/auth_broadcast/")
    suspend fun authBroadcast(
        @f_2 fieldMap: Map<String, String>,
        @l_2 headerList: List<b_2>?
    ): Any
}
