package depend

import account.PigeonUserInfo
import pigeon.net.PigeonRepo

/**
 * Where the IM user info manager fetches IM users' names and avatars.
 */
object UserInfoApi {
    /**
     * The users the server knows among [userIds]; null when the fetch fails.
     */
    suspend fun fetchUserInfos(userIds: List<String>): List<PigeonUserInfo>? {
        val response = runCatching { PigeonRepo.getUserInfos(userIds) }.getOrNull() ?: return null
        if (response.code != 0) return null
        return response.data?.userInfos.orEmpty().map { PigeonUserInfo(it.imBuyerId, it.screenName, it.avatarUrl) }
    }
}
