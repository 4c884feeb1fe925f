/*
 * Holds token guard settings bound by config key: a guard switch and a full path tracking switch,
 * both off by default, and a list of request paths.
 */
package com.bytedance.i18n.magellan.infra.account_wrapper.zti

import abannotation.ConfigKey

data class TokenGuardConfigModel(
    @ConfigKey("enable_token_guard")
    private var enableTokenGuard: Boolean = false,
    @ConfigKey("token_guard_paths")
    private var tokenGuardPaths : List<String> = DEFAULT_TOKEN_GUARD_PATHS,
    @ConfigKey("enable_full_path_track")
    private var enableFullPathTrack : Boolean = false
) {

    companion object {
        /**
         * Default for tokenGuardPaths, covering the phone and email bind and change paths.
         */
        val DEFAULT_TOKEN_GUARD_PATHS = listOf(
            // bindPhone interceptor path
            "/passport/mobile/bind/v1/",
            // changePhone interceptor path
            "/passport/mobile/change/v1/",
            // bindEmail interceptor path
            "/passport/email/bind/",
            // changeEmail interceptor path
            "/passport/email/change"
        )
    }
}
