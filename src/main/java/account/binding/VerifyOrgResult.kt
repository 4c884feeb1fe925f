/*
 * Groups an organization verification status string with optional user info and verification
 * account data.
 */
package account.binding

import seller.TTUserInfo
import seller.VerifyOrgAccountData

data class VerifyOrgResult(
    val verifyStatus: String? = null,
    val userInfo: TTUserInfo? = null,
    val verifyOrgAccountData: VerifyOrgAccountData? = null,
)
