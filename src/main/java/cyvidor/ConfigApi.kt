/*
 * Fetches signed configuration JSON for an app id, either the general file or the orbucode one;
 * both parse into ConfigurationResponse.
 */
package cyvidor

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import ttp.orbu.sdk.network.model.ConfigurationResponse

internal interface ConfigApi {

    @GET("config-signed.json")
    suspend fun getConfig(
        @Query("app_id") appId: String,
    ): Response<ConfigurationResponse>

    @GET("config-orbucode-signed.json")
    suspend fun getOrbuCodeConfig(
        @Query("app_id") appId: String,
    ): Response<ConfigurationResponse>
}
