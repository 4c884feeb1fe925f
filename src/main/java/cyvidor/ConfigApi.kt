package cyvidor

import retrofit2.Response as e0_2
import retrofit2.http.GET as f_2
import retrofit2.http.Query as t_2
import ttp.orbu.sdk.network.model.ConfigurationResponse

internal interface ConfigApi {

    /**
     * Plain and orbucode configs share one response type and differ only by file name.
     */
    @f_2("config-signed.json")
    suspend fun getConfig(
        @t_2("app_id") appId: String,
    ): e0_2<ConfigurationResponse>

    @f_2("config-orbucode-signed.json")
    suspend fun getOrbuCodeConfig(
        @t_2("app_id") appId: String,
    ): e0_2<ConfigurationResponse>
}
