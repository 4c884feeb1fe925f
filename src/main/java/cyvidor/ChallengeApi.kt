package cyvidor

import retrofit2.Response as e0_2
import retrofit2.http.GET as f_2
import retrofit2.http.Header as i_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2
import ttp.orbu.sdk.app.framework.network.request.challenge.ChallengeResponse

interface ChallengeApi {
    /**
     * The client version, app version and OS headers have defaults, so callers that omit them
     * still send them.
     */
    @f_2("{api_version_path_parameter}/apps/{app_id}/challenge")
    suspend fun getChallenge(
        @s_2("api_version_path_parameter") apiVersionPathParameter: String,
        @s_2("app_id") appId: String,
        @t_2("target_resource") targetResource: String,
        @i_2("client_version") clientVersion: String? = "0.15.0",
        @i_2("app_version") appVersion: String? = null,
        @i_2("x_os") xos: String? = "android"
    ): e0_2<ChallengeResponse>
}
