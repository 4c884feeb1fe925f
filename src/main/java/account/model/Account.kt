package account.model

import bind.AccountEntry

/**
 * 登录账号信息
 */
data class Account(
    val uid: Long,
    val secUid: String,
    val name: String,
    val screenName: String,
    val email: String,
    val avatar: String,
    val gender: Int,
    val mobile: String,
    val countryCode: Int,
    val isNewUser: Boolean,
    val hasPassword: Boolean,
    val connects: Map<String, AccountEntry>,
    val isOrgAccount: Boolean,
    val isOrgAccConvInterPeriod: Boolean,
    val shopRegion: String,
)
