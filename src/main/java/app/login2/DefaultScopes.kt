/*
 * Holds a fixed set of six scopes and leaves out the video, live, comment, showcase and
 * account-type scopes.
 */
package app.login2

/**
 * 默认Scopes
 * 包含绑定手机号/邮箱等获取信息
 */
object DefaultScopes {
    val defaultScopes = setOf(
        AuthScope.Username,
        AuthScope.Basic,
        AuthScope.Phone,
        AuthScope.Email,
        AuthScope.Profile,
        AuthScope.Stats
    )
}
