package cyvidor

import retrofit2.Response as e0_2
import retrofit2.http.GET as f_2
import retrofit2.http.Path as s_2

interface KeysApi {
    /**
     * The leading slash makes this path ignore any base path, unlike getKey below.
     */
    @f_2("/pki/keys.json")
    suspend fun getKeys(): e0_2<List<String>>

    @f_2("pki/{type}/{version}/key.json")
    suspend fun getKey(
        @s_2("type") type: String,
        @s_2("version") version: Int,
    ): e0_2<String>
}
