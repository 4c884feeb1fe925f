/*
 * Describes the challenge verify query: type 2, action "verify", a 6000 timeout and empty text
 * fields, adding challenge_code to the query only when the code is non-zero.
 */
package verify3

import deviceinfo.DeviceParams

/**
 * VerifyRequestInfo creates this with the default code 0 for any subtype it does not match, so in
 * that case no challenge_code is sent.
 */
internal class ChallengeVerifyQuery(private var challengeCode: Int = 0) :
    VerifyQuery() {
    override val timeout: Int
        get() = 6000
    
    override val verifyType: Int
        get() = 2
    
    override val action: String
        get() = "verify"
    
    override fun appendParams(queryBuilder: StringBuilder) {
        if (challengeCode != 0) DeviceParams.appendInt(
            queryBuilder,
            "challenge_code",
            challengeCode
        )
    }
    
    override val region: String
        get() = ""
    
    override val logId: String
        get() = ""
    
    override val detail: String
        get() = ""
    
    override val subtype: String
        get() = ""
    
    override val extra: String
        get() = ""
    
    override val settingVersion: String
        get() = ""
    
    override val factorType: String?
        get() = null
}
