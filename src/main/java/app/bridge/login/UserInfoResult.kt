/*
 * Bridge result for the login state and, optionally, the user's profile; toMap flattens it into
 * nested maps for the caller. toMap returns null unless both hasLoggedIn and isLogin are set. It
 * copies userInfo and each of its fields only when they are non-null. Bound third-party platforms
 * are sent as an array of enum constant names.
 */
package app.bridge.login

import dalnelio.result.ResultCreator

class UserInfoResult : ResultCreator() {

    /**
     * A plain holder whose fields are all nullable; toMap leaves out any field that is still null.
     */
    class UserInfo2 {
        /** 用户 ID */
        var userId: String? = null

        /** 用户 sec_id */
        var secUserId: String? = null

        var uniqueId: String? = null

        /** 短 ID */
        var shortId: String? = null

        /** 用户昵称 */
        var nickname: String? = null

        /** 用户头像 */
        var avatarUrl: String? = null

        /** 手机号是否绑定 */
        var hasBoundPhone: Boolean? = null

        /** 手机号是否绑定 */
        var isBoundPhone: Boolean? = null

        /** 邮箱是否绑定 */
        var isBoundEmail: Boolean? = null

        /** 当前用户是否是机构帐号 */
        var isOrgAccount: Boolean? = null

        /** 当前用户是否正在机构和个人帐号切换对应间隔内 */
        var isOrgAccountConvInterPeriod: Boolean? = null

        /** 已绑定第三方平台 */
        var boundThirdPartyPlatforms: List<ThirdPartyPlatform>? = null
    }

    /**
     * toMap sends each constant's name unchanged, so google reaches the caller as "google", and
     * renaming a constant changes the value the caller sees.
     */
    enum class ThirdPartyPlatform {
        apple,
        facebook,
        google,
        instagram,
        kakaotalk,
        line,
        twitter,
        vk
    }

    /** 自身用户信息 */
    var userInfo: UserInfo2? = null

    /** 自身是否登录成功 */
    var hasLoggedIn: Boolean? = null

    /** 是否已经登录 */
    var isLogin: Boolean? = null

    override fun provideResultKeys(): List<String> = listOf("userInfo", "hasLoggedIn", "isLogin")

    companion object {
        /** 转为结果 Map；登录状态缺失时返回 null */
        fun toMap(data: UserInfoResult): Map<String, Any>? {
            if (data.hasLoggedIn == null || data.isLogin == null) {
                return null
            }
            val result = mutableMapOf<String, Any>()
            data.hasLoggedIn?.let {
                result["hasLoggedIn"] = it
            }
            data.isLogin?.let {
                result["isLogin"] = it
            }
            data.userInfo?.let {
                // Some map keys differ in case from the property names: userId becomes "userID",
                // secUserId "secUserID", uniqueId "uniqueID", shortId "shortID" and avatarUrl
                // "avatarURL".
                val userInfoMap = mutableMapOf<String, Any>()
                it.userId?.let { v ->
                    userInfoMap["userID"] = v
                }
                it.secUserId?.let { v ->
                    userInfoMap["secUserID"] = v
                }
                it.uniqueId?.let { v ->
                    userInfoMap["uniqueID"] = v
                }
                it.shortId?.let { v ->
                    userInfoMap["shortID"] = v
                }
                it.nickname?.let { v ->
                    userInfoMap["nickname"] = v
                }
                it.avatarUrl?.let { v ->
                    userInfoMap["avatarURL"] = v
                }
                it.hasBoundPhone?.let { v ->
                    userInfoMap["hasBoundPhone"] = v
                }
                it.isBoundPhone?.let { v ->
                    userInfoMap["isBoundPhone"] = v
                }
                it.isBoundEmail?.let { v ->
                    userInfoMap["isBoundEmail"] = v
                }
                it.isOrgAccount?.let { v ->
                    userInfoMap["isOrgAccount"] = v
                }
                it.isOrgAccountConvInterPeriod?.let { v ->
                    userInfoMap["isOrgAccountConvInterPeriod"] = v
                }
                // The list becomes an Array of names, for example [apple, line] turns into an
                // array holding "apple" and "line"; an empty list still adds an empty array.
                it.boundThirdPartyPlatforms?.let { v ->
                    userInfoMap["boundThirdPartyPlatforms"] = v.map { value ->
                        value.name
                    }.toTypedArray()
                }
                // userInfo is added even when every inner field was null, which gives an empty map
                // rather than a missing key.
                result["userInfo"] = userInfoMap
            }
            return result
        }
    }
}
