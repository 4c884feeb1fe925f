/*
 * Gson-mapped client config that switches a token guard on, names the request paths it covers and
 * toggles full-path tracking; both flags default to off.
 */
package app.passport.guard

import com.google.gson.annotations.SerializedName

/**
 * 客户端风控配置model
 * @param tokenGuardPaths 默认值为：["/passport/mobile/bind/v1/","/passport/mobile/change/v1/","/passport/email/bind/","/passport/email/change"]
 */
data class TokenGuardConfigModel(
    @SerializedName("enable_token_guard")
    var enableTokenGuard: Boolean = false,
    @SerializedName("token_guard_paths")
    var tokenGuardPaths: List<String> = defaultTokenGuardPaths,
    @SerializedName("enable_full_path_track")
    var enableFullPathTrack: Boolean = false
) {

    companion object {
        /**
         * Four mobile and email bind or change paths used when no list is supplied.
         */
        private val defaultTokenGuardPaths = listOf(
            "/passport/mobile/bind/v1/",
            "/passport/mobile/change/v1/",
            "/passport/email/bind/",
            "/passport/email/change"
        )
    }
}
