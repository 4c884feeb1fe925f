/*
 * Lists keys and fetches one by type and version; the leading slash on the list path makes it
 * resolve from the host root.
 */
package cyvidor

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface KeysApi {
    @GET("/pki/keys.json")
    suspend fun getKeys(): Response<List<String>>

    @GET("pki/{type}/{version}/key.json")
    suspend fun getKey(
        @Path("type") type: String,
        @Path("version") version: Int,
    ): Response<String>
}
