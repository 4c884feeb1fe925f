/*
 * Holds the result of a user-info query and flattens it into a map of plain values.
 * provideResultKeys names the three top-level keys. convert reads whichever fields are set and
 * nests the user info as an inner map. Null fields are left out rather than written as nulls.
 */
package com.bytedance.ies.dalnelio.account.model

import result.BaseResultModel

class XGetUserInfoMethodResultModel : BaseResultModel() {
    /**
     * These are the top-level keys that convert can write.
     */
    override fun provideResultKeys(): List<String> {
        return listOf(
            "userInfo", "hasLoggedIn", "isLogin"
        )
    }

    var userInfo: UserInfo? = null
    var hasLoggedIn: Boolean? = null
    var isLogin: Boolean? = null


    enum class SocialPlatform {
        apple, facebook, google, instagram, kakaotalk, line, twitter, vk
    }


    class UserInfo {
        var userId: String? = null
        var secUserId: String? = null
        var uniqueId: String? = null
        var shortId: String? = null
        var nickname: String? = null
        var avatarUrl: String? = null
        var hasBoundPhone: Boolean? = null
        var isOrgAccountConvInterPeriod: Boolean? = null
        var isBoundPhone: Boolean? = null
        var isBoundEmail: Boolean? = null
        var isOrgAccount: Boolean? = null
        /**
         * convert turns each entry into its enum constant name, so [google, vk] becomes the string
         * array ["google", "vk"].
         */
        var boundThirdPartyPlatforms: List<SocialPlatform>? = null
    }


    companion object {

        fun convert(data: XGetUserInfoMethodResultModel): Map<String, Any>? {


            // Returns null unless both hasLoggedIn and isLogin are set, even if userInfo is
            // present. When both are set, the map always holds those two keys, and holds
            // "userInfo" only when userInfo is non-null.
            return data.hasLoggedIn?.let { hasLoggedIn ->
                data.isLogin?.let { isLogin ->
                    val ret = mutableMapOf<String, Any>()
                    ret["hasLoggedIn"] = hasLoggedIn
                    ret["isLogin"] = isLogin
                    data.userInfo?.let {
                        val infoMap = mutableMapOf<String, Any>()
                        // Some inner keys are spelled differently from their fields, for example
                        // userId becomes "userID" and avatarUrl becomes "avatarURL". Each null
                        // field is skipped.
                        it.userId?.let { userId ->
                            infoMap["userID"] = userId
                        }
                        it.secUserId?.let { secUserId ->
                            infoMap["secUserID"] = secUserId
                        }
                        it.uniqueId?.let { uniqueId ->
                            infoMap["uniqueID"] = uniqueId
                        }
                        it.shortId?.let { shortId ->
                            infoMap["shortID"] = shortId
                        }
                        it.nickname?.let { nickname ->
                            infoMap["nickname"] = nickname
                        }
                        it.avatarUrl?.let { avatarUrl ->
                            infoMap["avatarURL"] = avatarUrl
                        }
                        it.hasBoundPhone?.let { hasBand ->
                            infoMap["hasBoundPhone"] = hasBand
                        }
                        it.isBoundPhone?.let { isBindPhone ->
                            infoMap["isBoundPhone"] = isBindPhone
                        }
                        it.isBoundEmail?.let { isBoundEmail ->
                            infoMap["isBoundEmail"] = isBoundEmail
                        }
                        it.isOrgAccount?.let { isOA ->
                            infoMap["isOrgAccount"] = isOA
                        }
                        it.isOrgAccountConvInterPeriod?.let { isOrg ->
                            infoMap["isOrgAccountConvInterPeriod"] = isOrg
                        }
                        it.boundThirdPartyPlatforms?.let { boundThirdPartyPlatforms ->
                            val array: Array<String> =
                                boundThirdPartyPlatforms.map { it.name }.toTypedArray()
                            // Stored as an Array<String>, not a List.
                            infoMap["boundThirdPartyPlatforms"] = array
                        }
                        // "userInfo" is written even when every inner field was null, which gives
                        // an empty inner map.
                        infoMap.also {
                            ret["userInfo"] = it
                        }

                    }
                    ret
                }
            }
        }
    }

}
