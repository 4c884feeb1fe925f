/*
 * Builds an Account from a user entity, filling missing strings with empty ones, and checks
 * whether one bound connection has a platform uid.
 */
package account.model

import app.login2.AuthInfoManager as IAuthInfoManager
import app.registry.ServiceRegistry
import user.UserEntity
import user.UserInfo

/**
 * 是否绑定了 TikTok 账号
 */
fun Account.hasTikTokBinding(): Boolean {
    // False when the entry is missing or its platformUid is null or empty.
    return !connects["tiktok"]?.platformUid.isNullOrEmpty()
}

/**
 * 将用户信息转换为 [Account]，uid 为 0 时返回 null
 */
fun UserEntity?.toAccountInfo(): Account? {
    this ?: return null
    val user = this as UserInfo
    // A uid of 0 is treated as no user, so no Account is built.
    if (user.uid == 0L) return null

    // Mobile is read from the registered auth info manager rather than from the user, and
    // shopRegion comes from extraInfo.
    return Account(
        uid = user.uid,
        secUid = user.secUid ?: "",
        name = user.name ?: "",
        screenName = user.screenName ?: "",
        email = user.email ?: "",
        avatar = user.avatarUrl ?: "",
        gender = user.gender,
        mobile = ServiceRegistry.getService(
            IAuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
        ).accountInfo.mobile ?: "",
        countryCode = user.countryCode,
        isNewUser = user.isNewUser,
        hasPassword = user.hasPassword,
        connects = user.bindMap,
        isOrgAccount = user.isOrgAccount,
        isOrgAccConvInterPeriod = user.isOrgAccConvInterPeriod,
        shopRegion = user.extraInfo?.optString("shop_region") ?: "",
    )
}
