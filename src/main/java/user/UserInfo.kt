package user

import bind.AccountEntry
import org.json.JSONObject

/** The account SDK's user: identity, profile and bindings; uid 0 means nobody is logged in. */
class UserInfo(
    override val uid: Long,
    val secUid: String? = null,
    val name: String? = null,
    val screenName: String? = null,
    val email: String? = null,
    val avatarUrl: String? = null,
    val gender: Int = 0,
    val countryCode: Int = 0,
    val isNewUser: Boolean = false,
    val hasPassword: Boolean = false,
    val bindMap: Map<String, AccountEntry> = emptyMap(),
    val isOrgAccount: Boolean = false,
    val isOrgAccConvInterPeriod: Boolean = false,
    val extraInfo: JSONObject? = null,
) : UserEntity
