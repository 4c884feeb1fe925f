// Stand-in for the account SDK's account service (sign-in is not rebuilt here): the current user, its login state, and listeners told of each account event.
package accountsdk

import user.UserEntity

interface AccountService {
    var mobile: String?
    var email: String?
    var sessionInvalid: Boolean

    /** The current user; its uid is 0 when no one is logged in. */
    fun getAppContext(): UserEntity

    fun isLogin(): Boolean

    fun addListener(listener: CacheEvictor)
}
