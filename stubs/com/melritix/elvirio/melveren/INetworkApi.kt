// Stand-in for the verification SDK's raw network API: GET and POST of a full URL.
package com.melritix.elvirio.melveren

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import response.ResponseBody
import response.TypedBody

interface INetworkApi {
    fun doGet(addCommonParams: Boolean, url: String, params: Map<String, String>?, headers: List<Header>): Call<ResponseBody>

    fun doPost(url: String, query: Map<String, String>?, body: TypedBody, headers: List<Header>): Call<ResponseBody>
}
