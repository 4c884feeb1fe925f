package com.bytedance.i18n.magellan.infra.applog.api

import app.region3.AppRegionBody
import app.region3.AppRegionResponse
import com.bytedance.retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IAppRegisterApi {
    /**
     * Region endpoints are absolute URLs, so they override any base URL on the Retrofit instance;
     * the caller picks the row or us call.
     */
    @POST("https://api.region-row.example/passport/app/region/")
    fun getAppRegionRow(@Body body: AppRegionBody): Call<AppRegionResponse?>

    @POST("https://api.region-us.example/passport/app/region/")
    fun getAppRegionUs(@Body body: AppRegionBody): Call<AppRegionResponse?>

}
